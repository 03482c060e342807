/*
 * Hosts an animated PPT page in a web view and connects it to native code in both directions.
 * Commands are built as JSON and handed to callJS, which passes them to the page's bridge.receive
 * function; the page answers through send, exposed under the name "bridge", which hands the string
 * to the presenter on the UI thread. The presenter calls back into the on* methods, and those
 * forward results to the router listener. Commands sent with waitClassRoomOk are queued until
 * onClassRoomReceiveData, and commands are dropped until onClassRoomConnect. A 15-second timer
 * starts when loading begins and reports a load error unless a page-change finish or a web error
 * disposes it first.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;



import org.json.JSONException;
import org.json.JSONObject;

public class LPAnimPPTView extends BJWebViewImpl implements LPAnimPPTContract.View, LPAnimPPTRouterListener {

    private static final String TAG = "LPAnimPPTView";
    /**
     * 是否是H5PPT
     */
    private boolean isH5PPT = false;

    private LPAnimPPTContract.Presenter presenter;
    /**
     * Set once by onClassRoomConnect. While it is false, callJS discards any command it does not
     * queue, and web errors are reported to the listener.
     */
    private boolean isJsConnected;
    /**
     * Once true, waitClassRoomOk commands go straight to the page instead of the queue. No shown
     * code resets it.
     */
    private boolean hasReceiveData;
    /**
     * Created only in init, which only the LiveRoom constructor calls.
     */
    private List<String> callJSWaitData;
    /**
     * While false, two-finger touches are consumed by both the touch listener and onTouchEvent, so
     * the page never sees a pinch.
     */
    private boolean zoomEnable;
    private LPAnimPPTRouterCallbackListener listener;
    /**
     * While true, the step and page navigation methods return without sending anything, and
     * getCanChangePage reports false.
     */
    private boolean isPPTCanState;

    /**
     * Timeout subscription from startAnimPPTWaitTimer. It is disposed on a finished page change,
     * on an early web error, on timeout and on destroy.
     */
    private Disposable disposableOfAnimPPTWaitTimer;

    public LPAnimPPTView(Context context, LiveRoom liveRoom) {
        super(context);
        // The presenter must exist before init, because the JavaScript send callback forwards to
        // it.
        this.presenter = new LPAnimPPTPresenter(this, liveRoom);
        init();
    }

    public LPAnimPPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LPAnimPPTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否可以翻页
     */
    @Override
    public boolean getCanChangePage() {
        // The flag means paging is locked, so it is inverted here.
        return !isPPTCanState;
    }

    /**
     * 设置是否禁止翻页
     */
    public void setPPTCanState(boolean pptCanState) {
        isPPTCanState = pptCanState;
    }

    /**
     * 设置路由回调监听
     */
    public void setRouterListener(LPAnimPPTRouterCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 连接成功
     */
    @Override
    public void onClassRoomConnect() {
        isJsConnected = true;
        AliYunLogHelper.getInstance().addDebugLog("CLASSROOM_CONNECT_TRIGGER");
    }

    /**
     * 接收信令数据
     */
    @Override
    public void onClassRoomReceiveData() {
        hasReceiveData = true;
        // Each queued command goes back through callJS. Because hasReceiveData is already true, it
        // is posted to the page instead of being queued again. It is still dropped if the page has
        // not connected.
        if (!callJSWaitData.isEmpty()) {
            for (String data : callJSWaitData) {
                callJS(data, true);
            }
            callJSWaitData.clear();
        }
    }

    /**
     * 调用HTML
     *
     * @param js              json数据，有可能转换出错，需要捕获异常
     * @param waitClassRoomOk 是否条件等待，classroom状态为ok后才进行操作
     */
    @Override
    public void callJS(String js, boolean waitClassRoomOk) {
        AliYunLogHelper.getInstance().addVerboseLog("callJs:" + js);
        // The flags and the queue are read on the UI thread, which is also where loadUrl must run.
        post(() -> {
            try {
                if (waitClassRoomOk && !hasReceiveData) {
                    callJSWaitData.add(js);
                } else {
                    if (isJsConnected) {
                        // The string is parsed again, so malformed JSON throws and the command is
                        // dropped in the catch below. Example: {"name":"next_step"} becomes
                        // javascript:bridge.receive({"name":"next_step"}).
                        loadUrl("javascript:bridge.receive(" + new JSONObject(js) + ")");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onPageChangeStart(boolean sync) {
        LPLogger.d(TAG, "h5-> onPageChangeStart 开始翻页");
        if (listener != null) {
            listener.onAnimPageChangeStart(sync);
        }
    }

    private void onWebViewReceivedError(LPError error) {
        // An error is surfaced only before the page connects, and the timer is disposed so no
        // second timeout error follows. Later errors are only logged.
        if (!isJsConnected && listener != null) {
            RxUtils.dispose(disposableOfAnimPPTWaitTimer);
            listener.onAnimPPPTLoadError(error);
        }
        AliYunLogHelper.getInstance().addDebugLog("onReceivedError webView回调报错 code=" + error.getCode() + ", msg=" + error.getMessage());
    }

    @Override
    public void onPageChangeFinish(LPAnimPPTPageChangeEndModel model) {
        if (listener != null) {
            // The page and step are kept so gotoPage can return to the same step. They update only
            // while a listener is set.
            currentPage = model.page;
            currentStep = model.step;
            AliYunLogHelper.getInstance().addDebugLog("h5-> onPageChangeFinish 翻页结束 " + model);
            // A finished page change means the page has loaded, so the timeout must not fire.
            RxUtils.dispose(disposableOfAnimPPTWaitTimer);
            listener.onAnimPageChangeFinish(model);
        }
    }

    @Override
    public void onPageCountChange(String docId, int pageCount) {
        if (listener != null) {
            listener.onPageCountChange(docId, pageCount);
        }
    }

    @Override
    public void onPageSize(int totalWidth, int totalHeight, boolean full) {
        if (listener != null) {
            listener.onAnimPageSize(totalWidth, totalHeight, full);
        }
    }

    @Override
    public void onRecordsAllReq() {
        if (listener != null) {
            listener.onRecordsAllReq();
        }
    }

    @Override
    public void onMaxPageChanged(int page, boolean sync, boolean reset) {
        if (listener != null) {
            listener.onAnimMaxPageChanged(page, sync, reset);
        }
    }

    private int currentPage;
    private int currentStep;

    @Override
    public void gotoPage(String doc_id, int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "goto_page");
            jsonObject.put("doc_id", doc_id);
            jsonObject.put("page", page);
            // Example: after finishing on page 3 at step 2, gotoPage(doc, 3) sends step 2, while
            // gotoPage(doc, 4) sends step 0.
            if (page == currentPage) {
                jsonObject.put("step", currentStep);
            } else {
                jsonObject.put("step", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString(), true);
    }

    /**
     * 尺寸改变，文档重新排布时调用
     */
    @Override
    public void sizeChange() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "size_change");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is not queued, so a size change sent before the first data arrives is delivered
        // only if the page is already connected.
        callJS(jsonObject.toString(), false);
    }

    /**
     * 翻页同步
     */
    public void setPageChangeSync(boolean canPage) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "can_page");
            // The page receives the boolean as 1 or 0.
            jsonObject.put("data", canPage ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString(), true);
    }

    /**
     * 设置是否是H5PPT文件
     *
     * @param isH5PPT 是H5PPT还是使用动效PPTSDK
     */
    public void setIsH5PPT(boolean isH5PPT) {
        this.isH5PPT = isH5PPT;
    }

    /**
     * 是否为预览文档
     */
    public void setPreviewDoc(boolean isPreviewDoc) {
        if (this.presenter != null) {
            this.presenter.setPreviewDoc(isPreviewDoc);
        }
    }

    public void setPPTPresenter(LPAnimPPTReceivePresenter presenter) {
        // This throws if called after destroy, because the presenter field is null by then.
        this.presenter.setPPTPresenter(presenter);
    }

    @Override
    public void onH5DataChange(LPJsonModel data) {
        LPAnimPPTJSWrapperModel rs_receive = new LPAnimPPTJSWrapperModel();
        rs_receive.name = "rs_receive";
        // The presenter's data is wrapped under the name rs_receive and sent without waiting.
        rs_receive.data = data.data;
        callJS(LPJsonUtils.toJsonObject(rs_receive).toString(), false);
    }

    @Override
    public void nextStep() {
        // Locked paging silently ignores the request; the same guard appears in prevStep, nextPage
        // and prevPage.
        if (isPPTCanState) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "next_step");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString(), true);
    }

    @Override
    public void prevStep() {
        if (isPPTCanState) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "prev_step");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString(), true);
    }

    @Override
    public void nextPage() {
        if (isPPTCanState) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "next_page");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString(), true);
    }

    @Override
    public void prevPage() {
        if (isPPTCanState) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "prev_page");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(jsonObject.toString(), true);
    }


    /**
     * 同步docView的缩放及移动
     */
    public void syncZoomAndScroll(LPResRoomDocUpdateModel docUpdateModel) {
        LPAnimPPTJSWrapperModel rs_receive = new LPAnimPPTJSWrapperModel();
        rs_receive.name = "rs_receive";
        // The doc update model is converted to JSON and wrapped as rs_receive so the page applies
        // the native zoom and scroll state.
        rs_receive.data = LPJsonUtils.toJsonObject(docUpdateModel);
        String jsonItem = LPJsonUtils.toString(rs_receive);
        callJS(jsonItem, false);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The presenter is nulled so that send callbacks still posted after destroy return early.
        this.presenter.destroy();
        this.presenter = null;
        this.listener = null;
        // The timer is disposed so a pending timeout cannot call back. The listener is already
        // null at this point.
        RxUtils.dispose(disposableOfAnimPPTWaitTimer);
        callJSWaitData.clear();
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public void init() {
        // Exposes this object to the page as "bridge", so the page's bridge.send reaches the send
        // method below.
        enableJavaScript(this, "bridge");
        enableCache();
        getSettings().setTextZoom(100);
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Lets HTTPS courseware load HTTP resources.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        callJSWaitData = new ArrayList<>();

        setOnTouchListener((view, motionEvent) -> {
            // Returning true consumes two-finger gestures, so the web view cannot pinch-zoom.
            if (!zoomEnable && motionEvent.getPointerCount() == 2) {
                return true;
            }
            return false;
        });

        setWebViewClient(new BJWebViewClient() {

            // 错误码-10时忽略
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error.getErrorCode() == -10) {
                    return;
                }
                // The description is a CharSequence, so it is converted with String.valueOf.
                onWebViewReceivedError(new LPError(error.getErrorCode(), String.valueOf(error.getDescription())));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and above the request-based overload already reports errors, so this
                // legacy callback returns to avoid reporting twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                onWebViewReceivedError(new LPError(errorCode, description));
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                AliYunLogHelper.getInstance().addDebugLog("onPageStarted 开始加载动效课件，url=" + s);
                // Only non-H5 courseware starts the load timeout and notifies the listener.
                if (!isH5PPT) {
                    startAnimPPTWaitTimer();
                    if (listener != null) {
                        listener.onAnimPPTLoadStart();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                AliYunLogHelper.getInstance().addDebugLog("onPageFinished 加载动效课件结束，url=" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // HTTP and HTTPS URLs load in this view. Any other scheme is handed to the system
                // as a browsable VIEW intent with its component and selector cleared. True is
                // returned even when no activity can handle it, so the view never loads it.
                if (s.startsWith("http:") || s.startsWith("https:")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(s));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LPLogger.d(TAG, "no activity for url: " + s);
                }
                return true;
            }
        });

    }

    private void startAnimPPTWaitTimer() {
        // Disposing the previous timer means a page reload restarts the countdown rather than
        // running two timers.
        RxUtils.dispose(disposableOfAnimPPTWaitTimer);
        // The interval emits 0 at once and then once per second, so tick 15 arrives about 15
        // seconds after loading starts. The timer is disposed then even if no listener is set.
        disposableOfAnimPPTWaitTimer = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> {
                    // 等待超过15秒视为加载失败
                    if (seconds >= 15L) {
                        if (listener != null) {
                            listener.onAnimPPPTLoadError(new LPError(LPError.CODE_ERROR_ANIMPPT_LOAD_TIMEOUT, "PPT动画加载失败！"));
                            AliYunLogHelper.getInstance().addErrorLog("PPT动画加载失败！");
                        }
                        RxUtils.dispose(disposableOfAnimPPTWaitTimer);
                    }
                });
    }

    @JavascriptInterface
    public void send(final String str) {
        // JavaScript may call this off the UI thread. Posting serializes presenter access with
        // destroy, which nulls the presenter on the UI thread.
        post(() -> {
            AliYunLogHelper.getInstance().addVerboseLog("h5回调:" + str);
            // Empty messages are ignored, and so is anything arriving after destroy.
            if (presenter == null || TextUtils.isEmpty(str)) {
                return;
            }
            presenter.onJSCallBack(str);
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Mirrors the touch listener, so a two-finger event is consumed before the web view
        // handles it.
        if (!zoomEnable && event.getPointerCount() == 2) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
