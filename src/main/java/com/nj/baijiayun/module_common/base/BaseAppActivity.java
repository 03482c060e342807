/*
 * Builds every screen inside the shared frame layout. The screen's own layout is inflated into the
 * content frame, and the status views are optionally stacked on top of it. A presenter is then
 * made by reflection from the subclass's type argument and attached to this view. The status
 * methods swap the page against a spinner or a message, and showLoadV adds a separate blocking
 * dialog. onDestroy closes that dialog and detaches the presenter, whose detachView clears the
 * requests it holds.
 */
package com.nj.baijiayun.module_common.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nj.baijiayun.basic.utils.StatusBarUtil;
import com.nj.baijiayun.basic.utils.ToastUtil;
import com.nj.baijiayun.module_common.R;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the MVP screens: a toolbar above the page layout, optional loading/empty/error states
 * over the page, and the presenter named by the type argument, created and attached before the
 * page is set up. Setup runs initView, the listener hooks, then the data hooks; each screen
 * overrides the ones it uses.
 */
public abstract class BaseAppActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Null when no concrete presenter class can be resolved, which is why onDestroy checks it
     * before detaching.
     */
    protected P mPresenter;
    private Toolbar toolbar;
    /**
     * statusLoading and statusText stay null when needMultipleStatus is false, and showStatus then
     * does nothing.
     */
    private View statusLoading;
    private TextView statusText;
    /**
     * Created by the first showLoadV and reused afterwards.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_base);
        toolbar = findViewById(R.id.common_toolbar);
        // Going through onBackPressed means a toolbar tap pops the fragment back stack before
        // closing the screen.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        FrameLayout content = findViewById(R.id.common_content);
        // getLayoutId returns bindLayout, which is 0 by default, so each screen overrides one of
        // the two to get content.
        getLayoutInflater().inflate(getLayoutId(), content, true);
        // The status views are added after the page so they sit above it in the frame.
        // showContentView then hides them and reveals the page.
        if (needMultipleStatus()) {
            statusLoading = getLayoutInflater().inflate(R.layout.common_status_loading, content, false);
            statusText = (TextView) getLayoutInflater().inflate(R.layout.common_status_text, content, false);
            content.addView(statusLoading);
            content.addView(statusText);
            showContentView();
        }
        // Runs before the hooks, so a screen can call setTranslucentBar from initView to replace
        // this default.
        initAppStatusBar();
        // Created after the layout exists and before any hook, so initView and the data hooks
        // already see mPresenter.
        mPresenter = createPresenter();
        initView(savedInstanceState);
        initListener();
        registerListener();
        observeData();
        initData(savedInstanceState);
        loadData(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        // Walks up from the concrete class to the first parameterized superclass and takes its
        // first type argument. For A extends BaseAppActivity<HomePresenter>, the loop never runs.
        // For a subclass of BaseAppFragmentActivity, one step up reaches
        // BaseAppActivity<BasePresenter>.
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class && type != BaseAppActivity.class) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        // A raw BaseAppActivity superclass carries no type argument, so the screen gets no
        // presenter.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
        Class<?> cls = arg instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) arg).getRawType() : (Class<?>) arg;
        // Interfaces and abstract classes cannot be instantiated, so such a type argument leaves
        // the screen without a presenter.
        if (cls.isInterface() || Modifier.isAbstract(cls.getModifiers())) {
            return null;
        }
        try {
            // Needs a no-argument constructor. If it is missing or throws, onCreate fails with an
            // IllegalStateException.
            P presenter = (P) cls.getDeclaredConstructor().newInstance();
            presenter.attachView(this);
            return presenter;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create presenter " + cls.getName(), e);
        }
    }

    protected int getLayoutId() {
        return bindLayout();
    }

    protected int bindLayout() {
        return 0;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initListener() {
    }

    protected void registerListener() {
    }

    protected void observeData() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    /** Whether the page gets the loading/empty/error states. */
    public boolean needMultipleStatus() {
        return true;
    }

    /** White status bar with dark icons; screens with their own header make it translucent. */
    public void initAppStatusBar() {
        getWindow().setStatusBarColor(Color.WHITE);
        StatusBarUtil.setLightMode(this);
    }

    /** The page draws under a transparent status bar. */
    public void setTranslucentBar() {
        // Clearing the translucent flag and letting the window draw the bar background makes
        // setStatusBarColor take effect. The layout flags let the content extend under the bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    public void hideToolBar() {
        toolbar.setVisibility(View.GONE);
    }

    public void setPageTitle(String title) {
        toolbar.setTitle(title);
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Back: pops this screen's fragment back stack first, then closes the screen. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    private void showStatus(boolean loading, String text) {
        // The status views exist only if needMultipleStatus was true during onCreate.
        if (statusLoading == null) {
            return;
        }
        statusLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        statusText.setVisibility(text != null ? View.VISIBLE : View.GONE);
        // With no message, setText(null) clears any earlier text.
        statusText.setText(text);
        // Every child of the content frame other than the two status views is set INVISIBLE, not
        // GONE, while a status shows, so the page keeps its layout. For example, showNoDataView
        // hides the spinner, shows the message and hides the page.
        ViewGroup content = findViewById(R.id.common_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child != statusLoading && child != statusText) {
                child.setVisibility(loading || text != null ? View.INVISIBLE : View.VISIBLE);
            }
        }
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

    /** A modal spinner over the whole screen, e.g. while a request runs. */
    @Override
    public void showLoadV() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        // Not shown once the screen is finishing, because its window is going away; the dialog
        // object is kept.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void closeLoadV() {
        // Does nothing if no dialog was ever created or it is already hidden, so onDestroy can
        // call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToastMsg(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down. Detaching afterwards clears
        // the presenter's disposables and its reference to this view.
        closeLoadV();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
