/*
 * Binds one row of a per-node error-question list, showing the node name and its question count,
 * and offers two actions. The analysis action routes straight to the error-collection details page
 * for the node. The test action first shows the answer-mode dialog and then calls
 * createAnswerSheet, which requests a new answer sheet from the server and, on success, routes to
 * the answering page. Both routes carry the same type value, error_record_practice.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.rxlife.RxLifeUtils;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.lib_http.retrofit.RetrofitManager;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.api.PractiseApiService;
import com.nj.baijiayun.module_main.helper.DialogHelper;
import com.nj.baijiayun.module_main.helper.ProfessionManager;
import com.nj.baijiayun.module_main.practise.bean.ErrorsListNodeItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ErrorsListNodeHolder extends BaseRecyclerHolder<ErrorsListNodeItemBean> {


    public ErrorsListNodeHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_collect_error_list;
    }

    @Override
    public void bindData(ErrorsListNodeItemBean data, int position, BaseRecyclerAdapter adapter) {
        setText(R.id.tv_name, data.getNodeName());
        // The count is turned into a String before it fills the placeholder of
        // main_error_question_num, so the resource receives text, not a number.
        setText(R.id.tv_num, getContext().getResources().getString(R.string.main_error_question_num, String.valueOf(data.getCount())));
        setOnClickListener(R.id.tv_analysis, v -> {
            // A tap reported as a fast click returns early, so one burst of taps routes to the
            // details page only once.
            if (ClickUtils.isFastClick()) return;
            ARouter.getInstance()
                    .build("/practise/errors_collection/details")
                    .withLong("node_id", data.getNodeID())
                    .withString("type", "error_record_practice")
                    .navigation();
        });
        setOnClickListener(R.id.tv_test, v -> {
            if (ClickUtils.isFastClick()) return;
            // The answer mode chosen in the dialog is passed through unchanged and becomes the
            // "question_type" extra of the practice page.
            DialogHelper.createAnswerModeDialog(getContext()).setOnSelectListener(isRight -> {
                createAnswerSheet(data.getNodeID(), isRight);
            }).show();
        });
    }

    /**
     * 创建答题卡
     */
    final void createAnswerSheet(long nodeid, int isRight) {
        // Asks the server for a new error-practice answer sheet for this node, then opens the
        // answering page on it (as the favourites' practice does), in the order chosen.
        PractiseApiService apiService = RetrofitManager.getInstance().getRetrofit().create(PractiseApiService.class);
        // The request carries the current profession's id from ProfessionManager, the fixed
        // practice type and the node id; getProfession() must return non-null here or the chained
        // getId() throws.
        Map<String, Object> params = new HashMap<>();
        params.put("profession_id", ProfessionManager.getProfession().getId());
        params.put("type", "error_record_practice");
        params.put("node_id", nodeid);
        // The response is unwrapped to its data, requested on the io scheduler and bound to the
        // holder's context cast to LifecycleOwner, so that cast throws if the row sits in a
        // context that is not one. A failure is only printed, and no page opens.
        apiService.requestAnswerSheet(params)
                .map(BaseResponse::getData)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .as(RxLifeUtils.bindLifecycle((LifecycleOwner) getContext()))
                .subscribe(bean -> {
                    // The answering page gets the new sheet's paper code and id, the node id, and
                    // the dialog's mode value under question_type.
                    ARouter.getInstance()
                            .build("/practise/answer_details")
                            .withString("paper_code", bean.getPaper_code())
                            .withString("type", "error_record_practice")
                            .withLong("answersheet_id", bean.getId())
                            .withInt("question_type", isRight)
                            .withLong("node_id", nodeid)
                            .navigation();
                }, Throwable::printStackTrace);
    }
}
