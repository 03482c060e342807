/*
 * Drives a ViewPager of whiteboard pages for a document view. initViewPager builds the pager and
 * its WhiteboardPagerAdapter, and most other methods pass settings such as edit mode, color,
 * stroke width and touch flags to that adapter or to fields on the pager. The shown page lives in
 * currentPage. It is written both by explicit calls (showPage, setCurrentPage) and by the pager's
 * selection callback, and it is mirrored into the pager's own currentPage field. docModels is a
 * copy of the list given to setDocModels, and navigation checks indexes against it. initViewPager
 * and setDocModels must run before the methods that use the adapter or the list without a null
 * check.
 */
package com.baijiayun.livecore;

import androidx.annotation.Nullable;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.baijiayun.bjyutils.log.LPLogger;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.LaserShapeLayer;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;


import java.util.ArrayList;
import java.util.List;

public class PPTPageController {
    public PPTView pptView;
    public LPConstants.LPPPTShowWay showWay = LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN;
    /**
     * Defaults to the largest int; setPageLimit copies a smaller value into the pager's pageCount.
     */
    public int pageLimit = Integer.MAX_VALUE;
    public ShapeTouchViewPager viewPager;
    public WhiteboardPagerAdapter pptAdapter;
    public List<LPDocModel> docModels;
    /**
     * Index into docModels of the shown page. showPage and setCurrentPage set it at once, and the
     * pager's onPageSelected callback sets it again.
     */
    public int currentPage;

    public PPTPageController(PPTView pptView) {
        this.pptView = pptView;
    }

