/*
 * Shows completed downloads as rows ordered by chapter title, hiding the divider between rows of
 * the same chapter. addRawList groups and sorts the items, wraps each in a CheckableWrapper, and
 * hands them to the base adapter through addAll, carrying over each row's checked state by item
 * id. Binding reads the next row from mItems to decide the divider. The base class's isInEdit flag
 * drives both binding and tapping: it shows each row's check box and turns a tap into a toggle
 * instead of an item click.
 */
package com.baijiayun.kqzj.download.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils2;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.download.bean.CheckableWrapper;
import com.baijiayun.kqzj.download.helper.DownloadHelper;
import com.baijiayun.kqzj.download.helper.TextHelper;
import com.baijiayun.kqzj.helper.TimeFormatHelper;

import download.DownloadChapter;
import download.DownloadItem;

import log.Log2;

import downloader.DownloadTaskFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import util.FileSizeFormatter;

/**
 * desc 下载过的列表的适配器
 */
public class DownloadedListAdapter extends CommonDownloadAdapter<DownloadedListAdapter.ViewHolder> {

    /**
     * Holds one row's views; every row's check box reports to the one listener passed in.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox deleteCb;
        ImageView typeIv;
        TextView nameTv;
        TextView timeTv;
        View viewLine;

        public ViewHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
            super(itemView);
            deleteCb = itemView.findViewById(R.id.cb_delete);
            typeIv = itemView.findViewById(R.id.iv_type);
            nameTv = itemView.findViewById(R.id.tv_name);
            timeTv = itemView.findViewById(R.id.tv_download_time);
            viewLine = itemView.findViewById(R.id.view_divide_line);

            // The holder is stored as the tag so a listener that receives only the button can
            // reach its row.
            deleteCb.setTag(this);
            deleteCb.setOnCheckedChangeListener(listener);
        }
    }

    public DownloadedListAdapter(Context context) {
        super(context);
    }


    /**
     * Rebuilds rows from completed downloads, grouped by chapter title. TreeMap keeps the
     * groups sorted by title. Any exception is logged and the current rows stay unchanged. A null
     * chapter or a null title (TreeMap rejects null keys) both throw.
     */
    @Override
    public void addRawList(List<DownloadItem> downloadItemList, boolean clear) {
        try {
            Map<String, List<DownloadItem>> map = new TreeMap<>();
            for (DownloadItem item : downloadItemList) {
                // Only completed items are grouped; all other statuses are dropped here.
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

            // Flattens the groups in title order, each group sorted by video id. Example: ids 5,
            // 2, 9 with file types 8, 8, 3 sort to 2, 5, 9, then 9 moves to the front, giving 9,
            // 2, 5.
            List<DownloadItem> sortedItems = new ArrayList<>();
            Set<Map.Entry<String, List<DownloadItem>>> entries = map.entrySet();
            for (Map.Entry<String, List<DownloadItem>> entry : entries) {
                List<DownloadItem> lastData = entry.getValue();
                // Compares with relational operators rather than subtraction, so large ids cannot
                // overflow the result.
                Collections.sort(lastData, (t1, t2) -> {
                    if (t1.getVideoId() > t2.getVideoId()) {
                        return 1;
                    } else if (t1.getVideoId() < t2.getVideoId()) {
                        return -1;
                    }
                    return 0;
                });

                // move the first item whose file type is not 8 to the front of its group
                for (DownloadItem downloadItem : lastData) {
                    if (downloadItem.getFileType() != 8) {
                        // The break right after this removal ends the loop, so the iterator is
                        // never advanced over the changed list.
                        lastData.remove(downloadItem);
                        lastData.add(0, downloadItem);
                        break;
                    }
                }

                sortedItems.addAll(lastData);
            }

            List<CheckableWrapper<DownloadItem>> items = new ArrayList<>();
            for (DownloadItem downloadItem : sortedItems) {
                if (downloadItem.getDownloadStatus() == DownloadItem.STATUS_COMPLETED) {
                    items.add(wrapperVideoItem(downloadItem));
                }
            }

            // keep the checked state of items that were already shown
            for (int i = 0; i < getItems().size(); i++) {
                for (int j = 0; j < items.size(); j++) {
                    if (getItems().get(i).getItem().getItemId().equals(items.get(j).getItem().getItemId())) {
                        items.get(j).setChecked(getItems().get(i).isChecked());
                    }
                }
            }

            addAll(items, clear);
        } catch (Exception e) {
            e.printStackTrace();
            Log2.error("download error:" + e.getMessage());
        }
    }

    /**
     * Every new wrapper starts unchecked; addRawList then restores earlier states.
     */
    @NonNull
    @Override
    public <T> CheckableWrapper<T> wrapperVideoItem(T item) {
        CheckableWrapper<T> checkableWrapper = new CheckableWrapper<>();
        checkableWrapper.setChecked(false);
        checkableWrapper.setItem(item);
        return checkableWrapper;
    }

    @Override
    public ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.kqzj_download_recycler_item_video_item, null), onCheckedChangeListener);
        holder.itemView.setOnLongClickListener(v -> {
            // Position is -1 when the holder is no longer attached to a valid position, so no
            // listener is called then.
            int position = holder.getAdapterPosition();
            if (position >= 0 && onLongClickListener != null) {
                return onLongClickListener.onLongClick(position, v, getItem(position));
            }
            // The long press is reported as handled even when no listener is set.
            return true;
        });
        // In edit mode a tap checks the row; otherwise it goes to the click listener.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (isInEdit) {
                // toggle goes through the check box's change listener, the same path as tapping
                // the box itself.
                holder.deleteCb.toggle();
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, v, getItem(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, CheckableWrapper<DownloadItem> item, int position) {
        if (isInEdit) {
            holder.deleteCb.setVisibility(View.VISIBLE);
            // setChecked also notifies the holder's listener whenever the state actually changes.
            holder.deleteCb.setChecked(item.isChecked());
        } else {
            holder.deleteCb.setVisibility(View.GONE);
        }
        DownloadItem downloadItem = item.getItem();
        TextHelper.handleTag(holder.nameTv, downloadItem);
        // The icon is chosen from both the file URL and the local path.
        holder.typeIv.setImageResource(DownloadHelper.getResourceType(downloadItem.getFileUrl(),downloadItem.getFilePath()));
        String duration = "";
        int fileType = downloadItem.getFileType();
        // Only file types 4 and 3 look up their download task; for them, when the task and its
        // video info exist, the text becomes the duration, three spaces, then the size. Otherwise
        // it is the size alone.
        if(fileType == 4 || fileType == 3){
            DownloadTask downloadTask = DownloadTaskFinder.findTask(downloadItem);
            if(downloadTask != null && downloadTask.getVideoDownloadInfo() != null){
                duration = TimeFormatHelper.getVideoDuration(downloadTask.getVideoDownloadInfo().videoDuration)+"   ";
            }
        }
        String fileSize  = duration + FileSizeFormatter.format(downloadItem.getFileSize());
        holder.timeTv.setText(fileSize);

        // The divider shows by default; the last row has no following item, so it keeps that.
        holder.viewLine.setVisibility(View.VISIBLE);
        // The last row has no next item, so it keeps the divider.
        if (position + 1 >= getItemCount()) return;
        CheckableWrapper<DownloadItem> nextWrapper = mItems.get(position + 1);
        // Each missing link (wrapper, item or chapter) leaves the divider visible.
        if (nextWrapper == null) return;
        DownloadItem downloadItemNext = nextWrapper.getItem();
        if (downloadItemNext == null) return;

        DownloadChapter chapterNext = downloadItemNext.getChapter();
        if (chapterNext == null) return;
        DownloadChapter chapter = downloadItem.getChapter();
        if (chapter == null) return;

        String titleNow = chapter.getTitle();
        String titleNext = chapterNext.getTitle();

        // hide the divider when the next item belongs to the same chapter
        if (StringUtils2.isEmpty(titleNow) || StringUtils2.isEmpty(titleNext)) return;
        if (titleNow.equals(titleNext)) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
