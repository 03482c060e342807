/*
 * Generic single-layout RecyclerView adapter. Subclasses fill a BaseViewHolder from one item
 * through convert, and decide through isEnableListener whether row views get click handlers. The
 * adapter keeps a reference to the caller's list and edits that list directly, raising the
 * matching notify call after each change so the RecyclerView stays in step. A null list is
 * allowed: it shows zero items and makes every add and remove a no-op until setData supplies a
 * list.
 */
package com.baijiayun.groupclassui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 统一封装 RecyclerView.Adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    protected Context mContext;
    /**
     * The list passed in is stored as is and mutated in place, so changes made elsewhere without a
     * notify call leave the view out of step.
     */
    private List<T> mList;
    /**
     * Every row is inflated from this one layout; there is a single view type.
     */
    private int mResId;
    private SparseArray<OnItemClickListener> mOnItemClickListeners;
    private SparseArray<OnItemLongClickListener> mOnItemLongClickListeners;
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(Context context, @LayoutRes int resId) {
        // Starting with a null list means both addData overloads and all removeData overloads do
        // nothing until setData supplies a list.
        this(context, null, resId);
    }

    public BaseRecyclerAdapter(Context context, List<T> data, @LayoutRes int resId) {
        this.mContext = context;
        this.mList = data;
        this.mResId = resId;
        mOnItemClickListeners = new SparseArray<>();
        mOnItemLongClickListeners = new SparseArray<>();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public List<T> getData() {
        return mList;
    }

    public void removeData(int position) {
        if (mList == null) return;
        // Positions at or past the end are ignored; with 3 items, position 3 returns without any
        // change.
        if (mList.size() == 0 || position >= mList.size())
            return;
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 直接通过 data 来移除指定数据
     */
    public void removeData(T data) {
        if (mList == null) return;
        // indexOf compares with equals, so the first equal item is removed, not necessarily the
        // same instance.
        int position = mList.indexOf(data);
        if (position == -1) return;
        mList.remove(position);
        // Raises a full refresh, unlike the position-based overload, which notifies a single
        // removal.
        notifyDataSetChanged();
    }

    public void addData(T data) {
        if (mList == null || data == null)
            return;
        mList.add(data);
        // The new item is last: a list of 4 becomes 5 items, so position 4 is notified.
        notifyItemInserted(mList.size() - 1);
    }

    public void addData(List<T> data) {
        if (mList == null || data == null)
            return;
        mList.addAll(data);
        // The range starts at the old size: 3 items plus 2 added gives size 5, so 2 items are
        // notified starting at 5-2=3.
        notifyItemRangeInserted(mList.size() - data.size(), data.size());
    }

    public void setData(List<T> data) {
        // The previous list is cleared in place, so anyone else holding it sees it emptied.
        // Passing the same list object again keeps its contents.
        if (mList != null && mList != data) {
            mList.clear();
        }
        this.mList = data;
        notifyDataSetChanged();
    }

    /**
     * 直接通过 data 来移除指定数据
     */
    public void removeData(List<T> data) {
        if (mList == null) return;
        // All-or-nothing: if any given item is absent, nothing is removed. Otherwise removeAll
        // drops every occurrence of each given item, duplicates included.
        if (!mList.containsAll(data)) return;
        mList.removeAll(data);
        notifyDataSetChanged();
    }

    public abstract void convert(BaseViewHolder holder, T data);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        // No null check on mList is needed here because getItemCount reports 0 for a null list, so
        // no bind is requested.
        convert(baseViewHolder, mList.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view is inflated with attachToRoot false so that the RecyclerView attaches it
        // itself, while its layout params still come from the parent.
        final BaseViewHolder holder = new BaseViewHolder(mContext, LayoutInflater.from(mContext).inflate(mResId, viewGroup, false));
        if (isEnableListener()) {
            // Handlers are installed once per created holder rather than per bind, so they must
            // look up the position when the click happens.
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time because items may have moved since binding;
                // NO_POSITION, for example for a row being removed, skips the callback.
                int pos = holder.getAdapterPosition();
                if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemCLick(v, pos);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (mOnItemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemLongClickListener.onItemLongClick(v, pos);
                    // Returning true consumes the long press. Without a listener, false lets the
                    // event continue to normal click handling.
                    return true;
                }
                return false;
            });
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // The installed handlers read this field at click time, so it can be set after holders
        // exist. It only has an effect if isEnableListener was true when those holders were
        // created.
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }


    /**
     * Checked only in onCreateViewHolder, so a later change in its answer does not affect holders
     * already created.
     */
    public abstract boolean isEnableListener();


    public interface OnItemClickListener {
        void onItemCLick(View v, int position);
    }

    public interface OnChildClickListener {
        void onClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    public interface OnItemTouchListener {
        void onItmTouch(int index, int offset);
    }
}
