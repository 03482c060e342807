/*
 * Shows a web page in a dialog window whose size and place come from its arguments, and reports
 * page loads and closing to an optional Callback. init binds the layout and installs a web client
 * whose onPageFinished hides the progress bar and calls onShow; it then loads the "url" argument
 * through loadUrl. setWindowParams turns the fraction arguments into pixels. onDismiss calls
 * onClose, and onDestroyView destroys the web view and clears binding, after which loadUrl does
 * nothing.
 */
package com.baijiayun.livebase.widgets.dialog.custom_webpage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.livebase.databinding.BjyBaseFragmentWebpageBinding;
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.tencent.smtt.sdk.WebView;

/**
 * The room's custom web page in a window. Its arguments give the page URL ("url") and the
 * window's size and place as fractions of the screen ("width", "height", "x", "y"). The listener
 * hears when a page has been shown and when the window closes.
 */
public class CustomWebPageDialogFragment extends BaseDialogFragment {

    /**
     * onShow runs after every finished page load, including pages shown later through loadUrl, so
     * it can fire more than once per window.
     */
    public interface Callback {
        void onShow(WebView view, String loadUrl);

        void onClose(WebView view);
    }

    private BjyBaseFragmentWebpageBinding binding;
    private Callback listener;

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Shows another page in the open window.
     */
    public void loadUrl(String url) {
        // binding is null before init and after onDestroyView; the call is then dropped and the
        // URL is not kept for later.
        if (binding != null) {
            // The progress bar shown here is hidden again by onPageFinished in init.
            binding.pbWebViewQuiz.setVisibility(View.VISIBLE);
            binding.baseWebview.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bjy_base_fragment_webpage;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        showCross();
        binding = BjyBaseFragmentWebpageBinding.bind(contentView);
        binding.baseWebview.setWebViewClient(new BJWebViewImpl.BJWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Once onDestroyView has cleared binding, this guard skips the progress bar but
                // still lets the listener hear about the page.
                if (binding != null) {
                    binding.pbWebViewQuiz.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onShow(webView, url);
                }
            }
        });
        // With no arguments or no "url" key nothing loads at first; loadUrl can still show a page
        // later.
        String url = arguments == null ? null : arguments.getString("url");
        if (url != null) {
            loadUrl(url);
        }
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        super.setWindowParams(windowParams);
        // Without arguments the window keeps the size and place set by the base class.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Each fraction is multiplied by the screen size in pixels, so width 0.5 on a
        // 1080-pixel-wide screen gives 540. Missing keys give full size at the top-left corner.
        windowParams.width = Math.round(arguments.getFloat("width", 1f) * metrics.widthPixels);
        windowParams.height = Math.round(arguments.getFloat("height", 1f) * metrics.heightPixels);
        windowParams.x = Math.round(arguments.getFloat("x", 0f) * metrics.widthPixels);
        windowParams.y = Math.round(arguments.getFloat("y", 0f) * metrics.heightPixels);
        // This gravity makes x and y offsets from the top-left (start) corner of the screen.
        windowParams.gravity = Gravity.TOP | Gravity.START;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            // binding is null once onDestroyView has run, and the callback then gets null instead
            // of the web view.
            listener.onClose(binding == null ? null : binding.baseWebview);
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before super.onDestroyView runs. binding is then cleared, so
        // later loadUrl calls and page callbacks skip it.
        if (binding != null) {
            binding.baseWebview.destroy();
            binding = null;
        }
        super.onDestroyView();
    }
}
