/*
 * Supplies a ViewPager with one WhiteboardView per entry in docs. Each view is configured from the
 * adapter's stored settings, and its page image is loaded with Glide. A failed load retries
 * through the backup hosts. When an image arrives, the view's shapes are cleared and that page's
 * shapes are requested from ShapeVM. The first zoom gesture on a view reloads a larger image while
 * keeping the current scale. Setters keep two copies of each setting: a field used for views
 * created later, and a push to the shared ShapeDispatcher for views already registered. Views are
 * added to the dispatcher on creation and removed on destroy.
 */
package com.baijiayun.livecore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.baijiayun.bjyutils.log.LPLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livebase.context.LPConstants.LPPPTShowWay;
import com.baijiayun.livebase.context.LPConstants.LPUserType;
import com.baijiayun.livebase.context.LPConstants.PPTEditMode;
import com.baijiayun.livebase.context.LPConstants.ShapeType;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.AliCloudImageUtil;
import com.baijiayun.livebase.utils.LPBJUrl;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.whiteboard.OnDoubleTapListener2;
import com.baijiayun.livecore.ppt.whiteboard.ShapeDispatcher;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard;
import com.baijiayun.livecore.ppt.whiteboard.Whiteboard.OnShapeSelectedListener;
import com.baijiayun.livecore.ppt.whiteboard.WhiteboardView;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * PPT的ViewPager适配器
 */
public class WhiteboardPagerAdapter extends PagerAdapter {

    public static final int maxStaticSize = LiveSDK.STATIC_PPT_SIZE;
    public static final int maxTextureSize;

    static {
        // The zoom-reload bound is 1.5 times the static page size, capped at 4096. For example,
        // 2000 gives 3000, while 3000 gives 4500, which is capped to 4096.
        int size = (int) (maxStaticSize * 1.5);
        if (size < 4096) {
            maxTextureSize = size;
        } else {
            maxTextureSize = 4096;
        }
    }

    public Context context;

    public ShapeVM shapeVM;

    /**
     * Indexed by pager position. setDocs replaces the list reference rather than copying it.
     */
    public List<LPDocModel> docs = new ArrayList<>();

    public LPPPTShowWay showWay;
    public boolean flipEnabled = true;
    public boolean touchAble = true;
    public boolean doubleTapScaleEnabled = true;
    public boolean zoomable = true;
    /**
     * True only while notifyDataSetChanged runs in setDocs or refreshAll. It makes getItemPosition
     * report every page as gone, so the pager rebuilds all pages.
     */
    public boolean resetting;

    public OnDoubleTapListener2 doubleTapListener;
    public OnViewTapListener viewTapListener;
    public ShapeDispatcher shapeDispatcher;
    public PPTView pptView;

    public List<String> backupHosts;
    /**
     * The primary host. buildBackupUrl rewrites a URL only when its host equals this value,
     * swapping in an entry of backupHosts.
     */
    public String backupHost;
    public LayerDrawable skinDrawable;

    public boolean previewDoc;
    /**
     * Kept so the next preload call can cancel the previous preload before starting another.
     */
    public Target<Bitmap> preloadTarget;

    public ShapeType customShapeType;
    public PPTEditMode editMode = PPTEditMode.Normal;

    public float shapeStrokeWidth = 4f;
    public float customShapeStrokeWidth = 2f;
    public int shapeColor = Color.parseColor("#FF1e5eff");

    public OnShapeSelectedListener shapeSelectedListener;

