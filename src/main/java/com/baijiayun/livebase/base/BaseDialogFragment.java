/*
 * Builds each dialog's view in onCreateView: it inflates the shared frame, adds the subclass
 * layout into the frame's content container, and runs init on the finished tree before returning
 * it. The window is shaped later, in onStart, once the dialog and its window exist. The cancel
 * rules are applied first, then a transparent background and the attributes from setWindowParams.
 * contextReference is kept from onAttach for toasts and the theme colour lookup.
 */
package com.baijiayun.livebase.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.R;
import com.baijiayun.livebase.databinding.UibaseDialogBaseBinding;
import com.baijiayun.livebase.utils.ThemeDataUtil;

/**
 * A dialog fragment in the common frame: a title bar (title and close button) above the
 * subclass's layout. The subclass names its layout and fills it in init; it may change the window
 * (size, gravity, dim) in setWindowParams, and whether back or a touch outside closes it
 * (isCanceled, isCanceledOnTouchOutside). A presenter handed over with setBasePresenter is
 * subscribed while the view exists and destroyed with the fragment.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onAttach and never cleared here, so it is null only before the fragment is first
     * attached.
     */
    protected Context contextReference;
    protected View contentView;
    /**
     * Query helper rooted at the whole frame, so it reaches the title bar views as well as the
     * subclass content.
     */
    protected QueryPlus $;
    private UibaseDialogBaseBinding baseBinding;
    /**
     * Set by setBasePresenter; subscribed in onViewCreated, unsubscribed in onDestroyView, then
     * destroyed and dropped in onDestroy.
     */
    private BasePresenter basePresenter;

    protected abstract int getLayoutId();

    /**
     * Runs inside onCreateView after the content is in the frame, so subclasses can look up their
     * views; arguments is null if none were set.
     */
    protected abstract void init(Bundle savedInstanceState, Bundle arguments);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        contextReference = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built from the style.
        setStyle(STYLE_NO_TITLE, R.style.BJYBaseUIDialogFragmentStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseBinding = UibaseDialogBaseBinding.inflate(inflater, container, false);
        // Inflated against the content container with attach false, so it gets that container's
        // layout params; the next line then adds it by hand.
        contentView = inflater.inflate(getLayoutId(), baseBinding.dialogBaseContent, false);
        baseBinding.dialogBaseContent.addView(contentView);
        // The close cross and the edit control start hidden; showCross brings the cross back.
        baseBinding.dialogClose.setVisibility(View.GONE);
        baseBinding.dialogBaseEdit.setVisibility(View.GONE);
        // Allowing state loss lets the cross close the dialog even after the host has saved its
        // state.
        baseBinding.dialogClose.setOnClickListener(v -> dismissAllowingStateLoss());
        $ = QueryPlus.with(baseBinding.getRoot());
        // The default background is set before init, so a subclass's init can override it with
        // contentBackgroundColor.
        contentBackgroundColor(getContentBackgroundColor());
        init(savedInstanceState, getArguments());
        return baseBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribing only once the view exists lets the presenter's first updates reach views.
        if (basePresenter != null) {
            basePresenter.subscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or window there is nothing to shape, so the cancel rules are skipped as
        // well.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        // Only a subclass that says no changes the dialog, so one's own setCancelable calls stay.
        if (!isCanceled()) {
            setCancelable(false);
        }
        if (!isCanceledOnTouchOutside()) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        Window window = getDialog().getWindow();
        // A transparent window background leaves only the frame's own background colour visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        setWindowParams(params);
        window.setAttributes(params);
    }

    /**
     * The window's size, gravity and animation; by default as wide as the content and, centred,
     * as high as the content measures now (in pixels, so that a subclass may scale it), with the
     * dialog animation when hasWindowAnim.
     */
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        DisplayMetrics screen = getResources().getDisplayMetrics();
        View root = baseBinding.getRoot();
        // AT_MOST specs let the frame take its content's size, capped at the screen; the height is
        // read once on each onStart and is not refitted if the content grows later.
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        windowParams.height = root.getMeasuredHeight();
        if (hasWindowAnim()) {
            windowParams.windowAnimations = R.style.LiveBaseDialogAnim;
        }
    }

    /**
     * Returning false makes onStart call setCancelable(false), so back no longer closes the
     * dialog.
     */
    protected boolean isCanceled() {
        return true;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected boolean hasWindowAnim() {
        return true;
    }

    protected int getContentBackgroundColor() {
        // Resolved through contextReference, which onAttach has set by the time onCreateView calls
        // this.
        return ThemeDataUtil.getColorFromThemeConfigByAttrId(contextReference, R.attr.base_theme_window_bg_color);
    }

    /**
     * This and the other chainable setters use baseBinding, so they work only from onCreateView
     * on; called earlier they throw a NullPointerException.
     */
    public BaseDialogFragment contentBackgroundColor(int color) {
        baseBinding.getRoot().setBackgroundColor(color);
        return this;
    }

    public BaseDialogFragment hideTitleBar() {
        baseBinding.dialogBaseTitleContainer.setVisibility(View.GONE);
        return this;
    }

    /**
     * Setting a title also unhides the title bar, undoing an earlier hideTitleBar.
     */
    public BaseDialogFragment title(String title) {
        baseBinding.dialogBaseTitleContainer.setVisibility(View.VISIBLE);
        baseBinding.dialogBaseTitle.setText(title);
        return this;
    }

    public BaseDialogFragment setTitleBackground(Drawable drawable) {
        baseBinding.dialogBaseTitleContainer.setBackground(drawable);
        return this;
    }

    public BaseDialogFragment setTitleTextColor(int color) {
        baseBinding.dialogBaseTitle.setTextColor(color);
        return this;
    }

    public BaseDialogFragment showCross() {
        baseBinding.dialogClose.setVisibility(View.VISIBLE);
        return this;
    }

    public void setBasePresenter(BasePresenter presenter) {
        this.basePresenter = presenter;
    }

    public void showToast(String message) {
        // Before attach there is no context, and the toast is dropped.
        if (contextReference != null) {
            ToastCompat.showToast(contextReference, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribed before super, while the views still exist; the presenter stays set, so a
        // recreated view subscribes it again.
        if (basePresenter != null) {
            basePresenter.unSubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Nulling after destroy keeps destroy from running twice and lets the presenter go.
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
        super.onDestroy();
    }
}
