package com.baijiayun.groupclassui.container;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.layer.BlackboardLayer;
import com.baijiayun.groupclassui.layer.VideoLayer;
import com.baijiayun.groupclassui.model.PlayerViewActionModel;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.blackboard.BlackboardListener;
import com.baijiayun.groupclassui.window.coursewaremanage.MediaCoursewarePlayerWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbar.DrawLineMode;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.toolbox.responder.ResponderRobButton;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.ToastUtil;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import annotation.NonNull;
import annotation.Nullable;

import reactivex.Observable;
import reactivex.ObservableSource;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SyncContainer extends BaseLayerOfProfessionalClass {
    private final String TAG = SyncContainer.class.getSimpleName();

    private BaseLayerOfProfessionalClass toolBoxLayer;

    private BaseLayerOfProfessionalClass smallBlackboardLayer;

    private BaseLayerOfProfessionalClass documentLayer;

    private BaseLayerOfProfessionalClass blackboardLayer;

    private BaseLayerOfProfessionalClass browserLayer;

    private BaseLayerOfProfessionalClass randomSelectLayer;

    private VideoLayer videoLayer;

    private PPTTabLayer pptTabLayer;
    private ShapePaint shapePaint;
    private ResponderRobButton responderRobButton;
    private String bitmapShapeId ;
    private LaserShapeLayer laserShapeLayer;
    private MediaCoursewarePlayerWindow mediaPlayerWindow;
    private BaseWindow randomSelectWindow;
    private boolean pptAuth;
    LPDocumentModel mPreviewDocModel = null;
    private Boolean isCheckNotRemind = Boolean.FALSE;

    public List<LPDocViewElementModel> getAllDocList() {
        return router.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class);
    }

    public BlackboardListener getBlackboardLayer() {
        return (BlackboardListener) blackboardLayer;
    }

    public ConcurrentLinkedQueue<PPTWindow> getPPTWindows() {
        return pptWindows;
    }

    private int selfWidth, selfHeight;

    private ConcurrentLinkedQueue<PPTWindow> pptWindows;

    private ConcurrentLinkedQueue<VideoContainerWindow> videoWindows;

    private boolean isFirstCalledHandleVideoWindowPosition = false;
    private ConcurrentHashMap<String, LPPlayerViewUpdateModel> cachedViewPositions;
    /**
     * Starts as an empty model rather than null, so readers of the media cache always get an
     * object.
     */
    private LPPlayerViewUpdateModel mediaCachePlayerUpdateModel = new LPPlayerViewUpdateModel();

    @Override
    public boolean onRoomStatusChange(boolean isConnected) {
        // Teardown runs only when the parent accepted the change and the room is disconnected. The
        // method returns true either way.
        if (super.onRoomStatusChange(isConnected)) {
            if (!isConnected) {
                // Cleared so the next connection handles its first video position update as a
                // first call again.
                isFirstCalledHandleVideoWindowPosition = false;
                removeAndDestroy(documentLayer);
                removeAndDestroy(smallBlackboardLayer);
                removeAndDestroy(browserLayer);
                removeAndDestroy(randomSelectLayer);
                removeAndDestroy(videoLayer);
                removeAndDestroy(toolBoxLayer);

                destroyToolBox();
                clearVideoWindows();

                clearPPTWindows();

                dismissAdminRollCallWindow();

                dismissRollCallWindow();
                if (shapePaint != null) {
                    shapePaint.removeAllListener();
                }
                if (laserShapeLayer != null) {
                    removeView(laserShapeLayer);
                    laserShapeLayer.onDestroy();
                }
                if (pptTabLayer != null) {
                    UtilsKt.removeViewFromParent(pptTabLayer);
                }

                // The window reference is cleared after destroying it, so a later disconnect does
                // not destroy it twice.
                if (randomSelectWindow != null) {
                    randomSelectLayer.removeWindow(randomSelectWindow);
                    randomSelectWindow.onDestroy();
                    randomSelectWindow = null;
                }
                removeAndDestroy(randomSelectLayer);
                // The preview document is dropped so a reconnect does not reuse the old session's
                // preview.
                mPreviewDocModel = null;
                if (mediaPlayerWindow != null) {
                    mediaPlayerWindow.onDestroy();
                    mediaPlayerWindow = null;
                }
            }
        }
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The measured width is shared through the router, so other parts read the current width
        // without holding this view. Before a router exists, only the local fields are updated.
        selfWidth = getMeasuredWidth();
        selfHeight = getMeasuredHeight();
        if (router != null) {
            router.setObjectByKey(EventKey.FullScreenWidth, selfWidth);
        }
    }

    /**
     * 更新静态类型的 PPT 视图
     * @param urlChanged 为 true 时才更新
     */
    public void updatePPTView(boolean urlChanged){
        if (!pptWindows.isEmpty()) {
            for (PPTWindow pptWindow : pptWindows) {
                PPTView pptView = pptWindow.getPPTView();
                // Only static PPT views are refreshed, and only when the URL changed. Other view
                // types are left alone.
                if (urlChanged && pptView.getTargetPPTViewType() == LPConstants.PPTViewType.STATIC) {
                    pptView.updateStaticPPT();
                }
            }
        }
    }

    /**
     * x, y, w and h are fractions of this container's size. Example: w=0.5, h=0.5 on a 1000x600
     * container gives a 500x300 window.
     */
    private SmallBlackboardWindow initSmallBlackboardView(boolean fromRemote, final String cacheUid, float x, float y, float w, float h) {
        // 按容器宽高的比例摆放窗口，每多一个小黑板错开一段距离
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (getWidth() * w),
                (int) (getHeight() * h)
        );
        int margin = UtilsKt.getDp(10);
        // Offsets use the child count before this window is added, so the first board sits exactly
        // at (x, y) and each later one moves down and right by 10dp. Example: container 1000x600,
        // x=0.1, y=0.2, two boards already open: left = 20dp + 100, top = 20dp + 120.
        params.topMargin = margin * smallBlackboardLayer.getChildCount() + (int) (y * getHeight());
        params.leftMargin = margin * smallBlackboardLayer.getChildCount() + (int) (x * getWidth());
        SmallBlackboardWindow smallBlackboardWindow = new SmallBlackboardWindow(getContext(), shapePaint, fromRemote, true);
        smallBlackboardWindow.setCurrentLayer(cacheUid);
        smallBlackboardWindow.setWindowLayoutParams(params);
        smallBlackboardLayer.addWindow(smallBlackboardWindow, params);

        // 非老师端记录小黑板窗口数量
        if (!BaseUtilsKt.isTeacher(router.getLiveRoom().getCurrentUser())) {
            int windowCount = router.getValueByKey(EventKey.SbbWindowCount, Integer.class, 0);
            router.setObjectByKey(EventKey.SbbWindowCount, ++windowCount);
        }

        return smallBlackboardWindow;
    }

    private void handleVideoWindowPosition(LPPlayerViewUpdateModel playerUpdateModel, boolean isBJYPlayer) {
        if (playerUpdateModel == null) {
            LPLogger.e(TAG, "player_view_update: not found player_view_update action....");
            return;
        }

        // An update without an action means the player was collapsed. Only the first matching
        // window is minimised, and the toast is shown once.
        if (playerUpdateModel.action == null) {
            // 没有动作时，收起对应的视频窗口
            String mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);

            if (!videoWindows.isEmpty()) {
                for (VideoContainerWindow window : videoWindows) {
                    if (FECompatUtil.isTargetWindow(window.getVideoWindow(), mediaId)) {
                        window.minInSync();
                        videoLayer.showMusicPlayIcon();
                        new ToastUtil(getContext()).setText("老师已收起播放器").show();
                        break;
                    }
                }
            } else {
                // 还没有视频窗口时，缓存 id 以 2 结尾的位置更新
                if (playerUpdateModel.id.endsWith("2")) {
                    mediaCachePlayerUpdateModel = playerUpdateModel;
                }
            }

            return;
        }

        // Any update whose id ends in "2" becomes the cached media player position before the
        // action is handled, so the cache always holds the latest such update.
        if (playerUpdateModel.id.endsWith("2")) {
            mediaCachePlayerUpdateModel = playerUpdateModel;
        }

        switch (playerUpdateModel.action) {
            case STICK:
                // Skips updates this user sent, so the user's own move is not applied again.
                if (router.getLiveRoom().getCurrentUser().getUserId().equals(playerUpdateModel.from)) {
                    return;
                }

                // An empty "all" set carries no layout to apply, so the update is ignored.
                if (UtilsKt.isEmptySet(playerUpdateModel.all)) {
                    return;
                }

                if (repositionVideoWindow(playerUpdateModel)) {
                    bringVideoToFront(playerUpdateModel.id);
                    break;
                }

                // If no window matches yet, the update is stored by media id. It replaces any
                // earlier update for the same media.
                String mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                cachedViewPositions.put(mediaId, playerUpdateModel);
                break;
            case ADD:
            case REPOSITION:
                if (router.getLiveRoom().getCurrentUser().getUserId().equals(playerUpdateModel.from)) {
                    return;
                }

                if (UtilsKt.isEmptySet(playerUpdateModel.all)) {
                    return;
                }

                if (!repositionVideoWindow(playerUpdateModel)) {
                    mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                    cachedViewPositions.put(mediaId, playerUpdateModel);
                }
                break;
            // Removal is never cached, so a removal that arrives before its window exists has no
            // effect.
            case REMOVE:
                removeVideoWindow(playerUpdateModel.id);
                break;
            case MAX:
                if (!maximumVideoWindow(playerUpdateModel)) {
                    mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                    cachedViewPositions.put(mediaId, playerUpdateModel);
                }
                break;
            case FULL:
                if (!fulledVideoWindow(playerUpdateModel)) {
                    mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                    cachedViewPositions.put(mediaId, playerUpdateModel);
                }
                break;
            case NORMAL:
                if (!normalVideoWindow(playerUpdateModel)) {
                    mediaId = FECompatUtil.getMediaIdFromFEUserId(playerUpdateModel.id);
                    cachedViewPositions.put(mediaId, playerUpdateModel);
                }
                break;
            default:
                break;
        }

        // Only updates that reach the end of the switch publish "all". The early returns above
        // skip publishing, and BJY player updates never publish it.
        if (!isBJYPlayer) {
            router.setObjectByKey(EventKey.AllPlayerViewList, playerUpdateModel.all);
        }
    }

    public SyncContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBlackboardLayer();
    }

    /**
     * One Runnable instance is kept so every post queues the same callback.
     */
    private final Runnable webpageRunnable = () -> addWebPageWindow();

    private void addNewWebPage() {
        post(webpageRunnable);
    }

    private void calculateWritingBoardRatio(final int pptW, final int pptH) {
        // Deferred with post so the ratio is applied from the view's message queue, not inside the
        // current call.
        post(() -> applyWritingBoardRatio(pptW, pptH));
    }

    /**
     * These helpers declare throws Exception to fit the RxJava callback interfaces they are passed
     * to.
     */
    private static boolean isNonEmptyString(String s) throws Exception {
        return !TextUtils.isEmpty(s);
    }

    private static boolean hasNoNextActionOrCached(LPDocViewUpdateModel model) throws Exception {
        return TextUtils.isEmpty(model.nextAction) || model.isFromCache;
    }

    private static boolean hasDocId(Tuple tuple) throws Exception {
        return tuple.docId != null;
    }

    private static boolean isDrawLineModeList(Object o) throws Exception {
        // Only the first element is checked. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return o instanceof List && ((List) o).get(0) instanceof DrawLineMode;
    }

    private static boolean isNotNoneDrawLineMode(Object o) throws Exception {
        // Compares by reference, which is exact for enum constants.
        return o != DrawLineMode.NONE;
    }

    private static boolean isNotInitDrawable(BaseGraphMenuWindow.OnShapeChangeModel model) throws Exception {
        return !model.isInitDrawable();
    }

    private void applyDoodleStrokeWidth(WidthSelectData data) throws Exception {
        shapePaint.setDoodleStrokeWidth(data);
    }

    private void applyCustomStrokeWidth(WidthSelectData data) throws Exception {
        shapePaint.setCustomStrokeWidth(data.getWidth());
    }

    private static boolean isView(Object o) throws Exception {
        return o instanceof View;
    }

    private void applyShapeColor(ColorSelectData data) throws Exception {
        shapePaint.setShapeColor(data);
    }

    private static boolean isBooleanTrue(Object o) throws Exception {
        return o instanceof Boolean && (Boolean) o;
    }

    private void refreshTextBoundary(Object o) throws Exception {
        invalidateTextBoundary();
    }

    private void applyTextSize(Integer textSize) throws Exception {
        shapePaint.setTextSize(textSize);
    }

    private void saveBitmapShapeId(BitmapShape shape) throws Exception {
        bitmapShapeId = shape.id;
    }

    private boolean isFullScreenWindowOff(Object o) throws Exception {
        // A missing flag reads as FALSE, so by default the window counts as off.
        return !router.getValueByKey(EventKey.SetFullScreenWindowOn, Boolean.class, Boolean.FALSE).booleanValue();
    }

    private boolean isCurrentUserStudent(List list) throws Exception {
        return router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student;
    }

    private boolean isNotAdmin(List list) throws Exception {
        return !BaseUtilsKt.isAdmin(router.getLiveRoom());
    }

    private void updatePPTAuth(List list) throws Exception {
        // Access is granted only when the list holds the current user's number.
        pptAuth = list.contains(router.getLiveRoom().getCurrentUser().getNumber());
    }

    private void repaintBlackboardShape(String s) throws Exception {
        ((BlackboardLayer) blackboardLayer).getBlackImageWindow().bdsRepaintShape(s);
    }

    /**
     * Swallows stream errors so a failure is not thrown on to the subscriber's caller.
     */
    private static void ignoreError(Throwable e) throws Exception {}

    private void onNotRemindCheckedChanged(CompoundButton button, boolean checked) {
        isCheckNotRemind = checked;
    }

    /**
     * Clicking the attached view flips the box as if the box itself had been tapped.
     */
    private static void toggleCheckBox(CheckBox box, View view) {
        box.setChecked(!box.isChecked());
    }

    private static boolean isZero(Integer value) throws Exception {
        // A null value throws on unboxing.
        return value.intValue() == 0;
    }

    private void destroyToolBoxOnEvent(Integer value) throws Exception {
        destroyToolBox();
    }

    private static LPResRoomActiveUserAddModel getActiveUser(LPResRoomUserInModel model) throws Exception {
        return model.user;
    }

    private void removeVideoWindowOfUser(LPResRoomUserInModel model) throws Exception {
        removeVideoWindow(model.user.userId);
    }

    private void onAddVideoWindow(PlayerViewActionModel model) {
        addVideoWindow(model);
    }

    private void postAddVideoWindow(PlayerViewActionModel model) throws Exception {
        post(() -> onAddVideoWindow(model));
    }

    private static boolean hasExtraStreams(IMediaModel model) throws Exception {
        return model.getExtraStreams() != null;
    }

    /**
     * Use together with hasExtraStreams. RxJava's fromIterable throws on a null source.
     */
    private static ObservableSource extraStreamsSource(IMediaModel model) throws Exception {
        return Observable.fromIterable(model.getExtraStreams());
    }

    private static Boolean isGalleryLayout(LPConstants.RoomLayoutMode mode) throws Exception {
        return mode == LPConstants.RoomLayoutMode.GALLERY;
    }

    private static boolean isTrue(Boolean value) throws Exception {
        // A null Boolean throws on unboxing.
        return value;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showAdminRollCallFromPair(Pair pair) throws Exception {
        showAdminRollCallWindow((Integer) pair.first, (LPRoomRollCallResultModel) pair.second);
    }

    private void showRollCallFromPair(Pair pair) throws Exception {
        showRollCallWindow((Integer) pair.first, (OnPhoneRollCallListener.RollCall) pair.second);
    }

    private void openTurntableWindow(Object o) throws Exception {
        showTurntableWindow(BaseUtilsKt.isAdmin(router.getLiveRoom()));
    }

    private boolean isAdminOnResponderStart(Boolean value) throws Exception {
        // The emitted value is ignored. Only the admin role decides whether the event passes.
        return BaseUtilsKt.isAdmin(router.getLiveRoom());
    }

    private void removeResponderRobButton(String s) throws Exception {
        toolBoxLayer.removeView(responderRobButton);
    }

    private boolean isAdminOnComponentDestroy(LPComponentDestroyModel model) throws Exception {
        return BaseUtilsKt.isAdmin(router.getLiveRoom());
    }

    private static ObservableSource awardGroupsSource(LPGroupInfoAwardModel model) throws Exception {
        return Observable.fromIterable(model.groups);
    }

    private boolean isOwnGroup(LPGroupInfoAwardModel.GroupsBean bean) throws Exception {
        return bean.group == router.getLiveRoom().getCurrentUser().getGroup();
    }

    private static boolean hasAward(LPGroupInfoAwardModel.GroupsBean bean) throws Exception {
        // Groups with a count of zero or less show no award.
        return bean.count > 0;
    }

    private void showGroupAward(LPGroupInfoAwardModel.GroupsBean bean) throws Exception {
        // The bean is not used. Each group that passes the filters opens the award window once.
        initGroupAwardWindow();
    }

    private static boolean hasSender(LPSnippetSubmitModel model) throws Exception {
        return model.from != null;
    }

    private void showBlackboardPage(float page) {
        // The page number is passed on unchanged to subscribers of the reminder page subject.
        router.getSubjectByKey(EventKey.ReminderBlackboardPage).onNext(page);
    }
}
