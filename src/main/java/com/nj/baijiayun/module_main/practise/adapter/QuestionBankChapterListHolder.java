/*
 * Binds one chapter row of a question bank list: the chapter name fills the title, and a
 * completed-over-total count fills the progress text through a formatted string resource.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.ViewGroup;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankChapterItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class QuestionBankChapterListHolder extends BaseRecyclerHolder<QuestionBankChapterItemBean> {
    public QuestionBankChapterListHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_questionbank_sections;
    }

    @Override
    public void bindData(QuestionBankChapterItemBean mData, int position, BaseRecyclerAdapter baseAdapter) {
        setText(R.id.tv_title, mData.getChapterName());
        // Builds the argument for the progress format string, e.g. 3 accomplished of 10 questions
        // gives "3/10"; the resource supplies any text around it.
        String tx = mData.getAccomplish_counts() + "/" + mData.getQuestion_count();
        setText(R.id.tv_procress, getContext().getResources().getString(R.string.main_questionbank_sections_item_procress, tx));
    }
}
