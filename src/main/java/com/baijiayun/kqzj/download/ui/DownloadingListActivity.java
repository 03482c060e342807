package com.baijiayun.kqzj.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.base.BaseAppActivity;
import com.baijiayun.kqzj.download.helper.DownloadHelper;

import java.util.ArrayList;
import java.util.List;

import download.DownloadItem;
import downloader.DownloadTaskFinder;
import io.reactivex.disposables.Disposable;
import util.FileSizeFormatter;

/**
 * The downloads not yet finished: name, progress and speed of each, kept up to date.
 */
public class DownloadingListActivity extends BaseAppActivity {
    private final List<DownloadItem> items = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private Disposable disposable;

    @Override
    public int bindContentViewLayoutId() {
        return R.layout.kqzj_download_fragment_my_download;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle(R.string.download_downloading);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kqzj_download_recycler_item_downloading_folder, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                DownloadItem item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_last_course)).setText(item.getFileName());
                ((TextView) holder.itemView.findViewById(R.id.tv_download_count)).setText(
                        FileSizeFormatter.format(item.getCurrentSize()) + "/" + FileSizeFormatter.format(item.getFileSize()));
                ((TextView) holder.itemView.findViewById(R.id.tv_download_speed)).setText(
                        getString(R.string.download_speed_format, FileSizeFormatter.format(item.getDownloadSpeed())));
                ((ProgressBar) holder.itemView.findViewById(R.id.pb_download)).setProgress(item.getProgressPercent());
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void registerListener() {
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        disposable = DownloadTaskFinder.find(this, DownloadHelper.getDownloadTypeByShowType(1))
                .build()
                .subscribe(all -> {
                    items.clear();
                    for (DownloadItem item : all) {
                        if (item.getDownloadStatus() != DownloadItem.STATUS_COMPLETED) {
                            items.add(item);
                        }
                    }
                    if (items.isEmpty()) {
                        showNoDataView();
                    } else {
                        mStatusView.showContent();
                    }
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
