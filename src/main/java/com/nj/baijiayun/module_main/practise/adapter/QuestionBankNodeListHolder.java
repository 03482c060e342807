/*
 * Binds one node row of a question bank, reusing the chapter row layout: the node name fills the
 * title, and an accomplished-over-total count such as "3/10" fills the progress text through the
 * same format string that chapter rows use.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankNodeItem;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class QuestionBankNodeListHolder extends BaseRecyclerHolder<QuestionBankNodeItem> {
    public QuestionBankNodeListHolder(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_questionbank_sections;
    }

    @Override
    public void bindData(QuestionBankNodeItem mData, int position, BaseRecyclerAdapter baseAdapter) {
        setText(R.id.tv_title, mData.getNodeName());
        String tx = mData.getAccomplish_counts() + "/" + mData.getQuestion_count();
        setText(R.id.tv_procress, getContext().getResources().getString(R.string.main_questionbank_sections_item_procress, tx));
        ImageView inexLeft = getView(R.id.iv_icon);
        // INVISIBLE hides the icon but, unlike GONE, keeps its space in the layout, so the
        // surrounding views keep their positions.
        inexLeft.setVisibility(View.INVISIBLE);
    }
}
