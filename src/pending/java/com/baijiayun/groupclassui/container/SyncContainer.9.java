package com.baijiayun.groupclassui.container;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.groupclassui.model.SbbCloseWindowEvent;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.browser.BrowserWindow2;
import com.baijiayun.groupclassui.window.toolbox.quiz.QuizWindow;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SbbUtils;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardStatus;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SmallBlackboardWindow;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPDocViewElementModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 大班容器，包含classroom-ui最基础的素材，如ppt，小黑板等
 */

public class SyncContainer extends BaseLayerOfProfessionalClass {

    private ConcurrentLinkedQueue<PPTWindow> pptWindows;
    private ConcurrentLinkedQueue<SmallBlackboardWindow> smallBlackboardWindows;
    private BaseLayerOfProfessionalClass documentLayer;
    private BrowserWindow2 browserWindow;
    private QuizWindow quizWindow;
    private BaseTitledWindow maximumWindow;

    private final String TAG = SyncContainer.class.getSimpleName();


    private final Set<IUserModel> sbbAllUserSet = new HashSet<>();

    /**
     * Stores the full list before acting, so later handlers that read AllSnippetViewList see this
     * update. The full, max, stick, normal and reposition actions are skipped when the sender is
     * the current user. Add, remove and rename apply to everyone, and unknown actions do nothing.
     */
    private void handleSbbDocViewUpdate(LPDocViewUpdateModel lpDocViewUpdateModel) throws Exception {
        router.setObjectByKey(EventKey.AllSnippetViewList, lpDocViewUpdateModel.all);
        switch (lpDocViewUpdateModel.action) {
            case "add":
                addSmallBlackboardView(lpDocViewUpdateModel);
                break;
            case "full":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbFullscreenWindow(lpDocViewUpdateModel.docId);
                }
                break;
            case "remove":
                removeAndDestroyBlackboardView(lpDocViewUpdateModel.docId);
                break;
            case "max":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbMaximumWindow(lpDocViewUpdateModel.docId);
                }
                break;
            case "stick":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbBringToFront(lpDocViewUpdateModel.docId);
                }
                break;
            case "normal":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbBackToNormal(lpDocViewUpdateModel.docId);
                }
                break;
            case "reposition":
                if(!router.getLiveRoom().getCurrentUser().getUserId().equals(lpDocViewUpdateModel.userId)){
                    sbbRepositionWindow(lpDocViewUpdateModel);
                }
                break;
            case "rename":
                showSbbWindowName(lpDocViewUpdateModel);
                break;
                default:
        }
    }

    private void syncSbbWindowsFromDocs(LPDocViewUpdateModel lpDocViewUpdateModel) throws Exception {
        router.setObjectByKey(EventKey.AllSnippetViewList, lpDocViewUpdateModel.all);
        //如果docViews中有老师自己的，则认为老师在post或者commit
        boolean isTeacherInPostStatus = false;
        // A docId containing "0_s_0" sets the flag. Windows are created only for docIds that no
        // window has yet, so a repeated list adds no duplicates.
        for (LPDocViewElementModel docViewElementModel : lpDocViewUpdateModel.all) {
            if(docViewElementModel.docId.contains("0_s_0")){
                isTeacherInPostStatus=true;
            }
            boolean hasContained = false;
            for (SmallBlackboardWindow window : smallBlackboardWindows) {
                if (docViewElementModel.docId.equals(window.getId())) {
                    hasContained = true;
                    break;
                }
            }
            if(!hasContained){
                // Position and size are fractions of the container. Non-numeric text makes
                // Float.parseFloat throw, and the exception leaves this method.
                SmallBlackboardWindow window = initSmallBlackboardView(true,
                        docViewElementModel.docId, Float.parseFloat(docViewElementModel.x),
                        Float.parseFloat(docViewElementModel.y),
                        Float.parseFloat(docViewElementModel.width),
                        Float.parseFloat(docViewElementModel.height));
                LPSnippetPullResModel snippetPullResModel = new LPSnippetPullResModel();
                snippetPullResModel.id = docViewElementModel.docId;
                window.initStatus(snippetPullResModel, SmallBlackboardStatus.PUBLISH_TO_ALL);
                // The full flag wins over max when both are 1.
                if (1 == docViewElementModel.full) {
                    window.maxInFull();
                } else if (1 == docViewElementModel.max) {
                    window.maxInSync();
                }
                smallBlackboardWindows.add(window);
            }
        }
        //老师进行提交处理
        if (isOpenSbb && BaseUtilsKt.isTeacher(router.getLiveRoom().getCurrentUser()) && snippetPullResModel != null) {
            // The pending pull result is used at most once: it is cleared below. A submitted user
            // whose number equals a window id is dropped from userSubmittedList, at most one entry
            // per window.
            if(snippetPullResModel.userSubmittedList !=null){
                //在docView中查看是否有已提交的学生，如果有，则在userSubmittedList中删除
                for(SmallBlackboardWindow smallBlackboardWindow : smallBlackboardWindows){
                    IUserModel removeUserModel = null;
                    for(IUserModel iUserModel : snippetPullResModel.userSubmittedList){
                        if(iUserModel.getNumber().equals(smallBlackboardWindow.getId())){
                            removeUserModel = iUserModel;
                            break;
                        }
                    }
                    if(removeUserModel!=null){
                        snippetPullResModel.userSubmittedList.remove(removeUserModel);
                    }
                }
                //exception: 如果老师在docs中有发布的画笔，则说明老师在post或者commit
                snippetPullResModel.isTeacherInPublishStatus = isTeacherInPostStatus;
                SmallBlackboardWindow smallBlackboardWindow = initSmallBlackboardView(snippetPullResModel.id);
                smallBlackboardWindow.cursor = SbbUtils.getLastUserNumber(snippetPullResModel);
                smallBlackboardWindow.initStatus(snippetPullResModel, SmallBlackboardStatus.ALL_COMMITTED);
                smallBlackboardWindows.add(smallBlackboardWindow);
                // Clearing it stops the next docs sync from creating a second committed window for
                // the same result.
                snippetPullResModel = null;
            }
        }
        showSbbWindowName(lpDocViewUpdateModel);
    }

    //只有老师才弹出来
    private LPSnippetPullResModel snippetPullResModel;

    private void requestSbbSnippetAdd(LPSnippetSubmitModel submitModel) throws Exception {
        List<LPDocViewElementModel> allSnippetViewList = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
        if (allSnippetViewList == null) {
            allSnippetViewList = new ArrayList<>();
        }
        // The window id is the submitter's number plus the snippet id, e.g. "1001" and "7" give
        // "1001_7". An id already in the list returns without sending a request.
        String id = submitModel.from.getNumber() + "_" + submitModel.id;
        //检查重复
        for (LPDocViewElementModel docViewElementModel : allSnippetViewList) {
            if (docViewElementModel.docId.equals(id)) {
                return;
            }
        }
        LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
        lpDocViewUpdateModel.docId = id;
        lpDocViewUpdateModel.action = "add";
        LPDocViewElementModel elementModel = new LPDocViewElementModel();
        elementModel.docId = id;
        elementModel.full = 0;
        // The default size is stored as a fraction of the container, e.g. 300px over a height of
        // 600 gives "0.5". The container must be laid out first: a zero width or height makes the
        // ratio Infinity.
        elementModel.height = String.valueOf(getResources().getDimension(R.dimen.bjysc_default_sbb_height)/ getHeight());
        elementModel.width = String.valueOf(getResources().getDimension(R.dimen.bjysc_default_sbb_width)/getWidth());
        elementModel.max = 0;
        elementModel.x = "0";
        elementModel.y = "0";
        elementModel.name = "";
        allSnippetViewList.add(elementModel);
        lpDocViewUpdateModel.all = allSnippetViewList;
        // Keeps the submitter so renameSbbElement can later look up the owner name by number.
        sbbAllUserSet.add(submitModel.from);
        router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
    }

    /**
     * Only the first window with this id is unlinked, and it is destroyed after it leaves the
     * queue.
     */
    private void removeAndDestroyBlackboardView(@NonNull String id) {
        Iterator<SmallBlackboardWindow> iterator = smallBlackboardWindows.iterator();
        while (iterator.hasNext()) {
            SmallBlackboardWindow window = iterator.next();
            LPLogger.d(TAG, "removeAndDestroyBlackboardView " + window.getId() + ", toRemove=" + id);
            if (id.equals(window.getId())) {
                iterator.remove();
                window.onDestroy();
                break;
            }
        }
    }

    /**
     * The local window is always closed first. A remove request is sent only when the event asks
     * to broadcast and the id is in the cached list. Without a cached list nothing is sent.
     */
    private void closeSbbWindowEvent(SbbCloseWindowEvent sbbCloseWindowEvent) throws Exception {
        removeAndDestroyBlackboardView(sbbCloseWindowEvent.windowId);
        LPLogger.d("dev", "sbbCloseWindow " + sbbCloseWindowEvent.windowId + ", broadcast=" + sbbCloseWindowEvent.shouldSendBroadcast);
        if (sbbCloseWindowEvent.shouldSendBroadcast) {
            LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
            lpDocViewUpdateModel.docId = sbbCloseWindowEvent.windowId;
            lpDocViewUpdateModel.action = "remove";
            if (router.getValueByKey(EventKey.AllSnippetViewList, ArrayList.class) == null) {
                return;
            }
            List<LPDocViewElementModel> docViews = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
            LPDocViewElementModel toRemoveModel = null;
            for (LPDocViewElementModel elementModel : docViews) {
                if (elementModel.docId.equals(sbbCloseWindowEvent.windowId)) {
                    toRemoveModel = elementModel;
                    break;
                }
            }
            if(toRemoveModel!=null){
                docViews.remove(toRemoveModel);
                lpDocViewUpdateModel.all = docViews;
                router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
            }

        }
    }

    //同步bringToFront
    private void stickSbbElement(String id) throws Exception {
        // Only admins move a window to the front for everyone.
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }
        LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
        lpDocViewUpdateModel.docId = id;
        lpDocViewUpdateModel.action = "stick";
        List<LPDocViewElementModel> docViews = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
                    /*
                1.如果当前不是运营身份，返回
                行为：从all中找到该size，将其移到最后一个，发送ondocviewupdate
                 */
        if (id == null || docViews == null || docViews.isEmpty()) {
            return;
        }
        // Moving the element to the end of the list is what puts it in front for others. The loop
        // breaks right after the remove and add, so it does not keep walking the changed list.
        for (LPDocViewElementModel elementModel : docViews) {
            if (elementModel.docId.equals(id)) {
                docViews.remove(elementModel);
                docViews.add(elementModel);
                lpDocViewUpdateModel.all = docViews;
                router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
                break;
            }
        }
    }

    private ShapePaint shapePaint;
    //rename或随意处理name
    private void renameSbbElement(SmallBlackboardWindow smallBlackboardWindow) throws Exception {
        // Only admins may change the shown name.
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }
        LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
        lpDocViewUpdateModel.docId = smallBlackboardWindow.getId();
        lpDocViewUpdateModel.action = "rename";
        List<LPDocViewElementModel> docViews = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
        if (docViews == null || docViews.isEmpty()) {
            return;
        }
        String userNumber = "";
        // The owner number is the id before the first underscore, e.g. "1001_7" gives "1001". With
        // no underscore it stays empty, no user matches, and the name is left as it was.
        int index = smallBlackboardWindow.getId().indexOf("_");
        if (index != -1) {
            userNumber = smallBlackboardWindow.getId().substring(0, index);
        }
        for (LPDocViewElementModel elementModel : docViews) {
            if (elementModel.docId.equals(lpDocViewUpdateModel.docId)) {
                if (!smallBlackboardWindow.shouldShowOwnerName()) {
                    elementModel.name = "";
                } else {
                    // An owner not in sbbAllUserSet leaves the name unchanged, but the update is
                    // still sent.
                    for (IUserModel userModel : sbbAllUserSet) {
                        LPLogger.e("dev", "userModel= " + userModel.getNumber() + ", elementModel.docId=" + elementModel.docId);
                        if (userModel.getNumber().equals(userNumber)) {
                            elementModel.name = userModel.getName();
                            break;
                        }
                    }
                }

                lpDocViewUpdateModel.all = docViews;
                router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
                return;
            }
        }

    }

    //同步位置
    private void repositionSbbElement(Tuple tuple) throws Exception {
        // For "move" the tuple's width and height carry the new left and top, not a size. Any
        // other action sends nothing.
        LPDocViewUpdateModel lpDocViewUpdateModel = new LPDocViewUpdateModel();
        lpDocViewUpdateModel.docId = tuple.docId;
        lpDocViewUpdateModel.action = "reposition";
        List<LPDocViewElementModel> docViews = router.getListByKey(EventKey.AllSnippetViewList, LPDocViewElementModel.class);
        if (tuple.docId == null || docViews == null || docViews.isEmpty()) {
            return;
        }
        if (tuple.action.equals("move")) {
            for (LPDocViewElementModel elementModel : docViews) {
                if (elementModel.docId.equals(tuple.docId)) {
                    // Pixels become fractions of the container, e.g. 200px over a width of 800
                    // gives "0.25".
                    elementModel.x = String.valueOf((float) tuple.width / getWidth());
                    elementModel.y = String.valueOf((float) tuple.height / getHeight());
                    lpDocViewUpdateModel.all = docViews;
                    router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
                    break;
                }
            }
            return;
        }
        if (tuple.action.equals("scale")) {
            for (LPDocViewElementModel elementModel : docViews) {
                if (elementModel.docId.equals(tuple.docId)) {
                    elementModel.width = String.valueOf((float) tuple.width / getWidth());
                    elementModel.height = String.valueOf((float) tuple.height / getHeight());
                    lpDocViewUpdateModel.all = docViews;
                    router.getLiveRoom().getToolBoxVM().requestSnippetViewUpdate(lpDocViewUpdateModel);
                    return;
                }

            }
        }

    }

    //发布小黑板
    private void showSbbSnippetPublish(LPSnippetPublishModel lpSnippetPublishModel) throws Exception {
        // Only operate 1 opens a window, and never for a teacher. toAll is true when no target
        // users are given. timeStart is in seconds.
        if (lpSnippetPublishModel.operate == 1 && router.getLiveRoom().getCurrentUser().getType() != LPConstants.LPUserType.Teacher) {
            lpSnippetPublishModel.toAll = lpSnippetPublishModel.toUserList == null || lpSnippetPublishModel.toUserList.isEmpty();
            LPSnippetPullResModel snippetPullResModel = new LPSnippetPullResModel();
            snippetPullResModel.isActive = true;
            snippetPullResModel.duration = lpSnippetPublishModel.duration;
            snippetPullResModel.timeStart = System.currentTimeMillis() / 1000L;
            snippetPullResModel.id = lpSnippetPublishModel.id;
            snippetPullResModel.toAll = lpSnippetPublishModel.toAll;
            showSmallBlackboardWindow(snippetPullResModel);
        }
    }

    private ConcurrentLinkedQueue<VideoContainerWindow> videoWindows;

    /**
     * Returns false when the update has no position for this user or no video window matches the
     * id. Full screen is left before the synced maximum is applied.
     */
    private boolean maximumVideoWindow(LPPlayerViewUpdateModel lpPlayerViewUpdateModel) {
        LPPlayerViewUpdateModel.PlayerPosition currentPosition = getCurrentUpdatedPosition(lpPlayerViewUpdateModel);
        if (currentPosition == null) {
            return false;
        }
        for (VideoContainerWindow videoWindow : videoWindows) {
            String idWithPrefix = FECompatUtil.getMediaIdFromFEUserId(lpPlayerViewUpdateModel.id);
            if (FECompatUtil.checkVideoWindowMediaId(videoWindow.getVideoWindow(), idWithPrefix)) {
                if (videoWindow.isMaxInFull()) {
                    videoWindow.resetInFull();
                }
                bringVideoToFront(lpPlayerViewUpdateModel.id);
                videoWindow.maxInSync();
                return true;
            }
        }
        return false;
    }

    /**
     * Full, synced-max and minimized states are all cleared before the stored position is applied.
     * Otherwise the move and scale would act on a changed layout.
     */
    private boolean normalVideoWindow(LPPlayerViewUpdateModel lpPlayerViewUpdateModel) {
        LPPlayerViewUpdateModel.PlayerPosition currentPosition = getCurrentUpdatedPosition(lpPlayerViewUpdateModel);
        if (currentPosition == null) {
            return false;
        }
        for (VideoContainerWindow videoWindow : videoWindows) {
            String idWithPrefix = FECompatUtil.getMediaIdFromFEUserId(lpPlayerViewUpdateModel.id);
            if (FECompatUtil.checkVideoWindowMediaId(videoWindow.getVideoWindow(), idWithPrefix)) {
                if (videoWindow.isMaxInFull()) {
                    videoWindow.resetInFull();
                }
                if (videoWindow.isMaxInSync()) {
                    videoWindow.resetInSync();
                }
                if (videoWindow.isMinInSync()) {
                    videoWindow.resetMinInSync();
                }
                // Fractions become rounded pixels, e.g. 0.25 of 801 gives 200.
                videoWindow.moveTo(Math.round(Float.parseFloat(currentPosition.x) * getWidth()), Math.round(Float.parseFloat(currentPosition.y) * getHeight()));
                videoWindow.scaleTo(Math.round(Float.parseFloat(currentPosition.width) * getWidth()), Math.round(Float.parseFloat(currentPosition.height) * getHeight()));
                // The max path brings the window to front as well, so each path brings it to front
                // once.
                if (currentPosition.max == 1) {
                    maximumVideoWindow(lpPlayerViewUpdateModel);
                } else {
                    bringVideoToFront(lpPlayerViewUpdateModel.id);
                }
                return true;
            }
        }
        return false;
    }

    private PPTTabLayer pptTabLayer;
    private boolean pptAuth;
    /**
     * setReceiveOrder(true) is set before every state change. Each step runs only when needed, so
     * a repeated call changes nothing.
     */
    private void maximumWebpage() {
        if (browserWindow == null) {
            return;
        }
        if (browserWindow.isMinInSync()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.resetMinInSync();
        }
        if (browserWindow.isMaxInFull()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.resetInFull();
        }
        if (!browserWindow.isMaxInSync()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.maxInSync();
        }
    }

    /**
     * Only the first window with this id is handled. addToMaxCache runs even when no window
     * matches.
     */
    private void maximumWindow(@NonNull String id) {
        for (PPTWindow pptWindow : pptWindows) {
            if(!id.equals(pptWindow.getId())){
                continue;
            }
            if (pptWindow.isMaxInFull()) {
                pptWindow.resetInFull(true);
            }
            if (!pptWindow.isMaxInSync()) {
                pptWindow.maxInSync(true);
            }
            break;
        }
        addToMaxCache();
    }

    private void minimumWebpage() {
        if (browserWindow == null) {
            return;
        }
        if (browserWindow.isMaxInFull()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.resetInFull();
        }
        if (!browserWindow.isMinInSync()) {
            browserWindow.setReceiveOrder(true);
            browserWindow.minInSync();
        }
    }

    /**
     * 创建新的pptwindow
     */
    private PPTWindow newPPTWindow(LPDocViewElementModel elementModel) {
        // A null element gives null and adds no window. Pixel sizes are truncated by the int cast,
        // e.g. 0.5 of 1001 gives 500.
        if (elementModel == null) {
            return null;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (getWidth() * Float.parseFloat(elementModel.width)), (int) (getHeight() * Float.parseFloat(elementModel.height)));
        layoutParams.topMargin = (int) (Float.parseFloat(elementModel.y) * getHeight());
        layoutParams.leftMargin = (int) (Float.parseFloat(elementModel.x) * getWidth());
        // Sets the current edit mode again on the shared paint before the new window takes it.
        if (pptAuth) {
            shapePaint.setPPtEditMode(shapePaint.getPPtEditMode());
        }
        PPTWindow pptWindow = new PPTWindow(getContext(), elementModel.docId, shapePaint, router.getLiveRoom().getCurrentUser().getType());
        pptWindow.setWindowLayoutParams(layoutParams);
        // The queue and its router cache are updated before the view is attached, so readers of
        // PPTWindows already see the new window.
        pptWindows.add(pptWindow);
        refreshPPTWindowCache();
        documentLayer.addWindow(pptWindow,layoutParams);
        return pptWindow;

    }

    private void refreshPPTWindowCache() {
        // Before the router is set there is nothing to publish to.
        if (router == null) {
            return;
        }
        router.setObjectByKey(EventKey.PPTWindows, pptWindows);
    }

    // 移除指定的pptwindow
    private void removeAndDestroyPPTView(@NonNull String id) {
        // 1. 最大化？去除缓存区，删除
        // 2. ppttablayer刷新
        int maxType = 0;
        // maxType records the state of the removed window: 2 for full screen, 1 for synced max, 3
        // for both.
        Iterator<PPTWindow> it = pptWindows.iterator();
        while (it.hasNext()) {
            PPTWindow pptWindow = it.next();
            if(!id.equals(pptWindow.getId())){
                continue;
            }
            if (pptWindow.isMaxInFull()) {
                pptWindow.resetInFull(true);
                maxType += 2;
            }
            if (pptWindow.isMaxInSync()) {
                pptWindow.resetInSync(true);
                ++maxType;
            }

            ViewGroup viewGroup = pptWindow.getParentViewGroup();
            if (viewGroup != null) {
                viewGroup.removeView(pptWindow.getView());
            }
            pptWindows.remove(pptWindow);
            pptWindow.onDestroy();
            updateToolbarWindow();
            break;
        }
        // 修改/更新 all doc ppt element 数据
        List<LPDocViewElementModel> docViewList = new ArrayList<>(router.getListByKey(EventKey.AllDocViewList, LPDocViewElementModel.class));
        if (!docViewList.isEmpty()) {
            outer:
            for (LPDocViewElementModel elementModel : docViewList) {
                if(TextUtils.equals(elementModel.docId,id)){
                    docViewList.remove(elementModel);
                    router.setObjectByKey(EventKey.AllDocViewList,docViewList);
                    break outer;
                }
            }
        }

        refreshPPTWindowCache();
        // The maximized state moves to the last window in queue order, and only if it is a preview
        // PPT. Full screen wins over synced max.
        if (pptWindows.size() >= 1) {
            List<PPTWindow> pptWindowList = new ArrayList<>(pptWindows);
            PPTWindow pptWindow = pptWindowList.get(pptWindowList.size() - 1);
            if (pptWindow.isPreviewPPT()) {
                if ((maxType & 2) == 2) {
                    pptWindow.maxInFull();
                } else if ((maxType & 1) == 1) {
                    pptWindow.maxInSync();
                }
            }
        }
        pptTabLayer.refreshTabs();
    }

    private boolean isOpenSbb;
    private boolean isQuizSolution = false;
    private BaseLayerOfProfessionalClass toolBoxLayer;

    /**
     * The previous quiz is removed and destroyed before the new one replaces it. Without a toolbox
     * layer the new window is created but not shown.
     */
    private void onQuizArrived(LPJsonModel model, boolean isSolution) {
        isQuizSolution = isSolution;
        if (quizWindow != null) {
            if(toolBoxLayer!=null){
                toolBoxLayer.removeWindow(quizWindow);
            }
            quizWindow.onDestroy();
        }
        quizWindow = new QuizWindow(getContext(), isSolution, model);
        if(toolBoxLayer!=null){
            toolBoxLayer.addWindow(quizWindow,getQuizParams());
        }
    }
    private void onQuizEndArrived(LPJsonModel model) {
        // An end message with no open quiz is ignored.
        if (quizWindow == null) {
            return;
        }
        quizWindow.onEndArrived(model);
    }

}
