/*
 * Shows a web view inside a titled window and reports its state to the host. onCreateContentView
 * sets the window up once, in one of three ways: a page the room already has open is loaded with
 * no URL bar, a non-admin gets only the web view, and an admin gets the URL bar and the publish
 * footer. publish and the open-page path both store the page id and set isAdd, and isAdd decides
 * whether the reposition listener reports moves and scales. closeWebPage clears isAdd again. The
 * size-mode overrides pass the window to the listener, and clearBroadcastCache sends a remove
 * request to the room's toolbox.
 */
package com.baijiayun.liveuibase.toolbox.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.liveuibase.base.BaseTitleWindow2;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.databinding.BjyBaseBroswerFotterBinding;
import com.baijiayun.liveuibase.databinding.WindowPublishBrowserBinding;

import java.util.ArrayList;

/**
 * The web page window of the room's toolbox. It shows the page the room has open; a teacher or
 * assistant types a URL, loads it and publishes it to the room. Every change of the window (mode,
 * move, scale, publish, close) goes to the host through the {@link BrowserChangeListener}.
 */
public class BrowserWindow extends BaseTitleWindow2 {

    public interface BrowserChangeListener {
        void onCloseBrowser();

        void onMaxInFull(BaseTitleWindow2 window);

        void onMaxInSync(BaseTitleWindow2 window);

        void onMinInSync(BaseTitleWindow2 window);

        void onOpenBrowser(boolean open);

        void onOpenWebpage(BrowserWindow window);

        void onRepositionWebpage(Tuple tuple);

        void onResetInFull(BaseTitleWindow2 window);

        void onResetMaxInSync(BaseTitleWindow2 window);

        void onResetMinInSync(BaseTitleWindow2 window);
    }

    /** Set while the page is published to the room; false once it is closed. */
    public boolean isAdd;
    /**
     * May stay null, and every call through it checks for null, so the window also works when no
     * host listener is set.
     */
    private BrowserChangeListener browserChangeListener;
    private WindowPublishBrowserBinding contentBinding;
    /**
     * Inflated only on the admin path of onCreateContentView and null otherwise; publish, which
     * reads its checkbox, is only wired to a click on that same path.
     */
    private BjyBaseBroswerFotterBinding footerBinding;
    /**
     * The page id used in move and scale tuples and in the remove request: the room's id for a
     * page that is already open, or the publisher's number after publish. It is null until one of
     * these runs.
     */
    private String id;

