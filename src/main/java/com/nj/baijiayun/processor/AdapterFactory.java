/*
 * Builds multi-type list adapters by registering, for each bean class, the holder constructor that
 * makes its row. Each call returns a new BaseMultipleTypeRvAdapter with its own registration
 * lists, so adapters share no state and can be made in any order. An item's view type is the index
 * of its class in registration order. An exact class match is tried first, then the first
 * registered supertype. An item of an unregistered class throws IllegalStateException when the
 * list asks for its type. onCreateViewHolder then calls the creator at that index with the list as
 * parent.
 */
package com.nj.baijiayun.processor;

import android.content.Context;

import com.nj.baijiayun.module_main.adapter.wx.BookHolder;
import com.nj.baijiayun.module_main.adapter.wx.ChannelHolder;
import com.nj.baijiayun.module_main.adapter.wx.HomeLiveHolder;
import com.nj.baijiayun.module_main.adapter.wx.HomeLiveListHolder;
import com.nj.baijiayun.module_main.adapter.wx.HomeSpecialColumnHolder;
import com.nj.baijiayun.module_main.bean.BookBean;
import com.nj.baijiayun.module_main.bean.EveryDayPractiseItemBean;
import com.nj.baijiayun.module_main.bean.HomeSpecialColumnWrapperBean;
import com.nj.baijiayun.module_main.bean.wx.ChannelInfoBean;
import com.nj.baijiayun.module_main.bean.wx.HomeLiveData;
import com.nj.baijiayun.module_main.bean.wx.HomeLiveWrapperBean;
import com.nj.baijiayun.module_main.bean.ExamClassifyItemBean;
import com.nj.baijiayun.module_main.bean.NewPractiseMainBean;
import com.nj.baijiayun.module_main.bean.NewPractistCourseRecommendItemBean;
import com.nj.baijiayun.module_main.bean.QuestionBankItemBean;
import com.nj.baijiayun.module_main.practise.adapter.CollectionListChapterHolder;
import com.nj.baijiayun.module_main.practise.adapter.CollectionListNodeHolder;
import com.nj.baijiayun.module_main.practise.adapter.DailyExamDetailsHolder;
import com.nj.baijiayun.module_main.practise.adapter.DailyPractiseItemHolder;
import com.nj.baijiayun.module_main.practise.adapter.DailyPractiseRankingHolder;
import com.nj.baijiayun.module_main.practise.adapter.DaysHolder;
import com.nj.baijiayun.module_main.practise.adapter.ErrorRecordDistributionHolder;
import com.nj.baijiayun.module_main.practise.adapter.ErrorRecordDistributionNodeHolder;
import com.nj.baijiayun.module_main.practise.adapter.ErrorsAndCollectionAnalysisDetailsItemHolder;
import com.nj.baijiayun.module_main.practise.adapter.ErrorsListChapterHolder;
import com.nj.baijiayun.module_main.practise.adapter.ErrorsListNodeHolder;
import com.nj.baijiayun.module_main.practise.adapter.ExamDetailsListHolder;
import com.nj.baijiayun.module_main.practise.adapter.ExamHolder;
import com.nj.baijiayun.module_main.practise.adapter.ExamRankingHolder;
import com.nj.baijiayun.module_main.practise.adapter.FragmentExamHolder;
import com.nj.baijiayun.module_main.practise.adapter.FragmentPractiseCourseRecommendHolder;
import com.nj.baijiayun.module_main.practise.adapter.FragmentQuestionBankHolder;
import com.nj.baijiayun.module_main.practise.adapter.NewPractiseBannerHolder;
import com.nj.baijiayun.module_main.practise.adapter.OptionalModuleSelectHolder;
import com.nj.baijiayun.module_main.practise.adapter.PractiseCourseRecommendHolder;
import com.nj.baijiayun.module_main.practise.adapter.PractiseListTitleHolder;
import com.nj.baijiayun.module_main.practise.adapter.PractiseResultHolder;
import com.nj.baijiayun.module_main.practise.adapter.QuestionBankChapterListHolder;
import com.nj.baijiayun.module_main.practise.adapter.QuestionBankHolder;
import com.nj.baijiayun.module_main.practise.adapter.QuestionBankNodeListHolder;
import com.nj.baijiayun.module_main.practise.adapter.QuestionBankRankingHolder;
import com.nj.baijiayun.module_main.practise.adapter.QuestionBankResultHolder;
import com.nj.baijiayun.module_main.practise.adapter.QuestionExamShareListHolder;
import com.nj.baijiayun.module_main.practise.adapter.VipDetailsItemHolder;
import com.nj.baijiayun.module_main.practise.adapter.VipListHolder;
import com.nj.baijiayun.module_main.practise.bean.AnswerSheetRecordBean;
import com.nj.baijiayun.module_main.practise.bean.CollectionListChapterItemBean;
import com.nj.baijiayun.module_main.practise.bean.CollectionListNodeItemBean;
import com.nj.baijiayun.module_main.practise.bean.CourseRecommendItemWrapperBean;
import com.nj.baijiayun.module_main.practise.bean.DailyExamDetailsItemBean;
import com.nj.baijiayun.module_main.practise.bean.DailyPractiseRankItemBean;
import com.nj.baijiayun.module_main.practise.bean.DaysBean;
import com.nj.baijiayun.module_main.practise.bean.ErrorRecordDistributionChapterBean;
import com.nj.baijiayun.module_main.practise.bean.ErrorRecordDistributionNodeBean;
import com.nj.baijiayun.module_main.practise.bean.ErrorsAndCollectionAnalysisDetailsItemBean;
import com.nj.baijiayun.module_main.practise.bean.ErrorsListChapterItemBean;
import com.nj.baijiayun.module_main.practise.bean.ErrorsListNodeItemBean;
import com.nj.baijiayun.module_main.practise.bean.ExamRankItemBean;
import com.nj.baijiayun.module_main.practise.bean.ExamWrapperBean;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionItemBean;
import com.nj.baijiayun.module_main.practise.bean.OptionalModuleSelectItemBean;
import com.nj.baijiayun.module_main.practise.bean.PractiseListTitleBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankChapterItemBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankNodeItem;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankRankItemBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankWrapperBean;
import com.nj.baijiayun.module_main.practise.bean.QuestionExamShareHelpListItemBean;
import com.nj.baijiayun.module_main.practise.bean.TestPagerListItemBean;
import com.nj.baijiayun.module_main.practise.bean.VipDetailsItemBean;
import com.nj.baijiayun.module_main.practise.bean.VipListItemBean;
import com.nj.baijiayun.module_public.adapter.PublicCourseHolder;
import com.nj.baijiayun.module_public.bean.PublicCourseBean;
import com.nj.baijiayun.module_public.bean.PublicCourseDetailBean;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

