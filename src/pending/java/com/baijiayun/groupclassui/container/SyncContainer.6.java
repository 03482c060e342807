package com.baijiayun.groupclassui.container;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.VideoLayer;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.coursewaremanage.MediaCoursewarePlayerWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Layer for the synchronized area. It keeps the PPT tab layer just above the document layer and
 * the laser layer on top. It reacts to windows being added, maximized, restored and minimized.
 * When a change starts locally (isReceiveOrder is false), it writes the new state into the shared
 * model lists and sends the whole list to the room.
 */
public class SyncContainer extends BaseLayerOfProfessionalClass {

    private VideoLayer videoLayer;
    private BaseLayerOfProfessionalClass documentLayer;
    private ConcurrentLinkedQueue<SmallBlackboardWindow> smallBlackboardWindows;
    private BaseTitledWindow maximumWindow;
    private LaserShapeLayer laserShapeLayer;
    private BaseLayerOfProfessionalClass browserLayer;
    private PPTTabLayer pptTabLayer;
    private BrowserWindow2 browserWindow;
    /**
     * Shared match-parent params, so the laser layer always covers the whole container.
     */
    private final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Web page state sent with each webpage update. While it is empty, no handler sends a webpage
     * update.
     */
    private List<LPDocViewElementModel> webpageUpdateModeList = new ArrayList<>();

    // Handles a request to add a window to the synchronized area
    private void _lambda$initPPT$50(BaseWindow window) throws Exception {
        if (window instanceof PPTWindow) {
            if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                UtilsKt.removeViewFromParent(pptTabLayer);
                int layerIndex = indexOfChild(documentLayer);
                // Detach before re-adding, because ViewGroup.addView throws IllegalStateException
                // for a view that still has a parent. The index is read after the detach so the
                // tab layer lands directly above documentLayer: with documentLayer at index 2, the
                // tab layer goes to index 3.
                addView(pptTabLayer, layerIndex + 1);
                pptTabLayer.refreshBtn(false);
            }
            boolean isReceiveOrder = ((PPTWindow) window).isReceiveOrder();
            // A preview PPT opened locally is maximized and cached here and is never reported to
            // the doc list. Only a non-preview document opened locally is announced, with max 1
            // and full 0.
            if (((PPTWindow) window).isPreviewPPT() && !isReceiveOrder) {
                ((PPTWindow) window).maxInSync();
                addToMaxCache();
            }
            String docId = ((PPTWindow) window).getRealDocId();
            if (!isReceiveOrder && !((PPTWindow) window).isPreviewPPT()) {
                List<LPDocViewElementModel> list = getAllDocList();
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = docId;
                model.action = "max";
                if (list != null && !list.isEmpty()) {
                    for (LPDocViewElementModel item : list) {
                        if (item.docId.equals(model.docId)) {
                            item.full = 0;
                            item.max = 1;
                            model.all = list;
                            router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                            break;
                        }
                    }
                }
            }
        }

