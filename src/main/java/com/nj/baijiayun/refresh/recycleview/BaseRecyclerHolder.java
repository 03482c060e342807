package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One list row. The subclass names its layout in bindLayout and fills it in bindData.
 */
public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {

    /** The row's layout is inflated into a frame that fills the list's width. */
    public BaseRecyclerHolder(ViewGroup parent) {
        super(frame(parent));
        LayoutInflater.from(parent.getContext()).inflate(bindLayout(), (ViewGroup) itemView, true);
    }

    private static View frame(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    protected BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public abstract int bindLayout();

    public abstract void bindData(T data, int position, BaseRecyclerAdapter adapter);

    /** True when the holder handles clicks on its root view itself; the adapter then sets none. */
    public boolean isNeedClickRootItemViewInHolder() {
        return false;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getConvertView() {
        return itemView;
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }

    public BaseRecyclerHolder<T> setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public BaseRecyclerHolder<T> setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseRecyclerHolder<T> setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }

    public BaseRecyclerHolder<T> setBackgroundColor(int id, int color) {
        getView(id).setBackgroundColor(color);
        return this;
    }

    public BaseRecyclerHolder<T> setBackgroundRes(int id, int res) {
        getView(id).setBackgroundResource(res);
        return this;
    }

    public BaseRecyclerHolder<T> setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /**
     * The item that this row shows now, read from its list when asked (at a click), so a recycled
     * row gives its current item.
     */
    @SuppressWarnings("unchecked")
    public T getClickModel() {
        RecyclerView list = (RecyclerView) itemView.getParent();
        int position = getAdapterPosition();
        if (list == null || !(list.getAdapter() instanceof BaseRecyclerAdapter) || position == RecyclerView.NO_POSITION) {
            return null;
        }
        return (T) ((BaseRecyclerAdapter<?>) list.getAdapter()).getItem(position);
    }
}
