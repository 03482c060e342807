package com.baijiayun.groupclassui.container;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.blackboard.BlackboardScrollView;
import com.baijiayun.groupclassui.window.coursewaremanage.MediaCoursewarePlayerWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbar.DrawLineMode;
import com.baijiayun.groupclassui.window.toolbar.ToolbarWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SyncContainer extends BaseLayerOfProfessionalClass {
    private ShapePaint shapePaint;
    private PPTTabLayer pptTabLayer;
    private BaseLayerOfProfessionalClass browserLayer;
    private BrowserWindow2 browserWindow;
    private ConcurrentLinkedQueue<SmallBlackboardWindow> smallBlackboardWindows;

    private Dialog remindDialog;
    //是否不再提醒
    private Boolean isCheckNotRemind = false;
    private String bitmapShapeId;
    private LPConstants.ShapeType lastCustomShapeType = LPConstants.ShapeType.StraightLine;
    //激光笔图层
    private LaserShapeLayer laserShapeLayer;

    private final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    );
    private List<LPDocViewElementModel> webpageUpdateModeList = new ArrayList<>();

    //画图使用颜色
    private void syncPaintColorFromUsers(Map<String, String> linkedTreeMap) throws Exception {
        // Teachers keep their own colours and never take the assigned one.
        if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            return;
        }
        // Once the user has changed the paint colour, assigned colours are no longer applied.
        boolean isChangedPaintColor = router.getValueByKey(EventKey.IsChangedPaintColor, Boolean.class, false);
        if (isChangedPaintColor)
            return;

        // Keys are colour strings handed to Color.parseColor and values are user numbers. Only the
        // first key mapped to the current user is applied, and an unparsable key makes parseColor
        // throw.
        Set<String> keys = linkedTreeMap.keySet();
        for (String key : keys) {
            if (router.getLiveRoom().getCurrentUser().getNumber().equals(linkedTreeMap.get(key))) {
                router.getSubjectByKey(EventKey.DrawColorAllChange).onNext(key);
                shapePaint.setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Graph, Color.parseColor(key)));
                shapePaint.setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Text, Color.parseColor(key)));
                shapePaint.setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Brush, Color.parseColor(key)));
                shapePaint.setShapeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Marker, Color.parseColor(key)));
                break;
            }
        }
        //恢复工具栏中缓存的颜色
        if (!ToolbarWindow.preColorCache.isEmpty()) {
            // Cached toolbar colours are applied after the synced colour, so they win for every
            // source they hold.
            Set<BaseUIConstant.SelectSrc> keySets = ToolbarWindow.preColorCache.keySet();
            for (BaseUIConstant.SelectSrc key : keySets) {
                Integer value = ToolbarWindow.preColorCache.get(key);
                if (value != null)
                    shapePaint.setShapeColor(new ColorSelectData(key, value));
            }
        }
    }

    private void handleDocRemoved(Tuple tuple) throws Exception {
        updateToolbarWindow();
        //把激光笔图层重新放到最上层
        UtilsKt.removeViewFromParent(laserShapeLayer);
        // Adding the layer again after removal makes it the last child. It has to be detached
        // first, because addView throws when the view still has a parent.
        addView(laserShapeLayer, lp);

        // Preview documents are only destroyed locally, and no update is sent for them.
        if (tuple.docId.contains("_preview")) {
            removeAndDestroyPPTView(tuple.docId);
        } else {
            List<LPDocViewElementModel> list = getAllDocList();
            if (list == null || list.size() == 0) {
                return;
            }
            LPDocViewUpdateModel model = new LPDocViewUpdateModel();
            model.docId = tuple.docId;
            model.action = "remove";

            // This list is only checked for null; the removal itself works on getAllDocList().
            ArrayList all = router.getValueByKey(EventKey.AllDocViewList, ArrayList.class);
            // 队列中没有文档 但是又删除文档 取消这次修改
            if (all == null) return;
            for (LPDocViewElementModel docViewElementModel : list) {
                if (docViewElementModel.docId.equals(tuple.docId)) {
                    // The break right after remove is required, because letting the for-each loop
                    // go on after a removal would throw ConcurrentModificationException.
                    list.remove(docViewElementModel);
                    // The whole remaining list, without the removed document, is sent as the new
                    // state.
                    model.all = list;
                    router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                    break;
                }
            }
        }
    }

    private void handleDocRepositioned(Tuple tuple) throws Exception {
        List<LPDocViewElementModel> list = getAllDocList();
        if (list == null || list.isEmpty()) {
            return;
        }
        LPDocViewUpdateModel model = new LPDocViewUpdateModel();
        model.docId = tuple.docId;
        model.action = "reposition";

        // Actions other than "move" and "scale" send nothing.
        if (tuple.action.equals("move")) {
            for (LPDocViewElementModel docViewElementModel : list) {
                if (docViewElementModel.docId.equals(tuple.docId)) {
                    // For "move", tuple.width and tuple.height carry the new left and top in
                    // pixels, not a size. They are stored as fractions of this container, e.g. 300
                    // px in a 1200 px wide container gives "0.25". The division is in float, so a
                    // container of zero size yields "Infinity" or "NaN" instead of throwing.
                    docViewElementModel.x = String.valueOf(((float) tuple.width) / getWidth());
                    docViewElementModel.y = String.valueOf(((float) tuple.height) / getHeight());
                    model.all = list;

                    router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                    break;
                }
            }
        } else if (tuple.action.equals("scale")) {
            for (LPDocViewElementModel docViewElementModel : list) {
                if (docViewElementModel.docId.equals(tuple.docId)) {
                    // For "scale", the new pixel size is stored as a fraction of the container,
                    // e.g. a 600 px wide window in 1200 px gives "0.5".
                    docViewElementModel.width = String.valueOf(((float) tuple.width) / getWidth());
                    docViewElementModel.height = String.valueOf(((float) tuple.height) / getHeight());
                    model.all = list;
                    router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                    break;
                }
            }
        }
    }

    private void handleWebpageWindowChanged(BrowserWindow2 info) throws Exception {
        LPDocViewUpdateModel model = new LPDocViewUpdateModel();
        model.docId = info.getId();
        model.userId = router.getLiveRoom().getCurrentUser().getUserId();
        if (info.isAdd) {
            LPDocViewElementModel docViewElementModel = new LPDocViewElementModel();
            docViewElementModel.docId = (info.getId());
            // The window's layout params must be FrameLayout params. Left and top margins give its
            // position, and both are stored as fractions of this container, like the size.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) info.getView().getLayoutParams();
            docViewElementModel.x = (String.valueOf(((float) lp.leftMargin) / getWidth()));
            docViewElementModel.y = (String.valueOf(((float) lp.topMargin) / getHeight()));
            docViewElementModel.width = (String.valueOf(((float) info.getView().getWidth()) / getWidth()));
            docViewElementModel.height = (String.valueOf(((float) info.getView().getHeight()) / getHeight()));
            docViewElementModel.full = (info.isMaxInFull() ? 1 : 0);
            docViewElementModel.max = (info.isMaxInSync() ? 1 : 0);

            List<LPDocViewElementModel> list = new ArrayList<>();
            list.add(docViewElementModel);
            model.action = ("add");
            model.all = (list);
            // The same list instance is both sent and kept, so later reposition and full-screen
            // calls change it in place and send it again.
            webpageUpdateModeList = list;
        } else {
            // After a remove the list is empty, so reposition and full-screen events for the
            // webpage return early until the next add.
            webpageUpdateModeList.clear();
            model.action = ("remove");
            model.all = (new ArrayList<LPDocViewElementModel>());
        }
        router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
    }

    private void handleWebpageRepositioned(Tuple tuple) throws Exception {
        // Nothing is sent unless a webpage window has been added.
        if (webpageUpdateModeList.isEmpty()) return;
        LPDocViewUpdateModel model = new LPDocViewUpdateModel();
        model.docId = tuple.docId;
        model.userId = router.getLiveRoom().getCurrentUser().getUserId();
        model.action = "reposition";

        if (tuple.action.equals("move")) {
            for (LPDocViewElementModel docViewElementModel : webpageUpdateModeList) {
                if (TextUtils.equals(docViewElementModel.docId, tuple.docId)) {
                    docViewElementModel.x = String.valueOf(((float) tuple.width) / getWidth());
                    docViewElementModel.y = String.valueOf(((float) tuple.height) / getHeight());
                    model.all = webpageUpdateModeList;

                    router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                    break;
                }
            }
        } else if (tuple.action.equals("scale")) {
            for (LPDocViewElementModel docViewElementModel : webpageUpdateModeList) {
                if (TextUtils.equals(docViewElementModel.docId, tuple.docId)) {
                    docViewElementModel.width = String.valueOf(((float) tuple.width) / getWidth());
                    docViewElementModel.height = String.valueOf(((float) tuple.height) / getHeight());
                    model.all = webpageUpdateModeList;
                    router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                    break;
                }
            }
        }
    }

    /**
     * Enabled means normal drawing and disabled means touch mode for the pages. Blackboard
     * scrolling is turned back on in both cases.
     */
    private void onPencilEditModeChanged(Boolean enable) throws Exception {
        if (enable) {
            shapePaint.setPPtEditMode(LPConstants.PPTEditMode.Normal);//设置画笔模式
        } else {
            shapePaint.setPPtEditMode(LPConstants.PPTEditMode.PPTTouchMode);
        }
        showTitleFooter();
        ((BlackboardScrollView) getBlackboardLayer().getBlackImageWindow().getView()).setScrollEnable(true);
        getBlackboardLayer().getBlackImageWindow().getWhiteboardView().invalidateTextBoundary();
    }

    /**
     * 设置选择模式
     */
    private void onSelectModeChanged(Boolean aBoolean) throws Exception {
        // Scrolling stays off while selection is active and is allowed again when aBoolean is
        // false.
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.SelectMode);
        hideTitleFooter();
        ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(!aBoolean);
    }

    /**
     * 修改画笔模式
     */
    private void onShapeModeSelected(Object models) throws Exception {
        // The first element of models must be a DrawLineMode, and an empty list throws.
        List list = (List) models;
        DrawLineMode modelDrawLineMode = (DrawLineMode) list.get(0);
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.ShapeMode);//设置画笔模式
        // NONE only switches to shape mode. Otherwise the pen or marker type is set, and text and
        // laser drawing are turned off.
        if (modelDrawLineMode != DrawLineMode.NONE) {
            if (modelDrawLineMode == DrawLineMode.MARKER_MODE) {
                shapePaint.setShapeType(BaseUIConstant.SelectSrc.Marker, LPConstants.ShapeType.MarkerDoodle);//设置画笔模式
            } else {
                shapePaint.setShapeType(BaseUIConstant.SelectSrc.Brush, LPConstants.ShapeType.Doodle);//设置画笔模式
            }
            router.getSubjectByKey(EventKey.DrawTextEnable).onNext(false);
            router.getSubjectByKey(EventKey.LaserDrawEnable).onNext(false);
        }
        hideTitleFooter();

        ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(false);
    }

    /**
     * 选择图形
     */
    private void onGraphShapeChanged(final BaseGraphMenuWindow.OnShapeChangeModel shapeChangeModel) throws Exception {
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.ShapeMode);
        shapePaint.setShapeType(BaseUIConstant.SelectSrc.Graph, shapeChangeModel.getShapeType());
        // This is remembered so that onCustomGraphShapeSelected can reuse it. It starts as
        // StraightLine.
        lastCustomShapeType = shapeChangeModel.getShapeType();
        hideTitleFooter();
        // Only here is a missing blackboard image window tolerated, while the other mode handlers
        // assume it exists.
        if (getBlackboardLayer().getBlackImageWindow() != null) {
            ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(false);
        }
    }

    /**
     * 选择自定义 图形
     */
    private void onCustomGraphShapeSelected(Object models) throws Exception {
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.ShapeMode);
        shapePaint.setShapeType(BaseUIConstant.SelectSrc.Graph, lastCustomShapeType);
        hideTitleFooter();
        ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(false);
    }

    private void eraseAllShapes(Boolean models) throws Exception {
        for (PPTWindow pptWindow : getPPTWindows()) {
            pptWindow.getPPTView().eraseShapes();
        }
        // 黑板
        getBlackboardLayer().getBlackImageWindow().eraseShapes();
        for (SmallBlackboardWindow smallBlackboardWindow : smallBlackboardWindows) {
            smallBlackboardWindow.eraseShapes();
        }
    }

    /**
     * 橡皮擦
     */
    private void onEraserModeChanged(final Boolean isActive) throws Exception {
        // Eraser mode is pushed to every canvas: the paint, all PPT windows, the blackboard and
        // the small blackboards. Text drawing is turned off either way.
        LPConstants.PPTEditMode pptEditMode;
        if (isActive) {
            pptEditMode = LPConstants.PPTEditMode.EraserMode;
            hideTitleFooter();
        } else {
            pptEditMode = LPConstants.PPTEditMode.Normal;
            showTitleFooter();
        }
        if (shapePaint != null)
            shapePaint.setPPtEditMode(pptEditMode);
        for (PPTWindow pptWindow : getPPTWindows()) {
            pptWindow.getPPTView().setPPTEditMode(pptEditMode);
        }
        // 黑板
        getBlackboardLayer().getBlackImageWindow().setPPTEditMode(pptEditMode);
        ((BlackboardScrollView) (getBlackboardLayer().getBlackImageWindow().getView())).setScrollEnable(!isActive);
        for (SmallBlackboardWindow smallBlackboardWindow : smallBlackboardWindows) {
            smallBlackboardWindow.setPPTEditMode(pptEditMode);
        }
        router.getSubjectByKey(EventKey.DrawTextEnable).onNext(false);
    }

    /**
     * 清空所有画布
     */
    private void onEraseAllRequested(final Boolean role) throws Exception {
        // After "do not remind" is chosen, only the blackboard is cleared and no dialog is shown.
        // The dialog is built once on first use and then reused.
        if (isCheckNotRemind) {
            // 黑板
            getBlackboardLayer().getBlackImageWindow().eraseAll();
        } else {
            if (remindDialog == null) {
                initRemindDialog();
            }
            remindDialog.show();
        }
    }

    /**
     * 添加文字
     */
    private void onTextModeSelected(Object models) throws Exception {
        shapePaint.setPPtEditMode(LPConstants.PPTEditMode.ShapeMode);//设置画笔模式
        shapePaint.setShapeType(BaseUIConstant.SelectSrc.Text, LPConstants.ShapeType.Text);
        hideTitleFooter();
    }

    /**
     * 文字编辑
     */
    @SuppressWarnings("unchecked")
    private void onTextEdited(HashMap<String, String> edit) throws Exception {
        // A missing "end" key counts as not ending, so the text edit is sent. Only the value
        // "true" finishes editing and redraws the text boundary.
        if (!Objects.equals(edit.get("end"), "true")) {
            shapePaint.sendTextConfirmed(edit.get("beforeText"), edit.get("afterText"));
        } else {
            invalidateTextBoundary();
        }
    }

    private void onBitmapShapeSend(LPUploadDocModel uploadDocModel) throws Exception {
        // The aspect ratio is taken before clamping, so height follows the capped width. For
        // example, 1000x500 in a 1200 px container has ratio 2 and becomes 600x300. The half width
        // uses integer division.
        float whProportion = (float) uploadDocModel.width / uploadDocModel.height;
        if (uploadDocModel.width > getWidth() / 2) {
            uploadDocModel.width = getWidth() / 2;
            uploadDocModel.height = (int) (uploadDocModel.width / whProportion);
        }
        // Passing the current scrollY lets the bitmap be placed against the visible part of the
        // scrolled blackboard.
        getBlackboardLayer().getBlackImageWindow().getWhiteboardView().sendBitmapShape(uploadDocModel, getBlackboardLayer().getBlackImageWindow().getView().getScrollY());
    }

    private void onBitmapLayerSwitched(Integer integer) throws Exception {
        // Without a selected bitmap shape id, switching layers, scaling and erasing do nothing.
        if (TextUtils.isEmpty(bitmapShapeId)) {
            return;
        }
        getBlackboardLayer().getBlackImageWindow().getWhiteboardView().switchBitmapLayer(bitmapShapeId, integer);
    }

    private void onBitmapScaled(Integer scaleFactor) throws Exception {
        if (TextUtils.isEmpty(bitmapShapeId)) {
            return;
        }

        // 50 maps to scale 1.0, 100 to 2.0 and 25 to 0.5.
        float progress = scaleFactor / 50f;
        getBlackboardLayer().getBlackImageWindow().getWhiteboardView().scaleBitmapShape(bitmapShapeId, progress);
    }

    private void onBitmapErased(Boolean aBoolean) throws Exception {
        if (TextUtils.isEmpty(bitmapShapeId)) {
            return;
        }
        getBlackboardLayer().getBlackImageWindow().eraseBitmapShape(bitmapShapeId);
    }

    private void closePPTWindows(List<String> docIds) throws Exception {
        for (String docId : docIds) {
            router.getSubjectByKey(EventKey.ClosePPTWindow).onNext(new Tuple(docId, true));
        }
    }

    private void onLaserDrawEnabled(Boolean aBoolean) throws Exception {
        if (laserShapeLayer != null) {
            laserShapeLayer.enableDrawLaser(aBoolean);
        }
    }

    private void onWindowFullScreen(Object window) throws Exception {
        // A PPT window going full screen hands the laser layer over and shows and refreshes the
        // tabs before anything is sent.
        if (window instanceof PPTWindow) {
            router.getSubjectByKey(EventKey.LaserLayerFullScreen).onNext(laserShapeLayer);
            PPTWindow temp = (PPTWindow) window;
            pptTabLayer.show(true);
            pptTabLayer.refreshTabs();
            pptTabLayer.refreshBtn(true);

            // Preview documents are only added to the local full-screen cache and are not synced.
            if (temp.getId().contains("_preview")) {

                addToFullCache();
            } else {

                String docId = temp.getRealDocId();
                // When the window reports isReceiveOrder, no update is sent.
                if (temp.isReceiveOrder()) {
                    return;
                }
                List<LPDocViewElementModel> modelList = getAllDocList();
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = docId;
                model.action = "full";

                if (modelList == null || modelList.isEmpty()) {
                    return;
                }
                for (LPDocViewElementModel docViewElementModel : modelList) {
                    if (docViewElementModel.docId.equals(model.docId)) {
                        docViewElementModel.full = 1;
                        model.all = modelList;
                        router.getLiveRoom().getDocListVM().requestDocViewUpdate(model);
                        break;
                    }
                }
            }
        }
        if (window instanceof BrowserWindow2) {
            // Only the tracked browser window is handled. It is removed and the reference is
            // cleared, so later events for it are ignored.
            if (window == browserWindow && browserWindow != null) {
                if (browserWindow.isReceiveOrder()) {
                    return;
                }

                if (webpageUpdateModeList.isEmpty()) {
                    return;
                }
                LPDocViewUpdateModel model = new LPDocViewUpdateModel();
                model.docId = browserWindow.getId();
                model.userId = router.getLiveRoom().getCurrentUser().getUserId();
                model.action = "full";
                for (LPDocViewElementModel docViewElementModel : webpageUpdateModeList) {
                    if (TextUtils.equals(docViewElementModel.docId, model.docId)) {
                        docViewElementModel.full = 1;
                        model.all = webpageUpdateModeList;
                        router.getLiveRoom().getToolBoxVM().requestWebpageUpdate(model);
                        break;
                    }
                }
                browserLayer.removeWindow(browserWindow);
                browserWindow = null;
            }
        }
        // The media window's id comes from the current user id. Only the matching player position
        // is marked full, and the whole set is sent.
        if (window instanceof MediaCoursewarePlayerWindow) {
            // 将当前媒体窗口标记为全屏
            Set<LPPlayerViewUpdateModel.PlayerPosition> playerPositions =
                    router.getSetByKey(EventKey.AllPlayerViewList, LPPlayerViewUpdateModel.PlayerPosition.class);
            LPPlayerViewUpdateModel model = new LPPlayerViewUpdateModel();
            model.action = LPConstants.LPPlayerAction.FULL;
            // The id and mediaId fields are set to the same value.
            model.id = model.mediaId = FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(router.getLiveRoom().getCurrentUser().getUserId(),
                    LPConstants.MediaSourceType.Media.getValue()));
            for (LPPlayerViewUpdateModel.PlayerPosition playerPosition : playerPositions) {
                if (playerPosition.id.equals(model.id)) {
                    playerPosition.full = 1;
                    model.all = playerPositions;
                    router.getLiveRoom().getMediaVM().requestPlayerViewUpdate(model);
                    break;
                }
            }
        }
    }
}
