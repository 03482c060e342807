/*
 * Fills ARouter's route map with the fifteen activity routes of group practise. Each entry is
 * keyed by the same string it passes as its path, and every path starts with the segment
 * /practise/, which matches the group argument. ARouter$$Root$$module_main points the group name
 * practise at this class, so a lookup of any path in this group ends here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nj.baijiayun.module_main.practise.activitys.ExamRankActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseAnswerDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseDailyExamActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseResultActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankChapterListActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankNodeListActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankPractiseActivity;
import com.nj.baijiayun.module_main.practise.activitys.VipDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.ErrorsAndCollectionDetailsActivity;
import com.nj.baijiayun.module_main.practise.activitys.ExamDetailsListActivity;
import com.nj.baijiayun.module_main.practise.activitys.PractiseEveryDayActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankAnalysisActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionBankResultActivity;
import com.nj.baijiayun.module_main.practise.activitys.QuestionExamShareActivity;
import com.nj.baijiayun.module_main.practise.activitys.RankingActivity;
import java.util.Map;

/**
 * Route table of group "practise", in the form arouter-compiler writes it.
 */
public class ARouter$$Group$$practise implements IRouteGroup {
  /**
   * A put with a key already in the map replaces the earlier entry. All fifteen paths here are
   * different, so each activity stays reachable, and the order of the puts does not matter for
   * lookup by path.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry passes null instead of a parameter-type map, so no typed parameters are declared
    // for these routes.
    atlas.put("/practise/answer_details", RouteMeta.build(RouteType.ACTIVITY, PractiseAnswerDetailsActivity.class, "/practise/answer_details", "practise", null, -1, -2147483648));
    atlas.put("/practise/result", RouteMeta.build(RouteType.ACTIVITY, PractiseResultActivity.class, "/practise/result", "practise", null, -1, -2147483648));
    atlas.put("/practise/exam_rank", RouteMeta.build(RouteType.ACTIVITY, ExamRankActivity.class, "/practise/exam_rank", "practise", null, -1, -2147483648));
    // A path may have more than two segments. The group is still set by the first one, so
    // chapterlist and nodelist belong to practise like the rest.
    atlas.put("/practise/question_bank/chapterlist", RouteMeta.build(RouteType.ACTIVITY, QuestionBankChapterListActivity.class, "/practise/question_bank/chapterlist", "practise", null, -1, -2147483648));
    atlas.put("/practise/question_bank/nodelist", RouteMeta.build(RouteType.ACTIVITY, QuestionBankNodeListActivity.class, "/practise/question_bank/nodelist", "practise", null, -1, -2147483648));
    // question_bank_practise is one segment and a different key from the nested
    // /practise/question_bank/... paths above.
    atlas.put("/practise/question_bank_practise", RouteMeta.build(RouteType.ACTIVITY, QuestionBankPractiseActivity.class, "/practise/question_bank_practise", "practise", null, -1, -2147483648));
    atlas.put("/practise/vip_details", RouteMeta.build(RouteType.ACTIVITY, VipDetailsActivity.class, "/practise/vip_details", "practise", null, -1, -2147483648));
    atlas.put("/practise/daily_exam", RouteMeta.build(RouteType.ACTIVITY, PractiseDailyExamActivity.class, "/practise/daily_exam", "practise", null, -1, -2147483648));
    atlas.put("/practise/practise_everyday", RouteMeta.build(RouteType.ACTIVITY, PractiseEveryDayActivity.class, "/practise/practise_everyday", "practise", null, -1, -2147483648));
    atlas.put("/practise/question_bank_result", RouteMeta.build(RouteType.ACTIVITY, QuestionBankResultActivity.class, "/practise/question_bank_result", "practise", null, -1, -2147483648));
    // The last segment is only analysis, even though the target is QuestionBankAnalysisActivity.
    // Callers must use this exact path string, not one built from the class name.
    atlas.put("/practise/analysis", RouteMeta.build(RouteType.ACTIVITY, QuestionBankAnalysisActivity.class, "/practise/analysis", "practise", null, -1, -2147483648));
    atlas.put("/practise/exam_details_list", RouteMeta.build(RouteType.ACTIVITY, ExamDetailsListActivity.class, "/practise/exam_details_list", "practise", null, -1, -2147483648));
    atlas.put("/practise/question_exam_share", RouteMeta.build(RouteType.ACTIVITY, QuestionExamShareActivity.class, "/practise/question_exam_share", "practise", null, -1, -2147483648));
    atlas.put("/practise/ranking", RouteMeta.build(RouteType.ACTIVITY, RankingActivity.class, "/practise/ranking", "practise", null, -1, -2147483648));
    // A nested path like the question_bank ones. Changing the path string here also changes the
    // key that callers must use to navigate.
    atlas.put("/practise/errors_collection/details", RouteMeta.build(RouteType.ACTIVITY, ErrorsAndCollectionDetailsActivity.class, "/practise/errors_collection/details", "practise", null, -1, -2147483648));
  }
}
