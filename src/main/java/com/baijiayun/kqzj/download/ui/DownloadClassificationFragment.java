/*
 * Builds the my-downloads folder screen from a query of media download items. Each emitted result
 * set is split into unfinished items and one folder entry per distinct note among completed items,
 * and both are handed to the adapter. Tapping the downloading entry opens DownloadingListActivity.
 * Tapping a folder posts a SwitchFragmentEvent carrying that note over RxBus. registerListener
 * relies on mAdapter created in initView, and the query subscription kept in disposable is ended
 * in onDestroy.
 */
package com.baijiayun.kqzj.download.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.base.BaseAppFragment;
import com.baijiayun.kqzj.download.adapter.ClassificationAdapter;
import com.baijiayun.kqzj.download.bean.ClassificationBean;
import com.baijiayun.kqzj.download.bean.VideoWrapperBean;
import com.baijiayun.kqzj.download.helper.DownloadHelper;
import com.baijiayun.kqzj.event.SwitchFragmentEvent;
import com.baijiayun.kqzj.widget.CommonLineDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import download.DownloadItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.nj.baijiayun.logger.core.Logger;
import com.nj.baijiayun.basic.bus.RxBus;

/**
 * 仅展示目录列表
 */

public class DownloadClassificationFragment extends BaseAppFragment {
    private RecyclerView recyclerView;
    private ClassificationAdapter mAdapter;
    private Disposable disposable;
    private View line;

    @Override
    public void initView(final View view) {
        line = view.findViewById(R.id.line);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Adds a vertical divider with its line width set to 10 dp between rows.
        CommonLineDividerDecoration itemDecoration = new CommonLineDividerDecoration(getActivity(), DividerItemDecoration.VERTICAL)
                .setLineWidthDp(10);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        mAdapter = new ClassificationAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the query stream so its callbacks no longer reach the adapter after destruction;
        // the null check covers a destroy before processLogic assigned it.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void processLogic() {
        showLoadView();
        // Show type 1 limits the query to playback, video, video-audio and custom downloads, and
        // the map below runs once for each result set the stream emits.
        disposable = downloader.DownloadTaskFinder.find(this, DownloadHelper.getDownloadTypeByShowType(1))
                .build()
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(realmResults -> {
                    Logger.d("RealmResults downloadItems changed " + disposable);
                    VideoWrapperBean videoWrapperBean = new VideoWrapperBean();
                    List<DownloadItem> downloadingItems = new ArrayList<>();
                    videoWrapperBean.setDownloadingItems(downloadingItems);

                    // Only the first completed item per note is stored, so classifications keeps
                    // first-seen order without duplicates: notes A, B, A give folders A and B.
                    Map<String, DownloadItem> mFloderMap = new HashMap<>();
                    List<ClassificationBean> classifications = new ArrayList<>();
                    for (DownloadItem data : realmResults) {
                        // Any status other than completed goes to the downloading list and is never
                        // grouped into a folder.
                        if (data.getDownloadStatus() != DownloadItem.STATUS_COMPLETED) {
                            downloadingItems.add(data);
                            continue;
                        }

                        DownloadItem item = mFloderMap.get(data.getNote());
                        if (item == null) {
                            mFloderMap.put(data.getNote(), data);
                            ClassificationBean classificationBean = new ClassificationBean();
                            classificationBean.setClassification(data.getNote());
                            classifications.add(classificationBean);
                        }
                    }
                    // Unfinished items were already collected through the list reference set on
                    // the wrapper before the loop.
                    videoWrapperBean.setClassificationBeans(classifications);
                    return videoWrapperBean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoWrapperBean -> {
                    // With no folders, the no-data view is shown; otherwise the adapter reloads
                    // both lists and the content view replaces the loading view shown at the
                    // start.
                    if (videoWrapperBean.isClassificationEmpty()) {
                        showNoDataView();
                    } else {
                        mAdapter.reload(videoWrapperBean);
                        mAdapter.updated();
                        multipleStatusView.showContent();
                    }
                }, Throwable::printStackTrace);

    }

    @Override
    public void registerListener() {
        // Opens the screen listing unfinished downloads.
        mAdapter.setDownloadingFolderClickListener(() -> {
            Intent intent = new Intent(getActivity(), DownloadingListActivity.class);
            startActivity(intent);
        });
        // Posts the clicked folder's note so a subscriber on the bus can switch to that folder's
        // contents.
        mAdapter.setClassificationFoloderClickListener((classification) -> {
            SwitchFragmentEvent fragmentEvent = new SwitchFragmentEvent();
            fragmentEvent.setClassification(classification);
            RxBus.getInstance().post(fragmentEvent);
        });
    }

    @Override
    public int bindContentViewLayoutId() {
        return R.layout.kqzj_download_fragment_my_download;
    }
}
