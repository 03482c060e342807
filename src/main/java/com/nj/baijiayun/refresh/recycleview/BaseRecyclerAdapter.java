package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items whose rows are BaseRecyclerHolders. A click on a row's root view
 * goes to the item click listener unless the holder handles the root click itself.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(BaseRecyclerHolder holder, int position, View view, T item);
    }

    protected final Context mContext;
    protected final List<T> mItems = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getItems() {
        return mItems;
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public void setItems(List<? extends T> items) {
        addAll(items, true);
    }

    public void addAll(List<? extends T> items) {
        addAll(items, false);
    }

    public void addAll(List<? extends T> items, boolean clear) {
        if (clear) {
            mItems.clear();
        }
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        T item = mItems.get(position);
        holder.bindData(item, position, this);
        if (!holder.isNeedClickRootItemViewInHolder()) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder, pos, v, mItems.get(pos));
                }
            });
        }
    }
}
