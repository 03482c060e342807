/*
 * Wraps the page layout in a FrameLayout together with a loading view and a message view, so the
 * status methods can toggle the page against them. Once the view exists, the presenter is created
 * by reflection from the type argument and attached, then initView, initListener and initData run
 * in that order. The blocking dialog is handed to the hosting activity when that activity is a
 * BaseView. onDestroyView detaches the presenter and drops root, which makes later status calls do
 * nothing.
 */
package com.nj.baijiayun.module_common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.R;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the MVP pages hosted in a screen: the page layout with loading/empty/error states over it,
 * and the presenter named by the type argument, created and attached before the page is set up.
 */
public abstract class BaseAppFragment<P extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Null when no concrete presenter class can be resolved, so onDestroyView checks it first.
     */
    protected P mPresenter;
    private View statusLoading;
    private TextView statusText;
    private FrameLayout root;

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page is inflated first, making it child 0, which showStatus relies on. The status
        // views are added on top of it.
        root = new FrameLayout(inflater.getContext());
        inflater.inflate(getLayoutId(), root, true);
        statusLoading = inflater.inflate(R.layout.common_status_loading, root, false);
        statusText = (TextView) inflater.inflate(R.layout.common_status_text, root, false);
        root.addView(statusLoading);
        root.addView(statusText);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so a page whose view is rebuilt gets a new presenter
        // instead of the one detached in onDestroyView.
        mPresenter = createPresenter();
        initView(view);
        initListener();
        initData();
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Type type = getClass().getGenericSuperclass();
        // Stops at the first parameterized superclass, just as in BaseAppActivity.
        while (type instanceof Class && type != BaseAppFragment.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        // A parameterized presenter type is reduced to its raw class before instantiation.
        Class<?> cls = arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : (Class<?>) arg;
        if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {
            return null;
        }
        try {
            // Needs a no-argument constructor; a missing or throwing one becomes an
            // IllegalStateException.
            P presenter = (P) cls.getDeclaredConstructor().newInstance();
            presenter.attachView(this);
            return presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create presenter " + cls.getName(), e);
        }
    }

    private void showStatus(boolean loading, String text) {
        // root is null before onCreateView and after onDestroyView, so status calls outside the
        // view's lifetime are ignored.
        if (root == null) {
            return;
        }
        statusLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        statusText.setVisibility(text != null ? View.VISIBLE : View.GONE);
        statusText.setText(text);
        // Only child 0, the page, is toggled. It becomes INVISIBLE while the spinner or a message
        // shows and VISIBLE otherwise.
        root.getChildAt(0).setVisibility(loading || text != null ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showLoadView() {
        showStatus(true, null);
    }

    @Override
    public void showContentView() {
        showStatus(false, null);
    }

    @Override
    public void showNoDataView() {
        showStatus(false, getString(R.string.common_status_no_data));
    }

    @Override
    public void showErrorDataView() {
        showStatus(false, getString(R.string.common_status_error));
    }

    @Override
    public void showLoadV() {
        // When there is no host, or the host is not a BaseView, no dialog appears.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoadV();
        }
    }

    @Override
    public void closeLoadV() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).closeLoadV();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        // getContext is null once the fragment is detached, and the toast is then dropped.
        if (getContext() != null) {
            ToastUtil.show(getContext(), msg);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching clears the presenter's disposables when the view goes, not when the fragment
        // is destroyed.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Nulling root turns later showStatus calls into no-ops until a new view is created.
        root = null;
        super.onDestroyView();
    }
}