    /**
     * Logs failures and reports them to the error log. After release it returns true, which tells
     * Glide the failure is handled, so the target's onLoadFailed is not called and the backup-host
     * retry chain stops. onResourceReady returns false so the target still receives the bitmap.
     */
    public RequestListener<Bitmap> loadListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            if (e != null) {
                LPLogger.d("bjy", "glide onLoadFailed url=" + model.toString() + " exception=" + e.getMessage());
                e.printStackTrace();
            }
            if (destroyed.get()) {
                return true;
            }
            AliYunLogHelper.getInstance().addErrorLog("glide onLoadFailed url=" + model.toString() + ", exception=" + (e == null ? "" : e.getMessage()));
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };
    /**
     * Set by release. It gates loadListener and setDocs.
     */
    public AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Needs pptView to already expose its dispatcher and ShapeVM. Animated PPT is turned off on
     * the shared dispatcher here.
     */
    public WhiteboardPagerAdapter(PPTView pptView) {
        this.pptView = pptView;
        this.context = pptView.getContext();
        shapeDispatcher = pptView.getShapeDispatcher();
        shapeDispatcher.setAnimPPTEnabled(false);
        shapeVM = pptView.getShapeVM();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LPLogger.e("Glide destroyItem", "destroyItem position=" + position);
        //释放相关资源
        container.removeView((View) object);
        // Whiteboard views are unregistered from the dispatcher before being destroyed, so they
        // stop receiving shape updates. Their bitmap is then cleared.
        if (object instanceof Whiteboard) {
            shapeDispatcher.removeWhiteboard((Whiteboard) object);
            ((Whiteboard) object).destroy();
            ((WhiteboardView) object).setImageBitmap(null);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (resetting) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The position comes from the pager and is within getCount, so the index is valid here.
        LPDocModel docModel = docs.get(position);
        LPLogger.d("Glide instantiateItem", "instantiateItem position=" + position);
        final WhiteboardView whiteboardView = new WhiteboardView(context);
        whiteboardView.setIdentity(docModel.docId, docModel.index, docModel.pageId);
        whiteboardView.setPreviewDoc(previewDoc);
        whiteboardView.setShapeSendListener(pptView);
        whiteboardView.setCurrentIndex(position);
        whiteboardView.setPPTAuth(pptView.getPPTAuth());
        whiteboardView.setOnPageSelectedListener(pptView);
        whiteboardView.setLiveRoom(pptView.getLiveRoom());
        whiteboardView.setFlipEnable(flipEnabled);
        whiteboardView.setPPTShowWay(showWay);
        whiteboardView.setOnViewTapListener(viewTapListener);
        whiteboardView.setOnDoubleTapListener(doubleTapListener);
        whiteboardView.setTouchAble(touchAble);
        whiteboardView.setDoubleTapScaleEnable(doubleTapScaleEnabled);
        whiteboardView.setOnWindowSizeListener(pptView);
        whiteboardView.setBackground(pptView.getPPTBgDrawable());
        whiteboardView.setShapeColor(shapeColor);
        whiteboardView.setZoomable(zoomable);
        whiteboardView.setShapeStrokeWidth(shapeStrokeWidth);
        whiteboardView.setCustomShapeType(customShapeType);
        whiteboardView.setPPTEditMode(editMode);
        whiteboardView.setEnableStudentOperatePaint(pptView.getLiveRoom().getPartnerConfig().enableStudentOperatePaint);
        whiteboardView.setEnableEraseTeacherPaint(pptView.getLiveRoom().getPartnerConfig().enableEraseTeacherPaint);
        whiteboardView.setUserRole(pptView.getLiveRoom().getCurrentUser().getType());
        whiteboardView.setCustomShapeStrokeWidth(customShapeStrokeWidth);
        whiteboardView.setOnShapeSelectedListener(shapeSelectedListener);
        whiteboardView.setTag(position);
        // Reloads the shared skinDrawable for every new page. The skin is used as the bottom layer
        // of pages whose docId is "0".
        loadSkin(context);

        // Zoom callbacks lead to loadLargePic. Drag, fling and scale-end callbacks are handled by
        // the view itself.
        whiteboardView.setOnScaleChangedListener((scale, focusX, focusY) -> onScaleChanged(whiteboardView, container, docModel, position, scale, focusX, focusY));
        whiteboardView.setOnScaleAndTranslateListener((scaleFinal, focusX, focusY) -> onScaleAndTranslate(whiteboardView, container, docModel, position, scaleFinal, focusX, focusY));
        whiteboardView.setOnViewDragListener(whiteboardView::onDrag);
        whiteboardView.setFlingFinishListener(whiteboardView::onFlingFinished);
        whiteboardView.setOnScaleEndListener(whiteboardView::onScaleEnd);
        whiteboardView.setOnViewDragEndListener(whiteboardView::onDragEnd);
        String pageUrl = getPageUrl(position);
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Shapes are cleared and the real size is set before the page's shapes are
                // requested. This lets the shapes that come back be placed against the new image
                // size.
                whiteboardView.onShapeClear();
                whiteboardView.setRealWidthHeight(resource.getWidth(), resource.getHeight());

                requestPageShapes(position);
                whiteboardView.resetDisplayRec(resource.getWidth(), resource.getHeight());
                // For docId "0" the page bitmap is layered over the tinted skin. Other pages show
                // the bitmap alone.
                if (TextUtils.equals("0", docs.get(position).docId)) {
                    BitmapDrawable drawable = new BitmapDrawable(container.getResources(), resource);
                    whiteboardView.setImageDrawable(new LayerDrawable(new Drawable[]{skinDrawable, drawable}));
                } else {
                    whiteboardView.setImageBitmap(resource);
                }
                if (docModel.docExtraModel != null) {
                    // The docId is copied into the extra model before syncing, so the zoom and
                    // scroll state is tied to this document.
                    docModel.docExtraModel.docId = docModel.docId;
                    whiteboardView.syncZoomAndScroll(docModel.docExtraModel);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Retries on the view's thread. With backup hosts present, the view's index
                // advances cyclically; for example, with 3 hosts an index of 2 wraps to 0. Each
                // failure loads into this same target again. With no backup hosts the same URL is
                // retried.
                whiteboardView.post(() -> {
                    //这里尝试加载备份图片域名
                    if (backupHosts != null && backupHosts.size() != 0) {
                        whiteboardView.backupPicHostIndex = (++whiteboardView.backupPicHostIndex) % backupHosts.size();
                    }
                    if (isContextAlive(context))
                        Glide.with(context)
                                .asBitmap()
                                .load(buildBackupUrl(pageUrl, whiteboardView.backupPicHostIndex))
                                .listener(loadListener)
                                .into(this);
                });
            }
        };
        whiteboardView.setTarget(simpleTarget);
        if (isContextAlive(context))
            Glide.with(context)
                    .asBitmap()
                    .load(buildBackupUrl(pageUrl, whiteboardView.backupPicHostIndex))
                    .listener(loadListener)
                    .into(simpleTarget);
        // Registers the view with the dispatcher, which is paired with removeWhiteboard in
        // destroyItem. From then on, dispatcher-wide setters reach this view.
        shapeDispatcher.addWhiteboard(whiteboardView);
        container.addView(whiteboardView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return whiteboardView;
    }

    private void onScaleAndTranslate(WhiteboardView whiteboardView, ViewGroup container, LPDocModel docModel, int position, float scaleFinal, float focusX, float focusY) {
        // The larger image is loaded at most once per view, because isLoadLargePic stays set. When
        // origin-size pages are shown, no reload is done, since the first load is already full
        // size.
        if (whiteboardView.isLoadLargePic || LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE) return;

        loadLargePic(whiteboardView, container, docModel, position, focusX, focusY);
    }

    public void setPaintColor(int color) {
        // Each setter stores the value for pages built later, and the dispatcher applies it to
        // pages that already exist.
        shapeColor = color;
        shapeDispatcher.setPaintColor(color);
    }

    public void setPreviewDoc(boolean previewDoc) {
        this.previewDoc = previewDoc;
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
        shapeDispatcher.setTouchAble(touchAble);
    }

    public void refreshEditMode() {
        // Reapplies the stored editMode to existing pages, for example after setCustomShapeType
        // changed it.
        shapeDispatcher.setPPTEditMode(this.editMode);
    }

    private void onScaleChanged(WhiteboardView whiteboardView, ViewGroup container, LPDocModel docModel, int position, float scale, float focusX, float focusY) {
        // The view always gets the scale change. Only the large-image reload is gated.
        whiteboardView.onScaleChange(scale, focusX, focusY);
        if (whiteboardView.isLoadLargePic || LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE) return;

        loadLargePic(whiteboardView, container, docModel, position, focusX, focusY);
    }

    public void setPaintTextSize(int size) {
        shapeDispatcher.setPaintTextSize(size);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        shapeDispatcher.setZoomable(zoomable);
    }

    public final void loadSkin(Context context) {
        skinDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.livecore_whiteboard_skin);
        try {
            // Tints the skin with the room's custom blackboard colour. If parsing or lookup
            // throws, the exception is printed and the untinted skin remains.
            int blackboardColor = Color.parseColor(pptView.getLiveRoom().getRoomInfo().customColor.blackboardColor);
            skinDrawable.setTint(blackboardColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPPTAuth(boolean pptAuth) {
        shapeDispatcher.setPPTAuth(pptAuth);
    }

    public ShapeVM getShapeVM() {
        return shapeVM;
    }

    public void invalidateCurrentPage() {
        shapeDispatcher.invalidateCurrentPage();
    }

    public void forceTouchEnd() {
        shapeDispatcher.forceTouchEnd();
    }

    /**
     * Reloads the page bounded by maxTextureSize on both sides, then restores the current zoom
     * around focal point (focusX, focusY).
     */
    public final void loadLargePic(final WhiteboardView whiteboardView, ViewGroup container, final LPDocModel docModel, int position, final float focusX, final float focusY) {
        final String pageUrl = getPageUrl(position);
        // Requests the page scaled to fit within maxTextureSize on both sides, instead of the
        // maxStaticSize used by getPageUrl.
        String url = AliCloudImageUtil.getScaledUrl(docs.get(position).url, "m_lfit", maxTextureSize, maxTextureSize);

        SimpleTarget<Bitmap> simpleTarget1 = new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                whiteboardView.post(() -> {
                    //这里尝试加载备份图片域名
                    if (backupHosts != null && backupHosts.size() != 0) {
                        whiteboardView.backupPicHostIndex = (++whiteboardView.backupPicHostIndex) % backupHosts.size();
                    }
                    if (isContextAlive(context))
                        Glide.with(context)
                                .asBitmap()
                                .load(buildBackupUrl(url, whiteboardView.backupPicHostIndex))
                                .listener(loadListener)
                                .into(this);
                });
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                whiteboardView.onShapeClear();
                whiteboardView.setRealWidthHeight(resource.getWidth(), resource.getHeight());

                requestPageShapes(position);
                whiteboardView.resetDisplayRec(resource.getWidth(), resource.getHeight());
                // The current zoom is captured before the new bitmap replaces the old one. It is
                // then restored around the gesture focus, so the view does not jump back to the
                // fitted size.
                float oldScale = whiteboardView.getScale();
                if (TextUtils.equals("0", docs.get(position).docId)) {
                    BitmapDrawable drawable = new BitmapDrawable(container.getResources(), resource);
                    whiteboardView.setImageDrawable(new LayerDrawable(new Drawable[]{skinDrawable, drawable}));
                } else {
                    whiteboardView.setImageBitmap(resource);
                }
                // An IllegalArgumentException from setScale or the sync is ignored. The new image
                // then stays at whatever scale the reset left.
                try {
                    whiteboardView.setScale(oldScale, focusX, focusY, false);
                    if (docModel.docExtraModel != null) {
                        docModel.docExtraModel.docId = docModel.docId;
                        whiteboardView.syncZoomAndScroll(docModel.docExtraModel);
                    }
                } catch (IllegalArgumentException ignore) {
                }
            }
        };
        // Set before the request starts, so further scale gestures skip loadLargePic even while
        // this load is pending or retrying.
        whiteboardView.isLoadLargePic = true;
        whiteboardView.setTarget(simpleTarget1);
        if (isContextAlive(context))
            Glide.with(context)
                    .asBitmap()
                    .load(buildBackupUrl(url, whiteboardView.backupPicHostIndex))
                    .listener(loadListener)
                    .into(simpleTarget1);
    }

    @Override
    public int getCount() {
        return docs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setDocs(List<LPDocModel> docs) {
        // Does nothing after release. Existing pages are forced to rebuild only when an earlier,
        // non-empty list was shown.
        if (destroyed.get()) return;
        if (this.docs != null && !this.docs.isEmpty()) {
            resetting = true;
        }
        this.docs = docs;
        notifyDataSetChanged();
        resetting = false;
    }

    public void setShowWay(LPPPTShowWay showWay) {
        this.showWay = showWay;
        shapeDispatcher.setPPTShowWay(showWay);
    }

    public void refreshAll() {
        // Forces every page to be destroyed and re-instantiated with the current settings.
        resetting = true;
        notifyDataSetChanged();
        resetting = false;
    }

    public void setCustomShapeType(ShapeType shapeType) {
        // A null type is ignored. Any real type also switches the edit mode to ShapeMode, both
        // here and later through refreshEditMode.
        if (shapeType == null) {
            return;
        }
        this.customShapeType = shapeType;
        editMode = PPTEditMode.ShapeMode;
        shapeDispatcher.setCustomShapeType(shapeType);
    }

    public void setFlipEnable(boolean flipEnable) {
        this.flipEnabled = flipEnable;
        shapeDispatcher.changePPTFlipEnable(flipEnable);
    }

    public void setCustomShapeStrokeWidth(float customShapeStrokeWidth) {
        this.customShapeStrokeWidth = customShapeStrokeWidth;
        shapeDispatcher.setCustomShapeStrokeWidth(customShapeStrokeWidth);
    }

    public void setShapeStrokeWidth(float strokeWidth) {
        this.shapeStrokeWidth = strokeWidth;
        shapeDispatcher.setShapeStrokeWidth(strokeWidth);
    }

    public void setEditMode(PPTEditMode editMode) {
        this.editMode = editMode;
        shapeDispatcher.setPPTEditMode(editMode);
    }

    public void requestPageShapes(int position) {
        // Out-of-range positions, null entries and a released adapter (shapeVM null) are skipped.
        // Pages with docId "0" are keyed by pageId, and other pages by index.
        if (position < docs.size() && position >= 0 && docs.get(position) != null && shapeVM != null) {
            if (("0").equals(docs.get(position).docId)) {
                shapeVM.requestPageAllShape(docs.get(position).docId, docs.get(position).pageId);
            } else {
                shapeVM.requestPageAllShape(docs.get(position).docId, docs.get(position).index);
            }
        }
    }

    public void sendDrawText(String msgId, String text) {
        shapeDispatcher.sendDrawTextConfirmed(msgId, text);
    }

    public void eraseShape(String shapeId, int pageId) {
        String eraseFilterShapes = null;
        // Teachers and assistants erase every matched shape. Students do the same only when the
        // partner config allows it. Otherwise, teacher and assistant shapes are filtered out. An
        // empty result sends nothing.
        if (pptView.getLiveRoom().getCurrentUser().getType() == LPUserType.Teacher || pptView.getLiveRoom().getCurrentUser().getType() == LPUserType.Assistant) {
            eraseFilterShapes = shapeDispatcher.eraseShapes(shapeId, pageId);
        } else {
            // 当前用户为学生
            if (pptView.getLiveRoom().getPartnerConfig().enableEraseTeacherPaint) {
                eraseFilterShapes = shapeDispatcher.eraseShapes(shapeId, pageId);
            } else {
                eraseFilterShapes = shapeDispatcher.eraseFilterShapes(shapeId, pageId, LPUserType.Teacher, LPUserType.Assistant);
            }
        }
        if (TextUtils.isEmpty(eraseFilterShapes)) return;
        shapeVM.eraseShape(new LPResRoomShapeDelModel(shapeId, pageId, eraseFilterShapes));
    }

    public final String buildBackupUrl(String url, int backupHostIndex) {
        // The URL is returned unchanged when the index is -1, there are no backup hosts, the index
        // is out of range, or the URL's host is not backupHost. Otherwise the first match of the
        // host is replaced. For example, with index 1 the host becomes backupHosts.get(1).
        if (backupHostIndex == -1) return url;
        if (backupHosts == null || backupHosts.size() == 0) return url;
        if (backupHostIndex >= backupHosts.size()) return url;

        //将url中的域名替换掉
        LPBJUrl lpbjUrl = LPBJUrl.parse(url);
        if (!TextUtils.isEmpty(backupHost) && backupHost.equals(lpbjUrl.getHost())) {
            url = url.replaceFirst(lpbjUrl.getHost(), backupHosts.get(backupHostIndex));
        }
        return url;
    }

    public void onMotionEvent(int position, LPMotionEvent e) {
        // Uses the same bounds checks and the same pageId-or-index key as requestPageShapes, so
        // events land on the page whose shapes were loaded.
        if (position < docs.size() && position >= 0 && docs.get(position) != null && shapeVM != null) {
            if (("0").equals(docs.get(position).docId)) {
                shapeDispatcher.onZXYBMotionEvent(docs.get(position).docId, docs.get(position).pageId, e);
            } else {
                shapeDispatcher.onZXYBMotionEvent(docs.get(position).docId, docs.get(position).index, e);
            }
        }
    }

    public void release() {
        // Setting destroyed stops the retry chain and setDocs. Nulling shapeVM makes
        // requestPageShapes and onMotionEvent skip. The cleared listeners are no longer handed to
        // pages built afterwards.
        this.destroyed.set(true);
        this.shapeVM = null;
        viewTapListener = null;
        doubleTapListener = null;
        shapeSelectedListener = null;
    }

    public void setOnViewTapListener(OnViewTapListener onTapListener) {
        viewTapListener = onTapListener;
        shapeDispatcher.setOnViewTapListener(onTapListener);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener2 onDoubleTapListener) {
        doubleTapListener = onDoubleTapListener;
        shapeDispatcher.setOnDoubleTapListener(onDoubleTapListener);
    }

    public void setDoubleTapScaleEnable(boolean enable) {
        doubleTapScaleEnabled = enable;
        shapeDispatcher.setDoubleTapScaleEnable(enable);
    }

    public void setBackupHosts(List<String> backupHosts) {
        this.backupHosts = backupHosts;
    }

    public void setBackupHost(String backupHost) {
        this.backupHost = backupHost;
    }

    public boolean isContextAlive(Context context) {
        // Contexts that are not an Activity are treated as alive. An Activity counts as alive only
        // if it is neither finishing nor destroyed.
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (activity.isFinishing()) return false;
            if (activity.isDestroyed())
                return false;
        }
        return true;
    }

    public void setOnShapeSelectedListener(OnShapeSelectedListener listener) {
        this.shapeSelectedListener = listener;
    }

    public void preload(int position, RequestListener<Bitmap> listener) {
        // Any earlier preload is cancelled first, so only the latest one runs. An out-of-range
        // position yields an empty URL and no request.
        if (preloadTarget != null)
            Glide.with(context).clear(preloadTarget);

        RequestOptions requestOptions = new RequestOptions();
        String url = getPageUrl(position);
        if (!TextUtils.isEmpty(url)) {
            preloadTarget = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .listener(listener)
                    .apply(requestOptions)
                    .preload();
        }
    }

    public final String getPageUrl(int position) {
        // Returns "" for an out-of-range position. Otherwise it returns the original URL in
        // origin-size mode, or the URL scaled to fit within maxStaticSize.
        if (position >= docs.size() || position < 0) {
            return "";
        }
        String pageUrl;
        if (LiveSDK.SHOW_STATIC_PPT_ORIGIN_SIZE) {
            pageUrl = docs.get(position).url;
        } else {
            pageUrl = AliCloudImageUtil.getScaledUrl(docs.get(position).url, "m_lfit", maxStaticSize, maxStaticSize);
        }
        return pageUrl;
    }

    public void syncZoomAndScroll(LPDocExtraModel docExtraModel) {
        // Both sync methods only delegate to the dispatcher, which acts on the pages registered
        // with it.
        shapeDispatcher.syncZoomAndScroll(docExtraModel);
    }

    public void syncZoom() {
        shapeDispatcher.syncZoomAndScroll();
    }
}
