/*
 * Keeps the items in the adapter's own list and passes each row's item and position to the
 * subclass's bindItem. Holder creation is forwarded to onCreateDefaultViewHolder. addAll appends
 * and redraws everything, and getList hands out the live backing list.
 */
package com.nj.baijiayun.module_common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list adapter: the subclass makes its view holder and binds one item to it.
 */
public abstract class CommonRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Final, so getList always returns this same object. Changes made through it show up only
     * after the adapter is notified.
     */
    protected final List<T> list = new ArrayList<>();

    public CommonRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addAll(List<? extends T> items) {
        if (items != null) {
            list.addAll(items);
        }
        // Notifies even when items is null or adds nothing, and always for the whole data set, so
        // every visible row rebinds.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    protected abstract void bindItem(VH holder, T item, int position);

    protected abstract VH onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
