/*
 * Inflates getLayoutId without attaching it to the container, roots the $ query helper at the
 * result, and runs init before returning the view. init can therefore find views but runs before
 * onViewCreated. The optional presenter follows the view: it is subscribed once the view exists
 * and unsubscribed as the view goes, so each recreated view subscribes it again. It is destroyed
 * and dropped with the fragment.
 */
package com.baijiayun.livebase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.toast.ToastCompat;

/**
 * A fragment on its layout: the subclass names the layout and fills it in init. A presenter handed
 * over with setBasePresenter is subscribed while the view exists and destroyed with the fragment.
 */
public abstract class BaseFragment extends Fragment {

    protected QueryPlus $;
    private BasePresenter basePresenter;

    protected abstract int getLayoutId();

    /**
     * Empty by default, so subclasses that fill their layout elsewhere need not override it.
     */
    protected void init(Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        $ = QueryPlus.with(view);
        init(savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (basePresenter != null) {
            basePresenter.subscribe();
        }
    }

    public void setBasePresenter(BasePresenter presenter) {
        this.basePresenter = presenter;
    }

    public void showToast(String message) {
        // getContext is null while detached; the toast is then skipped.
        if (getContext() != null) {
            ToastCompat.showToast(getContext(), message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroyView() {
        if (basePresenter != null) {
            basePresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
        super.onDestroy();
    }
}
