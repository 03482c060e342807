/*
 * Binds one cell of an answer sheet: the cell shows its 1-based question number, and its
 * background marks whether that answer was right.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.HistoryQuestionItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class QuestionBankResultHolder extends BaseRecyclerHolder<HistoryQuestionItemBean> {
    public QuestionBankResultHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_answersheet_dialog;
    }

    @Override
    public void bindData(HistoryQuestionItemBean mData, int position, BaseRecyclerAdapter baseAdapter) {
        TextView tvItem= getView(R.id.tv_item);
        // position is 0-based, so the first cell reads "1" and the tenth reads "10".
        tvItem.setText(String.valueOf(position+1));
        // Only is_right equal to 1 counts as right; 0 or any other value gets the false
        // background.
        if (mData.getIs_right() == 1) {
            tvItem.setBackground(getContext().getResources().getDrawable(R.drawable.main_practise_result_true));
        }
        else {
            tvItem.setBackground(getContext().getResources().getDrawable(R.drawable.main_practise_result_false));
        }

    }
}
