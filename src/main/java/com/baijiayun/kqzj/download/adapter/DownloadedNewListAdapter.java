package com.baijiayun.kqzj.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.bean.CourseDownloadItem;
import com.baijiayun.kqzj.download.bean.CheckableWrapper;

import download.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载已完成列表新视图适配器
 */
public class DownloadedNewListAdapter extends RecyclerView.Adapter<DownloadedNewListAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder{
        RecyclerView rvRecycler;

        public ViewHolder(View itemView) {
            super(itemView);
            rvRecycler=itemView.findViewById(R.id.recycler_view);
        }
    }

    private final Context mContext;
    private final List<CourseDownloadItem> courseDownloadItemList=new ArrayList<>();
    private DownloadedListAdapter adapter;
    /** The inner list of each card, by position, and what each is handed. */
    private final Map<Integer, DownloadedListAdapter> adapters = new HashMap<>();
    private boolean inEdit;
    private CommonDownloadAdapter.OnItemLongClickListener onLongClickListener;
    private CommonDownloadAdapter.OnItemClickListener onItemClickListener;

    public DownloadedNewListAdapter(Context context) {
        mContext=context;
    }

    /**
     * 刷新数据
     */
    public void updateData(List<DownloadItem> dataList) {
        // The list is cleared before the null check, so null input leaves it empty.
        courseDownloadItemList.clear();
        adapters.clear();
        if(dataList == null){
            notifyDataSetChanged();
            return;
        }

        // One card per chapter title, counting only completed items. HashMap gives no defined order
        // for the cards. A null title is a valid key here, but the inner TreeMap rejects it, so
        // that card's list stays empty.
        Map<String, List<DownloadItem>> map = new HashMap<>();

        for (DownloadItem item : dataList) {
            if (item.getDownloadStatus() == DownloadItem.STATUS_COMPLETED) {
                String title = item.getChapter().getTitle();
                List<DownloadItem> itemList = map.get(title);
                if (itemList == null) {
                    itemList = new ArrayList<>();
                    map.put(title, itemList);
                }
                itemList.add(item);
            }
        }


        Set<Map.Entry<String, List<DownloadItem>>> entries = map.entrySet();
        for (Map.Entry<String, List<DownloadItem>> entry : entries) {
            String key = entry.getKey();
            List<DownloadItem> itemList = entry.getValue();
            courseDownloadItemList.add(new CourseDownloadItem(key,itemList));
        }
        notifyDataSetChanged();
    }


    public void setOnLongClickListener(CommonDownloadAdapter.OnItemLongClickListener listener) {
        onLongClickListener = listener;
    }

    public void setOnItemClickListener(CommonDownloadAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Edit mode of every card's list: each row shows its check box. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        for (DownloadedListAdapter inner : adapters.values()) {
            inner.setInEdit(inEdit);
        }
    }

    public boolean isInEdit() {
        return inEdit;
    }

    /** The items checked in every card's list. */
    public List<DownloadItem> getCheckedItems() {
        List<DownloadItem> checked = new ArrayList<>();
        for (DownloadedListAdapter inner : adapters.values()) {
            for (CheckableWrapper<DownloadItem> item : inner.getItems()) {
                if (item.isChecked()) {
                    checked.add(item.getItem());
                }
            }
        }
        return checked;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseDownloadItem courseDownloadItem=courseDownloadItemList.get(position);
        // Every bind creates a new layout manager; the inner adapter of a position is kept and
        // reused. The field keeps only the one bound most recently.
        holder.rvRecycler.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        adapter = adapters.get(position);
        boolean created = adapter == null;
        if (created) {
            adapter = new DownloadedListAdapter(mContext);
        }
        adapter.setInEdit(inEdit);
        adapter.setOnLongClickListener(onLongClickListener);
        adapter.setOnItemClickListener(onItemClickListener);
        adapters.put(position, adapter);
        holder.rvRecycler.setAdapter(adapter);
        // Only a new inner adapter is filled, so checked state carries over on rebind. All items
        // here share one title, so they form a single group.
        if (created) {
            adapter.addRawList(courseDownloadItem.getDownloadItemList(),true);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.kqzj_download_new_recycler_item_video_item, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return courseDownloadItemList.size();
    }


}
