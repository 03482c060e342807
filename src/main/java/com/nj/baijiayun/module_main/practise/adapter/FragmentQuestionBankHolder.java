/*
 * Hosts a two-column grid of question-bank items in one outer-list row, and each bind replaces the
 * grid's items.
 */
package com.nj.baijiayun.module_main.practise.adapter;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.practise.bean.QuestionBankWrapperBean;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;
import com.nj.baijiayun.refresh.recycleview.BaseRecyclerHolder;

public class FragmentQuestionBankHolder extends BaseRecyclerHolder<QuestionBankWrapperBean> {
    private BaseMultipleTypeRvAdapter adapter;

    public FragmentQuestionBankHolder(ViewGroup parent) {
        super(parent);
        RecyclerView rv = getView(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter is created here, after super(parent), and attached right away, so it exists
        // before any bind posts work to it.
        adapter = AdapterFactory.create(getContext());
        rv.setAdapter(adapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.main_item_newpractise_fragment;
    }

    @Override
    public void bindData(QuestionBankWrapperBean data, int position, BaseRecyclerAdapter adapter) {
        // The swap is posted through a new Handler, so it runs on a later pass of the current
        // looper; this.adapter is the grid's adapter, not the outer one passed in.
        new Handler().post(() -> {
            this.adapter.getItems().clear();
            this.adapter.getItems().addAll(data.getList());
            this.adapter.notifyDataSetChanged();
        });
    }
}
