/*
 * Shows the wrongly answered questions grouped by chapter and node. onResume calls load each time,
 * so the list is fetched on first show and again on every return. The presenter's answer arrives
 * in showChapters, which hands it to the AdapterFactory list. load is protected so the favourites
 * tab can reuse this screen with its own request.
 */
package com.nj.baijiayun.module_main.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.mvp.contract.practise.ErrorsAndCollectionListPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.ErrorsAndCollectionListView;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * The errors tab of ErrorsAndCollectionActivity: the wrongly answered questions by chapter and
 * node, loaded again each time the tab comes back (a practice may have changed them).
 */
public class ErrorsFragment extends BaseAppFragment<ErrorsAndCollectionListPresenter> implements ErrorsAndCollectionListView {
    private BaseMultipleTypeRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_errors_collection;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rv = view.findViewById(R.id.main_errors_collection_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = AdapterFactory.create(getContext());
        rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here and not in initData is what refreshes the tab after a practice elsewhere
        // changed the errors.
        load();
    }

    protected void load() {
        // CollectionFragment overrides this method, so the call in onResume fetches favourites
        // instead of errors there.
        mPresenter.getErrorsList();
    }

    @Override
    public void showChapters(List<?> chapters) {
        adapter.addAll(chapters, true);
    }
}