    public BrowserWindow(Context context) {
        super(context);
        // Registered in the constructor, before any content exists. Reports are dropped until
        // isAdd is set, so moving or resizing a window whose page is not yet published tells
        // nobody.
        setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
            @Override
            public void OnWindowScale(int newWidth, int newHeight) {
                if (browserChangeListener != null && isAdd) {
                    // For a scale, the Tuple's width and height hold the new size: a resize to 800
                    // by 600 sends Tuple("scale", id, 800, 600).
                    browserChangeListener.onRepositionWebpage(new Tuple("scale", getId(), newWidth, newHeight));
                }
            }

            @Override
            public void onWindowMove(int newX, int newY) {
                if (browserChangeListener != null && isAdd) {
                    // For a move, the same two int fields hold the new x and y: a move to 120, 40
                    // sends Tuple("move", id, 120, 40).
                    browserChangeListener.onRepositionWebpage(new Tuple("move", getId(), newX, newY));
                }
            }
        });
    }

    @Override
    public void onCreateContentView(Context context) {
        contentBinding = WindowPublishBrowserBinding.inflate(LayoutInflater.from(context), rlContentContainer, true);
        ivClose.setOnClickListener(v -> {
            if (browserChangeListener != null) {
                browserChangeListener.onCloseBrowser();
            }
        });
        // routerListener can be unset here; then no room info is read and the window falls through
        // to the role checks below.
        LPWebPageInfoModel info = routerListener == null ? null : routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo();
        if (info != null && info.isOpenStatus() && !TextUtils.isEmpty(info.getUrl())) {
            // The room already has a page open: show it as it is.
            id = info.id;
            isAdd = true;
            // No footer is inflated on this path, so this window cannot publish over the page it
            // shows.
            contentBinding.windowPublishBrowserLayoutSearch.setVisibility(View.GONE);
            contentBinding.windowPublishBrowserWebView.loadUrl(info.getUrl());
            return;
        }
        // A non-admin gets the bare web view, with no URL bar and no footer.
        if (!isAdmin()) {
            contentBinding.windowPublishBrowserLayoutSearch.setVisibility(View.GONE);
            return;
        }
        // The footer exists only for admins, which is why publish can read footerBinding without a
        // null check.
        footerBinding = BjyBaseBroswerFotterBinding.inflate(LayoutInflater.from(context), rlFooterContainer, true);
        contentBinding.windowPublishBrowserClear.setOnClickListener(v -> contentBinding.windowPublishBrowserEtUrl.setText(""));
        contentBinding.windowPublishBrowserIvRefresh.setOnClickListener(v -> loadInputUrl());
        footerBinding.windowPublishBrowserBtnPublish.setOnClickListener(v -> publish());
    }

    private String loadInputUrl() {
        String url = contentBinding.windowPublishBrowserEtUrl.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        contentBinding.windowPublishBrowserWebView.loadUrl(url);
        return url;
    }

    /**
     * Opens the typed page for the whole room under the publisher's number, which also ties a
     * screen share of that user to the page.
     */
    private void publish() {
        // The page is loaded before the checks below, so with no routerListener it still shows
        // locally but nothing is published.
        String url = loadInputUrl();
        if (url == null || routerListener == null) {
            return;
        }
        LPWebPageInfoModel model = new LPWebPageInfoModel();
        model.id = routerListener.getLiveRoom().getCurrentUser().getNumber();
        model.url = url;
        model.status = 1;
        model.actionType = 1;
        // The checkbox becomes 1 when checked and 0 when not.
        model.allowOperate = footerBinding.windowPublishBrowserCb.isChecked() ? 1 : 0;
        routerListener.getLiveRoom().getToolBoxVM().requestOpenWebPage(model);
        // id and isAdd are set only after the open request is made, so move and scale reports
        // start from this point on.
        id = model.id;
        isAdd = true;
        contentBinding.windowPublishBrowserLayoutSearch.setVisibility(View.GONE);
        rlFooterContainer.setVisibility(View.GONE);
        if (browserChangeListener != null) {
            browserChangeListener.onOpenWebpage(this);
        }
    }

    public String getId() {
        return id;
    }

    public void setBrowserChangeListener(BrowserChangeListener browserChangeListener) {
        this.browserChangeListener = browserChangeListener;
    }

    /**
     * Replaces the room's cached web page layout by an empty one, so that users who join later
     * get no window of a closed page.
     */
    public void clearBroadcastCache() {
        // Only an admin with a router sends the request; every other caller returns without doing
        // anything.
        if (routerListener == null || !isAdmin()) {
            return;
        }
        LPDocViewUpdateModel model = new LPDocViewUpdateModel();
        // Uses the id of the page last shown or published, which is null if neither happened.
        model.docId = id;
        model.action = "remove";
        model.all = new ArrayList<>();
        model.userId = routerListener.getLiveRoom().getCurrentUser().getUserId();
        routerListener.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
    }

    public void closeWebPage() {
        // Clearing isAdd first stops further move and scale reports. Loading "about:blank" empties
        // the view but, unlike onDestroy, keeps the web view usable.
        isAdd = false;
        contentBinding.windowPublishBrowserWebView.loadUrl("about:blank");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateContentView having set contentBinding; the web view is destroyed after
        // the base window's teardown.
        contentBinding.windowPublishBrowserWebView.destroy();
    }

    @Override
    protected void onMaxInFull() {
        // Each size-mode hook below passes this window to the matching listener method and does
        // nothing when no listener is set.
        if (browserChangeListener != null) browserChangeListener.onMaxInFull(this);
    }

    @Override
    protected void onMaxInSync() {
        if (browserChangeListener != null) browserChangeListener.onMaxInSync(this);
    }

    @Override
    protected void onMinInSync() {
        if (browserChangeListener != null) browserChangeListener.onMinInSync(this);
    }

    @Override
    protected void onResetInFull() {
        if (browserChangeListener != null) browserChangeListener.onResetInFull(this);
    }

    @Override
    protected void onResetMaxInSync() {
        if (browserChangeListener != null) browserChangeListener.onResetMaxInSync(this);
    }

    @Override
    protected void onResetMinInSync() {
        if (browserChangeListener != null) browserChangeListener.onResetMinInSync(this);
    }
}
