package com.baijiayun.kqzj.download.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.base.BaseAppFragment;
import com.baijiayun.kqzj.download.adapter.DownloadedNewListAdapter;
import com.baijiayun.kqzj.download.helper.DownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import download.DownloadItem;
import downloader.DownloadTaskFinder;
import downloader.RealmHelper;
import io.reactivex.disposables.Disposable;
import navigation.VideoNavigator;

/**
 * The finished downloads of one classification (the "downloadClassification" argument), one card
 * per chapter.
 */
public class MyDownloadedFragment extends BaseAppFragment {
    private DownloadedNewListAdapter mAdapter;
    private Disposable disposable;
    private View deleteView;

    @Override
    public int bindContentViewLayoutId() {
        return R.layout.kqzj_download_fragment_my_download;
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new DownloadedNewListAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        deleteView = view.findViewById(R.id.tv_delete);
    }

    /**
     * A tap plays a finished video or replay from its local files; a long press turns on the
     * rows' check boxes (the pressed row checked) and the delete button, which deletes the checked
     * downloads, files and rows.
     */
    @Override
    public void registerListener() {
        mAdapter.setOnItemClickListener((position, view, item) -> play(item.getItem()));
        mAdapter.setOnLongClickListener((position, view, item) -> {
            if (!mAdapter.isInEdit()) {
                item.setChecked(true);
                mAdapter.setInEdit(true);
                deleteView.setVisibility(View.VISIBLE);
            }
            return true;
        });
        deleteView.setOnClickListener(v -> {
            for (DownloadItem item : mAdapter.getCheckedItems()) {
                delete(item);
            }
            mAdapter.setInEdit(false);
            deleteView.setVisibility(View.GONE);
        });
    }

    private void play(DownloadItem item) {
        DownloadTask task = DownloadTaskFinder.findTask(item);
        if (task == null) {
            return;
        }
        if (item.getFileType() == DownloadTaskFinder.DownloadType.TYPE_PLAY_BACK.value()) {
            VideoNavigator.openOfflineRoom(requireActivity(), task.getVideoDownloadInfo(), task.getSignalDownloadInfo());
        } else {
            VideoNavigator.openOfflineVideo(requireActivity(), task.getVideoDownloadInfo(), null);
        }
    }

    private void delete(DownloadItem item) {
        DownloadTask task = DownloadTaskFinder.findTask(item);
        if (task != null) {
            task.deleteFiles();
        }
        if (item.getFilePath() != null) {
            new File(item.getFilePath()).delete();
        }
        RealmHelper.getInstance().executeTransaction(realm -> realm.delete(item));
    }

    @Override
    public void processLogic() {
        String classification = requireArguments().getString("downloadClassification");
        disposable = DownloadTaskFinder.find(this, DownloadHelper.getDownloadTypeByShowType(1))
                .build()
                .subscribe(items -> {
                    List<DownloadItem> finished = new ArrayList<>();
                    for (DownloadItem item : items) {
                        if (item.getDownloadStatus() == DownloadItem.STATUS_COMPLETED && Objects.equals(item.getNote(), classification)) {
                            finished.add(item);
                        }
                    }
                    if (finished.isEmpty()) {
                        showNoDataView();
                    } else {
                        multipleStatusView.showContent();
                    }
                    mAdapter.updateData(finished);
                }, Throwable::printStackTrace);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
