/*
 * Manages two stacked views inside a PPTView: an LPAnimPPTView that loads the web document page,
 * and a WhiteboardView that takes zoom, drag and fling gestures. attachRoom must be called first;
 * it creates both views once, wires the gesture listeners, loads the whiteboard URL and adds the
 * views to the container. Gestures rebuild docUpdateModel from the whiteboard's image matrix and
 * push it to the animated view, so the web page follows the user's zoom and scroll; onPageChange
 * does the same on a page change. destroy tears down both views and clears the references.
 */
package com.baijiayun.videoplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiayun.livebase.widgets.view.photoview.OnScaleChangedListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewDragListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livebase.widgets.view.photoview.PhotoViewAttacher;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.playback.ppt.WhiteboardView;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.ppt.animppt.LPAnimPPTView;
import com.baijiayun.playback.ppt.animppt.LPDocExtraModel;
import com.baijiayun.playback.ppt.animppt.LPDocumentUpdateModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DocPageController {
    public PPTView pptView;
    public LPAnimPPTView animPptView;
    public WhiteboardView whiteboardView;

    public LPDocumentUpdateModel docUpdateModel = new LPDocumentUpdateModel();
    /**
     * Scratch buffer for the whiteboard's 3x3 image matrix, reused by each refresh.
     */
    public final float[] matrixValues = new float[9];
    /**
     * Fixed to US symbols so the scale is always written with a dot as decimal separator, which
     * getScale parses back with Float.parseFloat; for example, 1.5 becomes "1.50".
     */
    public final DecimalFormat scaleFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public DocPageController(PPTView pptView) {
        this.pptView = pptView;
    }

    public WhiteboardView getWhiteboardView() {
        return whiteboardView;
    }

    /**
     * The gesture callbacks ignore their arguments and recompute from the current matrix. They
     * need animPptView, which exists once initViews has bound them.
     */
    private void onScaleChanged(float scaleFactor, float focusX, float focusY) {
        animPptView.syncZoomAndScroll(buildDocUpdate());
    }

    private void onMatrixChanged(float focusX, float focusY) {
        animPptView.syncZoomAndScroll(buildDocUpdate());
    }

    private void onViewDrag(float dx, float dy) {
        animPptView.syncZoomAndScroll(buildDocUpdate());
    }

    /**
     * Clamps the whiteboard scale to [1, 3] and expresses the translation as a fraction of the
     * scaled page size. For example, scale 2 on a 1000-px-wide page with translate-x -500 gives
     * docWidth 2000 and scrollLeft "0.25". It writes into the shared docUpdateModel.extra and
     * returns the same object, and a page size of zero gives NaN or Infinity.
     */
    public final LPDocumentUpdateModel buildDocUpdate() {
        refreshMatrixValues();
        float scrollLeft = matrixValues[Matrix.MTRANS_X];
        float scrollTop = matrixValues[Matrix.MTRANS_Y];
        float scaleFactor = Math.min(Math.max(whiteboardView.getScale(), 1.0F), 3.0F);

        float docWidth = whiteboardView.getCurrentWidth() * scaleFactor;
        float docHeight = whiteboardView.getCurrentHeight() * scaleFactor;

        docUpdateModel.extra.scale = scaleFormat.format(scaleFactor);
        docUpdateModel.extra.scrollLeft = String.valueOf(Math.abs(scrollLeft / docWidth));
        docUpdateModel.extra.scrollTop = String.valueOf(Math.abs(scrollTop / docHeight));
        return docUpdateModel;
    }

    public final void refreshMatrixValues() {
        // Without a whiteboard, the buffer keeps its previous values.
        if (whiteboardView != null) {
            Matrix matrix = whiteboardView.getImageMatrix();
            matrix.getValues(matrixValues);
        }
    }

    /**
     * Each listener is attached only if whiteboardView exists, so this must run after the view is
     * created.
     */
    public final void bindPhotoViewListeners() {
        setScaleListener(this::onScaleChanged);
        setDragListener(this::onViewDrag);
        setFlingListener(this::onMatrixChanged);
    }


    public void notifySizeChange() {
        if (animPptView != null) {
            animPptView.sizeChange();
        }
    }

    public void syncWhiteboardZoom() {
        if (whiteboardView != null) {
            // Pushes the last stored scale and scroll back to the whiteboard, the opposite
            // direction from the gesture callbacks.
            whiteboardView.syncZoomAndScroll(docUpdateModel.extra);
        }
    }

    public void attachRoom(PBRoom playbackRoom) {
        initViews(playbackRoom);
        layoutViews();
    }


    public final void layoutViews() {
        // Does nothing until initViews has created both views.
        if (pptView == null || whiteboardView == null || animPptView == null) {
            return;
        }
        // A view that already has a parent cannot be added again, so both are removed from pptView
        // first; this lets the method run more than once.
        if (whiteboardView.getParent() != null) {
            pptView.removeView(whiteboardView);
        }
        if (animPptView.getParent() != null) {
            pptView.removeView(animPptView);
        }
        RelativeLayout.LayoutParams rule = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added in this order so the whiteboard is drawn above the web page and gets touches
        // first.
        pptView.addView(animPptView, rule);
        pptView.addView(whiteboardView, rule);
        animPptView.sizeChange();
    }


    public final void initViews(PBRoom playbackRoom) {
        // Views are created only on the first call; later calls keep the existing ones and do not
        // reload the URL.
        if (animPptView == null && whiteboardView == null) {
            animPptView = new LPAnimPPTView(pptView.getContext());
            animPptView.setPBRoom(playbackRoom);
            whiteboardView = new WhiteboardView(pptView.getContext());
            whiteboardView.attachPBRoom(playbackRoom);

            bindPhotoViewListeners();
            animPptView.setRouterListener(pptView);

            //-------------------------构建whiteboardUrl----------------------------
            String whiteboardUrl = ((PBRoomImpl) playbackRoom).getWhiteboardTemplateUrl();
            StringBuilder builder = new StringBuilder();
            // Every query parameter is a fixed value except room id, session id and token, and a
            // null token is sent as "0".
            builder.append(whiteboardUrl).append("?class_id=").append(String.valueOf(playbackRoom.getRoomId()))
                    .append("&").append("session_id=").append(((PBRoomImpl) playbackRoom).getSessionIdString())
                    .append("&").append("token=").append(null == playbackRoom.getRoomToken() ? "0" : playbackRoom.getRoomToken())
                    .append("&").append("user_avatar=").append("")
                    .append("&").append("user_group=0")
                    .append("&").append("user_id=926180")
                    .append("&").append("user_name=PlaybackStudent")
                    .append("&").append("user_number=10086")
                    .append("&").append("user_type=0")
                    .append("&").append("can_page=0")
                    .append("&").append("has_whiteboard=1")
                    .append("&").append("need_all_doc=1")
                    .append("&").append("sync_scroll=1");
            animPptView.loadUrl(builder.toString());
        }
    }

    public void setVisibilityAll(int visibility) {
        if (pptView != null && whiteboardView != null && animPptView != null) {
            animPptView.setVisibility(visibility);
            whiteboardView.setVisibility(visibility);
        }
    }

    public void setDocList(List<DocListViewModel.DocItem> list) {
        // Uses whiteboardView with no null check, so it must come after attachRoom and before
        // destroy.
        whiteboardView.setDocList(list);
    }

    /**
     * Replaces the whiteboard image with a transparent bitmap of the given size, leaving the web
     * page below visible. Bitmap.createBitmap rejects a width or height of zero or less.
     */
    public void renderBlankBitmap(int width, int height) {
        // 创建一个空白的位图（透明）
        Bitmap blankBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 创建一个画布，将空白位图绘制到上面
        Canvas canvas = new Canvas(blankBitmap);
        canvas.drawARGB(0, 0, 0, 0); // 使用透明色填充整个位图

        // 将空白位图渲染到ImageView上
        if (whiteboardView != null) {
            whiteboardView.setImageBitmap(blankBitmap);
        }
    }

    public void onPageChange(LPAnimChangeModel changeModel) {
        docUpdateModel.docId = changeModel.docId;
        // ts is set to the current wall-clock time in milliseconds on each page change.
        docUpdateModel.ts = String.valueOf(System.currentTimeMillis());

        // A new extra model replaces the old one, so scale and scroll are rebuilt from the
        // whiteboard's current matrix rather than carried over.
        LPDocExtraModel extraModel = new LPDocExtraModel();
        extraModel.page = changeModel.page;
        extraModel.docId = changeModel.docId;
        extraModel.step = changeModel.step;
        extraModel.fitWay = 1;

        float scaleFactor = Math.min(Math.max(whiteboardView.getScale(), 1.0F), 3.0F);
        refreshMatrixValues();
        float scrollLeft = matrixValues[Matrix.MTRANS_X];
        float scrollTop = matrixValues[Matrix.MTRANS_Y];
        float docWidth = whiteboardView.getCurrentWidth() * scaleFactor;
        float docHeight = whiteboardView.getCurrentHeight() * scaleFactor;

        extraModel.scale = scaleFormat.format(scaleFactor);
        extraModel.scrollLeft = String.valueOf(Math.abs(scrollLeft / docWidth));
        extraModel.scrollTop = String.valueOf(Math.abs(scrollTop / docHeight));
        docUpdateModel.extra = extraModel;
        if (animPptView != null) {
            animPptView.syncZoomAndScroll(docUpdateModel);
        }
    }

    public void gotoPage(LPAnimChangeModel changeModel) {
        animPptView.gotoPage(changeModel);
        // Document id "0" is the whiteboard page, which also needs its page id set on the
        // whiteboard view.
        if ("0".equals(changeModel.docId)) {//whiteboard
            whiteboardView.setPageId(changeModel.pageId);
        }
    }


    /**
     * After this, attachRoom would create new views, since initViews checks both references for
     * null.
     */
    public void destroy() {
        if (animPptView != null) {
            animPptView.destroy();
            animPptView = null;
        }
        if (whiteboardView != null) {
            whiteboardView.destroy();
            whiteboardView = null;
        }
    }

    //region listeners
    public void setTapListener(OnViewTapListener listener) {
        if (whiteboardView != null) {
            whiteboardView.setOnViewTapListener(listener);
        }
    }

    public void setDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        if (whiteboardView != null) {
            whiteboardView.setOnDoubleTapListener(listener);
        }
    }

    public void setDragListener(OnViewDragListener listener) {
        if (whiteboardView != null) {
            whiteboardView.setOnViewDragListener(listener);
        }
    }

    public void setScaleListener(OnScaleChangedListener listener) {
        if (whiteboardView != null) {
            whiteboardView.setOnScaleChangeListener(listener);
        }
    }

    public void setFlingListener(PhotoViewAttacher.FlingFinishListener listener) {
        if (whiteboardView != null) {
            whiteboardView.setFlingFinishListener(listener);
        }
    }

    public void setZoomable(boolean b) {
        if (whiteboardView != null) {
            whiteboardView.setZoomable(b);
        }
    }

    public float getScale() {
        // Parses the string written by scaleFormat, so buildDocUpdate or onPageChange must have
        // set extra.scale first.
        return Float.parseFloat(docUpdateModel.extra.scale);
    }
    //endregion

    public boolean hasDocId() {
        // True once a page change with a non-empty docId has been recorded in extra.
        return !TextUtils.isEmpty(docUpdateModel.extra.docId);
    }
}
