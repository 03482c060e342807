package com.baijiayun.kqzj.download.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.base.BaseAppFragment;
import com.baijiayun.kqzj.download.adapter.DownloadedNewListAdapter;
import com.baijiayun.kqzj.download.helper.DownloadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import download.DownloadItem;
import downloader.DownloadTaskFinder;
import io.reactivex.disposables.Disposable;

/**
 * The finished downloads of one classification (the "downloadClassification" argument), one card
 * per chapter.
 */
public class MyDownloadedFragment extends BaseAppFragment {
    private DownloadedNewListAdapter mAdapter;
    private Disposable disposable;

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
    }

    @Override
    public void registerListener() {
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