    public void onPageChanged(int index) {
        if (pptAdapter != null) {
            pptAdapter.setPaintTextSize(index);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public LPConstants.LPPPTShowWay getShowWay() {
        return showWay;
    }

    /**
     * Returns 0 until setDocModels has been called.
     */
    public int getPageCount() {
        return docModels == null ? 0 : docModels.size();
    }

    /**
     * Reads docModels.size(), so setDocModels must have been called first; on the last page the
     * call does nothing.
     */
    public void showNextPage() {
        if (currentPage + 1 < docModels.size()) {
            showPage(currentPage + 1);
        }
    }

    /**
     * On page 0 the call does nothing.
     */
    public void showPrevPage() {
        if (currentPage - 1 >= 0) {
            showPage(currentPage - 1);
        }
    }

    public void initViewPager() {
        viewPager = new ShapeTouchViewPager(pptView.getContext());
        pptAdapter = new WhiteboardPagerAdapter(pptView);
        viewPager.setAdapter(pptAdapter);
        // The listener keeps currentPage in step with both swipes and setCurrentItem calls, and
        // tells pptView with an empty second argument.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                pptView.onPageSelected(currentPage, "");
                viewPager.currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Stores the scroll state value that ViewPager passes into the pager's
                // lastPosition field.
                viewPager.lastPosition = i;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pptView.onPageScrolled();
            }
        });
    }

    public void refreshAdapter() {
        if (pptAdapter != null) {
            pptAdapter.invalidateCurrentPage();
        }
    }

    public void refreshEditMode() {
        if (pptAdapter != null) {
            setEditMode(pptView.getPPTEditMode());
            pptAdapter.setCustomShapeType(pptView.getPPTShapeType());
        }
    }

    /**
     * Listeners are cleared before the references are nulled, so no page callback reaches a
     * released view. Afterwards methods that use pptAdapter or pptView without a null check must
     * not be called.
     */
    public void release() {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
        }
        viewPager = null;
        pptView = null;
        if (pptAdapter != null) {
            pptAdapter.release();
            pptAdapter = null;
        }
    }

    public void setZoomScale(float zoomScale) {
        pptAdapter.setShapeStrokeWidth(zoomScale);
    }

    /**
     * The int argument is forwarded to the adapter as the paint color.
     */
    public void setStrokeWidth(int color) {
        pptAdapter.setPaintColor(color);
    }

    public void setPptCanState(boolean enable) {
        if (pptAdapter != null) {
            pptAdapter.setPreviewDoc(enable);
        }
    }

    public void setDrawEnabled(boolean enable) {
        if (pptAdapter != null) {
            pptAdapter.setFlipEnable(enable);
        }
    }

    /**
     * Erases the shapes of the current page, keyed by its docId and index. It returns early when
     * currentPage is past the end of the list or the entry is null.
     */
    public void syncCurrentPage() {
        if (currentPage >= docModels.size() || docModels.get(currentPage) == null) {
            return;
        }
        pptAdapter.eraseShape(docModels.get(currentPage).docId, docModels.get(currentPage).index);
    }

    public void showPage(int index) {
        int lastPage = currentPage;
        // Only when starting from page 0 with a valid index are currentPage and the pager's copy
        // updated up front. For example, with currentPage 0, index 3 and 5 pages, currentPage
        // becomes 3 at once. Index 7 skips this branch, and the return below leaves currentPage at
        // 0.
        if (lastPage == 0 && index < this.docModels.size()) {
            currentPage = index;
            if (viewPager != null) {
                viewPager.currentPage = index;
            }
        }
        if (index >= this.docModels.size()) {
            return;
        }
        if (viewPager != null) {
            AliYunLogHelper.getInstance().addVerboseLog("静态课件翻页 " + index);
            LPLogger.d("Glide updatePage", "开始预加载 " + index);
            // Preload the page image before moving the pager to it
            pptAdapter.preload(index, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                    // The load can finish after release() has nulled viewPager, so each callback
                    // checks it again.
                    if (viewPager != null) {
                        LPLogger.d("Glide updatePage", "预加载失败，viewpager 开始跳转");
                        viewPager.setCurrentItem(index, false);
                    }
                    // Returning false lets Glide go on with its default handling of the result.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    if (viewPager != null) {
                        LPLogger.d("Glide updatePage", "预加载成功，viewpager 开始跳转");
                        viewPager.setCurrentItem(index, false);
                        pptAdapter.syncZoom();
                    } else {
                        AliYunLogHelper.getInstance().addErrorLog("静态课件预加载出错 viewPager==null");
                    }
                    return false;
                }
            });
        }
        // currentPage changes before the pager moves in a callback. When it does move,
        // onPageSelected writes the same value and notifies pptView.
        currentPage = index;
    }

    /**
     * Paging permission is applied in two places: the pager's enabled flag and the adapter's PPT
     * auth flag.
     */
    public void setPagingEnabled(boolean enable) {
        if (viewPager != null) {
            viewPager.enabled = enable;
        }
        pptAdapter.setPPTAuth(enable);
    }

    public void setShapeEnabled(boolean touchAble) {
        pptAdapter.setZoomable(touchAble);
    }

    /**
     * The value is kept even without a pager, but it reaches pageCount only if a pager exists at
     * this call.
     */
    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
        if (viewPager != null) {
            viewPager.pageCount = pageLimit;
        }
    }

    public void setDoubleTapScaleEnable(boolean enable) {

        if (pptAdapter != null) {
            pptAdapter.setDoubleTapScaleEnable(enable);
        }
    }

    public void refreshPage() {
        if (pptAdapter != null) {
            pptAdapter.forceTouchEnd();
        }
    }

    public void eraseAllShapes() {
        // Does nothing when currentPage is out of range or the page entry is null.
        if (currentPage >= docModels.size() || docModels.get(currentPage) == null) {
            return;
        }
        LPResRoomShapeDelModel delBean = new LPResRoomShapeDelModel();
        delBean.docId = docModels.get(currentPage).docId;
        // For docId "0" the delete request is keyed by the page's pageId; for any other document
        // it uses the page index.
        if ("0".equals(docModels.get(currentPage).docId)) {
            delBean.page = docModels.get(currentPage).pageId;
        } else {
            delBean.page = docModels.get(currentPage).index;
        }
        pptAdapter.getShapeVM().eraseAllShape(delBean);
    }

    public void updateDocument(String url, String docId) {
        if (pptAdapter != null) {
            pptAdapter.sendDrawText(url, docId);
        }
    }

    public void setDocModels(List<LPDocModel> docModels) {
        // Copies the list, so later changes to the caller's list do not reach the controller or
        // adapter. A null argument throws from the ArrayList constructor.
        this.docModels = new ArrayList<>(docModels);
        if (pptAdapter != null) {
            pptAdapter.setDocs(this.docModels);
        }
    }

    public void setDocTouchEnabled(boolean enable) {
        // Without a pager the flag is dropped, not stored.
        if (viewPager == null) {
            return;
        }
        viewPager.disabled = enable;
    }

    public void setDocScale(float scale) {
        pptAdapter.setCustomShapeStrokeWidth(scale);
    }

    /**
     * Unlike showPage, this skips the image preload, lets the pager animate with the default
     * setCurrentItem, and fetches page shapes itself. An index past the end is ignored.
     */
    public void setCurrentPage(int page) {
        if (page >= docModels.size()) {
            return;
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
        // Shapes are requested only for a real page change. The check runs before currentPage is
        // overwritten below.
        if (page != currentPage) {
            pptAdapter.requestPageShapes(page);
        }
        currentPage = page;
    }

    public void setShowWay(LPConstants.LPPPTShowWay showWay) {
        // Repeating the current show way returns early, so the adapter is not touched.
        if (showWay == this.showWay) {
            return;
        }
        this.showWay = showWay;
        pptAdapter.setShowWay(showWay);
    }

    public void setShapeTouchEnabled(boolean enable) {
        if (pptAdapter != null) {
            pptAdapter.setTouchAble(enable);
            pptAdapter.refreshEditMode();
            viewPager.setShapeTouchEnable(enable);
        }
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        if (pptAdapter != null) {
            pptAdapter.setOnViewTapListener(listener);
        }
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 listener) {
        if (pptAdapter != null) {
            pptAdapter.setOnDoubleTapListener(listener);
        }
    }

    public void setCustomShapeType(LPConstants.ShapeType shapeType) {
        if (pptAdapter != null) {
            pptAdapter.setCustomShapeType(shapeType);
        }
    }

    public void setEditMode(LPConstants.PPTEditMode detailEditMode) {
        // Normal and PPTTouchMode turn off shape touch on the pager; every other edit mode turns
        // it on. The adapter gets the mode in both cases.
        if (detailEditMode == LPConstants.PPTEditMode.Normal || detailEditMode == LPConstants.PPTEditMode.PPTTouchMode) {
            viewPager.setShapeTouchEnable(false);
        } else {
            viewPager.setShapeTouchEnable(true);
        }
        pptAdapter.setEditMode(detailEditMode);
    }

    public void setShapeData(String host, List<String> downloadHosts) {
        if (pptAdapter != null) {
            pptAdapter.setBackupHost(host);
            pptAdapter.setBackupHosts(downloadHosts);
        }
    }

    public void updateLaserPosition(LaserShapeLayer.PositionInfo info) {
        if (viewPager == null || info == null) {
            return;
        }
        // Looks up the page view whose tag equals currentPage. If no such view is attached yet,
        // info is left unchanged.
        WhiteboardView view = (WhiteboardView) viewPager.findViewWithTag(currentPage);
        if (view == null) {
            return;
        }
        info.width = view.getCurrentWidth();
        info.height = view.getCurrentHeight();
        Matrix matrix = view.getImageMatrix();
        // Matrix.getValues fills nine slots: index 0 and 4 hold the x and y scale, and 2 and 5
        // (MTRANS_Y) hold the x and y translation.
        float[] values = new float[10];
        matrix.getValues(values);
        float scaleX = values[0];
        float scaleY = values[4];
        // Sizes are scaled and then truncated. For example, a width of 800 at scale 1.5 gives
        // 1200, and a translation of 40.7 is stored as 40.
        info.width = (int) (info.width * scaleX);
        info.height = (int) (info.height * scaleY);
        info.offsetWidth = (int) values[2];
        info.offsetHeight = (int) values[Matrix.MTRANS_Y];
    }

    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener listener) {
        if (pptAdapter != null) {
            pptAdapter.setOnShapeSelectedListener(listener);
        }
    }

    public void dispatchMotionEvent(LPMotionEvent motionEvent) {
        // Events go to the page the controller records as current, which after showPage may be
        // ahead of the page the pager shows.
        pptAdapter.onMotionEvent(currentPage, motionEvent);
    }

    public void setDocExtra(LPDocExtraModel docExtraModel) {
        if (pptAdapter != null) {
            pptAdapter.syncZoomAndScroll(docExtraModel);
        }
    }

    /**
     * Null before initViewPager and after release.
     */
    public View getContentView() {
        return viewPager;
    }

    public void stopAnimation() {
        pptAdapter.refreshAll();
    }
}
