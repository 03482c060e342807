/*
 * A RecyclerView adapter that lists downloaded-video classification folders, with an optional
 * summary row at the top for items still downloading. reload replaces both data sets from a
 * VideoWrapperBean and redraws everything, while updated rebinds only the summary row. When the
 * summary row is shown, each classification row sits one adapter position after its index in
 * mClassificationBeans, and both binding and click handling subtract that offset. Holders capture
 * the click listeners when they are created, so the setters must run before rows are created for
 * the listeners to take effect.
 */
package com.baijiayun.kqzj.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.download.bean.ClassificationBean;
import com.baijiayun.kqzj.download.bean.VideoWrapperBean;
import com.baijiayun.kqzj.download.helper.DownloadHelper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import download.DownloadItem;

import util.FileSizeFormatter;

public class ClassificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two view types tell the summary row apart from the ordinary folder rows in
     * onCreateViewHolder and onBindViewHolder.
     */
    private final static int VIEW_TYPE_DOWNLOADING = 1;
    private final static int VIEW_TYPE_CLASSIFICATION = 2;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<ClassificationBean> mClassificationBeans = new ArrayList<>();
    private ClassificationFoloderClickListener mClassificationFoloderClickListener;
    private List<DownloadItem> downloadingItems;
    /**
     * Index into mClassificationBeans of the most recently clicked folder row; it stays -1 until
     * the first click.
     */
    private int classificationPosition = -1;

    public ClassificationAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemCount() {
        // Row count is the folder count plus one summary row when anything is downloading; for
        // example, 3 folders and 2 active downloads give 4 rows.
        int count = 0;
        count += mClassificationBeans.size();
        if (showDownloadingItem()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can hold the summary row, and only while the downloading list is
        // non-empty.
        if (position == 0 && showDownloadingItem()) {
            return VIEW_TYPE_DOWNLOADING;
        }
        return VIEW_TYPE_CLASSIFICATION;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_DOWNLOADING) {
            DownloadingFolderHolder downloadingFolderHolder = (DownloadingFolderHolder) holder;
            // The summary row shows the parent name of the first downloading item; the view type
            // check guarantees the list is non-empty here.
            downloadingFolderHolder.lastCourseTv.setText(downloadingItems.get(0).getParent().getParentName());
            downloadingFolderHolder.downloadPb.setProgress(getDownloadProgress(downloadingItems));
            downloadingFolderHolder.downloadCountTv.setText(mContext.getString(R.string.download_count_format, downloadingItems.size()));
            downloadingFolderHolder.downloadSpeedTv.setText(mContext.getString(R.string.download_speed_format, getDownloadSpeed(downloadingItems)));
            return;
        }

        ClassificationHolder classificationHolder = (ClassificationHolder) holder;
        if (showDownloadingItem()) {
            // This skips past the summary row, so adapter position 1 maps to folder index 0.
            position -= 1;
        }
        classificationHolder.classificationTv.setText(DownloadHelper.convertClassificationFolderName(mClassificationBeans.get(position).getClassification()));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DOWNLOADING) {
            // The summary row is inflated without a parent, unlike the folder rows, and receives
            // whatever downloading listener is set at this moment.
            return new DownloadingFolderHolder(
                    mInflater.inflate(R.layout.kqzj_download_recycler_item_downloading_folder, null),
                    downloadingFolderListener
            );
        }
        return new ClassificationHolder(mInflater.inflate(R.layout.kqzj_download_recycler_item_classification_folder, parent, false), mClassificationFoloderClickListener);
    }

    public void reload(VideoWrapperBean videoWrapperBean) {
        // The downloading list is stored as returned by the wrapper, and the folder list is
        // refilled in place before a full redraw.
        downloadingItems = videoWrapperBean.getDownloadingItems();
        mClassificationBeans.clear();
        mClassificationBeans.addAll(videoWrapperBean.getClassificationBeans());
        notifyDataSetChanged();
    }

    /**
     * The percentage is taken from the summed byte counts across all active items; for example, 30
     * of 120 bytes gives 30*100/120 = 25. A zero total returns 0 instead of dividing by zero.
     */
    private int getDownloadProgress(List<DownloadItem> downloadingItems) {
        long totalSize = 0;
        long currentSize = 0;
        for (DownloadItem di : downloadingItems) {
            totalSize += di.getFileSize();
            currentSize += di.getCurrentSize();
        }
        if (totalSize == 0) return 0;
        return (int) (currentSize * 100 / totalSize);
    }

    /**
     * Per-item speeds are added together and the total is formatted as a size string by
     * FileSizeFormatter.
     */
    private String getDownloadSpeed(List<DownloadItem> downloadingItems) {
        long downloadSpeed = 0;
        for (DownloadItem di : downloadingItems) {
            downloadSpeed += di.getDownloadSpeed();
        }
        return FileSizeFormatter.format(downloadSpeed);
    }

    /**
     * This refreshes just the summary row's progress, count and speed; the folder rows and the row
     * count are left untouched.
     */
    public void updated() {
        if (showDownloadingItem())
            notifyItemChanged(0);
    }

    private boolean showDownloadingItem() {
        // A null or empty downloading list hides the summary row.
        return downloadingItems != null && downloadingItems.size() > 0;
    }

    public class ClassificationHolder extends RecyclerView.ViewHolder {
        TextView classificationTv;

        public ClassificationHolder(@NonNull View itemView,
                                    ClassificationFoloderClickListener classificationFoloderClickListener) {
            super(itemView);
            classificationTv = itemView.findViewById(R.id.tv_classification);
            // The click applies the same one-row offset as binding; a failed lookup, such as one
            // from a stale or missing adapter position giving a negative index, is caught and only
            // logged.
            itemView.setOnClickListener(v -> {
                if (classificationFoloderClickListener != null) {
                    if (showDownloadingItem()) {
                        classificationPosition = getAdapterPosition() - 1;
                    } else {
                        classificationPosition = getAdapterPosition();
                    }
                    try {
                        classificationFoloderClickListener.classificationFolderClick(mClassificationBeans.get(classificationPosition).getClassification());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }


    }


    public void setClassificationFoloderClickListener(ClassificationFoloderClickListener classificationFoloderClickListener) {
        this.mClassificationFoloderClickListener = classificationFoloderClickListener;
    }


    public interface ClassificationFoloderClickListener {
        void classificationFolderClick(String classification);
    }

    public class DownloadingFolderHolder extends RecyclerView.ViewHolder {
        // Downloading holder
        TextView downloadCountTv;
        TextView lastCourseTv;
        TextView downloadSpeedTv;
        ProgressBar downloadPb;

        public DownloadingFolderHolder(View itemView,
                                       DownloadingFolderClickListener downloadingFolderClickListener) {
            super(itemView);
            downloadCountTv = itemView.findViewById(R.id.tv_download_count);
            lastCourseTv = itemView.findViewById(R.id.tv_last_course);
            downloadSpeedTv = itemView.findViewById(R.id.tv_download_speed);
            downloadPb = itemView.findViewById(R.id.pb_download);

            // A summary row click passes no data; the listener is the one captured when the holder
            // was created.
            itemView.setOnClickListener(v -> {
                if (downloadingFolderClickListener != null) {
                    downloadingFolderClickListener.downloadingFolderClick();
                }
            });

        }
    }

    /**
     * This field is read only when a summary holder is created, so later changes do not reach
     * existing rows.
     */
    private DownloadingFolderClickListener downloadingFolderListener;

    public void setDownloadingFolderClickListener(DownloadingFolderClickListener downloadingFolderListener) {
        this.downloadingFolderListener = downloadingFolderListener;
    }

    public interface DownloadingFolderClickListener {
        void downloadingFolderClick();
    }
}
