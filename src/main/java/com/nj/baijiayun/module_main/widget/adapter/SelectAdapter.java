package com.nj.baijiayun.module_main.widget.adapter;

import android.content.Context;

import com.nj.baijiayun.refresh.recycleview.BaseRecyclerAdapter;

import java.util.List;

/**
 * A list made from one row layout in which one item at a time can be chosen.
 */
public abstract class SelectAdapter<T> extends BaseRecyclerAdapter<T> {
    private int selectedPosition = -1;

    public SelectAdapter(Context context, int layoutRes, List<T> items) {
        super(context, layoutRes, items);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
