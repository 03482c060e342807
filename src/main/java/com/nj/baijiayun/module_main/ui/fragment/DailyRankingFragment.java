/*
 * Shows today's daily-practice ranking in a list built by AdapterFactory. initData calls load,
 * load asks the presenter for the ranking, and the presenter answers through showRanks, which
 * hands the rows to the adapter. load is protected so a subclass can request another ranking into
 * the same list.
 */
package com.nj.baijiayun.module_main.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nj.baijiayun.module_common.base.BaseAppFragment;
import com.nj.baijiayun.module_main.R;
import com.nj.baijiayun.module_main.mvp.contract.practise.RankingPresenter;
import com.nj.baijiayun.module_main.mvp.contract.practise.RankingView;
import com.nj.baijiayun.processor.AdapterFactory;
import com.nj.baijiayun.refresh.recycleview.BaseMultipleTypeRvAdapter;

import java.util.List;

/**
 * The daily-practice tab of RankingActivity: who answered most today, the user's own row first.
 */
public class DailyRankingFragment extends BaseAppFragment<RankingPresenter> implements RankingView {
    private BaseMultipleTypeRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_ranking;
    }

    @Override
    protected void initView(View view) {
        // showRanks uses the adapter without a null check, so this setup must run before any
        // answer arrives.
        RecyclerView rv = view.findViewById(R.id.main_ranking_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = AdapterFactory.create(getContext());
        rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        load();
    }

    /**
     * Called only from initData; unlike the errors tab it does not reload when the tab is resumed.
     */
    protected void load() {
        mPresenter.getDailyPractiseRanking();
    }

    @Override
    public void showRanks(List<?> ranks) {
        adapter.addAll(ranks, true);
    }
}
