/*
 * Binds one daily exam card from the bean's config: question count, total points, exam name and
 * answer count, with the numbers drawn in the bundled dcb font. Whether the bean already carries
 * an answer sheet decides both the start button's label and what a tap on it does. With no sheet,
 * requestAnswerSheet asks the server for one of the config's type. With a sheet, ARouter opens the
 * analysis page for that sheet. The request runs on the io scheduler, bound to the hosting
 * LifecycleOwner, and RequestAnswerSheetObserver receives this holder with the type and answer
 * count.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.nj.baijiayun.basic.rxlife.RxLifeUtils;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.api.PractiseApiService;
import com.nj.baijiayun.module_main.bean.EveryDayExamItemBean;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.practise.bean.DailyExamDetailsItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

import com.alibaba.android.arouter.facade.Postcard;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DailyExamDetailsHolder extends BaseRecyclerHolder<DailyExamDetailsItemBean> {


    public DailyExamDetailsHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_dailyexam_details;
    }

    @Override
    public void bindData(DailyExamDetailsItemBean bean, int position, BaseRecyclerAdapter adapter) {
        EveryDayExamItemBean item = bean.getConfig();

        View bg = getView(R.id.view_bg);
        TextView itemNum = getView(R.id.tv_all_num);
        TextView itemPoints = getView(R.id.tv_all_points);
        TextView itemTitle = getView(R.id.tv_all_title);
        TextView content = getView(R.id.tv_content);
        TextView answerTime = getView(R.id.tv_all_answer_time);
        TextView start = getView(R.id.tv_all_start);

        // The font file is read from assets on every bind; the same face is applied to the count,
        // the points and the answer count.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/dcb.ttf");
        itemNum.setTypeface(face);
        itemNum.setText(String.valueOf(item.getQuestion_number()));
        itemPoints.setTypeface(face);
        // Total points is the question count times the per-question score, e.g. 10 questions at 2
        // points each show "20".
        itemPoints.setText(String.valueOf(item.getQuestion_number()*item.getQuestion_score()));
        itemTitle.setText(item.getName());
        answerTime.setText(String.valueOf(item.getAnswer_times()));
        answerTime.setTypeface(face);

        ImageView iv_icon = getView(R.id.iv_icon);
        // A null answer sheet is the only test for "not yet answered"; the click handler below
        // checks the same condition, so the label (开始答题 versus 查看解析) and the action stay in step.
        if (bean.getAnswerSheet()==null){

            start.setText("开始答题");
        }else {
            start.setText("查看解析");
        }

        // Even and odd rows use different color schemes
        if (position%2 ==0){
            // Positions 0, 2, 4… get the all_* drawables and main_FFCBDA text; positions 1, 3, 5…
            // get the studied_* drawables and main_DCC3FF text.
            bg.setBackground(getContext().getResources().getDrawable(R.drawable.main_everyday_test_all_shape));
            start.setBackground(getContext().getResources().getDrawable(R.drawable.main_everyday_test_all_btn));
            content.setTextColor(getContext().getResources().getColor(R.color.main_FFCBDA));
            iv_icon.setBackground(getContext().getResources().getDrawable(R.drawable.main_everyday_test_all_icon));
        }else {
            bg.setBackground(getContext().getResources().getDrawable(R.drawable.main_everyday_test_studied_shape));
            start.setBackground(getContext().getResources().getDrawable(R.drawable.main_everyday_test_studied_btn));
            content.setTextColor(getContext().getResources().getColor(R.color.main_DCC3FF));
            iv_icon.setBackground(getContext().getResources().getDrawable(R.drawable.main_everyday_test_sdudied_icon));
        }


        setOnClickListener(R.id.tv_all_start, v -> {
            if ( ClickUtils.isFastClick() ){
                return;
            }
            if (bean.getAnswerSheet()==null){
                // The type and answer_times come from the config, because no answer sheet exists
                // yet to supply them.
                requestAnswerSheet(bean.getConfig().getType(),bean.getConfig().getAnswer_times());
            }else {

            Postcard postcard = ARouter.getInstance().build("/practise/analysis");

            // Here the type and id come from the existing answer sheet, not from the config, so
            // the analysis page opens that exact sheet.
            postcard.withString("type", bean.getAnswerSheet().getType());

            // The analysis always opens at the first question.
            postcard.withInt("current_index", 0);

            postcard.withLong("answer_sheet_id", bean.getAnswerSheet().getId());

            postcard.navigation();
        }});


    }

    /**
     * getContext() must be a LifecycleOwner for the lifecycle binding below, otherwise the cast
     * throws; num is not sent to the server and only reaches the observer.
     */
    private void requestAnswerSheet(String type, int num) {

        PractiseApiService apiService = RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class);

        Map<String, Object> params = new HashMap<>();

        params.put("profession_id", ProfessionManager.getCurrent().getId());

        params.put("type", type);

        apiService.requestAnswerSheet(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .as(RxLifeUtils.bindLifecycle((LifecycleOwner) getContext()))
                .subscribe(new RequestAnswerSheetObserver(DailyExamDetailsHolder.this,type,num));
    }

    @Override
    public boolean isNeedClickRootItemViewInHolder() {
        return true;
    }
}
