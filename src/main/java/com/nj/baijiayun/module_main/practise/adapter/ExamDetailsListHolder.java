/*
 * Binds one test-paper row: its name and its question count formatted into
 * main_testpager_question_num.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.TestPagerListItemBean;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class ExamDetailsListHolder extends BaseRecyclerHolder<TestPagerListItemBean> {

    public ExamDetailsListHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_questionbank_sections;
    }

    @Override
    public void bindData(TestPagerListItemBean itemBean, int position, BaseRecyclerAdapter adapter) {
        ImageView imView = getView(R.id.iv_icon);
        // INVISIBLE rather than GONE keeps the icon's space in the shared sections layout, so the
        // title stays where that layout places it.
        imView.setVisibility(View.INVISIBLE);
        setText(R.id.tv_title, itemBean.getName());
        setText(R.id.tv_procress, getContext().getResources().getString(R.string.main_testpager_question_num, String.valueOf(itemBean.getQuestion_count())));

    }

}