/**
 * Makes the list adapters: each bean type is shown by its holder.
 */
public class AdapterFactory {

    /**
     * Registers 36 bean classes, so view types run from 0 (CollectionListChapterItemBean) to 35
     * (PublicCourseBean); HomeLiveData, for example, is type 33 here. Each class appears once, so
     * the exact-match pass finds a single index. Order matters only for an item whose class
     * extends registered beans: it takes the first of those supertypes in this list. Adding a line
     * at the end keeps every existing type number, while inserting one shifts the numbers of all
     * beans below it. If a class were registered twice, only its first holder would ever be
     * chosen.
     */
    public static BaseMultipleTypeRvAdapter create(Context context) {
        // register returns the same adapter, which lets the calls chain. Each constructor
        // reference fits HolderCreator.create(ViewGroup) and is called with the list as parent
        // when a row of that type is needed. The inherited layout inflation of BaseRecyclerAdapter
        // is never used here, because the multi-type adapter overrides onCreateViewHolder; so the
        // layout resource of 0 that its constructor passes on is never inflated.
        return new BaseMultipleTypeRvAdapter(context)
                .register(CollectionListChapterItemBean.class, CollectionListChapterHolder::new)
                .register(CollectionListNodeItemBean.class, CollectionListNodeHolder::new)
                .register(DailyExamDetailsItemBean.class, DailyExamDetailsHolder::new)
                .register(EveryDayPractiseItemBean.class, DailyPractiseItemHolder::new)
                .register(DailyPractiseRankItemBean.class, DailyPractiseRankingHolder::new)
                .register(DaysBean.class, DaysHolder::new)
                .register(ErrorRecordDistributionChapterBean.class, ErrorRecordDistributionHolder::new)
                .register(ErrorRecordDistributionNodeBean.class, ErrorRecordDistributionNodeHolder::new)
                .register(ErrorsAndCollectionAnalysisDetailsItemBean.class, ErrorsAndCollectionAnalysisDetailsItemHolder::new)
                .register(ErrorsListChapterItemBean.class, ErrorsListChapterHolder::new)
                .register(ErrorsListNodeItemBean.class, ErrorsListNodeHolder::new)
                .register(TestPagerListItemBean.class, ExamDetailsListHolder::new)
                .register(ExamClassifyItemBean.class, ExamHolder::new)
                .register(ExamRankItemBean.class, ExamRankingHolder::new)
                .register(ExamWrapperBean.class, FragmentExamHolder::new)
                .register(CourseRecommendItemWrapperBean.class, FragmentPractiseCourseRecommendHolder::new)
                .register(QuestionBankWrapperBean.class, FragmentQuestionBankHolder::new)
                .register(NewPractiseMainBean.class, NewPractiseBannerHolder::new)
                .register(OptionalModuleSelectItemBean.class, OptionalModuleSelectHolder::new)
                .register(NewPractistCourseRecommendItemBean.class, PractiseCourseRecommendHolder::new)
                .register(PractiseListTitleBean.class, PractiseListTitleHolder::new)
                .register(AnswerSheetRecordBean.class, PractiseResultHolder::new)
                .register(QuestionBankChapterItemBean.class, QuestionBankChapterListHolder::new)
                .register(QuestionBankItemBean.class, QuestionBankHolder::new)
                .register(QuestionBankNodeItem.class, QuestionBankNodeListHolder::new)
                .register(QuestionBankRankItemBean.class, QuestionBankRankingHolder::new)
                .register(HistoryQuestionItemBean.class, QuestionBankResultHolder::new)
                .register(QuestionExamShareHelpListItemBean.class, QuestionExamShareListHolder::new)
                .register(VipDetailsItemBean.class, VipDetailsItemHolder::new)
                .register(VipListItemBean.class, VipListHolder::new)
                .register(ChannelInfoBean.class, ChannelHolder::new)
                .register(BookBean.class, BookHolder::new)
                .register(HomeLiveWrapperBean.class, HomeLiveListHolder::new)
                .register(HomeLiveData.class, HomeLiveHolder::new)
                .register(HomeSpecialColumnWrapperBean.class, HomeSpecialColumnHolder::new)
                .register(PublicCourseBean.class, PublicCourseHolder::new);
    }

