/*
 * Shows a web page in a full-screen dialog fragment that cannot be cancelled by the user, with a
 * progress bar, and lets the page close it through a JavaScript bridge named "app". newInstance
 * stores the URL in the arguments. onViewCreated runs initView, which configures the web view and
 * loads the URL, and then keepAboveKeyboard. A touch listener records the last raw Y into downY,
 * which the layout listener uses to scroll the view up when the keyboard covers the bottom. The
 * bridge's close posts to the main thread, tells the submit listener and dismisses. show and
 * dismiss are guarded against duplicate adds and IllegalStateException, and the web view is
 * destroyed with the view.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.R;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QuestionDialogFragment extends DialogFragment {
    public static final String BUNDLE_DATA_URL = "bundle_data_url";
    private BJWebViewImpl webview;
    private ProgressBar progressBar;
    /**
     * Reference dialog size in pixels; together with DIALOG_HEIGHT_PX it sets the ratio used to
     * compute the web view's initial scale.
     */
    private static final int DIALOG_WIDTH_PX = 350;
    private static final int DIALOG_HEIGHT_PX = 500;
    /**
     * Raw screen Y of the latest touch on the web view. The touch listener writes it and the
     * global-layout listener reads it.
     */
    private float downY;

    public OnSubmitQuestionListener onSubmitQuestionListener;

    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {

        webview = view.findViewById(R.id.webview);
        progressBar = view.findViewById(R.id.pb_webview);
        // Returning false leaves the event for the web view to handle, so recording the position
        // does not block scrolling or taps.
        webview.setOnTouchListener((v, event) -> {
            downY = event.getRawY();
            return false;
        });
        // With no arguments the URL stays empty and that empty string is loaded.
        String url = "";
        if (getArguments() != null) {
            url = getArguments().getString(BUNDLE_DATA_URL, "");
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        int screenWidth = outMetrics.widthPixels;

        final float screenDipity = outMetrics.density;
        // The smaller screen-to-reference ratio is multiplied by 80 on phones. On tablets it is
        // multiplied by 78 when density is 2 (within 0.001) and by 70 otherwise. For a 1080x1920
        // phone: min(1920/500, 1080/350) = min(3.84, 3.086) = 3.086, times 80 gives about 246.9,
        // which is cast to 246 below.
        final float dialogWebInitScale = Math.min(screenHeight * 1.0F / DIALOG_HEIGHT_PX, screenWidth * 1.0F / DIALOG_WIDTH_PX) * (DisplayUtils.isPad(getContext()) ? (Math.abs(screenDipity - 2) < 0.001 ? 78 : 70) : 80);

        WebSettings webSettings = webview.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webview.setInitialScale((int) dialogWebInitScale);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Registers Jsobj under the name "app", so the page can call app.close(true or false) to
        // end the dialog.
        webview.enableJavaScript(new Jsobj(), "app");
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setWebViewClient(new BJWebViewImpl.BJWebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(view, webResourceRequest, webResourceError);
                // On a main-frame load error the page is replaced with a blank one and the progress
                // bar is hidden.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    webview.loadUrl("about:blank");
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Both 0 and 100 hide the bar, so it shows only while a load is partway done.
                if (newProgress > 0 && newProgress != 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });
        webview.loadUrl(url);
    }

    public static QuestionDialogFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_DATA_URL, url);
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        // Dismissing is a no-op when there is no dialog or the fragment is not added. An
        // IllegalStateException from the fragment manager is printed rather than thrown.
        if (getDialog() != null) {
            try {
                if (isAdded()) {
                    super.dismiss();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BJYBaseDialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back and outside touches cannot close the dialog, so it ends only through the page's
        // close call or a direct dismiss().
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return inflater.inflate(R.layout.bjy_base_fragment_dlg_webview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webview != null) {
            // The web view is destroyed with the fragment's view, so a recreated view gets a fresh
            // one from initView.
            webview.destroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        keepAboveKeyboard(view);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager != null) {
            // Skips showing when the dialog is already visible or the fragment is already added,
            // so repeated calls do not add it twice.
            if (getDialog() == null || !getDialog().isShowing()) {
                try {
                    if (!isAdded()) {
                        super.show(manager, tag);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void keepAboveKeyboard( final View keyboardLayoutView ) {
        final View rootView = keyboardLayoutView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            int rootViewHeight = rootView.getRootView().getBottom();
            // The height of the window hidden below the visible display frame, taken here as the
            // space the keyboard covers.
            int bottomSpace = rootViewHeight - r.bottom;

            // 底部被遮挡超过 150px 时视为键盘弹出，将触摸位置滚到可见区域内
            if (bottomSpace > 150) {
                // Scrolls so the touch point sits 80px above the visible bottom. Example: r.bottom
                // 1200 and downY 1150 give 1150 + 80 - 1200 = 30, a 30px scroll. With downY 900
                // the result is negative and the view is reset to 0.
                int scrollDistance = (int) (downY + 80 - r.bottom);
                if (scrollDistance > 0) {
                    rootView.scrollTo(0, scrollDistance);
                } else {
                    rootView.scrollTo(0, 0);
                }
            } else {
                rootView.scrollTo(0, 0);
            }
        });
    }


    /**
     * The same listener is also reachable through the public field; Jsobj.close reads whichever
     * value is current when it runs.
     */
    public void setOnSubmitQuestionListener(OnSubmitQuestionListener onSubmitQuestionListener) {
        this.onSubmitQuestionListener = onSubmitQuestionListener;
    }

    public class Jsobj {
        @JavascriptInterface
        public void close(boolean isSubmit) {
            // Posted to the main looper so the listener and dismiss run on the UI thread, whatever
            // thread the bridge call arrives on.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (onSubmitQuestionListener != null) {
                    onSubmitQuestionListener.onSubmit(isSubmit);
                }
                // Dismisses even when no listener is set.
                dismiss();
            });
        }

    }

    public interface OnSubmitQuestionListener {
        void onSubmit(boolean isSubmit);
    }
}