        // The laser layer is detached and re-added after the window is placed, so it stays the
        // topmost child of this container. Its document info is reset before it is added back.
        UtilsKt.removeViewFromParent(laserShapeLayer);
        UtilsKt.removeViewFromParent(window.getView());
        if (window.getView() != null && (window instanceof PPTWindow)) {
            documentLayer.addWindow(window, window.getView().getLayoutParams());
        }
        laserShapeLayer.setDocInfo("0", 0);
        addView(laserShapeLayer, lp);
        //视频和课件播放窗口，都是视频容器
        if (window instanceof VideoContainerWindow || window instanceof MediaCoursewarePlayerWindow) {
            // Video and courseware windows are restored with their last layout params.
            videoLayer.addWindow(window, ((BaseTitledWindow) window).getLastLayoutParams());
            Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            LPPlayerViewUpdateModel mediaViewUpdateModel = new LPPlayerViewUpdateModel();
            mediaViewUpdateModel.id = mediaViewUpdateModel.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
            for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                if (item.id.equals(mediaViewUpdateModel.id)) {
                    // Full screen is cleared, but the current max flag is kept: the action is MAX
                    // when the entry is already maximized and NORMAL otherwise.
                    item.full = 0;
                    if (item.max == 1) {
                        mediaViewUpdateModel.action = LPConstants.LPPlayerAction.MAX;
                    } else {
                        mediaViewUpdateModel.action = LPConstants.LPPlayerAction.NORMAL;
                    }
                    mediaViewUpdateModel.all = playerPositions;
                    router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(mediaViewUpdateModel);
                    break;
                }
            }
        } else if (window instanceof BrowserWindow2) {
            // The browser layer holds one browser window at a time. The browserWindow field keeps
            // it for the minimize handler, which matches by identity.
            browserLayer.removeAllViews();
            browserWindow = ((BrowserWindow2) window);
            //最大化的网页特殊对待
            if (browserWindow.isMaxInSync()) {
                // A maximized page gets the layer's default params. Otherwise it keeps its
                // small-window params.
                browserLayer.addWindow(window);
            } else {
                browserLayer.addWindow(window, browserWindow.getLayoutParamsSmall());
            }
            boolean isReceiveOrder = browserWindow.isReceiveOrder();
            if (isReceiveOrder) {
                return;
            }
            if (webpageUpdateModeList.isEmpty()) {
                return;
            }
            LPDocViewUpdateModel model = new LPDocViewUpdateModel();
            model.docId = browserWindow.getId();
            model.userId = router.getLiveRoom().getCurrentUser().getUserId();
            model.action = browserWindow.isMaxInSync() ? "max" : "normal";
            for (LPDocViewElementModel item : webpageUpdateModeList) {
                if (TextUtils.equals(item.docId, model.docId)) {
                    // getLayoutParamsSmall must return FrameLayout.LayoutParams, or this cast
                    // throws ClassCastException.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) browserWindow.getLayoutParamsSmall();
                    item.full = 0;
                    item.max = browserWindow.isMaxInSync() ? 1 : 0;
                    // Geometry is sent as fractions of this container, formatted as strings. A
                    // 300x200 small window at left 100, top 50 in a 1000x800 container gives width
                    // "0.3", height "0.25", x "0.1" and y "0.0625". The float cast keeps the
                    // fraction; integer division would give 0.
                    item.width = String.valueOf(layoutParams.width / (float) getWidth());
                    item.height = String.valueOf(layoutParams.height / (float) getHeight());
                    item.x = String.valueOf(layoutParams.leftMargin / (float) getWidth());
                    item.y = String.valueOf(layoutParams.topMargin / (float) getHeight());
                    model.all = webpageUpdateModeList;
                    router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                    break;
                }
            }
        }
    }

    // Handles a window being maximized
    private void _lambda$initPPT$51(Object value) throws Exception {
        updateToolbarWindow();
        if (value instanceof BaseTitledWindow) {
            //最大化要最前
            maximumWindow = (BaseTitledWindow) value;
            maximumWindow.bringToForeground();
            if (value instanceof PPTWindow) {
                pptTabLayer.show(true);
                pptTabLayer.refreshTabs();
                pptTabLayer.refreshBtn(false);
                // Preview PPTs are recognized by the id suffix here, unlike the add and restore
                // handlers. They are cached locally and never reported.
                if (((PPTWindow) value).getId().contains("_preview")) {
                    addToMaxCache();
                    return;
                }
                // Only admins report, and a change that came from a received order is not sent
                // back to the room.
                if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                    return;
                }
                //查找是否存在
                String docId = maximumWindow.getId();
                boolean isReceiveOrder = maximumWindow.isReceiveOrder();
                if (isReceiveOrder) {
                    return;
                }
                List<LPDocViewElementModel> list = getAllDocList();
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = docId;
                model.action = "max";
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (LPDocViewElementModel item : list) {
                    if (item.docId.equals(model.docId)) {
                        // Only max is set here. full is left as is, unlike in the add handler.
                        item.max = 1;
                        model.all = list;
                        router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                        break;
                    }
                }
            }
            // These type checks are separate ifs, not else-if chains. An early return in one
            // branch ends the whole handler.
            if (value instanceof SmallBlackboardWindow) {
                if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                    return;
                }
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = maximumWindow.getId();
                model.action = "max";
                List<LPDocViewElementModel> list = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (LPDocViewElementModel item : list) {
                    if (item.docId.equals(model.docId)) {
                        item.max = 1;
                        model.all = list;
                        router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(model);
                        break;
                    }
                }
            }
            // The courseware player is reported under the current user's media-source id, with no
            // admin or received-order check.
            if (value instanceof MediaCoursewarePlayerWindow) {
                Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
                LPPlayerViewUpdateModel mediaViewUpdateModel = new LPPlayerViewUpdateModel();
                mediaViewUpdateModel.action = LPConstants.LPPlayerAction.MAX;
                mediaViewUpdateModel.id = mediaViewUpdateModel.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
                for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                    if (item.id.equals(mediaViewUpdateModel.id)) {
                        item.max = 1;
                        mediaViewUpdateModel.all = playerPositions;
                        router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(mediaViewUpdateModel);
                        break;
                    }
                }
            }
        } else if (value instanceof Boolean) {
            // Only a maximized PPT reacts. maximumWindow itself is not cleared.
            if (maximumWindow instanceof PPTWindow) {
                ((PPTWindow) maximumWindow).resetInSync(false);
            }
        } else {
            if (value instanceof VideoWindow) {
                Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
                LPPlayerViewUpdateModel mediaViewUpdateModel = new LPPlayerViewUpdateModel();
                mediaViewUpdateModel.action = LPConstants.LPPlayerAction.MAX;
                mediaViewUpdateModel.id = mediaViewUpdateModel.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(((VideoWindow) value).getMediaId());
                for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                    if (item.id.equals(mediaViewUpdateModel.id)) {
                        item.max = 1;
                        mediaViewUpdateModel.all = playerPositions;
                        router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(mediaViewUpdateModel);
                        break;
                    }
                }
                return;
            }
            if (value instanceof BrowserWindow2) {
                // This local variable hides the browserWindow field, which is not updated here.
                BrowserWindow2 browserWindow = ((BrowserWindow2) value);
                boolean isReceiveOrder = browserWindow.isReceiveOrder();
                if (isReceiveOrder) {
                    return;
                }
                if (webpageUpdateModeList.isEmpty()) {
                    return;
                }
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = browserWindow.getId();
                model.userId = router.getLiveRoom().getCurrentUser().getUserId();
                model.action = "max";
                for (LPDocViewElementModel item : webpageUpdateModeList) {
                    if (TextUtils.equals(item.docId, model.docId)) {
                        item.max = 1;
                        model.all = webpageUpdateModeList;
                        router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                        break;
                    }
                }
            }
        }
    }

    // Handles a window being restored from the maximized state
    private void _lambda$initPPT$52(Object value) throws Exception {
        if (value instanceof PPTWindow) {
            updateToolbarWindow();
            pptTabLayer.show(false);
            PPTWindow pptWindow = (PPTWindow) value;
            // A locally opened preview PPT returns to its cached normal layout and is not
            // reported.
            if (pptWindow.isPreviewPPT() && !pptWindow.isReceiveOrder()) {
                backToNormalCache();
                pptWindow.bringToForeground();
                return;
            }
            String docId = ((BaseTitledWindow) value).getId();
            boolean isReceiveOrder = ((BaseTitledWindow) value).isReceiveOrder();
            if (isReceiveOrder) {
                return;
            }
            if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                return;
            }
            //查找是否存在
            List<LPDocViewElementModel> list = getAllDocList();
            LPDocViewUpdateModel model = new LPDocViewUpdateModel();
            model.docId = docId;
            model.action = "normal";
            if (list == null || list.isEmpty()) {
                return;
            }
            for (LPDocViewElementModel item : list) {
                if (item.docId.equals(model.docId)) {
                    item.max = 0;
                    model.all = list;
                    router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                    break;
                }
            }
        }
        //小黑板恢复小窗的时候
        if (value instanceof SmallBlackboardWindow) {
            updateToolbarWindow();
            if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = ((SmallBlackboardWindow) value).getId();
                model.action = "normal";
                List<LPDocViewElementModel> list = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
                // Returning here ends the whole handler, not just this branch.
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (LPDocViewElementModel item : list) {
                    if (item.docId.equals(model.docId)) {
                        item.max = 0;
                        model.all = list;
                        router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(model);
                        break;
                    }
                }
            }
        }
        if (value instanceof MediaCoursewarePlayerWindow) {
            LPPlayerViewUpdateModel playerViewUpdateModel = new LPPlayerViewUpdateModel();
            // Courseware uses the current user's media-source id, while a VideoWindow uses its own
            // media id.
            playerViewUpdateModel.id = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
            playerViewUpdateModel.action = LPConstants.LPPlayerAction.NORMAL;
            Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                if (item.id.equals(playerViewUpdateModel.id)) {
                    item.max = 0;
                    playerViewUpdateModel.all = playerPositions;
                    router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(playerViewUpdateModel);
                    break;
                }
            }
        }
        if (value instanceof VideoWindow) {
            Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions = router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            LPPlayerViewUpdateModel mediaViewUpdateModel = new LPPlayerViewUpdateModel();
            mediaViewUpdateModel.action = LPConstants.LPPlayerAction.NORMAL;
            mediaViewUpdateModel.id = mediaViewUpdateModel.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(((VideoWindow) value).getMediaId());
            for (LPPlayerViewUpdateModel.PlayerPosition item : playerPositions) {
                if (item.id.equals(mediaViewUpdateModel.id)) {
                    item.max = 0;
                    mediaViewUpdateModel.all = playerPositions;
                    router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(mediaViewUpdateModel);
                    break;
                }
            }
        }
        if (value instanceof BrowserWindow2) {
            BrowserWindow2 browserWindow2 = ((BrowserWindow2) value);
            boolean isReceiveOrder = browserWindow2.isReceiveOrder();
            if (isReceiveOrder) {
                return;
            }
            if (webpageUpdateModeList.isEmpty()) {
                return;
            }
            LPDocViewUpdateModel model = new LPDocViewUpdateModel();
            model.action = "normal";
            model.docId = browserWindow2.getId();
            model.userId = router.getLiveRoom().getCurrentUser().getUserId();
            for (LPDocViewElementModel item : webpageUpdateModeList) {
                if (TextUtils.equals(item.docId, model.docId)) {
                    // The small-window geometry is sent again as fractions of this container, the
                    // same way as when the window is added.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) browserWindow2.getLayoutParamsSmall();
                    item.max = 0;
                    item.width = String.valueOf(layoutParams.width / (float) getWidth());
                    item.height = String.valueOf(layoutParams.height / (float) getHeight());
                    item.x = String.valueOf(layoutParams.leftMargin / (float) getWidth());
                    item.y = String.valueOf(layoutParams.topMargin / (float) getHeight());
                    model.all = webpageUpdateModeList;
                    router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                    break;
                }
            }
        }
    }

    // Moves a minimized small blackboard or browser window to the bottom-left corner
    private void _lambda$initPPT$53(Object obj) throws Exception {
        if (obj instanceof SmallBlackboardWindow) {
            for (SmallBlackboardWindow window : smallBlackboardWindows) {
                // Matched by id. The stored window's view is resized, not the view of the event
                // object, and only the first match is changed.
                if (window.getId().equals(((SmallBlackboardWindow) obj).getId())) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UtilsKt.getDp(120), UtilsKt.getDp(30));
                    lp.gravity = Gravity.BOTTOM | Gravity.START;
                    // getContext() must be an AppCompatActivity, or this cast throws
                    // ClassCastException.
                    lp.bottomMargin = (int) (DisplayUtils.getNavigationBarHeight((AppCompatActivity) getContext()) + getContext().getResources().getDimension(R.dimen.bjysc_bottom_menu_window_margin_bottom));
                    lp.leftMargin = UtilsKt.getDp(10);
                    if (window.getView() != null) {
                        window.getView().setLayoutParams(lp);
                    }
                    break;
                }
            }
        }

        // Identity check against the window kept by the add handler. Other browser windows are not
        // moved.
        if (obj == browserWindow) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(UtilsKt.getDp(120), UtilsKt.getDp(30));
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.bottomMargin = (int) (DisplayUtils.getNavigationBarHeight((AppCompatActivity) getContext()) + getContext().getResources().getDimension(R.dimen.bjysc_bottom_menu_window_margin_bottom));
            lp.leftMargin = UtilsKt.getDp(10);
            if (browserWindow.getView() != null) {
                browserWindow.getView().setLayoutParams(lp);
            }
        }
    }

}
