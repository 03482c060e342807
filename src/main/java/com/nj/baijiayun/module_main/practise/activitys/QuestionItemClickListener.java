/*
 * Opens the analysis screen at one question of a handed-in sheet when that question's cell in the
 * result grid is tapped. The route carries the activity's type, its answer sheet id and the tapped
 * position as the starting index.
 */
package com.nj.baijiayun.module_main.practise.activitys;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

/**
 * A question of the result grid opens the sheet's analysis at that question.
 */
class QuestionItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final QuestionBankResultActivity activity;

    QuestionItemClickListener(QuestionBankResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseRecyclerHolder holder, int position, View view, Object item) {
        // A tap that isFastClick reports as too soon returns early, so a double tap does not open
        // two analysis screens.
        if (ClickUtils.isFastClick()) return;
        // current_index is the 0-based grid position, so the third cell opens the analysis at
        // index 2.
        ARouter.getInstance().build("/practise/analysis")
                .withString("type", activity.type)
                .withLong("answer_sheet_id", activity.answerSheetId)
                .withInt("current_index", position)
                .navigation(activity);
    }
}
