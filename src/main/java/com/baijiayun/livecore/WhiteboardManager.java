/*
 * Builds and drives a slides-plus-drawing stack inside a PPTView: an LPAnimPPTView shows the
 * pages, a WhiteboardView drawn over it takes strokes, and two arrow images appear while the board
 * is touched. bindRoom has to run first. It creates both views once, loads the slide page URL,
 * wires pptView and this object in as their listeners, stacks the views, registers the board with
 * the ShapeDispatcher and adds the arrows. After that, page changes reported to onPageChangeEnd
 * set pageIndex and pageChangeEndModel, and the erase and shape requests turn those into a doc id
 * and page for ShapeVM. Pan and zoom gestures return through dispatchToWhiteboard, which ends in a
 * doc_update zoom sync.
 */
package com.baijiayun.livecore;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.widgets.view.photoview.OnScaleChangedListener;
import com.baijiayun.livebase.widgets.view.photoview.OnScaleEndListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewDragEndListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewDragListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livebase.widgets.view.photoview.PhotoViewAttacher;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTReceivePresenter;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTView;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;


import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * As the board's touch listener, it fades the page arrows in through onBoardTouch and back out
 * through onTouchEnd.
 */
public class WhiteboardManager implements WhiteboardView.OnBoardTouchListener {
    public PPTView pptView;
    public ImageView prevArrow;
    public ImageView nextArrow;
    public WhiteboardView whiteboardView;
    public LPAnimPPTView animPPTView;
    public LPAnimPPTReceivePresenter animPPTReceivePresenter;
    public LiveRoom liveRoom;
    public OnDoubleTapListener2 onDoubleTapListener;
    public OnViewTapListener onViewTapListener;
    public ShapeDispatcher shapeDispatcher;
    public ShapeVM shapeVM;
    /**
     * Read when the views are built and when the URL is built, so it takes effect there only if
     * set before bindRoom. dispatchToWhiteboard reads it again on every gesture.
     */
    public boolean previewDoc = false;
    public LPDocListViewModel docListViewModel;
    public List<LPDocModel> docList = new ArrayList<>();   // PPT文档列表
    public int pageIndex = 0; // 当前页在文档列表中的索引
    /**
     * touchAble and flipEnable are kept here so that values set before the board exists are
     * applied when setupWhiteboard builds it.
     */
    public boolean touchAble = true;
    public boolean flipEnable = true;
    /**
     * Stays null until the first onPageChangeEnd. While it is null, both erase methods return
     * without doing anything.
     */
    public LPAnimPPTPageChangeEndModel pageChangeEndModel; //记录翻页结束结果

    public WhiteboardManager(PPTView pptView) {
        this.pptView = pptView;
    }

