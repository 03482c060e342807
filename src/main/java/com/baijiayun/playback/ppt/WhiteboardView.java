/*
 * Shows one page of a course document as a zoomable image and draws the page's shapes over it,
 * using the image matrix. attachPBRoom must run before any page is loaded: it supplies the room,
 * image hosts and document list, and starts a ShapeVM whose ShapeReceiver calls back into the
 * onShape* methods. updatePage leads to loadCurrentPage, which fetches the scaled page image with
 * Glide, retrying on backup hosts. When the image arrives, the shapes are cleared, the bitmap size
 * recorded, the page's shapes requested, and buffered shape models turned into shapes at that
 * size. In small-course blackboard mode no image is loaded, and only whiteboard pages (docId "0")
 * are handled.
 */
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.log.LPLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.AliCloudImageUtil;
import com.baijiayun.livebase.utils.LPBJUrl;
import com.baijiayun.livebase.widgets.view.photoview.PhotoView;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.playback.ppt.animppt.LPDocExtraModel;
import com.baijiayun.playback.ppt.util.LPShapeConverter;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.playback.viewmodel.DocListVM;
import com.baijiayun.playback.viewmodel.ShapeVM;
import com.baijiayun.videoplayer.DocListViewModel;
import com.baijiayun.videoplayer.BaseShape;
import com.baijiayun.videoplayer.ShapeReceiver;
import com.baijiayun.videoplayer.FreehandStroke;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WhiteboardView extends PhotoView implements Whiteboard {
    private static final String TAG = WhiteboardView.class.getName();
    private static final int DEFAULT_PPT_RECT_SIDE_LENGTH = BJYPlayerSDK.STATIC_PPT_DEFAULT_SIZE;
    /**
     * Alternative image hosts, tried in turn after a load fails; they replace the host of a URL
     * only when that host equals defaultPicHost.
     */
    private List<String> backupPicHost;
    private String defaultPicHost;
    private DocListVM docListVM;

    /**
     * The current page's Glide target; the retry path compares against it to drop callbacks from a
     * superseded load.
     */
    private Target<Bitmap> target;
    private ShapeReceiver shapeDispatcher;
    /**
     * Finished shapes in draw order, a concurrent queue so that iterating during onDraw tolerates
     * changes from the shape callbacks.
     */
    private ConcurrentLinkedQueue<BaseShape> shapeList = new ConcurrentLinkedQueue<>();
    private ShapeVM shapeVM;
    private int currentHeight, currentWidth;
    private boolean isSmallCourseBlackboard;
    /**
     * Shape models handed in before the page size is known; resetDisplayRec converts them at the
     * given size and then empties this queue.
     */
    private ConcurrentLinkedQueue<LPShapeModel> shapeModelList = new ConcurrentLinkedQueue<>();
    /**
     * Per nonce, the single stroke built by merging every part received so far, drawn after the
     * finished shapes.
     */
    private LinkedHashMap<String, FreehandStroke> appendingShapeMap = new LinkedHashMap<>();
    /**
     * Per nonce, the raw stroke parts received so far, kept so that each new part can be merged
     * with the earlier ones.
     */
    private HashMap<String, ArrayList<FreehandStroke>> appendedShapeMap = new HashMap<>();
    /**
     * Freehand part models waiting for resetDisplayRec, which converts them and feeds them through
     * handlerShapeAppend.
     */
    private ArrayList<LPShapeModel> appendedShapeModelList = new ArrayList<>();
    /**
     * Index into backupPicHost, or -1 to keep the original host; it is not reset between pages, so
     * later pages start on the last host used.
     */
    public int backupPicHostIndex = -1;
    /**
     * Index of the last page loaded, -1 until the first load so that any valid index passes the
     * check in updatePage.
     */
    private int mPageIndex = -1;
    private int page;
    private int pageId;
    private String docId;
    private Bitmap loadingImage;
    /**
     * Starts true so the placeholder shows until onShapeClear or drawLoading(false) clears it.
     */
    private boolean isLoading = true;
    private PBRoom pbRoom;
    private List<DocListViewModel.DocItem> mDocList = new ArrayList<>();
    /**
     * Counts retries for the whole view, not per page, so the limit of three covers every failed
     * load made by this view.
     */
    private int retryCount = 0;

    public WhiteboardView(Context context) {
        this(context, null);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParameters();
    }

    /**
     * A null room is ignored and leaves the view unattached. The ShapeVM is created with a
     * receiver bound to this view and started here, so shape callbacks can arrive any time after
     * this call.
     */
    public void attachPBRoom(PBRoom pbRoom) {
        if (pbRoom == null) {
            return;
        }
        this.pbRoom = pbRoom;
        backupPicHost = pbRoom.getBackupPicHosts();
        defaultPicHost = pbRoom.getDefaultPicHost();
        docListVM = pbRoom.getDocListVM();
        mDocList = docListVM.getDocList();
        shapeDispatcher = new ShapeReceiver(this);
        shapeVM = pbRoom.newShapeVM(shapeDispatcher);
        shapeVM.start();
    }

    /**
     * Stops the pending Glide load and the ShapeVM, and empties every shape buffer. It also
     * returns the host index to -1, so a later load starts again on the original host.
     */
    @Override
    public void destroy() {
        setImageResource(android.R.color.transparent);
        if (target != null) {
            Glide.with(getContext().getApplicationContext()).clear(target);
        }
        docListVM = null;
        if (shapeVM != null) {
            shapeVM.destroy();
            shapeVM = null;
        }
        shapeList.clear();
        shapeModelList.clear();
        backupPicHostIndex = -1;
        appendedShapeModelList.clear();
        appendingShapeMap.clear();
        appendedShapeMap.clear();
    }

    private String convertUrlToLocal(DocListViewModel.DocItem docItem) {
        String imgFilePath = docItem.url;
        String imgName = "";
        if (imgFilePath.contains("@")) {
            imgName = imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1, imgFilePath.lastIndexOf("@"));
        } else {
            imgName = imgFilePath.substring(imgFilePath.lastIndexOf("/") + 1);
        }
        String result;
        if (pbRoom.tryLocalPPTFile().containsKey(imgName)) {
            imgFilePath = pbRoom.tryLocalPPTFile().get(imgName);
            result = "file://" + imgFilePath;
        } else {
            result = docItem.url; // 没有找到本地文件，还是加载网络url
        }

        return result;
    }

    /**
     * Sets whether onDraw paints the centered placeholder bitmap over the page.
     */
    public void drawLoading(boolean loading) {
        isLoading = loading;
        invalidate();
    }

    /**
     * Each shape is drawn with the current image matrix, so shapes follow the image's zoom and
     * pan.
     */
    private void drawAllShapes(Canvas canvas) {
        if (shapeList == null) {
            return;
        }
        for (BaseShape baseShape : shapeList) {
            if (baseShape.isValid()) {
                baseShape.draw(canvas, getImageMatrix());
            }
        }
    }

    /**
     * Draws the merged in-progress strokes on top of the finished shapes, in the order their
     * nonces were first seen.
     */
    private void drawAppendingShape(Canvas canvas) {
        if (appendingShapeMap == null || appendingShapeMap.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, FreehandStroke>> iterator = appendingShapeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, FreehandStroke> next = iterator.next();
            FreehandStroke baseShape = next.getValue();
            if (baseShape.isValid()) {
                baseShape.draw(canvas, getImageMatrix());
            }
        }
    }

    /**
     * Returns the URL unchanged when hostIndex is -1 or out of range, or when no backup hosts
     * exist. Only the first occurrence of the host is swapped: with hosts [a, b] and index 1, a
     * URL on defaultPicHost moves to host b.
     */
    private String generateCDNUrl(String originalUrl, int hostIndex) {
        if (hostIndex == -1) {
            return originalUrl;
        }
        if (backupPicHost == null || backupPicHost.size() == 0) {
            return originalUrl;
        }
        if (hostIndex >= backupPicHost.size()) {
            return originalUrl;
        }
        LPBJUrl mainUrl = LPBJUrl.parse(originalUrl);
        String newUrl = originalUrl;
        if (!TextUtils.isEmpty(defaultPicHost) && defaultPicHost.equals(mainUrl.getHost())) {
            newUrl = originalUrl.replaceFirst(mainUrl.getHost(), backupPicHost.get(hostIndex));
        }
        return newUrl;
    }

    /**
     * Returns "" for an out-of-range index, which preload uses to skip missing neighbours; offline
     * playback maps the URL to a local file when one exists.
     */
    private String getBackgroundUrl(int index) {
        if (index >= mDocList.size() || index < 0) {
            return "";
        }
        if (pbRoom.isPlaybackOffline()) {
            return convertUrlToLocal(mDocList.get(index));
        } else {
            return mDocList.get(index).url;
        }
    }

    @Override
    public int getCurrentHeight() {
        return currentHeight;
    }

    @Override
    public int getCurrentWidth() {
        return currentWidth;
    }

    @Override
    public String getDocId() {
        return docId;
    }

    @Override
    public int getOffsetHeight() {
        return 0;
    }

    @Override
    public int getOffsetWidth() {
        return 0;
    }

    /**
     * For whiteboard pages (docId "0") the page is the numeric pageId; for other documents it is
     * the document's current page.
     */
    @Override
    public int getPage() {
        if ("0".equals(docId)) {
            return pageId;
        }
        return page;
    }

    /**
     * Parts with the same nonce are pieces of one stroke. A part is ignored if a finished shape
     * with the same shapeId and nonce exists, or if an equal part was already stored.
     */
    private void handlerShapeAppend(FreehandStroke appendShape, boolean isSmooth) {
        if (appendShape == null) {
            return;
        }
        // 对已经是整体的笔迹，忽略掉新的笔迹
        for (BaseShape baseShape : shapeList) {
            if (baseShape.shapeId.equals(appendShape.shapeId) && baseShape.nonce.equals(appendShape.nonce)) {
                return;
            }
        }

        ArrayList<FreehandStroke> currentParts = appendedShapeMap.get(appendShape.nonce);
        if (currentParts != null && currentParts.contains(appendShape)) {
            return;
        }
        if (currentParts == null) {
            currentParts = new ArrayList<>();
        }
        currentParts.add(appendShape);
        // 先按笔迹排序
        Collections.sort(currentParts, (l, r) -> l.lineWidth - r.lineWidth);
        appendedShapeMap.put(appendShape.nonce, currentParts);

        // 根据 nonce 将其拼成一个完整的笔迹
        ArrayList<PointF> points = new ArrayList<>();
        for (FreehandStroke part : currentParts) {
            points.addAll(part.getPoints());
        }
        // The merged stroke is created once, copying its attributes from the first part; later
        // parts only replace its point list and smoothing flag.
        FreehandStroke currentAppendShape = appendingShapeMap.get(appendShape.nonce);
        if (currentAppendShape == null) {
            currentAppendShape = new FreehandStroke(null, null);
            currentAppendShape.copyFrom(appendShape);
        }
        currentAppendShape.setSmooth(isSmooth);
        currentAppendShape.setPoints(points);
        appendingShapeMap.put(appendShape.nonce, currentAppendShape);
    }

    private void initParameters() {
        loadingImage = BitmapFactory.decodeResource(getContext().getResources(),
                com.baijiayun.videoplayer.core.R.drawable.pb_bg_ppt_place_holder);
    }

    /**
     * Out-of-range positions are ignored. docId is updated even when small-course mode then skips
     * a non-whiteboard page.
     */
    private void loadCurrentPage(int position) {
        if (position >= mDocList.size() || position < 0) {
            return;
        }
        DocListViewModel.DocItem docItem = mDocList.get(position);
        docId = docItem.docId;
        if (!"0".equals(docId) && isSmallCourseBlackboard) {
            return;
        }
        if ("0".equals(docId)) {
            // A whiteboard item with no pageId, or one that does not parse, falls back to page 0.
            page = whiteboardPageId(mDocList.get(position)) == -1 ? 0 : whiteboardPageId(mDocList.get(position));
            pageId = page;
        } else {
            page = mDocList.get(position).currentPage;
        }

        // 小班课跳转到此
        if (isSmallCourseBlackboard) {
            onShapeClear();
            requestPageAllShapes(position);
            resetDisplayRec(currentWidth, currentHeight);
            return;
        }
        String imgUrl = getBackgroundUrl(position);
        String scaledUrl = AliCloudImageUtil.getScaledUrl(imgUrl, "m_lfit", DEFAULT_PPT_RECT_SIDE_LENGTH, DEFAULT_PPT_RECT_SIDE_LENGTH);
        LPLogger.d(TAG, "loadUrl position=" + position + ",url=" + scaledUrl);
        // The callbacks capture position and scaledUrl, so a retry reloads this page even if other
        // fields have changed meanwhile.
        target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                onShapeClear();// 等加载新img的时候，再清除白板
                setCurrentWidth(resource.getWidth());
                setCurrentHeight(resource.getHeight());
                requestPageAllShapes(position);
                // Size is recorded before shapes are requested and buffered models converted, so
                // shapes are scaled to the bitmap's pixel size.
                resetDisplayRec(resource.getWidth(), resource.getHeight());
                setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                LPLogger.d(TAG, "onLoadCleared " + scaledUrl);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // At most three retries are scheduled per view, each one second after a failure.
                if (retryCount < 3) {
                    postDelayed(() -> retryLoadFromBackupHost(scaledUrl), 1000);
                }
            }

            private void retryLoadFromBackupHost(String scaledUrl) {
                LPLogger.d(TAG, "onLoadFailed " + scaledUrl);
                // Returns without loading when assertNotDestroyed reports true for the context, or
                // when a newer page load has replaced this target.
                if (PBUtils.assertNotDestroyed(getContext()) || target != this) {
                    return;
                }
                if (backupPicHost != null && backupPicHost.size() != 0) {
                    // Moves to the next backup host, wrapping: from -1 with two hosts the order is
                    // 0, 1, 0.
                    backupPicHostIndex = ++backupPicHostIndex % backupPicHost.size();
                }
                // This reassigns only the parameter; each retry rewrites the original scaled URL,
                // not the one from the previous retry.
                scaledUrl = generateCDNUrl(scaledUrl, backupPicHostIndex);
                if (PBUtils.isValidContextForGlide(getContext())) {
                    Glide.with(getContext())
                            .asBitmap()
                            .load(scaledUrl)
                            .into(target);
                }
                retryCount++;
                AliYunLogHelper.getInstance().addErrorLog("静态课件加载失败. 重试地址= " + scaledUrl + " 重试次数=" + retryCount);
            }
        };
        // 区分正常加载情况和预加载情况
        if (PBUtils.isValidContextForGlide(getContext())) {
            // The first attempt already uses the current host index, so a host that worked for an
            // earlier page is used again.
            Glide.with(getContext())
                    .asBitmap()
                    .load(generateCDNUrl(scaledUrl, backupPicHostIndex))
                    .into(target);
            // 离线时不需要预加载
            if (!pbRoom.isPlaybackOffline()) {
                preload(position);
            }
        }
    }

    /**
     * Warms the disk cache with the pages either side of the given one, using the same scaled URL
     * but without the backup-host rewrite.
     */
    private void preload(int position) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        String imgUrl;
        String scaledUrl;
        int nextPos = position + 1;
        if (!TextUtils.isEmpty(getBackgroundUrl(nextPos))) {
            imgUrl = getBackgroundUrl(nextPos);
            scaledUrl = AliCloudImageUtil.getScaledUrl(imgUrl, "m_lfit", DEFAULT_PPT_RECT_SIDE_LENGTH, DEFAULT_PPT_RECT_SIDE_LENGTH);
            Glide.with(getContext())
                    .asBitmap()
                    .load(scaledUrl)
                    .apply(options)
                    .preload();
        }
        int lastPos = position - 1;
        if (!TextUtils.isEmpty(getBackgroundUrl(lastPos))) {
            imgUrl = getBackgroundUrl(lastPos);
            scaledUrl = AliCloudImageUtil.getScaledUrl(imgUrl, "m_lfit", DEFAULT_PPT_RECT_SIDE_LENGTH, DEFAULT_PPT_RECT_SIDE_LENGTH);
            Glide.with(getContext())
                    .asBitmap()
                    .load(scaledUrl)
                    .apply(options)
                    .preload();
        }
    }

    /**
     * 重写绘制逻辑，以支持放大缩小时白板根据缩放后的显示大小重新绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAllShapes(canvas);
        drawAppendingShape(canvas);
        if (isLoading) {
            // Centers the placeholder with integer math: a 1000-pixel canvas and a 200-pixel
            // bitmap give x = 400.
            canvas.drawBitmap(loadingImage, (canvas.getWidth() - loadingImage.getWidth()) / 2, (canvas.getHeight() - loadingImage.getHeight()) / 2, null);
        }
    }

    /**
     * Shapes already present by equality are skipped.
     */
    @Override
    public void onShapeAdd(List<BaseShape> models) {
        for (BaseShape shape : models) {
            if (!shapeList.contains(shape)) {
                shapeList.add(shape);
                // A finished shape supersedes any partial pieces sharing its nonce, so both
                // partial maps drop that nonce.
                appendedShapeMap.remove(shape.nonce);
                appendingShapeMap.remove(shape.nonce);
            }
        }
        invalidate();
    }

    /**
     * Every model is cast to FreehandStroke, so this callback expects only freehand parts.
     */
    @Override
    public void onShapeAppend(List<BaseShape> models) {
        for (BaseShape appendShape : models) {
            handlerShapeAppend(((FreehandStroke) appendShape), ((FreehandStroke) appendShape).smooth);
        }
        invalidate();
    }

    /**
     * Also ends the loading state, so the placeholder disappears once a page's shapes are cleared
     * for drawing.
     */
    @Override
    public void onShapeClear() {
        shapeList.clear();
        appendingShapeMap.clear();
        appendedShapeMap.clear();
        isLoading = false;
        invalidate();
    }

    /**
     * Each string is compared with shapeId, not nonce. Only the first matching finished shape is
     * removed, then the partial maps are searched through their stored parts' shapeIds to find the
     * nonce to drop. Empty strings are skipped.
     */
    @Override
    public void onShapeDelete(List<String> nonces) {

        for (String nonce : nonces) {
            if (TextUtils.isEmpty(nonce)) {
                continue;
            }
            for (Iterator<BaseShape> it = shapeList.iterator(); it.hasNext(); ) {
                BaseShape shape = it.next();
                if (nonce.equals(shape.shapeId)) {
                    shapeList.remove(shape);
                    break;
                }
            }
            // 通过 shapeId 移除 appendedShapeMap 中的内容
            String appendedNonce = "";
            for (Map.Entry<String, ArrayList<FreehandStroke>> entry : appendedShapeMap.entrySet()) {
                List<FreehandStroke> value = entry.getValue();
                if (value == null || value.isEmpty()) {
                    continue;
                }
                // Parts under one nonce share a shapeId, so checking the first part is enough.
                if (value.get(0).shapeId.equals(nonce)) {
                    appendedNonce = value.get(0).nonce;
                    break;
                }
            }
            if (!TextUtils.isEmpty(appendedNonce)) {
                appendedShapeMap.remove(appendedNonce);
            }

            // 通过 shapeId 移除 appendingShapeMap 中的内容
            String nonceFromAppendingShapeMap = "";
            for (Map.Entry<String, FreehandStroke> entry : appendingShapeMap.entrySet()) {
                if (nonce.equals(entry.getValue().shapeId)) {
                    nonceFromAppendingShapeMap = entry.getValue().nonce;
                    break;
                }
            }
            if (!TextUtils.isEmpty(nonceFromAppendingShapeMap)) {
                appendingShapeMap.remove(nonceFromAppendingShapeMap);
            }
        }
        invalidate();
    }

    /**
     * A shape replaces the first stored one matching either its nonce or its shapeId. Shapes with
     * no match are dropped.
     */
    @Override
    public void onShapeUpdate(List<BaseShape> models) {
        for (BaseShape shape : models) {
            BaseShape oldShape = null;
            for (Iterator<BaseShape> it = shapeList.iterator(); it.hasNext(); ) {
                BaseShape o = it.next();
                if (shape.nonce.equals(o.nonce) || shape.shapeId.equals(o.shapeId)) {
                    oldShape = o;
                    break;
                }
            }
            if (oldShape != null) {
                // The replacement goes to the end of the queue, so it is now drawn on top of the
                // others.
                shapeList.remove(oldShape);
                shapeList.add(shape);
            }
        }
        invalidate();
    }

    /**
     * Whiteboard pages are requested by their numeric pageId (-1 when absent), documents by their
     * current page; nothing happens before attachPBRoom has created the ShapeVM.
     */
    public void requestPageAllShapes(int index) {
        if (index >= mDocList.size() || index < 0 || mDocList.get(index) == null || shapeVM == null) {
            return;
        }
        if ("0".equals(mDocList.get(index).docId)) {
            shapeVM.requestPageAllShape(mDocList.get(index).docId, whiteboardPageId(mDocList.get(index)));
        } else {
            shapeVM.requestPageAllShape(mDocList.get(index).docId, mDocList.get(index).currentPage);
        }
    }

    /**
     * Uses getPage, so setIdentity or setPageId must have set the page first.
     */
    public void requestPageAllShapes(LPAnimChangeModel animChangeModel) {
        if (shapeVM == null) {
            return;
        }
        shapeVM.requestPageAllShape(animChangeModel.docId, getPage());
    }

    /**
     * Converts both buffers at the given size, then clears them, so each buffered model is
     * converted only once. Models whose conversion returns null are skipped.
     */
    @Override
    public void resetDisplayRec(int newWidth, int newHeight) {
        boolean shouldInvalidate = false;
        if (shapeModelList != null && !shapeModelList.isEmpty()) {
            ArrayList<BaseShape> tempCacheShapes = new ArrayList<>();
            for (LPShapeModel shapeModel : shapeModelList) {
                BaseShape shape = LPShapeConverter.getShapeFromModel(shapeModel, newWidth, newHeight, getOffsetWidth(), getOffsetHeight());
                if (shape != null) {
                    tempCacheShapes.add(shape);
                }
            }
            shapeList.addAll(tempCacheShapes);
            shapeModelList.clear();
            shouldInvalidate = true;
        }
        if (!appendedShapeModelList.isEmpty()) {
            for (LPShapeModel shapeModel : appendedShapeModelList) {
                BaseShape shape = LPShapeConverter.getShapeFromModel(shapeModel, newWidth, newHeight, getOffsetWidth(), getOffsetHeight());
                // Converted parts take the same merge path as live appends, so buffered and live
                // pieces of a stroke combine under one nonce.
                handlerShapeAppend(((FreehandStroke) shape), shapeModel.smooth);
            }
            appendedShapeModelList.clear();
            shouldInvalidate = true;
        }
        if (shouldInvalidate) {
            invalidate();
        }
    }


    /**
     * In small-course mode this reloads the page at mPageIndex, which uses currentWidth, so set
     * the width before the height.
     */
    public void setCurrentHeight(int currentHeight) {
        this.currentHeight = currentHeight;
        if (isSmallCourseBlackboard) {
            shapeList.clear();
            loadCurrentPage(mPageIndex);
        }
    }

    public void setCurrentWidth(int currentWidth) {
        this.currentWidth = currentWidth;
    }

    /**
     * Replaces the list used for page lookups; attachPBRoom also overwrites it with the room's
     * list.
     */
    public void setDocList(List<DocListViewModel.DocItem> docList) {
        mDocList = docList;
    }

    // The whiteboard page id of a doc item as a number, -1 when the item has none.
    private static int whiteboardPageId(DocListViewModel.DocItem item) {
        try {
            return item.pageId == null ? -1 : Integer.parseInt(item.pageId);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void setDoubleTapScaleEnable(boolean doubleTapScaleEnable) {
        this.getAttacher().setDoubleTapScaleEnable(doubleTapScaleEnable);
    }

    /**
     * Sets docId and page from an animation change without loading an image, so getPage and the
     * shape requests use them.
     */
    public void setIdentity(LPAnimChangeModel animChangeModel) {
        docId = animChangeModel.docId;
        page = animChangeModel.page;
    }

    public void setIsSmallCourseBlackboard(boolean isSmallCourseBlackboard) {
        this.isSmallCourseBlackboard = isSmallCourseBlackboard;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    @Override
    public void setShapeAppendModels(List<LPShapeModel> freehandModels) {
        appendedShapeModelList.addAll(freehandModels);
    }

    @Override
    public void setShapeModels(List<LPShapeModel> models) {
        if (shapeModelList != null) {
            shapeModelList.addAll(models);
        }
    }

    /**
     * Only applies to the document currently shown. A scale of exactly 1 returns early and leaves
     * the current zoom as it is.
     */
    @Override
    public void syncZoomAndScroll(LPDocExtraModel formatModel) {
        if (formatModel == null) {
            return;
        }
        if (!TextUtils.equals(docId, formatModel.docId)) {
            return;
        }
        float toScale = LPDocExtraModel.getFloatValue(formatModel.scale, 1.0f);
        if (Float.valueOf(1.0f).equals(toScale)) {
            return;
        }
        // Scale is clamped to 1 through 3, e.g. 4.5 becomes 3.
        toScale = Math.min(Math.max(toScale, 1), 3);
        float toLeft = LPDocExtraModel.getFloatValue(formatModel.scrollLeft, 0);
        float toTop = LPDocExtraModel.getFloatValue(formatModel.scrollTop, 0);
        toLeft = -toLeft;
        toTop = -toTop;
        float focalX = 0;
        float focalY = 0;
        // Scroll values are taken as fractions of the page size and negated: scrollLeft 0.25 on an
        // 800-pixel page gives translateX -200.
        float translateX = Math.round(toLeft * currentWidth);
        float translateY = Math.round(toTop * currentHeight);
        setScaleAndTranslate(toScale, focalX, focalY, translateX, translateY);
    }

    public void updatePage(int index, boolean force) {
        // Read as (new index and in range) or small-course mode. Repeating the current index does
        // nothing, except in small-course mode, which always reloads.
        if (mPageIndex != index && index < mDocList.size() || isSmallCourseBlackboard) {
            AliYunLogHelper.getInstance().addDebugLog("静态课件翻页 index=" + index + ", 全部文档数量=" + mDocList.size());
            shapeList.clear();
            loadCurrentPage(index);
            mPageIndex = index;
        }
    }

}
