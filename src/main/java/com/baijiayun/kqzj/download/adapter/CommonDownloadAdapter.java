package com.baijiayun.kqzj.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.kqzj.download.bean.CheckableWrapper;

import java.util.ArrayList;
import java.util.List;

import download.DownloadItem;

/**
 * Base of the download lists: rows of checkable download items, an edit mode in which each row's
 * checkbox picks it (for deleting), and long-click and click listeners.
 */
public abstract class CommonDownloadAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final List<CheckableWrapper<DownloadItem>> mItems = new ArrayList<>();
    protected boolean isInEdit;
    protected OnItemLongClickListener onLongClickListener;
    protected OnItemClickListener onItemClickListener;

    /** Keeps a row's checked flag in step with its checkbox; the holder is the checkbox's tag. */
    protected final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) buttonView.getTag();
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < mItems.size()) {
            mItems.get(position).setChecked(isChecked);
        }
    };

    public interface OnItemLongClickListener {
        boolean onLongClick(int position, View view, CheckableWrapper<DownloadItem> item);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view, CheckableWrapper<DownloadItem> item);
    }

    public CommonDownloadAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract void addRawList(List<DownloadItem> downloadItemList, boolean clear);

    public abstract <T> CheckableWrapper<T> wrapperVideoItem(T item);

    public abstract VH onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, CheckableWrapper<DownloadItem> item, int position);

    public List<CheckableWrapper<DownloadItem>> getItems() {
        return mItems;
    }

    public CheckableWrapper<DownloadItem> getItem(int position) {
        return mItems.get(position);
    }

    public void addAll(List<CheckableWrapper<DownloadItem>> items, boolean clear) {
        if (clear) {
            mItems.clear();
        }
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        notifyDataSetChanged();
    }

    public void setOnLongClickListener(OnItemLongClickListener listener) {
        onLongClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
