package com.nj.baijiayun.refresh.recycleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items whose rows are BaseRecyclerHolders. A click on a row's root view
 * goes to the item click listener unless the holder handles the root click itself. Made with a
 * layout, the adapter inflates that layout for every row and binds it in bindViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(BaseRecyclerHolder holder, int position, View view, T item);
    }

    protected final Context mContext;
    protected final List<T> mItems = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    private final int layoutRes;

    public BaseRecyclerAdapter(Context context) {
        this(context, 0, null);
    }

    public BaseRecyclerAdapter(Context context, int layoutRes, List<T> items) {
        this.mContext = context;
        this.layoutRes = layoutRes;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /** Binds one row of a layout-made adapter. */
    protected void bindViewHolder(BaseRecyclerHolder holder, T item, int position) {
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new BaseRecyclerHolder<T>(view) {
            @Override
            public int bindLayout() {
                return layoutRes;
            }

            @Override
            public void bindData(T data, int position, BaseRecyclerAdapter adapter) {
                bindViewHolder(this, data, position);
            }
        };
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
        // Set before the holder binds, so a holder that sets its own root click there keeps it.
        if (!holder.isNeedClickRootItemViewInHolder()) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder, pos, v, mItems.get(pos));
                }
            });
        }
        holder.bindData(item, position, this);
    }
}
