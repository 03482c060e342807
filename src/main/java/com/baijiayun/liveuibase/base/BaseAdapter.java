/*
 * Base adapter for Android list widgets that keeps its items in a list and builds each row through
 * a subclass's convert method. getView asks ViewHolder.get for a holder using the configured item
 * layout, then passes the holder, the item and the position to convert for binding. addAll and
 * setNewData change the backing list and then notify observers so the widget redraws.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mItemLayoutId;

    public BaseAdapter(Context context, int itemLayoutId) {
        this(context, itemLayoutId, null);
    }

    public BaseAdapter(Context context, int itemLayoutId, List<T> datas) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
        // A null list becomes an empty ArrayList, so getCount and addAll never meet null. A
        // non-null list is kept as the same reference, so later addAll calls also write into the
        // caller's list.
        mDatas = (datas == null ? new ArrayList<>() : datas);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items are inserted before it.
        return position;
    }

    private ViewHolder getViewHolder(View convertView,
                                     ViewGroup parent) {
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public void addAll(List<T> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        // A null argument is ignored and the old data stays shown.
        if (data == null)
            return;
        mDatas = data;
        notifyDataSetChanged();
    }
}