    /**
     * Registers HomeLiveData alone, so it is type 0 here rather than 33 as in create.
     * HomeLiveWrapperBean and every other bean are unregistered and make getItemViewType throw,
     * unless the item's class extends HomeLiveData.
     */
    public static BaseMultipleTypeRvAdapter createLiveAdapter(Context context) {
        return new BaseMultipleTypeRvAdapter(context)
                .register(HomeLiveData.class, HomeLiveHolder::new);
    }

    /**
     * Shows the nested BookBean of PublicCourseDetailBean with the course-detail BookHolder. That
     * holder is named in full because the imported BookHolder is a different one, which create
     * pairs with module_main's BookBean, a different class. The two adapters therefore cannot take
     * each other's book items. Any item that is not a PublicCourseDetailBean.BookBean or a
     * subclass of it throws in getItemViewType.
     */
    public static BaseMultipleTypeRvAdapter createRecommendAdapter(Context context) {
        return new BaseMultipleTypeRvAdapter(context)
                .register(PublicCourseDetailBean.BookBean.class, com.nj.baijiayun.module_course.adapter.course_detail_holder.BookHolder::new);
    }

    /**
     * Another name for create. Each call still returns a fresh adapter with the same 36
     * registrations, so items set on one adapter are not seen by another.
     */
    public static BaseMultipleTypeRvAdapter createAdapter(Context context) {
        return create(context);
    }
}
