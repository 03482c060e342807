/*
 * Hosts an animated courseware web page in a Tencent X5 WebView and exchanges JSON messages with
 * it through a JavaScript interface registered as "bridge". Outgoing messages go through callJS,
 * which posts a javascript:bridge.receive(...) call to the UI thread. Incoming text reaches send()
 * and is handed to the presenter, which calls back into this view's LPAnimPPTContract.View
 * methods; those mostly forward to the router listener. A wait timer runs from page start and is
 * stopped by a page-change-finish or a load error. Messages tied to a specific doc page are held
 * in a map until a matching page-change-finish arrives.
 */
package com.baijiayun.playback.ppt.animppt;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.util.PBJsonUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class LPAnimPPTView extends WebView implements LPAnimPPTContract.View, LPAnimPPTRouterListener {

    private static final String TAG = "LPAnimPPTView";
    /**
     * In seconds. The timer emits tick 0 at once and then one tick per second, so the error fires
     * at tick 15, about 15 seconds after the page starts.
     */
    public static final int ANIM_PPT_MAX_WAIT_TIME = 15; //动画课件加载白屏最大等待时间 秒

    /**
     * Errors with this code are not reported to the listener as load failures by the API 23+ error
     * callback.
     */
    public static final int ERROR_UNSUPPORTED_SCHEME = -10;

    //动画PPT相关
    private LPAnimPPTContract.Presenter presenter;
    private LPAnimPPTRouterCallbackListener listener;

    private boolean isJsConnected; //JS 桥接是否已连通，在 onLoadFinish 中设为 true
    //是否已经翻页完成
    private boolean isPageChangeFinished = false;
    //存放翻页完成后的JS，等待动画页面加载，或者动画页面刷新
    private final Map<String, LPResRoomDocListModel> pageChangeWithEventMap = new HashMap<>();
    /**
     * Last model from onPageChangeFinish. It stays null until the first page change finishes, so
     * parked messages wait until then.
     */
    private LPAnimChangeModel pageChangeEndModel;
    /**
     * This and webViewHeight hold the last page size passed to the listener. Both start at 0, so
     * the first non-zero size is always reported.
     */
    private int webViewWidth;
    private int webViewHeight;
    //动画课件等待计时器
    private Disposable disposableOfAnimPPTWaitTimer;



    /**
     * Read in onPageStarted, so setPBRoom must be called before a page begins loading.
     */
    private PBRoom pbRoom;

    /**
     * Sends and removes at most one parked message per call: the first entry whose doc id and page
     * both equal the finished model. Other matching entries stay parked until the next call.
     * HashMap order is unspecified, so when several entries match, which one goes first is not
     * fixed.
     */
    private void checkJsData(LPAnimChangeModel pageChangeEndModel) {
        Set<String> set = pageChangeWithEventMap.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            LPResRoomDocListModel value = pageChangeWithEventMap.get(key);
            if (value != null) {
                // TextUtils.equals treats two null doc ids as equal.
                if (TextUtils.equals(pageChangeEndModel.docId, value.docId)
                        && pageChangeEndModel.page == value.page) {
                    callJS(key);
                    pageChangeWithEventMap.remove(key);
                    // 移除后立即退出遍历，避免 ConcurrentModificationException
                    break;
                }
            }
        }
    }

    private void startAnimPPTWaitTimer() {
        // Disposes any running timer so a restart counts again from tick 0.
        RxUtils.dispose(disposableOfAnimPPTWaitTimer);
        disposableOfAnimPPTWaitTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (aLong >= ANIM_PPT_MAX_WAIT_TIME) {
                        if (listener != null) {
                            // The error log is written only when a listener is set.
                            listener.onAnimPageLoadError(new LPError(-2007, "PPT动画加载失败！"));
                            AliYunLogHelper.getInstance().addErrorLog("PPT动画加载失败！");
                        }
                        // Stops further ticks, so the timeout is reported once per start.
                        RxUtils.dispose(disposableOfAnimPPTWaitTimer);
                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        // 支持javascript
        getSettings().setJavaScriptEnabled(true);
        // Lets the page call bridge.send(data), which arrives in send() below.
        addJavascriptInterface(this, "bridge");
        setVerticalScrollBarEnabled(false);
        // DOM storage API 功能
        getSettings().setDomStorageEnabled(true);
        // 开启 Application Caches 功能
        getSettings().setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        // Fixes text zoom at 100% so the system font size does not rescale the courseware.
        getSettings().setTextZoom(100);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setDisplayZoomControls(false);
        String appCachePath = getContext().getApplicationContext()
                .getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAppCacheEnabled(true);
        WebView.setWebContentsDebuggingEnabled(false);

        //允许无手势播放音频（ wap 课件中有自动播发的音频）
        if (getX5WebViewExtension() != null) {
            // This X5-specific call is made only when the X5 kernel extension is present. The
            // standard setting below is applied in every case.
            Bundle data = new Bundle();
            data.putBoolean("require", false);
            getX5WebViewExtension().invokeMiscMethod("setVideoPlaybackRequiresUserGesture", data);
        }
        getSettings().setMediaPlaybackRequiresUserGesture(false);

        // This lets an HTTPS page load HTTP resources.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // On Android 10+ this stops forced dark mode from recolouring the courseware.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int i) {
                super.onProgressChanged(view, i);
            }
        });

        setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any error stops the wait timer, even one that is not reported below.
                RxUtils.dispose(disposableOfAnimPPTWaitTimer);
                // Once the JS bridge has connected, later resource errors are no longer reported
                // as load failures.
                if (!isJsConnected && error.getErrorCode() != ERROR_UNSUPPORTED_SCHEME) {
                    if (listener != null) {
                        listener.onAnimPageLoadError(new LPError(error.getErrorCode(), String.valueOf(error.getDescription())));
                    }
                    AliYunLogHelper.getInstance().addErrorLog("动效课件出错回调,code:" + error.getErrorCode() + "  msg:" + error.getDescription());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23+ the request-based overload above handles errors, so this legacy
                // callback returns early to avoid reporting twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                if (!isJsConnected) {
                    if (listener != null) {
                        listener.onAnimPageLoadError(new LPError(errorCode, description));
                    }
                }
                // On older APIs the error is logged even after the bridge has connected.
                AliYunLogHelper.getInstance().addErrorLog("动效课件出错回调,code:" + errorCode + "  msg:" + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LPLogger.d(TAG, "onPageFinished " + url);
                AliYunLogHelper.getInstance().addDebugLog("动态课件加载成功 " + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // http and https URLs load in the WebView. Any other scheme is handed to the
                // system as an ACTION_VIEW intent, and returning true stops the WebView from
                // loading it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse(url));
                    try {
                        getContext().startActivity(mIntent);//如果有能处理该intent的activity，则打开，否则会抛异常
                    } catch (ActivityNotFoundException e) {
                        LPLogger.d(TAG, "no activity for " + url);
                    }
                    return true; // 截获url 不加载
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Rooms that contain an H5 PPT doc skip the wait timer.
                if (!pbRoom.getDocListVM().isContainH5PPTDoc()) {
                    startAnimPPTWaitTimer();
                }
                if (listener != null) {
                    listener.onAnimPageLoadStart();
                }
                LPLogger.d(TAG, "onPageStart " + url);
            }
        });
    }

    /**
     * Stores the room, gives it to the presenter and starts the presenter.
     */
    public void setPBRoom(PBRoom pbRoom) {
        this.pbRoom = pbRoom;
        presenter.setPBRoom(pbRoom);
        presenter.start();
    }

    public LPAnimPPTView(Context context) {
        this(context, null);
    }

    public LPAnimPPTView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPAnimPPTView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The presenter is created before init() registers the bridge, so it exists by the time
        // the page can call send().
        presenter = new LPAnimPPTPresenter(this);
        init();
    }

    public void setRouterListener(LPAnimPPTRouterCallbackListener listener) {
        this.listener = listener;
    }

    //凡是调用该方法，请确保页面已经加载完成
    @Override
    public void callJS(String data) {
        // The JSON is percent-encoded because it is placed unquoted inside a javascript: URL.
        String encoded = Uri.encode(data);
        LPLogger.v(TAG, "callJS h5 <-" + data);
        // Posted because loadUrl must run on the UI thread, while callJS can be reached from the
        // JS bridge thread.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:bridge.receive(" + encoded + ")");
            }
        });
    }

    @Override
    public void callJSWithPageChangeFinish(String data, LPResRoomDocListModel docListModel) {
        // The message is parked first. If the target page has already finished loading, it is sent
        // right away through checkJsData.
        pageChangeWithEventMap.put(data, docListModel);
        // isPageChangeFinished is false between onPageChangeStart and onPageChangeFinish, so
        // messages queued in that window wait for the next finish.
        if (pageChangeEndModel != null && isPageChangeFinished) {
            checkJsData(pageChangeEndModel);
        }
    }

    @Override
    public void destroy() {
        // After this, the timer cannot fire into a torn-down view, and the listener receives no
        // further callbacks.
        super.destroy();
        presenter.destroy();
        presenter = null;
        listener = null;
        RxUtils.dispose(disposableOfAnimPPTWaitTimer);
    }

    @Override
    public void gotoPage(LPAnimChangeModel model) {
        // Builds, for example, {"name":"goto_page","doc_id":"d1","page":3,"step":0}, taking the
        // page from getPage().
        JSONObject json = new JSONObject();
        try {
            json.put("name", "goto_page");
            json.put("doc_id", model.docId);
            json.put("page", model.getPage());
            json.put("step", model.step);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(json.toString());
    }

    @Override
    public void onMaxPageChanged(int maxPage, boolean isStepChanged, boolean isAnimation) {
        if (listener != null) {
            listener.onAnimMaxPageChanged(maxPage, isStepChanged, isAnimation);
        }
    }

    @Override
    public void onLoadFinish() {
        // From here on, load errors stop being reported to the listener.
        isJsConnected = true;
        if (listener != null) {
            listener.onLoadFinish();
            AliYunLogHelper.getInstance().addDebugLog("animPPT rs send success");
        }
    }

    @Override
    public void onPageChangeFinish(LPAnimChangeModel model) {
        // Runs on the UI thread, which serialises it with onPageChangeStart and with the map
        // updates. It stops the timer, records the finished page, sends one matching parked
        // message and notifies the listener.
        post(() -> {
            // 收到翻页完成回调后，停掉超时定时器
            RxUtils.dispose(disposableOfAnimPPTWaitTimer);
            isPageChangeFinished = true;
            pageChangeEndModel = model;
            checkJsData(pageChangeEndModel);
            AliYunLogHelper.getInstance().addDebugLog("onPageChangeFinish 动效课件翻页回调。 page=" + model.page + ", step=" + model.step);
            if (listener != null) {
                listener.onAnimPageChangeFinish(model);
            }
        });
    }

    @Override
    public void onPageChangeStart(boolean isStepEvent) {
        // Clearing the flag makes callJSWithPageChangeFinish park messages until the next finish.
        post(() -> {
            if (listener != null) {
                listener.onAnimPageChangeStart(isStepEvent);
            }
            isPageChangeFinished = false;
            AliYunLogHelper.getInstance().addDebugLog("onPageChangeStart 动效课件开始翻页回调 isStepChange=" + isStepEvent);
        });
    }

    @Override
    public void onPageCountChange(String docId, int pageCount) {
    }

    @Override
    public void onPageSize(int pageWidth, int pageHeight, boolean isPortrait) {
        // The listener is told when either width or height differs from the stored size, and the
        // stored size is then updated.
        if (listener != null && (pageWidth != webViewWidth || pageHeight != webViewHeight)) {
            webViewWidth = pageWidth;
            webViewHeight = pageHeight;
            listener.onAnimPageSize(pageWidth, pageHeight);
        }
    }

    @Override
    public void sizeChange() {
        JSONObject json = new JSONObject();
        try {
            // The page receives {"name":"size_change"}.
            json.put("name", "size_change");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJS(json.toString());
    }

    @JavascriptInterface
    public void send(String data) {
        LPLogger.v(TAG, "h5 ->" + data);
        if (!TextUtils.isEmpty(data)) {
            presenter.onJSCallBack(data);
        }
    }

    @Override
    public void syncZoomAndScroll(LPDocumentUpdateModel documentUpdateModel) {
        // The check is on extra.docId, not the top-level docId. The update is sent as
        // {"name":"rs_receive","data":<update>}.
        if (TextUtils.isEmpty(documentUpdateModel.extra.docId)) {
            return;
        }
        LPAnimPPTJSWrapperModel jsWrapperModel = new LPAnimPPTJSWrapperModel();
        jsWrapperModel.name = "rs_receive";
        jsWrapperModel.data = PBJsonUtils.toJsonObject(documentUpdateModel);
        String json = PBJsonUtils.toString(jsWrapperModel);
        callJS(json);
    }

}
