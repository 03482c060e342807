/*
 * Binds one cell of an answer-sheet grid: the question number and a background that shows right or
 * wrong.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.AnswerSheetRecordBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class PractiseResultHolder extends BaseRecyclerHolder<AnswerSheetRecordBean> {
    public PractiseResultHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_answersheet_dialog;
    }

    @Override
    public void bindData(AnswerSheetRecordBean data, int position, BaseRecyclerAdapter adapter) {
        TextView tv_item = getView(R.id.tv_item);
        // Numbers are 1-based, so position 0 shows 1.
        tv_item.setText(String.valueOf(position + 1));
        // Only is_right 1 gets the correct drawable; 0 or any other value gets the wrong one.
        if (data.getIs_right() == 1) {
            tv_item.setBackground(getContext().getResources().getDrawable(R.drawable.main_practise_result_true));
        } else {
            tv_item.setBackground(getContext().getResources().getDrawable(R.drawable.main_practise_result_false));
        }

    }
}
