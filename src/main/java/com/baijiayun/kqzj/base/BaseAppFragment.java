package com.baijiayun.kqzj.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.kqzj.widget.MultipleStatusView;

/**
 * Base of the native pages: the page layout inside a status view (loading / empty / error). Setup:
 * the views, the listeners, then the data.
 */
public abstract class BaseAppFragment extends Fragment {
    protected MultipleStatusView multipleStatusView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        multipleStatusView = new MultipleStatusView(inflater.getContext());
        multipleStatusView.setContentView(inflater.inflate(bindContentViewLayoutId(), multipleStatusView, false));
        return multipleStatusView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(multipleStatusView.getContentView());
        registerListener();
        processLogic();
    }

    public abstract int bindContentViewLayoutId();

    public abstract void initView(View view);

    public abstract void registerListener();

    public abstract void processLogic();

    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    public void showNoDataView() {
        multipleStatusView.showEmpty();
    }
}