    // ---------- PPT 初始化 & 绑定 ----------
    public void bindRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        docListViewModel = (LPDocListViewModel) liveRoom.getDocListVM();
        // This has to run before layoutWhiteboard, which returns early unless both views exist.
        setupWhiteboard(liveRoom);
        shapeDispatcher = pptView.getShapeDispatcher();
        layoutWhiteboard();
        // The list is cleared before this board is added, which leaves it as the only whiteboard
        // the dispatcher holds.
        shapeDispatcher.clearWhiteboardList();
        shapeDispatcher.setAnimPPTEnabled(true);
        shapeDispatcher.addWhiteboard(whiteboardView);
        shapeVM = pptView.getShapeVM();
        addArrowButtons();
    }

    public final void setupWhiteboard(LiveRoom liveRoom) {
        // Runs only while both views are null. It does nothing after the first setup, and after
        // destroy clears the views it builds a new pair.
        if (animPPTView == null && whiteboardView == null) {
            animPPTView = new LPAnimPPTView(pptView.getContext(), liveRoom);
            animPPTView.setPreviewDoc(previewDoc);

            whiteboardView = new WhiteboardView(pptView.getContext());
            whiteboardView.setPreviewDoc(previewDoc);
            whiteboardView.setH5WebViewConsumeEvent(false);
            // The two views are set as each other's router listeners, so routing works in both
            // directions.
            animPPTView.setRouterListener(whiteboardView);
            whiteboardView.setAnimPPT(true);
            whiteboardView.setLPAnimRouterListener(animPPTView);

            // animPPTView has to exist at this point, since loadWhiteboardUrl calls loadUrl on it.
            loadWhiteboardUrl(liveRoom);

            // The presenter gets the view only if setPresenter ran earlier. animPPTView receives
            // the field either way, even when it is null.
            if (animPPTReceivePresenter != null) {
                animPPTReceivePresenter.setView(animPPTView);
            }
            animPPTView.setPPTPresenter(animPPTReceivePresenter);

            // Applies the touchAble and flipEnable values that any setters called before setup
            // have stored.
            whiteboardView.setTouchAble(touchAble);
            whiteboardView.setLpAnimPPTRequestListener(pptView);
            whiteboardView.setLiveRoom(liveRoom);
            whiteboardView.setOnBoardTouchListener(this);
            whiteboardView.setShapeSendListener(pptView);
            whiteboardView.setOnPageSelectedListener(pptView);
            whiteboardView.setOnDocUpdateListener(pptView);
            whiteboardView.setFlipEnable(flipEnable);
            whiteboardView.setOnWindowSizeListener(pptView);
            // The partner settings and the user role are read once here. Later changes reach the
            // board only through the separate setters.
            whiteboardView.setEnableStudentOperatePaint(liveRoom.getPartnerConfig().enableStudentOperatePaint);
            whiteboardView.setEnableEraseTeacherPaint(liveRoom.getPartnerConfig().enableEraseTeacherPaint);
            whiteboardView.setUserRole(liveRoom.getCurrentUser().getType());
            whiteboardView.setBackgroundColor(ContextCompat.getColor(pptView.getContext(), R.color.lp_ppt_transparent));
            // Called last, because each listener setter it uses does nothing while whiteboardView
            // is null.
            bindPhotoListeners();
        }
    }


    public void loadWhiteboardUrl(LiveRoom liveRoom) {
        try {
            // liveRoom has to be a LiveRoomImpl. Otherwise the cast fails, the catch prints the
            // trace and no page is loaded. With previewDoc true, the base URL gets "&is_preview=1"
            // appended.
            String url =
                    ((LiveRoomImpl) liveRoom).buildAnimPptUrl().concat("&is_preview=").concat(String.valueOf(previewDoc ? 1 : 0));
            // The color is percent-encoded as UTF-8, so a value such as #FFFFFF is appended as
            // %23FFFFFF.
            if (liveRoom.getRoomInfo().customColor != null) {
                // 附带白板背景色参数
                url += "&whiteboard_color=" + URLEncoder.encode(liveRoom.getRoomInfo().customColor.blackboardColor, "UTF-8");
            }
            // has_whiteboard=0 is appended whenever pptView reports a non-empty PC doc id.
            if (!TextUtils.isEmpty(pptView.getPCDocId())) {
                url += "&has_whiteboard=0";
            }
            String encodeUrl = url;
            animPPTView.loadUrl(encodeUrl);
        } catch (Exception e) {
            // Any failure here, such as UnsupportedEncodingException from URLEncoder, only prints
            // the trace and leaves animPPTView unloaded.
            e.printStackTrace();
        }
    }

    /**
     * Erases shapes on the board first, then sends the erased ids through ShapeVM for the current
     * page. It returns early if the board is missing or no page change has been recorded yet.
     */
    public void eraseShapes() {
        if (whiteboardView == null) {
            return;
        }

        if (pageChangeEndModel == null) {
            return;
        }

        String ids = "";
        // Teachers and assistants always erase every shape on the board, whatever
        // enableEraseTeacherPaint says.
        if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher || liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            ids = whiteboardView.eraseShapes();
        } else {
            if (liveRoom.getPartnerConfig().enableEraseTeacherPaint) {
                //学生可擦除所有人的画笔
                ids = whiteboardView.eraseShapes();
            } else {
                //剔除老师和助教画笔，仅擦除自身和学生画笔
                ids = whiteboardView.eraseFilterShapes(LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant);
            }
        }

        // An empty id string means nothing was erased locally, so no delete message is sent.
        if (TextUtils.isEmpty(ids)) {
            return;
        }

        LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
        // In the non-relative branch below, this docId is replaced by the docList entry's docId.
        model.docId = pageChangeEndModel.docId;
        model.shapeId = ids;
        // With relative paging the page comes straight from the last page-change model. Otherwise
        // it comes from the docList entry at pageIndex: doc "0" uses its pageId and other docs use
        // their index. For example, an entry with docId "abc" and index 3 gives page 3, while an
        // entry for doc "0" with pageId 7 gives page 7.
        if (pageChangeEndModel.useRelativePage) {
            model.page = pageChangeEndModel.page;
        } else {
            // A pageIndex outside docList, or a null entry there, stops the message even though
            // the shapes were already erased on the board.
            if (pageIndex >= 0 && pageIndex < docList.size() && docList.get(pageIndex) != null) {
                model.docId = docList.get(pageIndex).docId;
                model.page = "0".equals(docList.get(pageIndex).docId) ? docList.get(pageIndex).pageId : docList.get(pageIndex).index;
            } else {
                return;
            }
        }
        shapeVM.eraseShape(model);
    }

    public void setArrowsVisible(boolean z) {
        if (z) {
            // Visibility changes only when both arrows exist. Arrows made visible still have the
            // alpha last set on them, which starts at 0.
            if (prevArrow != null && nextArrow != null) {
                prevArrow.setVisibility(View.VISIBLE);
                nextArrow.setVisibility(View.VISIBLE);
            }
        } else {
            if (prevArrow != null && nextArrow != null) {
                prevArrow.setVisibility(View.GONE);
                nextArrow.setVisibility(View.GONE);
            }
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public OnDoubleTapListener2 getDoubleTapListener() {
        return onDoubleTapListener;
    }

    public OnViewTapListener getViewTapListener() {
        return onViewTapListener;
    }

    /**
     * Like most setters here, this forwards only when the board exists. A value set before
     * bindRoom is lost, unlike touchAble and flipEnable, which are stored.
     */
    public void setZoomable(boolean z) {
        if (whiteboardView != null) {
            whiteboardView.setZoomable(z);
        }
    }

    /**
     * 直播间同步当前的缩放位置和滚动条位置
     *
     * @param z 为 true 时使用预览文档的数据
     */
    public final void syncDocZoom(boolean z) {
        LPResRoomDocUpdateModel model = new LPResRoomDocUpdateModel();
        // The model is sent to the slide view under the doc_update message type. Its docId is
        // copied from the chosen extra model so the two match.
        model.messageType = "doc_update";
        // Needs a non-null whiteboardView and a non-null extra model. Only the slide view below is
        // checked for null.
        model.docUpdateExtraModel = z ? whiteboardView.getDocPreviewExtraModel() : whiteboardView.getDocExtraModel();
        model.docId = model.docUpdateExtraModel.docId;
        if (animPPTView != null) {
            animPPTView.syncZoomAndScroll(model);
        }
    }

    public final void addArrowButtons() {
        prevArrow = new ImageView(pptView.getContext());
        prevArrow.setImageResource(R.drawable.lp_ic_previous_action);
        // Each arrow sits vertically centred at its edge, 10dp in.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = UtilsKt.getDp(10);
        // Both arrows start at alpha 0 and only show when onBoardTouch raises their alpha during a
        // touch.
        prevArrow.setAlpha(0);
        prevArrow.setLayoutParams(params);
        nextArrow = new ImageView(pptView.getContext());
        nextArrow.setImageResource(R.drawable.lp_ic_next_action);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.rightMargin = UtilsKt.getDp(10);
        nextArrow.setAlpha(0);
        nextArrow.setLayoutParams(params2);
        // The arrows are added after the views that layoutWhiteboard adds, so they sit above the
        // canvas.
        pptView.addView(prevArrow);
        pptView.addView(nextArrow);
    }

    /**
     * 刷新输入框的位置
     */
    public void refreshTextBoundary() {
        if (whiteboardView != null) {
            whiteboardView.invalidateTextBoundary();
        }
    }

    public void syncEditMode() {
        if (whiteboardView != null) {
            // Pulls the edit mode and shape type from pptView rather than taking them as
            // arguments, so the board matches pptView's current state.
            whiteboardView.setPPTEditMode(pptView.getPPTEditMode());
            whiteboardView.setCustomShapeType(pptView.getPPTShapeType());
        }

    }

    public final void bindPhotoListeners() {
        // Sends all five of the board's pan, zoom and fling callbacks back through
        // dispatchToWhiteboard. This must run after whiteboardView exists, since each setter
        // ignores calls made while it is null.
        this.setOnScaleChangeListener(this::dispatchScaleChange);
        this.setOnScaleEndListener(this::dispatchScaleEnd);
        this.setOnViewDragListener(this::dispatchDrag);
        this.setOnViewDragEndListener(this::dispatchDragEnd);
        this.setFlingFinishListener(this::dispatchFlingFinished);
    }

    private void dispatchScaleChange(float normalizedScale, float focusX, float focusY) {
        // Each of these handlers wraps its gesture as a call back into the board itself, so
        // dispatchToWhiteboard decides whether the gesture runs.
        dispatchToWhiteboard(view -> view.onScaleChange(normalizedScale, focusX, focusY));
    }

    private void dispatchScaleEnd(float normalizedScale, float focusX, float focusY) {
        dispatchToWhiteboard(view -> view.onScaleEnd(normalizedScale, focusX, focusY));
    }

    private void dispatchDrag(float distanceX, float distanceY) {
        dispatchToWhiteboard(view -> view.onDrag(distanceX, distanceY));
    }

    private void dispatchDragEnd(float vX, float vY) {
        dispatchToWhiteboard(view -> view.onDragEnd(vX, vY));
    }

    private void dispatchFlingFinished(float left, float top) {
        dispatchToWhiteboard(view -> view.onFlingFinished(left, top));
    }

    public final void dispatchToWhiteboard(Consumer<WhiteboardView> consumer) {
        // In preview mode the gesture is not replayed and only the preview extra model is synced.
        // Otherwise the gesture runs and the normal extra model is synced, but only when the board
        // exists and reports a valid extra model. In any other case nothing happens.
        if (previewDoc) {
            syncDocZoom(true);
        } else if (whiteboardView != null && whiteboardView.checkDocExtraModelValid()) {
            consumer.accept(whiteboardView);
            syncDocZoom(false);
        }
    }


    @Override
    public void onBoardTouch(boolean running, int alpha) {
        // running true updates the previous arrow and false updates the next arrow. Each changes
        // only if a page exists in that direction: the previous arrow needs pageIndex above 0, the
        // next arrow needs pageIndex below pptView.getMaxPage(). For example, with pageIndex 0
        // only the next arrow can fade in. Both arrows must exist.
        if (running) {
            if (pageIndex > 0) {
                prevArrow.setAlpha(alpha);
            }
        } else {
            if (pageIndex < pptView.getMaxPage()) {
                nextArrow.setAlpha(alpha);
            }
        }
    }

    @Override
    public void onTouchEnd() {
        // Hides the arrows by alpha only and leaves their visibility as it is. The arrows must not
        // be null, as they are after destroy.
        prevArrow.setAlpha(0);
        nextArrow.setAlpha(0);
    }


    public void setPptCanState(boolean z) {
        if (animPPTView != null) {
            animPPTView.setPPTCanState(z);
        }
    }

    public void setPageChangeSync(boolean z) {
        // Forwarded only for an assistant. For any other role, or before bindRoom sets liveRoom,
        // the call has no effect.
        if (liveRoom != null && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            if (animPPTView != null) {
                animPPTView.setPageChangeSync(z);
            }
        }
    }

    public void setPreviewDoc(boolean previewDoc) {
        // Only updates the flag. Views already built keep the preview setting and URL they were
        // created with, while dispatchToWhiteboard uses the new value at once.
        this.previewDoc = previewDoc;
    }

    public void endTouch() {
        if (whiteboardView != null) {
            whiteboardView.touchEnd();
        }
    }

    public int getDocCount() {
        if (docList == null) {
            return 0;
        }
        return docList.size();
    }

    public void gotoNextPage() {
        // Unlike most forwarding methods here, there is no null check, so the board must exist:
        // after bindRoom and before destroy.
        whiteboardView.gotoNextPage();
    }

    public void gotoPrevPage() {
        whiteboardView.gotoPrevPage();
    }

    public void setFlipEnable(boolean flipEnable) {
        this.flipEnable = flipEnable;
        if (whiteboardView != null) {
            whiteboardView.setFlipEnable(flipEnable);
        }
    }

    public void setShapeColor(int color) {
        if (whiteboardView != null) {
            whiteboardView.setShapeColor(color);
        }
    }


    public void syncIdentity(LPAnimPPTPageChangeEndModel pageChangeEndModel) {
        // Pages of doc "0" are identified by the pageId of the matching docList entry; other docs,
        // and a page of doc "0" that docList does not hold yet, pass pageId 0.
        int pageId = 0;
        if ("0".equals(pageChangeEndModel.docId)) {
            LPDocModel lpDocModel = findDocModel("0", pageChangeEndModel.page);
            if (lpDocModel != null) {
                pageId = lpDocModel.pageId;
            }
        }
        // Requires a board. Unlike gotoDocPage, it leaves pageIndex unchanged.
        whiteboardView.setIdentity(pageChangeEndModel.docId, pageChangeEndModel.page, pageId);
    }

    public void setPaintTextSize(int paintTextSize) {
        if (whiteboardView != null) {
            whiteboardView.setPaintTextSize(paintTextSize);
        }
    }

    /**
     * Unlike eraseShapes, it does not touch the board and sends no ids. It only asks ShapeVM to
     * erase all shapes on the resolved page, which is resolved the same way as in eraseShapes.
     */
    public void eraseAllShapes() {
        if (pageChangeEndModel == null) {
            return;
        }
        LPResRoomShapeDelModel model = new LPResRoomShapeDelModel();
        if (pageChangeEndModel.useRelativePage) {
            model.docId = pageChangeEndModel.docId;
            model.page = pageChangeEndModel.page;
        } else {
            if (pageIndex >= 0 && pageIndex < docList.size() && docList.get(pageIndex) != null) {
                model.docId = docList.get(pageIndex).docId;
                if ("0".equals(docList.get(pageIndex).docId)) {
                    model.page = docList.get(pageIndex).pageId;
                } else {
                    model.page = docList.get(pageIndex).index;
                }
            } else {
                return;
            }
        }

        shapeVM.eraseAllShape(model);
    }

    public void setPresenter(LPAnimPPTReceivePresenter presenter) {
        // Must be set before bindRoom for the slide view to receive it, because setupWhiteboard
        // reads this field only while building the views.
        animPPTReceivePresenter = presenter;
    }

    public void setIsH5PPT(boolean isH5PPT) {
        if (animPPTView != null) {
            animPPTView.setIsH5PPT(isH5PPT);
        }
    }

    public void setPPTAuth(boolean active) {
        if (whiteboardView != null) {
            whiteboardView.setPPTAuth(active);
        }
    }

    public void setShapeSelectedListener(Whiteboard.OnShapeSelectedListener listener) {
        if (whiteboardView != null) {
            whiteboardView.setOnShapeSelectedListener(listener);
        }
    }

    /**
     * 将画布和PPTView合并到一块
     */
    public final void layoutWhiteboard() {
        // Needs all three views, so it does nothing before setupWhiteboard has run.
        if (pptView == null || whiteboardView == null || animPPTView == null) {
            return;
        }
        // Detaching first lets this run again without giving a view a second parent, which Android
        // rejects with IllegalStateException.
        UtilsKt.removeViewFromParent(whiteboardView);
        UtilsKt.removeViewFromParent(animPPTView);
        pptView.setBackground(pptView.getPPTBgDrawable());
        // One MATCH_PARENT params object is used for both views, so each covers pptView fully and
        // the canvas lines up with the slides.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // animPPTView goes in before whiteboardView so the canvas draws over the slides.
        pptView.addView(animPPTView, params2);
        pptView.addView(whiteboardView, params2);
    }

    public void setPptEditMode(LPConstants.PPTEditMode pptEditModel) {
        if (whiteboardView != null) {
            whiteboardView.setPPTEditMode(pptEditModel);
        }
    }

    public void sendDrawText(String s, String type) {
        if (whiteboardView != null) {
            whiteboardView.sendDrawTextConfirmed(s, type);
        }
    }


    public void destroy() {
        // Releases the views, arrows, dispatcher and ShapeVM reference, and detaches the
        // presenter's view. The views and arrows are not removed from pptView here. Afterwards the
        // guarded setters do nothing, while methods that call the board or arrows without a check
        // throw NullPointerException. A later bindRoom builds fresh views.
        if (animPPTView != null) {
            animPPTView.destroy();
        }
        animPPTView = null;
        if (whiteboardView != null) {
            whiteboardView.destroy();
        }
        whiteboardView = null;
        nextArrow = null;
        prevArrow = null;
        if (shapeDispatcher != null) {
            shapeDispatcher.onDestroy();
        }
        shapeDispatcher = null;
        shapeVM = null;
        if (animPPTReceivePresenter != null) {
            animPPTReceivePresenter.setView(null);
        }
    }

    public void setDocList(List<LPDocModel> docList) {
        // Keeps its own copy for lookups by pageIndex, so later edits to the caller's list are not
        // seen here, while the board gets the caller's list itself. A null argument throws from
        // the ArrayList constructor.
        this.docList = new ArrayList<>(docList);
        if (whiteboardView != null) {
            whiteboardView.setDocList(docList);
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCustomShapeStrokeWidth(float customShapeStrokeWidth) {
        if (whiteboardView != null) {
            whiteboardView.setCustomShapeStrokeWidth(customShapeStrokeWidth);
        }
    }

    //设置画笔类型
    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        if (whiteboardView != null) {
            whiteboardView.setCustomShapeType(shapeType);
        }
    }

    // 跳转到文档列表中指定的页
    public void gotoDocPage(boolean anim, int index) {
        // An index outside docList is ignored.
        if (index >= docList.size() || index < 0) {
            return;
        }
        // With anim false, the board is moved only when it exists, the entry is non-null and the
        // index differs from pageIndex. With anim true it always moves the board and also turns
        // the slide view to that page, so both views and the entry must be non-null. Example: with
        // pageIndex 2, gotoDocPage(false, 2) does nothing, while gotoDocPage(true, 2) sends the
        // same page again.
        if (anim || (whiteboardView != null && docList.get(index) != null && index != pageIndex)) {
            LPDocModel docModel = docList.get(index);
            whiteboardView.setIdentity(docModel.docId, docModel.index, docModel.pageId);
            pageIndex = index;
            if (anim) {
                animPPTView.gotoPage(docModel.docId, docModel.index);
            }
        }
    }

    public void setShapeStrokeWidth(float shapeStrokeWidth) {
        if (whiteboardView != null) {
            whiteboardView.setShapeStrokeWidth(shapeStrokeWidth);
        }
    }


    // 通知白板H5记录发生变化
    public void onH5RecordChange(LPJsonModel arrayList) {
        whiteboardView.onH5RecordChange(arrayList);
    }

    public void setMaxPage(int maxPage) {
        if (whiteboardView != null) {
            whiteboardView.setMaxPage(maxPage);
        }
    }

    //查找文档
    public LPDocModel findDocModel(String docId, int page) {
        // Scans the list in order and returns the first entry whose docId and index both match, or
        // null. docId must not be null, since equals is called on it.
        for (LPDocModel docModel : docList) {
            if (docId.equals(docModel.docId) && page == docModel.index) {
                return docModel;
            }
        }
        return null;
    }

    //请求当前文档下的所有shape
    public void requestPageShapes(LPAnimPPTPageChangeEndModel endModel) {
        // Pages of doc "0" are requested by the pageId of the matched entry rather than by page
        // number; a page that docList does not hold yet is not requested.
        if ("0".equals(endModel.docId)) {
            LPDocModel docModel = findDocModel(endModel.docId, endModel.page);
            if (docModel != null) {
                shapeVM.requestPageAllShape(endModel.docId, docModel.pageId);
            }
        } else {
            shapeVM.requestPageAllShape(endModel.docId, endModel.page);
        }
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
        if (whiteboardView != null) {
            whiteboardView.setTouchAble(touchAble);
        }
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        if (whiteboardView != null) {
            whiteboardView.isDoubleTapScaleEnable(enable);
        }
    }

    public void onPageChangeEnd(LPAnimPPTPageChangeEndModel lpAnimPPTPageChangeEndModel) {
        // pageIndex takes whatever indexOfDocument returns. The erase methods check it against
        // docList's bounds, so a value outside docList makes their non-relative path return.
        // docListViewModel must already be set, which bindRoom does.
        pageIndex = docListViewModel.indexOfDocument(lpAnimPPTPageChangeEndModel.docId, lpAnimPPTPageChangeEndModel.page);
        pageChangeEndModel = lpAnimPPTPageChangeEndModel;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        if (whiteboardView != null) {
            whiteboardView.setOnViewTapListener(onViewTapListener);
        }
    }


    public void setOnDoubleTapListener(OnDoubleTapListener2 onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        if (whiteboardView != null) {
            whiteboardView.setOnDoubleTapListener(onDoubleTapListener);
        }
    }

    public void setH5PlayMode(LPConstants.H5PlayMode h5PlayMode) {
        if (whiteboardView != null) {
            whiteboardView.setH5PlayMode(h5PlayMode);
        }
    }

    public void updateLaserPosition(LaserShapeLayer.PositionInfo positionInfo) {
        if (whiteboardView != null && positionInfo != null) {
            // Fills positionInfo in place from the board's image matrix: the offsets are the
            // translation values and the sizes are current size times scale, each truncated to
            // int. For example, width 1000 at scale 1.5 with translate X 20 gives width 1500 and
            // offsetWidth 20.
            positionInfo.offsetWidth = (int) whiteboardView.getValue(whiteboardView.getImageMatrix(), Matrix.MTRANS_X);
            positionInfo.offsetHeight = (int) whiteboardView.getValue(whiteboardView.getImageMatrix(), Matrix.MTRANS_Y);
            positionInfo.width = (int) (whiteboardView.getCurrentWidth() * whiteboardView.getValue(whiteboardView.getImageMatrix(), Matrix.MSCALE_X));
            positionInfo.height = (int) (whiteboardView.getCurrentHeight() * whiteboardView.getValue(whiteboardView.getImageMatrix(), Matrix.MSCALE_Y));
        }
    }

    public void dispatchMotionEvent(LPMotionEvent motionEvent) {
        if (whiteboardView != null) {
            whiteboardView.onTouchEvent(motionEvent);
        }
    }

    public void applyDocZoom(LPDocExtraModel docExtraModel) {
        // A missing board or a null model is ignored.
        if (whiteboardView == null || docExtraModel == null) {
            return;
        }
        whiteboardView.syncZoomAndScroll(docExtraModel);
    }

    public void setOnViewDragListener(OnViewDragListener onViewDragListener) {
        if (whiteboardView != null) {
            whiteboardView.setOnViewDragListener(onViewDragListener);
        }
    }

    public void setOnViewDragEndListener(OnViewDragEndListener onViewDragEndListener) {
        if (whiteboardView != null) {
            whiteboardView.setOnViewDragEndListener(onViewDragEndListener);
        }
    }

    public void setOnScaleChangeListener(OnScaleChangedListener onScaleChangeListener) {
        if (whiteboardView != null) {
            whiteboardView.setOnScaleChangeListener(onScaleChangeListener);
        }
    }

    public void setOnScaleEndListener(OnScaleEndListener onScaleEndListener) {
        if (whiteboardView != null) {
            whiteboardView.setOnScaleEndListener(onScaleEndListener);
        }
    }

    public void setFlingFinishListener(PhotoViewAttacher.FlingFinishListener flingFinishListener) {
        if (whiteboardView != null) {
            whiteboardView.setFlingFinishListener(flingFinishListener);
        }
    }

    public void resetDocZoom() {
        // Sends the board's current non-preview zoom and scroll state to the slide view. The board
        // must exist, since syncDocZoom does not check it.
        syncDocZoom(false);
    }
}
