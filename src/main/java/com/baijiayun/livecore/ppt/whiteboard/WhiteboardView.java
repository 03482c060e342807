/*
 * Overlays whiteboard shapes on a zoomable page picture and turns touches into drawing, selecting,
 * erasing, laser and text edits, or into page flips and zoom gestures, depending on pptEditMode.
 * Strokes and shapes drawn locally are handed to an LPShapeSendListener. Shapes from the room
 * arrive through the onShape* callbacks and are merged into shapeList, the ordered layer list that
 * onDraw paints together with the local stroke, remote strokes still arriving and the selection
 * frames. Zoom and scroll are kept per document as LPDocExtraModel entries in extraModelMap; they
 * are reapplied after layout or page changes, and teacher or assistant users broadcast them after
 * drags and scales. For animated PPT pages, the router callbacks size the board, block touches
 * while a page change runs and request the page's shapes once it ends.
 */
package com.baijiayun.livecore.ppt.whiteboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.widgets.view.photoview.OnAnimTouchListener;
import com.baijiayun.livebase.widgets.view.photoview.OnScaleChangedListener;
import com.baijiayun.livebase.widgets.view.photoview.OnViewTapListener;
import com.baijiayun.livebase.widgets.view.photoview.PhotoView;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPDocExtraModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.LPPointF;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWhiteboardViewInfo;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.ppt.util.LPShapeConverter;
import com.baijiayun.livecore.ppt.util.ShapeUtils;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTRequestListener;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTRouterCallbackListener;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPAnimPPTRouterListener;
import com.baijiayun.livecore.ppt.whiteboard.animppt.LPVibratorUtil;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.OvalShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectBoundaryShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.ShapeRegionInfo;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A PhotoView subclass, so zoom, drag and the image matrix come from the parent. Shape points are
 * stored in picture units and mapped through getImageMatrix when they are drawn or hit-tested.
 */
public class WhiteboardView extends PhotoView implements Whiteboard, LPAnimPPTRouterCallbackListener {

    private LiveRoom liveRoom;
    private final String TAG = WhiteboardView.class.getCanonicalName();
    /**
     * When true, getImageMatrix returns the view transform from getMatrix instead of the picture
     * matrix, and getRegionInfo returns null.
     */
    private boolean isPCBlackboard;
    //The width and height of image
    private int currentWidth, currentHeight;
    /**
     * Finished shapes in paint order. Index 0 is drawn first, so later entries appear on top and
     * hit tests walk the list from the end. ArrayList is not thread-safe; the draw and timer code
     * iterate over copies.
     */
    private ArrayList<Shape> shapeList = new ArrayList<>();
    /**
     * Remote shape models waiting for a display size; resetDisplayRec converts and drains them.
     */
    private ConcurrentLinkedQueue<LPShapeModel> shapeModelList = new ConcurrentLinkedQueue<>();
    /**
     * Dashed frames of the multi-selected shapes, kept index-aligned with selectedShapes.
     * drawSelectRect adds and removes both at the same position, and scaleMultiShapes reads frame
     * i for shape i.
     */
    private List<Shape> boundaryShapeList = new ArrayList<>();
    private Target target;
    private LPConstants.LPUserType userRole;
    public boolean isLoadLargePic;
    /**
     * Navigation flags copied from the last LPAnimPPTPageChangeEndModel. They decide whether a
     * swipe goes to a step or to a page, and whether the parent may intercept the swipe.
     */
    public boolean hasPrevPage;
    public boolean hasNextPage;
    public boolean hasPrevStep;
    public boolean hasNextStep;
    private String docId;
    private LPDocListViewModel docListViewModel;
    private boolean useRelativePage;
    /**
     * Set in onAnimPageChangeStart and cleared in onAnimPageChangeFinish. While it is set, touches
     * and swipe flips on an animated page are swallowed.
     */
    public AtomicBoolean isAnimPPTPageChange = new AtomicBoolean(false);
    public int backupPicHostIndex = -1;
    private LPAnimPPTRouterListener lpAnimPPTRouterListener;
    private LPAnimPPTRequestListener lpAnimPPTRequestListener;
    private LPAnimPPTPageChangeEndModel pageChangeEndModel;
    private boolean isAnimPPT;
    /**
     * Index of the page shown; -1 until setCurrentIndex or a finished animated page change sets
     * it, so the first finish counts as a page change.
     */
    private int mPageIndex = -1;
    /**
     * Gates all drawing and selecting in onTouchEvent; see setTouchAble.
     */
    private boolean mTouchEnable = true;
    /**
     * Gates swipe page flips; setFlipEnable also pushes it to the attacher.
     */
    private boolean mFlipEnable = true;
    private boolean isShowPaintOwnerEnable;
    private boolean enableStudentOperatePaint = true;
    private boolean enableEraseTeacherPaint = true;

    /**
     * Current touch mode. PPTTouchMode is stored as Normal with animPPTConsumeEvent set; see
     * setPPTEditMode.
     */
    private LPConstants.PPTEditMode pptEditMode = LPConstants.PPTEditMode.Normal;
    private Paint mShapePaint, mCustomShapePaint, mSelectedUPRectPaint;
    /**
     * Text size in sp for new text shapes and the text edit box; converted with sp2px where it is
     * used.
     */
    private int mPaintTextSize = 20;
    /**
     * 1 when custom shapes are drawn dashed, 0 otherwise; set by setCustomShapeStrokeWidth.
     */
    private int mDashType;
    private float PAINT_DEFAULT_SIZE = 4;
    private float CUSTOM_PAINT_DEFAULT_SIZE = 2f;
    /**
     * Side of the square eraser hit area in view pixels, centred on the touch point, so it reaches
     * 10 px each way.
     */
    private static final float ERASER_WIDTH = 20;
    /**
     * A custom-shape move redraws only when the point has moved more than this distance, in
     * picture units, since the previous move.
     */
    private static final float CUSTOM_SHAPE_INVALIDATE_RANGE = 1;
    private static final int PAINT_DEFAULT_COLOR = Color.parseColor("#FF1e5eff");
    /**
     * Tool chosen by setCustomShapeType. customShapeType keeps the last of the nine drag-drawn
     * kinds, so it stays valid while a non-custom tool is selected.
     */
    private LPConstants.ShapeType shapeType = LPConstants.ShapeType.Doodle;
    private LPConstants.ShapeType customShapeType = LPConstants.ShapeType.StraightLine;
    private PPTView.OnBitmapShapeListener onBitmapShapeListener;
    //h5
    private LPConstants.H5PlayMode mH5PlayMode = LPConstants.H5PlayMode.Teach;
    /**
     * When true, swipes on an animated page are also passed on to PhotoView.
     * onAnimPageChangeFinish sets it to true when a newly shown document is an H5 PPT.
     */
    private boolean h5WebViewConsumeEvent = true;
    /**
     * The zoom setting the caller last asked for; setPPTEditMode enables zoom only when this is
     * true and the mode is Normal.
     */
    private boolean zoomEnable = true;
    private LPShapeSendListener lpShapeSendListener;

    private OnBoardTouchListener onBoardTouchListener;
    private Whiteboard.OnPageSelectedListener onPageSelectedListener;
    private OnDoubleTapListener2 onDoubleTapListener;
    private OnWindowSizeListener onWindowSizeListener;
    private Whiteboard.OnDocUpdateListener onDocUpdateListener;
    private Whiteboard.OnShapeSelectedListener onShapeSelectedListener;

    /**
     * Keyed by shape number; insertion order is the order in which drawAppendingShape paints the
     * strokes.
     */
    private LinkedHashMap<String, DoodleShape> appendingShapeMap = new LinkedHashMap<>();  //Shapes that are still being appended
    /**
     * Each list is re-sorted by segment index after every insert. Both maps drop a number once its
     * shape ends or the board is cleared.
     */
    private HashMap<String, ArrayList<DoodleShape>> appendedShapeMap = new HashMap<>();   //Received append segments per shape number

    /**
     * Append models received before a display size is known; resetDisplayRec replays them through
     * handleShapeAppend.
     */
    private ArrayList<LPShapeModel> appendedShapeModelList = new ArrayList<>();

    /**
     * Scratch list reused by the frame drawing methods to pass distinct owner names; cleared
     * before each use.
     */
    private ArrayList<String> ownerOfShapeList = new ArrayList<>();
    /**
     * One wrapper reused for every platform touch event, so no wrapper is allocated per event.
     */
    private final LPMotionEvent lpMotionEvent = new LPMotionEvent();
    private List<LPDocModel> docList = new ArrayList<>();

    /**
     * Scratch buffer for getValue. Calls share it, so a value must be read before the next call.
     */
    private final float[] mMatrixValues = new float[9];

    /**
     * Document page set by setIdentity. pageId is reported instead when docId is "0"; maxPage caps
     * forward swipe flips.
     */
    private int page;
    private int pageId;  //pptPage
    private int maxPage;
    private LPConstants.LPPPTShowWay pptShowWay;
    /**
     * Last touch position in view pixels, stored as int. Moves compute their delta against it
     * after mapping both points into picture units.
     */
    private int previousX, previousY;
    /**
     * Screen x at ACTION_DOWN; onAnimTouchEvent measures the swipe distance from it.
     */
    private float rawX;
    /**
     * Start of the current 400 ms throttle window for sending stroke batches and shape updates.
     */
    private long timestamp;

    /**
     * Without PPT authority, Normal-mode touches are consumed with no zoom or flip. Preview boards
     * (isPreviewDoc) send nothing and number their own strokes.
     */
    private boolean isPPTAuth;
    private boolean isPreviewDoc;
    // speed at which the line width factor reaches zero
    private final float MAX_HAND_WRITING_SPEED;

    /**
     * The single selected shape; drawBoundaryRect sets it, and moveSingleShape moves or scales it.
     */
    private Shape mMoveShape;
    //selected rect
    private RectBoundaryShape mSelectRectBoundaryShape;
    //multi selected rect
    private RectBoundaryShape multiSelectedBoundaryShape;
    /**
     * Union of the multi-selected shapes' boundaries in picture units; null when there is none.
     */
    private RectF multiSelectedRectBoundary;
    /**
     * Laser pointer shape. It is created on first use and kept, and becomes invalid after each
     * release.
     */
    private Shape mLaserShape;
    /**
     * Counts the move events of the current laser gesture, so that every fifth position is sent.
     */
    public int laserMoveNumber;
    /**
     * Size seen by the last onLayout; a layout with the same size does not reapply the zoom.
     */
    private int viewHeight;
    private int viewWidth;

    private OnViewTapListener onViewTapListener;
    //int drawing rect shape global fields
    private RectShape mDrawingRectShape;

    /**
     * Start of the rubber band in view pixels. drawSelectRect builds its hit rectangle from this
     * point and the current touch, also in view pixels.
     */
    private PointF mDrawingRectSourcePoint;

    private VectorDrawableCompat brushCursorVectorDrawable;
    private VectorDrawableCompat markerShapeVectorDrawable;
    private VectorDrawableCompat arrowShapeVectorDrawable;
    private VectorDrawableCompat eraserShapeVectorDrawable;
    /**
     * Cursor drawable currently used for stroke tips. It is switched between brush and marker, and
     * retinted just before each stroke is drawn.
     */
    private VectorDrawableCompat shapeCursorVectorDrawable;

    private GestureDetector mGestureDetector;
    /**
     * Makes the swipe vibration fire once per crossing of the 300 px threshold; reset when the
     * swipe comes back under it or ends.
     */
    private boolean isVibrated = false;
    /**
     * True in PPTTouchMode; onAnimTouchEvent then hands events to PhotoView as well.
     */
    private boolean animPPTConsumeEvent;

    /**
     * Cursor drawn at the mouse or stylus hover position. Touches clear it, and so does any event
     * that no longer shows a hover icon.
     */
    private Shape hoverMouseShape;
    /**
     * Text shape being edited. Null means a confirmed edit creates a new text shape.
     */
    private Shape textShape;
    /**
     * Dashed rectangle shown around the text being typed; its source point is
     * mTextEditSourcePoint.
     */
    private Shape mTextEditBoundary;
    private LPPointF mTextEditSourcePoint;

    //custom shape
    private Shape mCustomShape;
    /**
     * Down point of the current custom shape, in picture units. The shape counts as drawn only
     * after a move gets farther than CUSTOM_SHAPE_MIN_DISTANCE from it.
     */
    private LPPointF customShapeDownPoint;
    /**
     * Previous move point, used for the redraw threshold.
     */
    private LPPointF lastCustomShapePoint;
    /**
     * Becomes true once the finger has moved far enough, and stays true for the rest of the
     * gesture.
     */
    private boolean shouldDrawCustomShape;
    /**
     * Minimum drag, in picture units, before a custom shape counts as drawn.
     */
    private static final float CUSTOM_SHAPE_MIN_DISTANCE = 10f;

    /**
     * The local user's stroke, holding every point of the gesture. drawingMySelfDrawingShape draws
     * it until touchEnd moves it into shapeList.
     */
    private DoodleShape mDrawingShape;
    /**
     * Carries the points collected since the last send. It shares mDrawingShape's number so
     * receivers can join the segments.
     */
    private DoodleShape mDrawingShapeForAppend;
    /**
     * Points of the pending batch; emptied after each send.
     */
    private ArrayList<LPPointF> pointList = new ArrayList<>();
    private final int INVALID_ID = -1;
    /**
     * Pointer that owns the stroke. It is INVALID_ID between strokes, which makes a move start a
     * new stroke.
     */
    private int mActivePointerId = INVALID_ID;
    /**
     * Previous stroke point, used to compute drawing speed.
     */
    private LPPointF lastPointF;
    /**
     * Index of the next append batch of the current stroke; touchEnd resets it to 0.
     */
    private int shapeAppendIndex;
    /**
     * Next local id for strokes drawn on a preview board, which gets no ids from the room.
     */
    public int mPreviewShapeId = 1;

    /**
     * True while the current gesture drags the multi-selection; decided on down and cleared on
     * release.
     */
    private boolean isGroupSelected;
    /**
     * Shapes in the current multi-selection, in the order they were added.
     */
    private List<Shape> selectedShapes = new ArrayList<>();
    /**
     * Colour of the rubber band rectangle; the setter also hands it to ShapeUtils, which supplies
     * the band's paint.
     */
    @ColorInt
    private int mDrawingRectShapePaintColor = Color.parseColor("#4D000000");

    /**
     * Tags for the gesture chosen on down in select mode, stored in shapeMoveMode.
     */
    private final static int MOVE_MODE_NONE = -1;
    private final static int MOVE_MODE_SINGLE_SHAPE_SELECT = 1;
    private final static int MOVE_MODE_MULTIPLE_SHAPE_SELECT = 2;
    private final static int MOVE_MODE_SINGLE_SHAPE_SCALE = 3;
    private final static int MOVE_MODE_MULTIPLE_SHAPE_SCALE = 4;
    private final static int MOVE_MODE_SINGLE_SHAPE_DRAG = 5;
    private final static int MOVE_MODE_MULTIPLE_SHAPE_DRAG = 6;
    private final static int MOVE_MODE_SELECT = 7;
    private int shapeMoveMode = MOVE_MODE_NONE;

    /**
     * Zoom and scroll last sent by sendDocUpdateSignal; checkDocExtraModelValid compares the
     * current matrix against it.
     */
    private LPDocExtraModel syncExtraModel = LPDocExtraModel.getDefaultModel();
    /**
     * Zoom and scroll per document id, kept as strings: the scale and the scroll fractions of the
     * scaled picture.
     */
    private Map<String, LPDocExtraModel> extraModelMap = new HashMap<>();
    /**
     * Document shown before the current one; set at the end of onAnimPageChangeFinish.
     */
    private String lastDocId;

    /**
     * Subscription of the cursor timer; disposed on restart and in destroy.
     */
    private Disposable disposableOfShapeCursorTimer;

    /**
     * Reads one matrix entry, for example Matrix.MSCALE_X, through the shared mMatrixValues
     * buffer.
     */
    public float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    /**
     * @return 指定doc文件  当前页 的底层图片的 宽高
     */
    @Override
    public int getCurrentWidth() {
        // Set by setRealWidthHeight or from animated page sizes. Scroll fractions and
        // getRegionInfo are relative to this size.
        return currentWidth;
    }

    @Override
    public int getCurrentHeight() {
        return currentHeight;
    }

    @Override
    public int getOffsetWidth() {
        // The board has no offset; getWhiteboardViewInfo sends these zeros with each shape.
        return 0;
    }

    @Override
    public int getOffsetHeight() {
        return 0;
    }

    /**
     * Base size of the page picture before zoom. Scroll fractions, region info and the text wrap
     * width use it.
     */
    public void setRealWidthHeight(int currentWidth, int currentHeight) {
        this.currentWidth = currentWidth;
        this.currentHeight = currentHeight;
    }

    @Override
    public int getPage() {
        // A document id of "0" makes pageId the reported page; any other id reports page.
        return "0".equals(docId) ? pageId : page;
    }

    /**
     * Outgoing side of the board: the view calls these as the local user draws, erases, moves or
     * points, passing the page identity from getWhiteboardViewInfo.
     */
    public interface LPShapeSendListener {

        //Paint start
        void sendShape(Shape shape, LPWhiteboardViewInfo viewInfo);

        //Sliding brush
        void sendShapeAppend(Shape shape, LPWhiteboardViewInfo viewInfo, int sharedIndex);

        //Erase shape
        boolean eraseShape(Shape shape, String docId, int page);

        //Shapes moved or scaled
        void shapeUpdate(List<Shape> shapes, LPWhiteboardViewInfo viewInfo);

        //Laser pen
        void laserShapeUpdate(Shape shape, LPWhiteboardViewInfo viewInfo);

    }

    /**
     * Feedback for swipe flips. onBoardTouch receives the direction and an offset of 0, the
     * distance divided by 4, or 200 (see onAnimTouchMove). onTouchEnd fires when the swipe ends or
     * is cancelled.
     */
    public interface OnBoardTouchListener {
        void onBoardTouch(boolean isPrev, int offset);

        void onTouchEnd();
    }

    /**
     * Told when a size change re-enables double-tap scaling.
     */
    public interface OnWindowSizeListener {
        void onDoubleTapEnableChange(boolean enable);
    }

    public WhiteboardView(Context context) {
        this(context, null);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initParameters builds the paints, cursors and gesture handling before the cursor timer
     * starts. No timer starts unless LiveSDK.ENABLE_SHOW_SHAPE_APPEND_CURSOR is set. The final
     * MAX_HAND_WRITING_SPEED is 1.5 passed through UtilsKt.getDp.
     */
    public WhiteboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParameters();
        startShapeCursorTimer();
        MAX_HAND_WRITING_SPEED = UtilsKt.getDp(1.5f);
    }

    /**
     * Creates the three paints. mShapePaint is for strokes, text and bitmaps; mCustomShapePaint is
     * for lines and geometric shapes and is copied per shape; mSelectedUPRectPaint is the dashed
     * grey of selection frames.
     */
    private void initParameters() {
        mShapePaint = new Paint();
        mShapePaint.setDither(true);
        mShapePaint.setColor(PAINT_DEFAULT_COLOR);
        setShapeStrokeWidth(PAINT_DEFAULT_SIZE);
        mShapePaint.setStyle(Paint.Style.STROKE);
        mShapePaint.setStrokeCap(Paint.Cap.ROUND);
        mShapePaint.setStrokeJoin(Paint.Join.ROUND);
        mShapePaint.setAntiAlias(true);
        mShapePaint.setAlpha(255);

        //custom shape paint
        mCustomShapePaint = new Paint();
        mCustomShapePaint.setDither(true);
        mCustomShapePaint.setAntiAlias(true);
        mCustomShapePaint.setColor(PAINT_DEFAULT_COLOR);
        mCustomShapePaint.setStrokeWidth(CUSTOM_PAINT_DEFAULT_SIZE);
        mCustomShapePaint.setStyle(Paint.Style.STROKE);
        mCustomShapePaint.setAlpha(255);
        //select shape

        mSelectedUPRectPaint = new Paint();
        mSelectedUPRectPaint.setDither(true);
        mSelectedUPRectPaint.setColor(Color.GRAY);
        mSelectedUPRectPaint.setStrokeWidth(1);
        // Dashes of 5 px on and 5 px off for selection frames.
        mSelectedUPRectPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
        mSelectedUPRectPaint.setStyle(Paint.Style.STROKE);
        mSelectedUPRectPaint.setAlpha(255);

        // whiteboard cursor
        brushCursorVectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.live_core_svg_shape_brush, null);
        markerShapeVectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.live_core_svg_shape_marker, null);
        arrowShapeVectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.live_core_svg_shape_select, null);
        eraserShapeVectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.live_core_svg_shape_eraser, null);
        // Strokes start with the brush cursor; setCustomShapeType and switchCursorShapeDrawable
        // swap it.
        shapeCursorVectorDrawable = brushCursorVectorDrawable;
        //taps

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                if (pptEditMode == LPConstants.PPTEditMode.SelectMode) {
                    // Walks from the top layer down, so the text drawn above the others wins.
                    for (int i = shapeList.size() - 1; i >= 0; i--) {

                        Shape shape = shapeList.get(i);

                        // A text shape is editable when the tap lies inside its boundary, touches
                        // it, and the user may operate it.
                        if (shape instanceof TextShape && shape.isInBoundary(e.getX(), e.getY())
                                && shape.isTouchShape(e.getX(), e.getY())
                                && canOperatePaint(shape)
                        ) {

                            textShape = shape;
                            mTextEditSourcePoint = textShape.getSourcePoint();

                            // The edit rectangle runs from the text's source point to that point
                            // plus the text's width and height at the current scale; both offsets
                            // use MSCALE_X.
                            mTextEditBoundary = ShapeUtils.createShape(LPConstants.ShapeType.Rect, ShapeUtils.getTextEditPaint(), 0, userRole);
                            mTextEditBoundary.setSourcePoint(mTextEditSourcePoint);

                            PointF bRightPointF = new PointF(mTextEditBoundary.getSourcePoint().x, mTextEditBoundary.getSourcePoint().y);
                            float[] values = new float[10];
                            getImageMatrix().getValues(values);
                            bRightPointF.offset(
                                    ((TextShape) textShape).getTextWidth(values[Matrix.MSCALE_X]),
                                    ((TextShape) textShape).getTextHeight(values[Matrix.MSCALE_X])
                            );

                            mTextEditBoundary.appendPoint(new LPPointF(bRightPointF));

                            mSelectRectBoundaryShape = null;

                            // The listener opens the text editor. clearBoard then removes the
                            // selection frames, and returning true ends the double tap here.
                            if (onDoubleTapListener != null) {
                                onDoubleTapListener.onDoubleTapOnShape(shape);
                            }
                            clearBoard();
                            return true;
                        }
                    }

                } else {
                    // Outside select mode, the double tap is passed to the listener and the method
                    // returns false.
                    if (onDoubleTapListener != null) {
                        onDoubleTapListener.onDoubleTapConfirmed();
                    }
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                // Preview boards do not report taps.
                if (onViewTapListener != null && !isPreviewDoc) {
                    onViewTapListener.onViewTap(getRootView(), e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
                return true;
            }
        });

        // When PhotoView changes its scale type, the stored zoom and scroll of the current
        // document are applied again.
        setScaleTypeChangeListener(this::syncZoomAndScroll);

        // Swipe callbacks from the attacher. A flip needs Normal mode, flipping allowed, PPT
        // authority, no preview and no animated page change running.
        setOnAnimTouchListener(new OnAnimTouchListener() {
            @Override
            public void onTouchEnd(float offX) {
                if (!mFlipEnable || isAnimPPTPageChange.get() || !isPPTAuth
                        || isPreviewDoc || pptEditMode != LPConstants.PPTEditMode.Normal) {
                    return;
                }
                onAnimTouchEnd(offX);
            }

            @Override
            public void onTouchMove(float offX) {
                if (!mFlipEnable || isAnimPPTPageChange.get() || !isPPTAuth
                        || isPreviewDoc || pptEditMode != LPConstants.PPTEditMode.Normal) {
                    return;
                }
                onAnimTouchMove(offX);
            }

            @Override
            public void onTouchCancel() {
                // For the listener, a cancelled swipe ends like a finished one, but it does not
                // flip.
                isVibrated = false;
                if (null != onBoardTouchListener) {
                    onBoardTouchListener.onTouchEnd();
                }
            }
        });

    }

    public void setEnableStudentOperatePaint(boolean enableStudentOperatePaint) {
        this.enableStudentOperatePaint = enableStudentOperatePaint;
    }

    public void setEnableEraseTeacherPaint(boolean enableEraseTeacherPaint) {
        this.enableEraseTeacherPaint = enableEraseTeacherPaint;
    }

    /**
     * Whether the current user may operate the given shape
     */
    private boolean canOperatePaint(Shape shape) {
        // True when students may operate shapes, when the user is a teacher or assistant, or when
        // the shape was not made by a teacher or assistant. For example, with student operation
        // disabled, a student may select a student's text but not a teacher's.
        return enableStudentOperatePaint || userRole == LPConstants.LPUserType.Teacher || userRole == LPConstants.LPUserType.Assistant || shape.userRole != LPConstants.LPUserType.Teacher && shape.userRole != LPConstants.LPUserType.Assistant;
    }

    /**
     * Whether a student is banned from erasing the teacher's pens
     */
    private boolean banStudentEraseTeacherPaint(Shape shape) {
        // True only for a student user, when erasing teacher shapes is disabled and the shape
        // belongs to a teacher or assistant; the eraser skips such shapes.
        return userRole == LPConstants.LPUserType.Student && !enableEraseTeacherPaint && (shape.userRole == LPConstants.LPUserType.Teacher || shape.userRole == LPConstants.LPUserType.Assistant);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Wraps the platform event in the reused LPMotionEvent, so platform touches and
        // LPMotionEvent touches share one path.
        lpMotionEvent.setMotionEvent(event);
        return onTouchEvent(lpMotionEvent);
    }

    /**
     * Routes a touch by state: first the gesture detector, then the disabled-touch rules, then
     * pptEditMode. Events can arrive without a MotionEvent; such events skip the detector and
     * PhotoView, and count as consumed where those would have run. Returns true for nearly every
     * event, so the view keeps receiving the gesture.
     */
    public boolean onTouchEvent(LPMotionEvent event) {
        // The hover cursor vanishes as soon as an event stops showing the hover icon.
        if (hoverMouseShape != null) {
            if (!event.isShowHoverIcon()) {
                hoverMouseShape = null;
                invalidate();
            }
        }

        if (event.getMotionEvent() == null || mGestureDetector == null || !mGestureDetector.onTouchEvent(event.getMotionEvent())) {
            // With touch disabled, practice-mode H5 pages still get PhotoView's handling.
            // Otherwise the event is swallowed unless the user has PPT authority, in which case it
            // goes to the swipe handling in onAnimTouchEvent.
            if (!isTouchEnable()) {
                if (mH5PlayMode == LPConstants.H5PlayMode.Practice) {
                    return event.getMotionEvent() == null || (super.onTouchEvent(event.getMotionEvent()));
                } else {
                    if (!isPPTAuth) {
                        return true;
                    } else {
                        return event.getMotionEvent() == null || (onAnimTouchEvent(event.getMotionEvent()));
                    }
                }
            }
            // Touches are swallowed while an animated page is changing, and on preview boards.
            if ((isAnimPPT && isAnimPPTPageChange.get()) || isPreviewDoc) {
                return true;
            }

            // In every editing mode the parent is asked not to intercept, so a scrolling container
            // cannot take over a stroke or a drag.
            if (pptEditMode != LPConstants.PPTEditMode.Normal) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            switch (pptEditMode) {
                case Normal:
                    // Animated pages use the swipe logic in onAnimTouchEvent; other pages use
                    // PhotoView's zoom and drag. Without PPT authority the event is consumed with
                    // no effect.
                    return isAnimPPT
                            ? (!isPPTAuth || event.getMotionEvent() == null || (onAnimTouchEvent(event.getMotionEvent())))
                            : (!isPPTAuth || event.getMotionEvent() == null || (super.onTouchEvent(event.getMotionEvent())));

                case ShapeMode:
                    if (isCustomShape(shapeType)) {
                        // The arrow tool also shows a hover cursor while a mouse or stylus hovers.
                        if (shapeType == LPConstants.ShapeType.Arrow && event.isShowHoverIcon()) {
                            touchHover(event);
                            invalidate();
                        }
                        return customShapeDrawing(event);
                    } else if (shapeType == LPConstants.ShapeType.Text) {
                        return event.getMotionEvent() == null || (editText(event.getMotionEvent()));
                    } else if (shapeType == LPConstants.ShapeType.Point) {
                        return editLaserShape(event);
                    } else if (shapeType == LPConstants.ShapeType.Doodle || shapeType == LPConstants.ShapeType.MarkerDoodle) {
                        // A second finger is ignored, so the stroke keeps following the pointer
                        // that started it.
                        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                            return true;
                        }
                        // Down starts a stroke, move extends and sends it, up or cancel finishes
                        // it, hover moves the cursor and leave removes it. Every one of these
                        // events redraws.
                        if (event.isActionDown()) {
                            touchStart(event);
                        } else if (event.isActionMove()) {
                            touchMove(event);
                        } else if (event.isActionUp() || event.isActionCancel()) {
                            touchEnd();
                        } else if (event.isActionHover()) {
                            touchHover(event);
                        } else if (event.isActionLeave()) {
                            touchLeave();
                        }
                        invalidate();
                    }
                    return true;
                case SelectMode:
                    return onTouchEventOnSelectMode(event);
                case EraserMode:
                    if (event.isShowHoverIcon()) {
                        touchHover(event);
                        invalidate();
                    }
                    return onTouchEventOnEraserMode(event);
            }
        }
        return true;
    }

    /**
     * Draws a line, arrow or geometric shape with one drag. Down creates the shape on a copy of
     * mCustomShapePaint, so later colour or width changes leave it unchanged. Moves add points
     * once the drag passes CUSTOM_SHAPE_MIN_DISTANCE. Up or leave adds the last point, puts the
     * shape into shapeList and sends it. A move or up without a preceding down returns false.
     */
    private boolean customShapeDrawing(LPMotionEvent event) {
        if (customShapeType == null || event == null) {
            return true;
        }
        if (event.isActionDown()) {
            // Puts the dash effect that matches the current tool on the paint before the paint is
            // copied.
            resetDottedLine();
            Paint itemPaint = new Paint(mCustomShapePaint);
            mCustomShape = ShapeUtils.createShape(customShapeType, itemPaint, 0, userRole);
            // Points are stored in picture units, so the shape stays on the page when the zoom
            // changes.
            LPPointF sourcePoint = transferToScaledPoint(event.getX(), event.getY());
            mCustomShape.setSourcePoint(sourcePoint);
            lastCustomShapePoint = sourcePoint;
            customShapeDownPoint = sourcePoint;
            shouldDrawCustomShape = false;
        } else if (event.isActionMove()) {
            if (mCustomShape == null) {
                return false;
            }

            LPPointF point = transferToScaledPoint(event.getX(), event.getY());
            if (!shouldDrawCustomShape) {
                // Straight-line distance from the down point. Down at (0,0) and a move to (6,8)
                // give 10, which is not more than 10, so nothing is drawn yet; a move to (6,9)
                // gives about 10.8 and starts drawing.
                float distance = (float) Math.sqrt(Math.pow(Math.abs(point.x - customShapeDownPoint.x), 2) + Math.pow(Math.abs(point.y - customShapeDownPoint.y), 2));

                shouldDrawCustomShape = distance > CUSTOM_SHAPE_MIN_DISTANCE;
            }
            if (shouldDrawCustomShape) {
                mCustomShape.appendPoint(point);
            }

            // Redraws only after a move of more than CUSTOM_SHAPE_INVALIDATE_RANGE since the
            // previous move, which saves frames for tiny jitters.
            float distance = (float) Math.sqrt(Math.pow(Math.abs(point.x - lastCustomShapePoint.x), 2) + Math.pow(Math.abs(point.y - lastCustomShapePoint.y), 2));
            if (distance > CUSTOM_SHAPE_INVALIDATE_RANGE) {
                invalidate();
            }
            lastCustomShapePoint = point;
        } else if (event.isActionLeave() || event.isActionUp()) {
            if (mCustomShape == null) {
                return false;
            }
            // Arrows and solid shapes are sent undashed, whatever mDashType says.
            int tempDashType = mDashType;
            if (shapeType == LPConstants.ShapeType.Arrow
                    || shapeType == LPConstants.ShapeType.DoubleArrow
                    || shapeType == LPConstants.ShapeType.RectSolid
                    || shapeType == LPConstants.ShapeType.OvalSolid
                    || shapeType == LPConstants.ShapeType.TriangleSolid) {
                tempDashType = 0;
            }
            resetDottedLine();
            LPPointF point = transferToScaledPoint(event.getX(), event.getY());
            // A press that never passed the distance threshold adds and sends nothing.
            if (shouldDrawCustomShape) {
                mCustomShape.appendPoint(point);
                mCustomShape.dashType = tempDashType;
                // The shape is added before the room confirms it. onShapeAdd later finds it by
                // number and replaces it with the confirmed copy.
                shapeList.add(mCustomShape);
                mCustomShape.hasAddedToPaintList = true;
                if (lpShapeSendListener != null) {
                    LPWhiteboardViewInfo viewInfo = getWhiteboardViewInfo();
                    viewInfo.dashType = tempDashType;
                    lpShapeSendListener.sendShape(mCustomShape, viewInfo);
                }
            }
        }
        return true;
    }

    /**
     * Arrows and solid shapes get no dash. For the other kinds, a dash of 10 on and 10 off is set
     * when mDashType is 1; a 0 leaves the effect as setCustomShapeStrokeWidth left it, which is
     * none.
     */
    private void resetDottedLine() {
        if (shapeType == LPConstants.ShapeType.Arrow
                || shapeType == LPConstants.ShapeType.DoubleArrow
                || shapeType == LPConstants.ShapeType.RectSolid
                || shapeType == LPConstants.ShapeType.OvalSolid
                || shapeType == LPConstants.ShapeType.TriangleSolid) {
            mCustomShapePaint.setPathEffect(null);
            return;
        }
        if (mDashType == 1) {
            mCustomShapePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        }
    }

    /**
     * Whether the shape type is a custom shape
     */
    private boolean isCustomShape(LPConstants.ShapeType shapeType) {
        // True for the nine kinds drawn by dragging: straight line, single and double arrow, and
        // outlined or solid rectangle, oval and triangle.
        switch (shapeType) {
            case StraightLine:
            case Arrow:
            case DoubleArrow:
            case Rect:
            case RectSolid:
            case Oval:
            case OvalSolid:
            case Triangle:
            case TriangleSolid:
                return true;
            default:
                return false;
        }
    }

    //When OnLayout the size has changed, the scale is scrolled to the correct state
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reapplies the stored zoom and scroll when the view size changes, pulls the scroll back
        // into range for the new size, and broadcasts it when it was corrected. Empty sizes,
        // unchanged sizes and documents with no stored model are ignored.
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        if (w <= 0 || h <= 0) {
            return;
        }
        // The layout continues when the width or the height differs from the last recorded ones.
        if (viewWidth == w && viewHeight == h) {
            return;
        }
        viewHeight = h;
        viewWidth = w;
        LPDocExtraModel docExtraModel = extraModelMap.get(docId);
        if (null == docExtraModel) {
            return;
        }
        // Scale is clamped to the range 1 to 3; a missing or unparsable value counts as 1.
        float scale = Math.min(Math.max(LPDocExtraModel.getFloatValue(docExtraModel.scale, 1), 1), 3);
        float newScrollLeft = -LPDocExtraModel.getFloatValue(docExtraModel.scrollLeft, 0);
        float newScrollTop = -LPDocExtraModel.getFloatValue(docExtraModel.scrollTop, 0);
        int scaledWidth = (int) (currentWidth * getValue(getImageMatrix(), Matrix.MSCALE_X));
        int scaledHeight = (int) (currentHeight * getValue(getImageMatrix(), Matrix.MSCALE_Y));
        // Converts the stored scroll fractions to pixels of the scaled picture. Example: a stored
        // scale of 2 and currentWidth 1000 at matrix scale 2 give scaledWidth 2000, so a
        // scrollLeft of 0.6 gives -1200. With a view 1080 wide the largest scroll is 920, so it
        // becomes -920 and is stored back as 920 / 2000 = 0.46.
        float finalScrollLeftPX = Math.round(newScrollLeft * scaledWidth);
        float finalScrollTopPX = Math.round(newScrollTop * scaledHeight);
        boolean isTranslateReset = false;
        if (scale > 1 && Math.abs(finalScrollLeftPX) > Math.abs(scaledWidth - viewWidth)) {
            finalScrollLeftPX = -Math.abs(scaledWidth - viewWidth);
            isTranslateReset = true;
        }
        if (scale > 1 && Math.abs(finalScrollTopPX) > Math.abs(scaledHeight - viewHeight)) {
            finalScrollTopPX = -Math.abs(scaledHeight - viewHeight);
            isTranslateReset = true;
        }
        // A corrected scroll is stored, applied and sent, so other users see the adjusted
        // position. An uncorrected one is only applied locally.
        if (isTranslateReset) {
            docExtraModel.scrollLeft = String.valueOf(Math.abs(finalScrollLeftPX) / scaledWidth);
            docExtraModel.scrollTop = String.valueOf(Math.abs(finalScrollTopPX) / scaledHeight);
            syncZoomAndScroll();
            if (onDocUpdateListener != null) {
                onDocUpdateListener.onDocUpdate();
            }
            sendDocUpdateSignal();
        } else {
            syncZoomAndScroll();
            if (onDocUpdateListener != null) {
                onDocUpdateListener.onDocUpdate();
            }
        }
    }

    /**
     * Animated pages are told of every size change. If the view grew or kept its size in both
     * directions after having a size, double-tap scaling is re-enabled.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isAnimPPT && lpAnimPPTRouterListener != null) {
            lpAnimPPTRouterListener.sizeChange();
        }
        if (oldh <= h && oldw <= w && oldh > 0 && oldw > 0) {
            super.isDoubleTapScaleEnable(true);
            if (onWindowSizeListener != null) {
                onWindowSizeListener.onDoubleTapEnableChange(true);
            }
        }
    }

    /**
     * Passes the page count reported for an H5 document on to the page listener.
     */
    @Override
    public void onPageCountChange(String docId, int totalPage) {
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onH5PageCountChange(docId, totalPage);
        }
    }

    /**
     * Reapplies the stored zoom and scroll of the current document, if there are any.
     */
    @Override
    public void syncZoomAndScroll() {
        LPDocExtraModel docExtraModel = extraModelMap.get(docId);
        syncZoomAndScroll(docExtraModel);
    }

    /**
     * Applies the model only when it belongs to the shown document, but stores it under its own id
     * in every case, so a model for another document waits until that document is shown. Scroll
     * fractions become pixels of the unzoomed picture: scrollLeft "0.25" with currentWidth 800
     * becomes a translation of -200.
     */
    @Override
    public void syncZoomAndScroll(LPDocExtraModel docExtraModel) {
        if (docExtraModel == null) {
            return;
        }
        if (TextUtils.equals(docId, docExtraModel.docId)) {
            float scale = Math.min(Math.max(LPDocExtraModel.getFloatValue(docExtraModel.scale, 1), 1), 3);
            float newScrollLeft = -LPDocExtraModel.getFloatValue(docExtraModel.scrollLeft, 0);
            float newScrollTop = -LPDocExtraModel.getFloatValue(docExtraModel.scrollTop, 0);
            setScaleAndTranslate(scale, 0, 0, Math.round(newScrollLeft * currentWidth), Math.round(newScrollTop * currentHeight));
        }
        extraModelMap.put(docExtraModel.docId, docExtraModel);
    }

    /**
     * Paints layers bottom to top: the page picture, finished shapes, the local stroke, remote
     * strokes still arriving, the custom shape and laser, selection frames, and finally the hover
     * cursor. Drawing stops early if the page bitmap has been recycled, because a canvas refuses
     * recycled bitmaps.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() != null && ((BitmapDrawable) getDrawable()).getBitmap().isRecycled())
            return;
        super.onDraw(canvas);
        drawAllShapes(canvas);
        drawingMySelfDrawingShape(canvas);
        drawAppendingShape(canvas);
        drawCustomShape(canvas);
        drawingBoundaryShape(canvas);
        if (hoverMouseShape != null) {
            hoverMouseShape.onDraw(canvas, getImageMatrix(), getRegionInfo(hoverMouseShape));
        }
    }

    /**
     * Called by the edited TextShape while it draws. It extends the edit rectangle to the source
     * point shifted by the given size, so the box follows the text as it grows.
     */
    public void onTextShapeChange(Canvas canvas, float sourceX, float sourceY) {
        if (mTextEditBoundary == null)
            return;

        LPPointF sourcePoint = new LPPointF(mTextEditBoundary.getSourcePoint().x, mTextEditBoundary.getSourcePoint().y);
        sourcePoint.offset(sourceX, sourceY);
        mTextEditBoundary.appendPoint(sourcePoint);
        drawEditTextBoundary(canvas);
    }

    private void drawEditTextBoundary(Canvas canvas) {
        if (mTextEditBoundary == null) {
            return;
        }
        if (mTextEditBoundary.isValid()) {
            mTextEditBoundary.onDraw(canvas, getImageMatrix());
        }
    }

    /**
     * Paints remote strokes in arrival order. An entry with the local stroke's number is skipped,
     * because drawingMySelfDrawingShape already paints it.
     */
    private void drawAppendingShape(Canvas canvas) {
        if (appendingShapeMap != null && !appendingShapeMap.isEmpty()) {
            for (Map.Entry<String, DoodleShape> entry : appendingShapeMap.entrySet()) {
                DoodleShape shape = entry.getValue();
                if (shape.isValid()) {
                    // no need to draw myself shape
                    if (mDrawingShape != null && mDrawingShape.number.equals(shape.number)) {
                        continue;
                    }
                    setCursorShapeDrawable(shape);
                    shape.onDraw(canvas, getImageMatrix());
                }
            }
        }
    }

    /**
     * Gives the stroke a cursor at its tip while its showCursorBitmap flag is set and no hover
     * cursor is shown; otherwise the cursor is set to null.
     */
    private void setCursorShapeDrawable(DoodleShape shape) {
        VectorDrawableCompat vectorDrawableCompat = null;
        // no cursor while the mouse is hovering
        if (shape.showCursorBitmap && hoverMouseShape == null) {
            vectorDrawableCompat = shapeCursorVectorDrawable;
        }

        if (vectorDrawableCompat != null) {
            switchCursorShapeDrawable(shape);
        }
        shape.setCursorVectorDrawable(vectorDrawableCompat);
    }

    /**
     * A translucent paint marks a marker stroke, which gets the marker icon tinted with the opaque
     * form of its colour; opaque strokes get the brush icon. The drawable is shared, so its tint
     * is set just before each stroke draws.
     */
    private void switchCursorShapeDrawable(Shape shape) {
        int paintColor = shape.mPaint.getColor();
        if (Color.alpha(paintColor) < 255) {
            shapeCursorVectorDrawable = markerShapeVectorDrawable;
            shapeCursorVectorDrawable.setTint(getColorWithOutAlpha(paintColor));
        } else {
            shapeCursorVectorDrawable = brushCursorVectorDrawable;
            shapeCursorVectorDrawable.setTint(paintColor);
        }
    }

    @ColorInt
    private int getColorWithOutAlpha(@ColorInt int paintColor) {
        int alpha = Color.alpha(paintColor);
        if (alpha < 255) {
            return Color.argb(255, Color.red(paintColor), Color.green(paintColor), Color.blue(paintColor));
        }
        return paintColor;
    }

    /**
     * Finds the entry after the given page in the room's flat document list, where each document's
     * pages follow one another. Entries of other documents are skipped a whole document at a time
     * by their totalPage, counted as at least 1. Example: with A0, A1, A2, B0, B1 and A's
     * totalPage 3, looking for B page 0 jumps from index 0 to 3, matches there and returns B1.
     * Returns null at the end of the list; setLiveRoom must have run.
     */
    private LPDocModel getNextPage(String docId, int page) {
        List<LPDocModel> docModelList = new ArrayList(liveRoom.getDocListVM().getDocList());

        for (int i = 0; i < docModelList.size(); ) {
            LPDocModel pptsModel = docModelList.get(i);
            if (docId.equals(pptsModel.docId)) {
                if (pptsModel.index == page) {
                    if (i < docModelList.size() - 1) {
                        return docModelList.get(i + 1);
                    } else {
                        return null;
                    }
                } else {
                    i++;
                }
            } else {
                int max = pptsModel.totalPage;
                if (max < 1) {
                    max = 1;
                }
                i += max;
            }
        }
        return null;
    }

    /**
     * Mirror of getNextPage that walks backwards. A foreign entry is skipped by its own totalPage,
     * and the first entry has no previous page, which gives null.
     */
    private LPDocModel getPrePage(String docId, int page) {
        List<LPDocModel> docModelList = new ArrayList(liveRoom.getDocListVM().getDocList());

        for (int i = docModelList.size() - 1; i >= 0; ) {
            LPDocModel pptsModel = docModelList.get(i);
            if (docId.equals(pptsModel.docId)) {
                if (pptsModel.index == page) {
                    if (i > 0) {
                        return docModelList.get(i - 1);
                    } else {
                        return null;
                    }
                } else {
                    i--;
                }
            } else {
                int max = pptsModel.totalPage;
                if (max < 1) {
                    max = 1;
                }
                i -= max;
            }
        }
        return null;
    }

    /**
     * Does nothing on non-animated pages. Within a document that has a next page, the router steps
     * forward itself. Otherwise, or on a preview board, the next entry of the document list is
     * opened if the router allows a page change.
     */
    public void gotoNextPage() {
        if (!isAnimPPT) {
            return;
        }
        if (hasNextPage && !isPreviewDoc) {
            lpAnimPPTRouterListener.nextPage();
        } else if (pageChangeEndModel != null) {
            LPDocModel nextPage = getNextPage(pageChangeEndModel.docId, pageChangeEndModel.page);
            if (nextPage != null && lpAnimPPTRouterListener.getCanChangePage()) {
                lpAnimPPTRouterListener.gotoPage(nextPage.docId, nextPage.index);
            }
        }
    }

    /**
     * Same as gotoNextPage, in the other direction.
     */
    public void gotoPrevPage() {
        if (!isAnimPPT) {
            return;
        }
        if (hasPrevPage && !isPreviewDoc) {
            lpAnimPPTRouterListener.prevPage();
        } else if (pageChangeEndModel != null) {
            LPDocModel prePage = getPrePage(pageChangeEndModel.docId, pageChangeEndModel.page);
            if (prePage != null && lpAnimPPTRouterListener.getCanChangePage()) {
                lpAnimPPTRouterListener.gotoPage(prePage.docId, prePage.index);
            }
        }
    }

    /**
     * Describes the picture area used when a shape is drawn. Ovals take the picture's translation
     * as their top-left; other shapes start at 0. The size is the base size times the scale, plus
     * 0.5, rounded. Example: width 800 at scale 1.5 gives 1200.5, which rounds to 1201.
     */
    private ShapeRegionInfo getRegionInfo(Shape shape) {
        if (isPCBlackboard) {
            return null;
        }
        ShapeRegionInfo info = new ShapeRegionInfo();
        Matrix matrix = getImageMatrix();
        float[] values = new float[10];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];
        if (shape instanceof OvalShape) {
            float transX = values[Matrix.MTRANS_X];
            float transY = values[Matrix.MTRANS_Y];
            info.left = transX;
            info.top = transY;
        }
        info.right = info.left + Math.round((getCurrentWidth() * scaleX) + 0.5);
        info.bottom = info.top + Math.round((getCurrentHeight() * scaleY) + 0.5);

        return info;
    }

    /**
     * Page identity attached to every outgoing shape: base size, document, list index and page,
     * and whether pages are counted relative to the document.
     */
    private LPWhiteboardViewInfo getWhiteboardViewInfo() {
        LPWhiteboardViewInfo viewInfo = new LPWhiteboardViewInfo(getCurrentWidth(), getCurrentHeight(), getOffsetWidth(), getOffsetHeight());
        viewInfo.docId = docId;
        viewInfo.pageIndexOfDocList = getCurrentIndex();
        viewInfo.pageOfCurrentDoc = getPage();
        viewInfo.useRelativePage = useRelativePage;
        return viewInfo;
    }

    /**
     * The laser is drawn only while the laser tool is active in shape mode.
     */
    private void drawLaserShape(Canvas canvas) {
        if (mLaserShape == null) {
            return;
        }

        if (pptEditMode == LPConstants.PPTEditMode.ShapeMode && shapeType == LPConstants.ShapeType.Point) {
            if (mLaserShape.isValid()) {
                mLaserShape.onDraw(canvas, getImageMatrix());
            }
        }
    }

    /**
     * Draws a copy of shapeList, so callbacks that change the list during drawing cannot break the
     * loop. The shape being edited as text gets the change listener that keeps its edit box in
     * step. When no such shape is in the list, as with a new text, the edit box is drawn on its
     * own.
     */
    private void drawAllShapes(Canvas canvas) {
        if (shapeList == null) {
            return;
        }
        List<Shape> shapeListClone = new ArrayList<>(shapeList);
        boolean hasEditShape = false;
        for (Shape shape : shapeListClone) {
            if (shape instanceof TextShape && textShape != null && TextUtils.equals(shape.id, textShape.id)) {
                hasEditShape = true;

                ((TextShape) shape).setOnShapeChangeListener(this::onTextShapeChange);
            }
            if (shape.isValid()) {
                if (shape instanceof DoodleShape) {
                    setCursorShapeDrawable(((DoodleShape) shape));
                }
                shape.onDraw(canvas, getImageMatrix(), getRegionInfo(shape));
            }
        }
        if (!hasEditShape) {
            drawEditTextBoundary(canvas);
        }
    }

    /**
     * A custom shape that is already in shapeList is drawn there, so this paints only a shape not
     * yet added.
     */
    private void drawCustomShape(Canvas canvas) {
        drawLaserShape(canvas);

        if (mCustomShape != null && mCustomShape.isValid()) {
            // shapes already in the paint list are drawn with the others
            if (!mCustomShape.hasAddedToPaintList) {
                mCustomShape.onDraw(canvas, getImageMatrix());
            }
        }

    }

    /**
     * True when the role is among the given ones; with no roles given, false.
     */
    private boolean isInFilterRoles(LPConstants.LPUserType userRole, LPConstants.LPUserType... roles) {
        for (LPConstants.LPUserType role : roles) {
            if (role == userRole) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the ids of the selected shapes whose owners are not in the given roles, each
     * followed by a comma (for example "a,b,"), and removes those shapes from the selection. A
     * single selected shape returns its id without a comma, or "" if its role is filtered. The
     * shapes stay in shapeList until the room reports their deletion.
     */
    @Override
    public String eraseFilterShapes(LPConstants.LPUserType... roles) {
        if (mMoveShape != null) {
            if (isInFilterRoles(mMoveShape.userRole, roles))
                return "";
            mSelectRectBoundaryShape = null;
            return mMoveShape.id;
        }

        if (selectedShapes.isEmpty()) {
            return "";
        }

        StringBuilder shapeIds = new StringBuilder();
        Iterator<Shape> it = selectedShapes.iterator();
        while (it.hasNext()) {
            Shape shape = it.next();
            if (isInFilterRoles(shape.userRole, roles))
                continue;
            shapeIds.append(shape.id);
            shapeIds.append(",");
            it.remove();
        }

        multiSelectedRectBoundary = null;
        multiSelectedBoundaryShape = null;
        boundaryShapeList.clear();
        return shapeIds.toString();
    }

    /**
     * Unfiltered form of eraseFilterShapes. It returns the single selected shape's id, or every
     * multi-selected id followed by a comma, and clears the multi-selection.
     */
    @Override
    public String eraseShapes() {
        if (mMoveShape != null) {
            mSelectRectBoundaryShape = null;
            return mMoveShape.id;
        }

        if (selectedShapes.isEmpty()) {
            return "";
        }
        StringBuilder shapeIds = new StringBuilder();
        for (Shape shape : selectedShapes) {
            shapeIds.append(shape.id);
            shapeIds.append(",");
        }

        selectedShapes.clear();
        multiSelectedRectBoundary = null;
        multiSelectedBoundaryShape = null;
        boundaryShapeList.clear();

        return shapeIds.toString();
    }

    /**
     * Before drawing the group frame, lists the distinct owners of the selected shapes, each
     * passed through UtilsKt.getEncodePhoneNumber. Shapes with no sender name are skipped, and a
     * repeated owner appears once.
     */
    private void drawMultiShapesRectBoundary(Canvas c) {
        if (multiSelectedBoundaryShape == null) {
            return;
        }
        if (multiSelectedBoundaryShape.isValid()) {
            ownerOfShapeList.clear();
            for (Shape shape : selectedShapes) {
                if (TextUtils.isEmpty(shape.sendByUserName)) continue;

                boolean shouldChange = true;
                for (String item : ownerOfShapeList) {
                    if (UtilsKt.getEncodePhoneNumber(shape.sendByUserName).equals(item)) {
                        shouldChange = false;
                        break;
                    }
                }
                if (shouldChange) {
                    ownerOfShapeList.add(UtilsKt.getEncodePhoneNumber(shape.sendByUserName));
                }
            }

            multiSelectedBoundaryShape.setOwnerList(ownerOfShapeList);
            multiSelectedBoundaryShape.onDraw(c, getImageMatrix());
        }
    }

    /**
     * Draws the single-selection frame, labelled with the moved shape's owner when it has a sender
     * name.
     */
    private void drawRectBoundaryShape(Canvas c) {
        if (mSelectRectBoundaryShape == null) {
            return;
        }

        if (mSelectRectBoundaryShape.isValid()) {
            ownerOfShapeList.clear();
            if (mMoveShape != null && !TextUtils.isEmpty(mMoveShape.sendByUserName)) {
                ownerOfShapeList.add(UtilsKt.getEncodePhoneNumber(mMoveShape.sendByUserName));
            }
            mSelectRectBoundaryShape.setOwnerList(ownerOfShapeList);
            mSelectRectBoundaryShape.onDraw(c, getImageMatrix());
        }
    }

    /**
     * Draw selection boundary shapes.
     */
    private void drawingBoundaryShape(Canvas c) {
        // Draws the single frame first, then the group frame and the per-shape frames of a
        // multi-selection.
        drawRectBoundaryShape(c);
        drawMultiShapesRectBoundary(c);
        if (UtilsKt.isEmptyList(boundaryShapeList)) {
            return;
        }
        for (Shape boundaryShape : boundaryShapeList) {
            if (boundaryShape != null && boundaryShape.isValid())
                boundaryShape.onDraw(c, getImageMatrix());
        }
    }

    /**
     * The local stroke is drawn apart from shapeList until touchEnd adds it there.
     */
    private void drawingMySelfDrawingShape(Canvas c) {
        if (mDrawingShape == null) {
            return;
        }
        if (mDrawingShape.isValid()) {
            setCursorShapeDrawable(mDrawingShape);
            mDrawingShape.onDraw(c, getImageMatrix());
        }
    }

    /**
     * 当前轨迹点坐标获取方法
     */
    private LPPointF drawingInBound(float rawX, float rawY) {
        // Maps a view point into picture units and keeps it on the page. With scale 2 and
        // translation 40, view x 30 gives 15 - 20 = -5, which is clamped to 0 when y is in range.
        // The far bounds are the view size divided by the scale minus twice the translation.
        // Points outside in both directions return null, which ends a stroke in touchMove.
        Matrix matrix = getImageMatrix();
        float[] values = new float[10];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];
        float offXStart = values[Matrix.MTRANS_X] / scaleX;
        float offYStart = values[Matrix.MTRANS_Y] / scaleY;
        float rawXScaled = rawX / scaleX - offXStart;
        float rawYScaled = rawY / scaleY - offYStart;
        if (rawXScaled > 0 && rawXScaled < getWidth() / scaleX - offXStart * 2 && rawYScaled > 0 && rawYScaled < getHeight() / scaleY - offYStart * 2) {
            return new LPPointF(rawXScaled, rawYScaled);
        } else if (rawXScaled <= 0 && rawYScaled > offYStart && rawYScaled < getHeight() / scaleY - offYStart * 2) {
            return new LPPointF(0, rawYScaled);
        } else if (rawXScaled >= getWidth() / scaleX - offXStart * 2 && rawYScaled > 0 && rawYScaled < getHeight() / scaleY - offYStart * 2) {
            return new LPPointF(getWidth() / scaleX - offXStart * 2, rawYScaled);
        } else if (rawXScaled > 0 && rawXScaled < getWidth() / scaleX - offXStart * 2 && rawYScaled >= getHeight() / scaleY - offYStart * 2) {
            return new LPPointF(rawXScaled, getHeight() / scaleY - offYStart * 2);
        } else if (rawXScaled > 0 && rawXScaled < getWidth() / scaleX - offXStart * 2 && rawY <= 0) {
            return new LPPointF(rawXScaled, 0);
        }
        return null;
    }

    /**
     * @param moveDis >0 prev, <0 next
     */
    private void onAnimTouchMove(float moveDis) {
        // Gives feedback for a horizontal swipe distance, positive toward the previous page. Past
        // 300 px the device vibrates once and the listener gets offset 200. Between 100 and 300 it
        // gets distance / 4, so 200 px gives 50; below 100 it gets 0. On animated pages the parent
        // may intercept unless a step or page exists in that direction.
        float absDistance = Math.abs(moveDis);
        if (absDistance > 300) {
            if (!isVibrated) {
                isVibrated = true;
                LPVibratorUtil.Vibrate(getContext(), 50L);
            }
        } else {
            isVibrated = false;
        }
        if (isAnimPPT) {
            if (moveDis > 0) {
                getParent().requestDisallowInterceptTouchEvent(hasPrevPage || hasPrevStep);
            } else {
                getParent().requestDisallowInterceptTouchEvent(hasNextPage || hasNextStep);
            }
        }
        if (null != onBoardTouchListener) {
            if (absDistance > 300) {
                onBoardTouchListener.onBoardTouch(moveDis > 0, 200);
            } else if (absDistance > 100) {
                onBoardTouchListener.onBoardTouch(moveDis > 0, (int) (absDistance / 4f));
            } else {
                onBoardTouchListener.onBoardTouch(moveDis > 0, 0);
            }
        }
    }

    /**
     * A release more than 300 px to the right goes to the previous step or, if there is none, the
     * previous page. More than 300 px to the left goes to the next step or, while the page index
     * is below maxPage, the next page. With relative page numbering the index is first converted
     * through indexOfDocument. Shorter swipes only end the feedback.
     */
    private void onAnimTouchEnd(float moveDis) {
        isVibrated = false;
        if (null != onBoardTouchListener) {
            onBoardTouchListener.onTouchEnd();
        }
        if (moveDis > 300) {
            if (hasPrevStep) {
                lpAnimPPTRouterListener.prevStep();
            } else {
                gotoPrevPage();
            }
        } else if (moveDis < -300) {
            int pageHp = getCurrentIndex();
            if (useRelativePage) {
                pageHp = docListViewModel.indexOfDocument(docId, pageHp);
            }
            if (hasNextStep) {
                lpAnimPPTRouterListener.nextStep();
            } else {
                if (pageHp < maxPage) {
                    gotoNextPage();
                }
            }
        }
    }

    /**
     * Tracks a swipe by raw screen x between down, move and up. getAction is compared unmasked, so
     * actions of a second pointer match none of the branches. PhotoView also gets the event when
     * an H5 view or PPTTouchMode wants it; otherwise the event is consumed here.
     */
    private boolean onAnimTouchEvent(MotionEvent event) {
        if (!mFlipEnable || isAnimPPTPageChange.get()) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = event.getRawX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onAnimTouchMove(event.getRawX() - rawX);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onAnimTouchEnd(event.getRawX() - rawX);
        }
        if (h5WebViewConsumeEvent || animPPTConsumeEvent) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    @Override
    public void onAnimMaxPageChanged(int pageHp, boolean pageChange, boolean isLastPage) {
    }

    /**
     * Forwards H5 record data to the router on animated pages.
     */
    public void onH5RecordChange(LPJsonModel model) {
        if (isAnimPPT) {
            lpAnimPPTRouterListener.onH5DataChange(model);
        }
    }

    /**
     * A full page change clears the shapes and blocks touches until onAnimPageChangeFinish. A
     * document-only change does neither, and a second start while one is running is ignored.
     */
    @Override
    public void onAnimPageChangeStart(boolean onlyDoc) {
        if (isAnimPPTPageChange.get()) {
            return;
        }
        if (!onlyDoc) {
            onShapeClear();
            isAnimPPTPageChange.set(true);
        }
    }

    /**
     * When no board size is known yet, sets it from the animated page size divided by the stored
     * scale. With a stored model it writes into pageChangeEndModel, which a previous
     * onAnimPageChangeFinish must have set. Without a stored model the size stays 0, and
     * setWhiteBoardBg skips the bitmap.
     */
    @Override
    public void onAnimPageSize(int width, int height, boolean hasSetSize) {
        if (isAnimPPT && (currentWidth == 0 || currentHeight == 0)) {
            LPDocExtraModel extraModel = extraModelMap.get(docId);
            if (extraModel != null) {
                pageChangeEndModel.width = width;
                pageChangeEndModel.height = height;
                float scale = LPDocExtraModel.getFloatValue(extraModel.scale, 1);
                currentWidth = (int) (UtilsKt.getDp(pageChangeEndModel.width) / scale);
                currentHeight = (int) (UtilsKt.getDp(pageChangeEndModel.height) / scale);
            }
            setWhiteBoardBg();
            syncZoomAndScroll();
        }
    }

    /**
     * Completes an animated page change and takes over the page flags. When the document or page
     * differs from the last one, it restores the zoom model, sizes the board, reapplies the zoom,
     * requests the page's shapes and notifies listeners. lastDocId and mPageIndex are updated at
     * the end, so the checks compare against the previous page.
     */
    @Override
    public void onAnimPageChangeFinish(final LPAnimPPTPageChangeEndModel pageChangeEndModel) {
        boolean hasH5Doc = false;
        isAnimPPTPageChange.set(false);
        // Computed before the field is replaced; a new background bitmap is made only when the PPT
        // page number changed.
        boolean pptPageChange = this.pageChangeEndModel == null || this.pageChangeEndModel.page != pageChangeEndModel.page;
        this.pageChangeEndModel = pageChangeEndModel;
        docId = pageChangeEndModel.docId;
        useRelativePage = pageChangeEndModel.useRelativePage;
        hasPrevStep = pageChangeEndModel.hasPrevStep;
        hasNextStep = pageChangeEndModel.hasNextStep;
        hasPrevPage = pageChangeEndModel.hasPrevPage;
        hasNextPage = pageChangeEndModel.hasNextPage;
        if (!docId.equals(lastDocId) || pageChangeEndModel.page != mPageIndex) {
            // changeDocExtraModel runs only when docList has an entry at the page number.
            if (docList.size() > pageChangeEndModel.page) {
                changeDocExtraModel();
            }
            LPDocExtraModel extraModel = extraModelMap.get(docId);
            // A document without a stored model gets a default one, so the size and zoom code
            // below has a scale.
            if (extraModel == null) {
                extraModel = LPDocExtraModel.getDefaultModel();
                extraModel.docId = docId;
                extraModelMap.put(docId, extraModel);
            }
            float scale = LPDocExtraModel.getFloatValue(extraModel.scale, 1);
            // Example: page width 640 and stored scale "2" give UtilsKt.getDp(640) / 2.
            currentWidth = (int) (UtilsKt.getDp(pageChangeEndModel.width) / scale);
            currentHeight = (int) (UtilsKt.getDp(pageChangeEndModel.height) / scale);
            if (pptPageChange) {
                setWhiteBoardBg();
            }
            syncZoomAndScroll();
            if (null != onDocUpdateListener) {
                onDocUpdateListener.onDocUpdate();
            }
            if (lpAnimPPTRequestListener != null) {
                lpAnimPPTRequestListener.setCurrentWhiteboard(pageChangeEndModel);
                lpAnimPPTRequestListener.requestPageAllShapes(pageChangeEndModel);
                // Whether the page is an H5 PPT is asked only when the document changed; if it is,
                // the web view may consume events.
                if (!docId.equals(lastDocId)) {
                    hasH5Doc = lpAnimPPTRequestListener.isH5PPT(docId);
                }
            }

            if (null != onPageSelectedListener) {
                onPageSelectedListener.onH5PageChangeFinish(pageChangeEndModel);
            }
        }
        if (hasH5Doc) {
            setH5WebViewConsumeEvent(true);
        }
        lastDocId = docId;
        mPageIndex = pageChangeEndModel.page;
        // The feedback is sent after every finish, also when neither document nor page changed.
        if (lpAnimPPTRequestListener != null) {
            lpAnimPPTRequestListener.animPPTFinishFeedBack();
        }
    }

    @Override
    public void onRecordsAllReq() {
        if (lpAnimPPTRequestListener != null) {
            lpAnimPPTRequestListener.onRecordsAllReq(docId);
        }
    }

    @Override
    public void onAnimPPTLoadStart() {
        if (lpAnimPPTRequestListener != null) {
            lpAnimPPTRequestListener.onAnimPPTLoadStart();
        }
    }

    @Override
    public void onAnimPPPTLoadError(LPError error) {
        if (lpAnimPPTRequestListener != null) {
            lpAnimPPTRequestListener.animPPTErrorFeedBack(error);
        }
    }

    /**
     * Set white board background.
     */
    private void setWhiteBoardBg() {
        // On animated pages, gives PhotoView a fully transparent bitmap of the page size as its
        // drawable, so the image matrix that maps shapes is built for that size. Skipped while the
        // size is unknown.
        if (!isAnimPPT)
            return;
        if (currentWidth > 0 && currentHeight > 0) {
            Bitmap bg = Bitmap.createBitmap(currentWidth, currentHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bg);
            canvas.drawARGB(0, 0, 0, 0);
            setImageBitmap(bg);
        }
    }

    /**
     * 恢复docExtraModel属性
     */
    private void changeDocExtraModel() {

        // Restores the zoom model of the current document from docList when extraModelMap lacks
        // it. Outside NewSmallGroup rooms, a teacher or assistant carries the previous document's
        // scale over to the new one and broadcasts it when the two differ. The loop ends at the
        // first entry of the current document; liveRoom must be set.
        LPDocExtraModel meExtraModel = extraModelMap.get(docId);
        for (LPDocModel docModel : docList) {
            if (docId.equals(docModel.docId)) {
                //1.extraModelMap为空 重新添加缺少的model
                if (meExtraModel == null) {
                    if (docModel.docExtraModel != null) {
                        extraModelMap.put(docId, docModel.docExtraModel);
                    } else {
                        extraModelMap.put(docId, LPDocExtraModel.getDefaultModel());
                    }
                }
                //2.当前房间不是小班课时 沿用上一个文档的缩放
                if (liveRoom.getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
                    LPDocExtraModel lastDocExtra = extraModelMap.get(lastDocId);
                    LPDocExtraModel newDocExtra = extraModelMap.get(docId);
                    if (lastDocExtra != null && newDocExtra != null) {
                        boolean isDiffScreen = !TextUtils.equals(lastDocExtra.scale, newDocExtra.scale);
                        //只针对老师和助教更新其他人页面问题
                        boolean isReset = liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher ||
                                liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
                        if (isReset && isDiffScreen) {
                            newDocExtra.scale = lastDocExtra.scale;
                            sendDocUpdateSignal();
                        }
                    }
                }
                LPDocExtraModel docExtra = extraModelMap.get(docId);
                if (docExtra != null) {
                    docExtra.docId = docId;
                }
                return;
            }
        }

    }

    /**
     * Builds a fresh model from the current matrix without storing it. Scroll is the translation
     * divided by the scaled size, as a positive fraction with four decimals; scale has two
     * decimals. Example: translation -300 with width 1000 at scale 1.5 gives "0.2000" and "1.50".
     * At scale "1.00" the scroll is reported as "0". Locale.US keeps the decimal point a dot on
     * every device.
     */
    public LPDocExtraModel getDocPreviewExtraModel() {
        LPDocExtraModel docExtraModel = new LPDocExtraModel();
        float X = getValue(getImageMatrix(), Matrix.MTRANS_X);
        float Y = getValue(getImageMatrix(), Matrix.MTRANS_Y);
        float newScrollLeft = X / (currentWidth * getValue(getImageMatrix(), Matrix.MSCALE_X));
        float newScrollTop = Y / (currentHeight * getValue(getImageMatrix(), Matrix.MSCALE_Y));
        DecimalFormat decimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
        docExtraModel.scrollLeft = decimalFormat.format(Math.abs(newScrollLeft));
        docExtraModel.scrollTop = decimalFormat.format(Math.abs(newScrollTop));
        String currentScale = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Math.abs(getScale()));
        docExtraModel.scale = currentScale;
        if ("1.00".equals(currentScale)) {
            docExtraModel.scrollLeft = "0";
            docExtraModel.scrollTop = "0";
        }
        docExtraModel.fitWay = 1;
        return docExtraModel;
    }

    /**
     * Writes the current zoom and scroll into the stored model of the current document, in the
     * same format as getDocPreviewExtraModel. Non-animated documents get a model created; animated
     * ones without a model are left alone. Nothing is sent here.
     */
    private void generateDocUpdateModel() {
        if (isPreviewDoc) {
            return;
        }
        float X = getValue(getImageMatrix(), Matrix.MTRANS_X);
        float Y = getValue(getImageMatrix(), Matrix.MTRANS_Y);
        float newScrollLeft = X / (currentWidth * getValue(getImageMatrix(), Matrix.MSCALE_X));
        float newScrollTop = Y / (currentHeight * getValue(getImageMatrix(), Matrix.MSCALE_Y));
        DecimalFormat decimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
        LPDocExtraModel docExtraModel = extraModelMap.get(docId);
        if (docExtraModel == null && !isAnimPPT) {
            docExtraModel = LPDocExtraModel.getDefaultModel();
            docExtraModel.docId = docId;
            extraModelMap.put(docId, docExtraModel);
        }
        if (docExtraModel == null) {
            return;
        }

        docExtraModel.scrollLeft = decimalFormat.format(Math.abs(newScrollLeft));
        docExtraModel.scrollTop = decimalFormat.format(Math.abs(newScrollTop));
        String currentScale = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Math.abs(getScale()));
        docExtraModel.scale = currentScale;
        if ("1.00".equals(currentScale)) {
            docExtraModel.scrollLeft = "0";
            docExtraModel.scrollTop = "0";
        }
        docExtraModel.fitWay = 1;
    }

    /**
     * Returns true when the current zoom or scroll, formatted as in generateDocUpdateModel,
     * differs from the values last sent by sendDocUpdateSignal.
     */
    public boolean checkDocExtraModelValid() {
        boolean isChange = false;
        float X = getValue(getImageMatrix(), Matrix.MTRANS_X);
        float Y = getValue(getImageMatrix(), Matrix.MTRANS_Y);
        float newScrollLeft = X / (currentWidth * getValue(getImageMatrix(), Matrix.MSCALE_X));
        float newScrollTop = Y / (currentHeight * getValue(getImageMatrix(), Matrix.MSCALE_Y));
        DecimalFormat decimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));

        String newScrollLeftTrim = decimalFormat.format(Math.abs(newScrollLeft));
        String newScrollTopTrim = decimalFormat.format(Math.abs(newScrollTop));
        String currentScale = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(Math.abs(getScale()));
        if ("1.00".equals(currentScale)) {
            newScrollLeftTrim = "0";
            newScrollTopTrim = "0";
        }
        if (!(TextUtils.equals(currentScale, syncExtraModel.scale)) || !(TextUtils.equals(newScrollLeftTrim, syncExtraModel.scrollLeft)) || !(TextUtils.equals(newScrollTopTrim, syncExtraModel.scrollTop))) {
            isChange = true;
        }
        return isChange;

    }

    /**
     * Sends the stored model of the current document, stamped with the page and, on animated
     * pages, the step. syncExtraModel records the values for every user, but the request leaves
     * only for a teacher or assistant. Preview boards and documents without a model send nothing.
     */
    private void sendDocUpdateSignal() {
        if (isPreviewDoc) {
            return;
        }
        LPResRoomDocUpdateModel docUpdateModel = new LPResRoomDocUpdateModel();

        docUpdateModel.docId = docId;
        LPDocExtraModel docExtraModel = extraModelMap.get(docId);
        if (docExtraModel == null) {
            return;
        }
        docExtraModel.page = page;
        if (pageChangeEndModel != null) {
            docExtraModel.step = pageChangeEndModel.step;
        }

        docUpdateModel.docUpdateExtraModel = docExtraModel;
        syncExtraModel.scale = docExtraModel.scale;
        syncExtraModel.scrollTop = docExtraModel.scrollTop;
        syncExtraModel.scrollLeft = docExtraModel.scrollLeft;
        if (liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                || liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
            liveRoom.getDocListVM().requestDocUpdate(docUpdateModel);
        }
    }

    /**
     * PhotoView gesture hooks: drags and scales keep the stored model current while they run, and
     * the model is sent when they end or a fling stops.
     */
    public void onDrag(float x, float y) {
        generateDocUpdateModel();
    }

    public void onFlingFinished(float speedX, float speedY) {
        generateDocUpdateModel();
        sendDocUpdateSignal();
    }

    public void onDragEnd(float startX, float startY) {
        sendDocUpdateSignal();
    }

    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        generateDocUpdateModel();
    }

    public void onScaleEnd(float scaleFactor, float focusX, float focusY) {
        sendDocUpdateSignal();
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * Keeps the animated-page flag both in PhotoView and here, where touch routing and page sizing
     * read it.
     */
    @Override
    public void setAnimPPT(boolean animPPT) {
        super.setAnimPPT(animPPT);
        isAnimPPT = animPPT;
    }

    /**
     * Grows the group boundary to include the given rectangle; the first rectangle is adopted as
     * the boundary object itself. Example: (0,0,10,10) then (5,-5,20,8) gives (0,-5,20,10).
     */
    private void updateMultiSelectBoundary(RectF boundary) {
        if (multiSelectedRectBoundary == null) {
            multiSelectedRectBoundary = boundary;
        } else {
            multiSelectedRectBoundary.left = Math.min(boundary.left, multiSelectedRectBoundary.left);
            multiSelectedRectBoundary.top = Math.min(boundary.top, multiSelectedRectBoundary.top);
            multiSelectedRectBoundary.right = Math.max(boundary.right, multiSelectedRectBoundary.right);
            multiSelectedRectBoundary.bottom = Math.max(boundary.bottom, multiSelectedRectBoundary.bottom);
        }
    }


    private float adjustLaserPosition(float y) {
        // move the position of the indicator up
        return y - UtilsKt.getDp(25);
    }

    /**
     * Ends text editing and any selection; redraws only if a text edit was active.
     */
    public void invalidateTextBoundary() {
        if (!boundaryShapeList.isEmpty()) {
            boundaryShapeList.clear();
        }
        if (!selectedShapes.isEmpty()) {
            selectedShapes.clear();
        }
        mSelectRectBoundaryShape = null;

        if (mTextEditBoundary != null || mTextEditSourcePoint != null) {
            mTextEditBoundary = null;
            mTextEditSourcePoint = null;
            textShape = null;
            invalidate();
        }
    }

    /**
     * Turns a finished text edit into one room message. It sends a new text shape when there is no
     * edited shape, or when the old text was empty and the new one is not. It sends an erase when
     * the text was cleared, and an update when both texts are non-empty. Two empty texts send
     * nothing. Needs an edit point from editText or a double tap.
     */
    public void sendDrawTextConfirmed(final String oldContent, final String newContent) {

        if (mTextEditSourcePoint == null)
            return;
        if (lpShapeSendListener != null) {

            // New text wraps at the page width, or the view width before a page size is known,
            // minus its x position. It takes bold and italic from the ShapeUtils flags.
            if (textShape == null || (TextUtils.isEmpty(oldContent) && !TextUtils.isEmpty(newContent))) {
                textShape = ShapeUtils.createShape(LPConstants.ShapeType.Text, mShapePaint, 0, userRole);
                textShape.setSourcePoint(mTextEditSourcePoint);
                ((TextShape) textShape).setMaxLineWidth((this.currentWidth == 0 ? viewWidth : this.currentWidth) - mTextEditSourcePoint.x);
                ((TextShape) textShape).setTextSize(DisplayUtils.sp2px(getContext(), mPaintTextSize));
                ((TextShape) textShape).setText(newContent);
                ((TextShape) textShape).setTextBold(ShapeUtils.isFontWeight);
                ((TextShape) textShape).setTextItalic(ShapeUtils.isFontItalic);

                shapeList.add(textShape);

                LPWhiteboardViewInfo whiteboardViewInfo = getWhiteboardViewInfo();
                whiteboardViewInfo.dashType = 0;
                lpShapeSendListener.sendShape(textShape, whiteboardViewInfo);

            } else if (!TextUtils.isEmpty(oldContent) && TextUtils.isEmpty(newContent)) {
                lpShapeSendListener.eraseShape(textShape, docId, getPage());

            } else if (!TextUtils.isEmpty(oldContent) && !TextUtils.isEmpty(newContent)) {
                ((TextShape) textShape).setText(newContent);
                lpShapeSendListener.shapeUpdate(Collections.singletonList(textShape), getWhiteboardViewInfo());
            }
        }
    }

    /**
     * Room confirmation of a finished shape. A matching custom shape in progress is dropped,
     * because the confirmed copy replaces it in shapeList.
     */
    @Override
    public void onShapeAdd(Shape shape) {
        if (shape == null || shape.number == null) {
            return;
        }

        if (mCustomShape != null && shape.number.equals(mCustomShape.number)) {
            mCustomShape = null;
        }
        handleEndShape(shape);
        invalidate();
    }

    /**
     * The common processing method for shapes that are finally drawn
     */
    private void handleEndShape(Shape shape) {
        // Finishes a shape by number and drops its append buffers. The entry with the same number,
        // searched from the top layer, is replaced in place so its layer is kept; with no such
        // entry the shape goes on top.
        appendedShapeMap.remove(shape.number);
        appendingShapeMap.remove(shape.number);
        boolean has = false;
        for (int i = shapeList.size() - 1; i >= 0; i--) {
            if (shape.number.equals(shapeList.get(i).number)) {
                shapeList.get(i).id = shape.id;
                shapeList.get(i).userRole = shape.userRole;
                shapeList.set(i, shape);
                has = true;
                break;
            }
        }

        if (!has) {
            shapeList.add(shape);
        }

    }

    /**
     * Removes all shapes and selections, including strokes still arriving; queued shape models are
     * kept.
     */
    @Override
    public void onShapeClear() {
        shapeList.clear();
        mMoveShape = null;
        mCustomShape = null;
        selectedShapes.clear();
        appendingShapeMap.clear();
        appendedShapeMap.clear();
        clearBoard();
    }

    /**
     * Deletes shapes by comma-separated ids. A trailing comma, as eraseShapes produces, yields no
     * empty id, because String.split drops trailing empty strings. For each id only the first
     * match is removed; deleting a bitmap clears the single-selection frame.
     */
    @Override
    public void onShapeDelete(String deleteIds) {
        if (TextUtils.isEmpty(deleteIds)) {
            return;
        }
        mCustomShape = null;
        mMoveShape = null;

        for (String sid : deleteIds.split(",")) {
            Iterator<Shape> it = shapeList.iterator();
            while (it.hasNext()) {
                Shape s = it.next();
                if (sid.equals(s.id)) {
                    it.remove();
                    if (s instanceof BitmapShape) {
                        mSelectRectBoundaryShape = null;
                    }
                    break;
                }
            }
        }
        invalidate();
    }

    /**
     * Redraws only when handleShapeAppend reports a visible change.
     */
    @Override
    public void onShapeAppend(DoodleShape shape, boolean smooth)

    {
        if (handleShapeAppend(shape, smooth)) {
            invalidate();
        }
    }

    /**
     * Merges one received segment of a stroke that is being drawn elsewhere. Segments of one
     * number are kept sorted by index and their points joined, so arrival order does not matter:
     * segments 2 then 0 give the points of 0 followed by those of 2. The merged stroke lives in
     * appendingShapeMap until a segment with isEnd moves it into shapeList. Returns whether a
     * redraw is needed.
     */
    private boolean handleShapeAppend(DoodleShape shape, boolean smooth)

    {
        if (shape == null) {
            return false;
        }

        //状态
        boolean isStateChange = false;

        // The segment has already been received, return directly
        ArrayList<DoodleShape> temp = appendedShapeMap.get(shape.number);
        // A segment already held, as judged by equals, changes nothing and needs no redraw.
        if (temp != null && temp.contains(shape)) {
            return false;
        }
        if (temp == null) {
            temp = new ArrayList<>();
        }
        temp.add(shape);
        Collections.sort(temp, (o1, o2) -> o1.index - o2.index);

        // Store the segments of the same shape number, sorted by index
        appendedShapeMap.put(shape.number, temp);

        // For sliding shape, you need to pass in a complete set of lists
        ArrayList<LPPointF> allPoints = new ArrayList<>();
        for (DoodleShape doodleShape : temp) {
            allPoints.addAll(doodleShape.getPoints());
        }

        // Unfinished slide
        DoodleShape curAppendingShape = appendingShapeMap.get(shape.number);
        // On the first segment of a number, a new stroke takes over that segment's properties;
        // later segments reuse the stroke.
        if (curAppendingShape == null) {
            curAppendingShape = new DoodleShape(null, null, 0);
            curAppendingShape.copy(shape);
        }

        curAppendingShape.setSmooth(smooth);
        curAppendingShape.setPoints(allPoints);
        curAppendingShape.isEnd = shape.isEnd;
        curAppendingShape.showCursorBitmap = true;
        curAppendingShape.userRole = shape.userRole;

        boolean hasHiddenCursor = false;
        // With append cursors enabled, strokes of the same sender already in shapeList lose their
        // cursor, which leaves it on the stroke now arriving.
        if (LiveSDK.ENABLE_SHOW_SHAPE_APPEND_CURSOR) {
            // hide the cursors of earlier shapes by the same user
            for (int i = shapeList.size() - 1; i >= 0; i--) {
                Shape s = shapeList.get(i);
                if (s instanceof DoodleShape && ((DoodleShape) s).showCursorBitmap
                        && TextUtils.equals(s.sendByUserNumber, shape.sendByUserNumber)) {
                    ((DoodleShape) s).showCursorBitmap = false;
                    hasHiddenCursor = true;
                }
            }
        }
        // A redraw is needed when a cursor was hidden, or when the stroke is not the local one in
        // progress, whose points come from mDrawingShape.
        if (hasHiddenCursor) {
            isStateChange = true;
        } else if ((mDrawingShape == null) || !mDrawingShape.number.equals(shape.number)) {
            isStateChange = true;
        }
        appendingShapeMap.put(shape.number, curAppendingShape);
        if (shape.isEnd) {
            handleEndShape(curAppendingShape);
        }
        return isStateChange;
    }

    /**
     * Replaces all shapes with a full page set; strokes still arriving stay in their own maps.
     */
    @Override
    public void onShapeAll(List<Shape> source) {
        mCustomShape = null;
        shapeList.clear();
        shapeList.addAll(source);

        invalidate();
    }

    /**
     * Replaces shapes by id while keeping layer order: the list is rebuilt through a
     * LinkedHashMap, where putting an existing key keeps its position. Shapes with duplicate ids
     * collapse into one. Unknown ids are ignored, except a single laser shape, which is added on
     * top. An updated bitmap shape keeps the picture already loaded by the old one.
     */
    @Override
    public void onShapesUpdate(List<Shape> updateShapes) {
        if (updateShapes.isEmpty()) {
            return;
        }

        Map<String, Shape> tmpShapeMap = new LinkedHashMap<>();
        for (Shape s : shapeList) {
            tmpShapeMap.put(s.id, s);
        }
        boolean canUpdate = false;
        for (Shape updateShape : updateShapes) {
            if (tmpShapeMap.containsKey(updateShape.id)) {
                // keep the loaded bitmap of the old shape
                if (updateShape instanceof BitmapShape) {
                    Shape oldShape = tmpShapeMap.get(updateShape.id);
                    if (oldShape instanceof BitmapShape) {
                        ((BitmapShape) updateShape).setBitmap(((BitmapShape) oldShape).getBitmap());
                    }
                }
                tmpShapeMap.put(updateShape.id, updateShape);
                canUpdate = true;
            }
        }
        shapeList.clear();
        shapeList.addAll(tmpShapeMap.values());
        if (!canUpdate && updateShapes.size() == 1 && updateShapes.get(0) instanceof LaserShape) {
            shapeList.add(updateShapes.get(0));
        }
        mCustomShape = null;
        invalidate();
    }

    /**
     * Replaces the first shape with the same id; an unknown id changes nothing. Any custom shape
     * in progress is dropped.
     */
    @Override
    public void onShapeUpdate(Shape shape) {
        for (int i = 0; i < shapeList.size(); i++) {
            if (shape.id.equals(shapeList.get(i).id)) {
                shapeList.set(i, shape);
                invalidate();
                break;
            }
        }
        mCustomShape = null;
    }

    /**
     * Segments that arrive before a display size is known wait here for resetDisplayRec.
     */
    @Override
    public void onShapeModelAppend(LPShapeModel shapeModel) {
        appendedShapeModelList.add(shapeModel);
    }

    @Override
    public void onShapeModelAppend(List<LPShapeModel> shapeModels) {
        if (shapeModels != null) {
            appendedShapeModelList.addAll(shapeModels);
        }
    }

    /**
     * Shape models queue here until resetDisplayRec converts them with the display size.
     */
    @Override
    public void onShapeModelAdd(LPShapeModel shapeModel) {
        if (shapeModelList == null)
            return;
        shapeModelList.add(shapeModel);
    }

    @Override
    public void setShapeModels(List<LPShapeModel> models) {
        if (shapeModelList != null) {
            shapeModelList.addAll(models);
        }
    }

    /**
     * Converts the pending shape models with the given display size.
     */
    @Override
    public void resetDisplayRec(int width, int height) {
        // Converts the queued shape models with the given size; models that do not convert are
        // dropped. Each queued append model is expected to convert to a DoodleShape and goes
        // through handleShapeAppend. Redraws only if something was converted.
        int refreshState = 0;
        if (shapeModelList != null && !shapeModelList.isEmpty()) {
            List<Shape> shapes = new ArrayList<>();
            for (LPShapeModel shapeModel : shapeModelList) {
                Shape shape = LPShapeConverter.getShapeFromModel(shapeModel, width, height, 0, 0);
                if (shape != null) {
                    shapes.add(shape);
                }
            }
            shapeList.addAll(shapes);
            shapeModelList.clear();
            refreshState = 1;
        }
        if (!appendedShapeModelList.isEmpty()) {
            for (LPShapeModel shapeModel : appendedShapeModelList) {
                DoodleShape shape = (DoodleShape) LPShapeConverter.getShapeFromModel(shapeModel, width, height, 0, 0);
                handleShapeAppend(shape, shapeModel.smooth);
            }
            appendedShapeModelList.clear();
            refreshState = 1;
        }

        if (refreshState == 1) {
            invalidate();
        }
    }

    /**
     * Every 500 ms on the main thread, hides the tip cursor of strokes whose timestamp is 2000 ms
     * or more old, so a cursor goes away 2.0 to 2.5 s after its stroke's timestamp. A running
     * timer is disposed first, so repeated calls keep one timer.
     */
    public void startShapeCursorTimer() {
        if (!LiveSDK.ENABLE_SHOW_SHAPE_APPEND_CURSOR) {
            return;
        }
        RxUtils.dispose(disposableOfShapeCursorTimer);

        disposableOfShapeCursorTimer = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    List<Shape> shapeListClone = new ArrayList<>(shapeList);
                    long currentTimestamp = System.currentTimeMillis();
                    boolean shouldInvalidate = false;
                    for (Shape shape : shapeListClone) {
                        if (shape instanceof DoodleShape) {
                            DoodleShape paintShape = (DoodleShape) shape;
                            if (paintShape.showCursorBitmap && currentTimestamp - paintShape.timestamp >= 2000) {
                                paintShape.showCursorBitmap = false;
                                shouldInvalidate = true;
                            }
                        }
                    }
                    if (shouldInvalidate) {
                        invalidate();
                    }
                });
    }

    /**
     * The view's processing method of selectMode
     */
    private boolean onTouchEventOnSelectMode(LPMotionEvent event) {
        // Select mode. On down the checks run in order: a handle of the group frame, a handle or
        // the body of the single selection, the group selection, a single shape, and otherwise a
        // new rubber band. Moves go to whichever of rubber band, group drag, group scale or single
        // shape is active. Release reports whether anything is selected and sends the changed
        // shapes.
        if (shapeList.isEmpty() || event == null) {
            return true;
        }

        if (event.isActionDown()) {
            if (decideMultiShapeScale(event.getX(), event.getY())) {
                shapeMoveMode = MOVE_MODE_SINGLE_SHAPE_SCALE;
                return true;
            }

            if (decideSingleShapeScale(event.getX(), event.getY())) {
                shapeMoveMode = MOVE_MODE_SINGLE_SHAPE_SCALE;
                return true;
            }

            // The old single selection is dropped before hit-testing, so a new shape can take its
            // place.
            mSelectRectBoundaryShape = null;
            mMoveShape = null;

            // 1. move multiple shape?
            if (decideMultiShapeSelect(event.getX(), event.getY())) {
                // Whenever a multi-selection exists, this branch ends the down. A touch outside it
                // clears the selection, so picking a single shape then takes another press.
                shapeMoveMode = MOVE_MODE_MULTIPLE_SHAPE_DRAG;
                return true;
            }

            // 2. move single shape?
            if (decideSingleShapeSelect(event.getX(), event.getY())) {
                shapeMoveMode = MOVE_MODE_SINGLE_SHAPE_DRAG;
                return true;
            }

            // 3. initialize draw select shape rect
            if (!boundaryShapeList.isEmpty()) {
                // Nothing was hit: the old selection is cleared and a rubber band starts at the
                // touch.
                boundaryShapeList.clear();
            }
            if (!selectedShapes.isEmpty()) {
                selectedShapes.clear();
            }

            initSelectRect(event.getX(), event.getY());

            shapeMoveMode = MOVE_MODE_SELECT;

            return true;

        } else if (event.isActionMove()) {
            // Order matters. An active rubber band takes every move, then group drag, then group
            // scale; the single shape is moved only when none of these applies.
            if (drawSelectRect(event.getX(), event.getY())) {
                return true;
            } else if (moveMultiShapes(event.getX(), event.getY())) {
                return true;
            } else if (scaleMultiShapes(event.getX(), event.getY())) {
                return true;
            } else {
                moveSingleShape(event.getX(), event.getY());
            }

        } else if (event.isActionLeave() || event.isActionUp()) {
            // Reports whether a multi-selection exists; a single selection is reported further
            // down.
            if (onShapeSelectedListener != null) {
                onShapeSelectedListener.onShapeSelected(selectedShapes.size() > 0);
            }

            // Releasing the rubber band removes it from shapeList but keeps the shapes it
            // selected.
            if (mDrawingRectShape != null) {
                shapeList.remove(mDrawingRectShape);
                mDrawingRectShape = null;
                invalidate();
                return true;
            }

            if (!selectedShapes.isEmpty()) {
                // Clearing the flag lets the next down decide again between dragging and scaling
                // the group. The final positions are sent regardless of the 400 ms throttle.
                isGroupSelected = false;
                if (lpShapeSendListener != null) {
                    lpShapeSendListener.shapeUpdate(selectedShapes, getWhiteboardViewInfo());
                }
                return true;
            }
            if (mMoveShape != null) {
                if (lpShapeSendListener != null) {
                    lpShapeSendListener.shapeUpdate(Collections.singletonList(mMoveShape), getWhiteboardViewInfo());
                }
                if (onShapeSelectedListener != null)
                    onShapeSelectedListener.onShapeSelected(true);
                invalidate();
            }
        }

        return true;
    }

    /**
     * The view's processing method of EraserMode
     */
    private boolean onTouchEventOnEraserMode(LPMotionEvent event) {
        // Erases by touch. On each move, the first shape from the bottom layer up whose boundary
        // overlaps the square around the touch is sent for erasing and removed from shapeList, so
        // at most one shape goes per move event. Shapes without an id, shapes the user may not
        // operate, and teacher shapes protected from students are skipped.
        if (shapeList.isEmpty()) {
            return true;
        }
        if (event.isActionMove()) {
            RectF eraserRect = new RectF(event.getX() - ERASER_WIDTH * 0.5f, event.getY() - ERASER_WIDTH * 0.5f, event.getX() + ERASER_WIDTH * 0.5f, event.getY() + ERASER_WIDTH * 0.5f);
            Iterator<Shape> it = shapeList.iterator();
            while (it.hasNext()) {
                Shape shape = it.next();
                if (!shape.isBoundaryOverlap(eraserRect)) {
                    continue;
                }
                if (TextUtils.isEmpty(shape.id)) {
                    continue;
                }

                if (!canOperatePaint(shape)) {
                    continue;
                }

                if (banStudentEraseTeacherPaint(shape)) {
                    continue;
                }

                if (lpShapeSendListener != null) {
                    lpShapeSendListener.eraseShape(shape, docId, getPage());
                }
                it.remove();
                invalidate();
                break;
            }
        }
        return true;
    }

    /**
     * Moves the single selection. If a frame handle was hit on down, the handle's scale parameters
     * for the touch point are applied, with the frame's rotation; otherwise the shape shifts by
     * the touch delta in picture units. The frame is rebuilt, and during the gesture the shape is
     * sent at most once per 400 ms; release sends the rest.
     */
    private void moveSingleShape(float currentX, float currentY) {
        if (mMoveShape == null) {
            return;
        }

        if (mSelectRectBoundaryShape != null && mSelectRectBoundaryShape.getScaleOperatorDir() >= 0) {
            PointF point = transferToScaledPoint(currentX, currentY);
            float[] params = mSelectRectBoundaryShape.getScaleParams(point.x, point.y);
            if (params != null) {
                mMoveShape.scaleShapeBy(
                        mSelectRectBoundaryShape.getScaleOperatorDir(),
                        params[0],
                        params[1],
                        params[2],
                        params[3],
                        null,
                        false
                );
                mMoveShape.setAngle(mSelectRectBoundaryShape.rotateAngle);
            }
        } else {
            PointF currentP = transferToScaledPoint(currentX, currentY);
            PointF previousP = transferToScaledPoint(previousX, previousY);
            float distanceX = currentP.x - previousP.x;
            float distanceY = currentP.y - previousP.y;
            // No movement since the last event, so there is nothing to redraw or send.
            if (distanceX == 0 && distanceY == 0) {
                return;
            }
            mMoveShape.moveShapeBy(
                    currentP.x - previousP.x,
                    currentP.y - previousP.y
            );

        }

        drawBoundaryRect(mMoveShape);
        previousX = Math.round(currentX);
        previousY = Math.round(currentY);
        invalidate();
        if (System.currentTimeMillis() - timestamp > 400) {
            updateSingleShape();
            timestamp = System.currentTimeMillis();
        }


    }

    /**
     * Shows a cursor icon at the hover position: brush or marker tinted with the paint colour for
     * strokes, an arrow for the arrow tool, the eraser in eraser mode. The icon is chosen when the
     * cursor is created, so a tool change shows only after a leave or touch clears it. In stroke
     * modes the hover position is also sent as a hover-trace laser update.
     */
    public void touchHover(LPMotionEvent event) {
        if (hoverMouseShape == null) {
            hoverMouseShape = ShapeUtils.createShape(LPConstants.ShapeType.Point, mShapePaint, 0, userRole);
            hoverMouseShape.mPaint.setColor(mShapePaint.getColor());
            if (pptEditMode == LPConstants.PPTEditMode.ShapeMode) {
                if (shapeType == LPConstants.ShapeType.Doodle || shapeType == LPConstants.ShapeType.MarkerDoodle) {
                    if (shapeType == LPConstants.ShapeType.MarkerDoodle) {
                        markerShapeVectorDrawable.setTint(getColorWithOutAlpha(mShapePaint.getColor()));
                        ((LaserShape) hoverMouseShape).setCursorVectorDrawable(markerShapeVectorDrawable);
                    } else {
                        brushCursorVectorDrawable.setTint(mShapePaint.getColor());
                        ((LaserShape) hoverMouseShape).setCursorVectorDrawable(brushCursorVectorDrawable);
                    }
                } else if (shapeType == LPConstants.ShapeType.Arrow) {
                    ((LaserShape) hoverMouseShape).setCursorVectorDrawable(arrowShapeVectorDrawable);
                }
            } else if (pptEditMode == LPConstants.PPTEditMode.EraserMode) {
                ((LaserShape) hoverMouseShape).setCursorVectorDrawable(eraserShapeVectorDrawable);
            }
        }
        int actionIndex = event.getActionIndex();
        LPPointF sourcePoint = drawingInBound(event.getX(actionIndex), event.getY(actionIndex));
        if (sourcePoint != null) {
            hoverMouseShape.setSourcePoint(sourcePoint);
            if (event.isActionHover()) {
                if (shapeType == LPConstants.ShapeType.Doodle || shapeType == LPConstants.ShapeType.MarkerDoodle) {
                    hoverMouseShape.isHoverTrace = true;
                    if (lpShapeSendListener != null) {
                        lpShapeSendListener.laserShapeUpdate(hoverMouseShape, getWhiteboardViewInfo());
                    }
                }
            }
        }
    }

    /**
     * Drops the hover cursor; the next hover creates one for the current tool.
     */
    public void touchLeave() {
        hoverMouseShape = null;
    }

    /**
     * Laser pointer drawn 25 dp above the finger. Moves send every fifth position (moves 5, 10, 15
     * and so on). Release sends the last position and marks the shape invalid, so it stops being
     * drawn. A move or release without a laser shape returns false.
     */
    private boolean editLaserShape(LPMotionEvent event) {
        if (event == null) {
            return true;
        }
        if (event.isActionDown()) {
            if (mLaserShape == null) {
                mLaserShape = ShapeUtils.createShape(LPConstants.ShapeType.Point, mShapePaint, 0, userRole);
            }
            LaserShape s = (LaserShape) mLaserShape;
            s.moveShapeTo(event.getX(), adjustLaserPosition(event.getY()));
            laserMoveNumber = 0;
        } else if (event.isActionMove()) {
            if (mLaserShape == null) {
                return false;
            }
            LaserShape s = (LaserShape) mLaserShape;
            s.moveShapeTo(event.getX(), adjustLaserPosition(event.getY()));
            laserMoveNumber += 1;
            invalidate();

            if (laserMoveNumber % 5 == 0) {
                if (lpShapeSendListener != null) {
                    lpShapeSendListener.laserShapeUpdate(mLaserShape, getWhiteboardViewInfo());
                }
            }

        } else if (event.isActionUp() || event.isActionLeave()) {
            if (mLaserShape == null) {
                return false;
            }
            LaserShape s = (LaserShape) mLaserShape;
            s.moveShapeTo(event.getX(), adjustLaserPosition(event.getY()));

            if (lpShapeSendListener != null) {
                lpShapeSendListener.laserShapeUpdate(mLaserShape, getWhiteboardViewInfo());
            }

            //reset, or it will never to disappear
            laserMoveNumber = 0;
            ((LaserShape) mLaserShape).setValid(false);
            invalidate();
        }
        return true;
    }

    /**
     * A down inside the picture area starts a new text edit. The edit point is the touch shifted
     * left by up to one padding p (the text size in px) and up by up to p/2, limited by the
     * picture's left and top margins. Example at scale 1: with p = 40 px, a touch at x 100 and no
     * margin give a box from 60 to 140; at x 10 the left shift is 10 and the box reaches 80. Taps
     * outside return false.
     */
    private boolean editText(MotionEvent e) {
        if (e == null)
            return true;
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            Matrix matrix = getImageMatrix();
            float[] value = new float[10];
            matrix.getValues(value);
            float transX = value[Matrix.MTRANS_X];
            float transY = value[Matrix.MTRANS_Y];

            if (isEditTextInValid(e, transX, transY))
                return false;

            // Clearing textShape makes sendDrawTextConfirmed create a new shape.
            textShape = null;
            int padding = DisplayUtils.sp2px(getContext(), mPaintTextSize);
            mTextEditSourcePoint = transferToScaledPoint(e.getX(), e.getY());
            float minusX = -Math.min(padding * 2f / 2f, e.getX() - transX);
            float addX = Math.min(padding * 2f + minusX, viewWidth - e.getX() - transX);
            float minusY = -Math.min(padding * 1f / 2f, e.getY() - transY);
            float addY = Math.min(padding * 1f + minusY, viewHeight - e.getY() - transY);

            mTextEditSourcePoint.offset(minusX, minusY);
            mTextEditBoundary = ShapeUtils.createShape(LPConstants.ShapeType.Rect, ShapeUtils.getTextEditPaint(), 0, userRole);
            mTextEditBoundary.setSourcePoint(mTextEditSourcePoint);

            LPPointF rightBottomPointF = transferToScaledPoint(e.getX(), e.getY());
            rightBottomPointF.offset(addX, addY);

            mTextEditBoundary.appendPoint(rightBottomPointF);
            invalidate();
        }
        return true;
    }

    /**
     * True when the tap lies left of transX, right of the width minus transX, above transY, or
     * below the height minus transY.
     */
    private boolean isEditTextInValid(MotionEvent e, float transX, float transY) {
        return e.getX() < transX
                || e.getX() > getWidth() - transX
                || e.getY() < transY
                || e.getY() > getHeight() - transY;
    }

    /**
     * Scales a bitmap shape by the factor unless either scaled side, passed through UtilsKt.getDp,
     * would fall below 24, in which case nothing changes. The selection frame is rebuilt around
     * the scaled bitmap.
     */
    public void scaleBitmapShape(String shapeID, float scaleFactor) {
        if (TextUtils.isEmpty(shapeID)) {
            return;
        }
        for (Shape shape : shapeList) {
            if (shape instanceof BitmapShape && shapeID.equals(shape.id)) {
                BitmapShape bitmapShape = (BitmapShape) shape;
                float scaledWidth = bitmapShape.getWidth() * scaleFactor;
                float scaledHeight = bitmapShape.getHeight() * scaleFactor;
                if (UtilsKt.getDp(scaledWidth) < 24 || UtilsKt.getDp(scaledHeight) < 24) {
                    return;
                }
                bitmapShape.scale(scaleFactor);
                drawBoundaryRect(shape);
                break;
            }
        }
        invalidate();
    }

    /**
     * Moves a bitmap shape among the bitmap layers.
     *
     * @param layerType 0: swap with the next bitmap, 1: swap with the previous bitmap, 2: bring to top, 3: move below the first bitmap
     */
    public void switchBitmapLayer(String shapeId, int layerType) {
        // Non-bitmap shapes are passed over in the searches below. Types outside 0 to 3 return
        // without a redraw.
        if (TextUtils.isEmpty(shapeId)) {
            return;
        }
        int targetIndex = -1;
        int index = 0;
        if (layerType != 0) {
            if (layerType == 1) {
                // Type 1: prevBitmapIndex ends at the position of the last bitmap before the
                // target, and index at the target's position; the two are swapped. prevBitmapIndex
                // starts at 0, so a swap needs the earlier bitmap to sit above position 0.
                int prevBitmapIndex = 0;
                for (Shape shape : shapeList) {
                    if (shape instanceof BitmapShape) {
                        if (shape.id.equals(shapeId)) {
                            break;
                        }
                        prevBitmapIndex = shapeList.indexOf(shape);
                    }
                    index++;
                }
                if (prevBitmapIndex > 0 && prevBitmapIndex != index) {
                    Collections.swap(shapeList, prevBitmapIndex, index);
                }
            } else {
                Shape targetShape = null;
                // Type 3: the target is removed and reinserted one place before the first bitmap.
                // Example: in D, B1, B2, moving B2 finds the first bitmap at 1, removes B2 and
                // inserts it at 0, giving B2, D, B1. A target that is already the first bitmap
                // stays.
                if (layerType == 3) {
                    int firstBitmapIndex = -1;
                    for (Shape shape : shapeList) {
                        if (!(shape instanceof BitmapShape)) {
                            continue;
                        }
                        if (firstBitmapIndex == -1) {
                            firstBitmapIndex = shapeList.indexOf(shape);
                        }
                        if (shape.id.equals(shapeId)) {
                            targetIndex = shapeList.indexOf(shape);
                            targetShape = shape;
                            break;
                        }
                    }
                    if (targetShape != null && targetIndex != firstBitmapIndex) {
                        shapeList.remove(targetShape);
                        if (firstBitmapIndex > 0) {
                            shapeList.add(firstBitmapIndex - 1, targetShape);
                        } else {
                            shapeList.add(0, targetShape);
                        }
                    }
                } else {
                    // Type 2 moves the bitmap to the end of the list, which is drawn last and so
                    // lies on top.
                    if (layerType != 2) {
                        return;
                    }
                    for (Shape shape : shapeList) {
                        if (shape instanceof BitmapShape && shape.id.equals(shapeId)) {
                            shapeList.remove(shape);
                            targetShape = shape;
                            break;
                        }
                    }
                    if (targetShape != null) {
                        shapeList.add(targetShape);
                    }
                }
            }
        } else {
            // Type 0: targetIndex doubles as a flag. It becomes 0 once the target is found, then
            // takes the index of the next bitmap. Example: in B1, D, B2 with B1 as target,
            // positions 0 and 2 are swapped, giving B2, D, B1.
            int currentIndex = 0;
            for (Shape shape : shapeList) {
                if (!(shape instanceof BitmapShape)) {
                    continue;
                }
                if (shape.id.equals(shapeId)) {
                    currentIndex = shapeList.indexOf(shape);
                    targetIndex = 0;
                    continue;
                }
                if (targetIndex == 0) {
                    targetIndex = shapeList.indexOf(shape);
                    break;
                }
            }
            if (targetIndex > 0 && targetIndex != currentIndex) {
                Collections.swap(shapeList, targetIndex, currentIndex);
            }
        }
        invalidate();
    }

    @Override
    public void setTouchAble(boolean touchEnable) {
        this.mTouchEnable = touchEnable;
    }

    public boolean isTouchEnable() {
        return mTouchEnable;
    }

    /**
     * Switches the touch mode. Modes other than Normal and PPTTouchMode mark the attacher
     * shape-touchable, and leaving select mode clears all selection frames and reports no
     * selection. PPTTouchMode is stored as Normal with animPPTConsumeEvent set. Zoom is allowed
     * only for Normal itself, and only when setZoomable last allowed it.
     */
    @Override
    public void setPPTEditMode(LPConstants.PPTEditMode ppEditMode) {
        getAttacher().setShapeTouchable(ppEditMode != LPConstants.PPTEditMode.Normal && ppEditMode != LPConstants.PPTEditMode.PPTTouchMode);
        //get out of select mode
        if (ppEditMode != LPConstants.PPTEditMode.SelectMode) {
            clearBoard();
            if (onShapeSelectedListener != null) {
                onShapeSelectedListener.onShapeSelected(false);
            }
        }

        if (ppEditMode == LPConstants.PPTEditMode.PPTTouchMode) {
            animPPTConsumeEvent = true;
            this.pptEditMode = LPConstants.PPTEditMode.Normal;
        } else {
            animPPTConsumeEvent = false;
            this.pptEditMode = ppEditMode;
        }
        super.setZoomable(zoomEnable && ppEditMode == LPConstants.PPTEditMode.Normal);
    }

    /**
     * The value is kept so that setPPTEditMode can enable zoom again when Normal mode returns.
     */
    @Override
    public void setZoomable(boolean zoomable) {
        super.setZoomable(zoomable);
        zoomEnable = zoomable;
    }

    public void setH5PlayMode(LPConstants.H5PlayMode h5PlayMode) {
        mH5PlayMode = h5PlayMode;
    }

    public void setH5WebViewConsumeEvent(boolean h5WebViewConsumeEvent) {
        this.h5WebViewConsumeEvent = h5WebViewConsumeEvent;
    }

    /**
     * Page index within the document list. It goes into outgoing shape info and is compared with
     * maxPage before a forward flip.
     */
    public void setCurrentIndex(int currentIndex) {
        this.mPageIndex = currentIndex;

    }

    public int getCurrentIndex() {
        return mPageIndex;
    }

    public void setMaxPage(int photoMaxPage) {
        this.maxPage = photoMaxPage;
    }

    /**
     * Keeps a separate copy of the list, which onAnimPageChangeFinish and changeDocExtraModel
     * read.
     */
    public void setDocList(List<LPDocModel> docModels) {
        docList.clear();
        docList.addAll(docModels);
    }

    public void setOnPageSelectedListener(Whiteboard.OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public void setOnBoardTouchListener(OnBoardTouchListener onBoardTouchListener) {
        this.onBoardTouchListener = onBoardTouchListener;
    }

    public void setLPAnimRouterListener(LPAnimPPTRouterListener lpAnimPPTRouterListener) {
        this.lpAnimPPTRouterListener = lpAnimPPTRouterListener;
    }

    public void setLpAnimPPTRequestListener(LPAnimPPTRequestListener lpAnimPPTRequestListener) {
        this.lpAnimPPTRequestListener = lpAnimPPTRequestListener;
    }

    /**
     * Stops image loading for this view when the context still allows Glide, drops shapes, buffers
     * and listeners, and ends the cursor timer. Afterwards, shape changes are not sent until a new
     * send listener is set.
     */
    @Override
    public void destroy() {
        if (target != null && DisplayUtils.isValidContextForGlide(getContext())) {
            Glide.with(getContext()).clear(target);
        }
        target = null;

        shapeList.clear();
        shapeModelList.clear();
        ownerOfShapeList.clear();
        appendingShapeMap.clear();
        appendedShapeMap.clear();

        lpAnimPPTRouterListener = null;
        lpAnimPPTRequestListener = null;
        lpShapeSendListener = null;
        onBoardTouchListener = null;
        onPageSelectedListener = null;
        onDoubleTapListener = null;
        onViewTapListener = null;
        onWindowSizeListener = null;
        onShapeSelectedListener = null;
        backupPicHostIndex = -1;

        RxUtils.dispose(disposableOfShapeCursorTimer);
    }

    @Override
    public String getDocId() {
        return docId;
    }

    /**
     * Page identity sent with shapes; see getPage for how page and pageId are chosen.
     */
    public void setIdentity(String docId, int page, int pageId) {
        this.docId = docId;
        this.page = page;
        this.pageId = pageId;
    }

    /**
     * The document list model is cast to LPDocListViewModel for indexOfDocument. This must run
     * before page navigation or document updates.
     */
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        this.docListViewModel = (LPDocListViewModel) liveRoom.getDocListVM();
    }

    /**
     * The listener is kept here for select-mode text editing and is also given to the attacher.
     */
    @Override
    public void setOnDoubleTapListener(OnDoubleTapListener2 onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;
        getAttacher().setOnDoubleTapListener(onDoubleTapListener);
    }

    public void setOnWindowSizeListener(OnWindowSizeListener onWindowSizeListener) {
        this.onWindowSizeListener = onWindowSizeListener;
    }

    @Override
    public void setFlipEnable(boolean flipEnable) {
        mFlipEnable = flipEnable;
        getAttacher().setFlipEnable(flipEnable);

    }

    /**
     * PPT authority also turns swipe flipping on or off.
     */
    @Override
    public void setPPTAuth(boolean isPPTAuth) {
        this.isPPTAuth = isPPTAuth;
        setFlipEnable(isPPTAuth);
    }

    @Override
    public void setDoubleTapScaleEnable(boolean enable) {
        getAttacher().setDoubleTapScaleEnable(enable);
    }

    public void setUserRole(LPConstants.LPUserType userType) {
        this.userRole = userType;
    }

    /**
     * FIT_XY fills the view; FIT_CENTER keeps the picture's aspect ratio. Null or the current way
     * is ignored.
     */
    @Override
    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        if (pptShowWay == null || this.pptShowWay == pptShowWay) {
            return;
        }
        this.pptShowWay = pptShowWay;

        if (pptShowWay == LPConstants.LPPPTShowWay.SHOW_COVERED) {
            getAttacher().setScaleType(ImageView.ScaleType.FIT_XY);
        } else if (pptShowWay == LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN) {
            getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Starts a local stroke with two shapes: mDrawingShape collects the whole stroke, and
     * mDrawingShapeForAppend carries the batches sent while drawing. The first point is the touch
     * mapped into the picture, with the pressure as its width factor; a touch off the picture
     * leaves both without a source point. With append cursors enabled, the new stroke gets the
     * cursor and every stroke in shapeList loses its own.
     */
    private void touchStart(LPMotionEvent event) {
        hoverMouseShape = null;

        int actionIndex = event.getActionIndex();
        mActivePointerId = event.getPointerId(actionIndex);

        mDrawingShape = (DoodleShape) ShapeUtils.createShape(LPConstants.ShapeType.Doodle, mShapePaint, 0, userRole);
        mDrawingShapeForAppend = (DoodleShape) ShapeUtils.createShape(LPConstants.ShapeType.Doodle, mShapePaint, 0, userRole);
        LPPointF sourcePoint = drawingInBound(event.getX(actionIndex), event.getY(actionIndex));
        if (sourcePoint != null) {
            sourcePoint.setLineWidthFactor(event.getPressure());
            mDrawingShape.setSourcePoint(sourcePoint);
            mDrawingShapeForAppend.setSourcePoint(sourcePoint);
            lastPointF = sourcePoint;
        }
        timestamp = System.currentTimeMillis();

        if (LiveSDK.ENABLE_SHOW_SHAPE_APPEND_CURSOR) {
            mDrawingShape.showCursorBitmap = true;
            for (int i = shapeList.size() - 1; i >= 0; i--) {
                Shape s = shapeList.get(i);
                if (s instanceof DoodleShape) {
                    DoodleShape paintShape = (DoodleShape) s;
                    if (paintShape.showCursorBitmap) {
                        paintShape.showCursorBitmap = false;
                    }
                }
            }
        }
    }


    /**
     * touchMoveEvent
     */
    private void touchMove(LPMotionEvent event) {
        // Extends the local stroke with the active pointer's position. A move with no stroke
        // started begins one instead, and leaving the picture ends the stroke.
        hoverMouseShape = null;

        if (mActivePointerId == INVALID_ID) {
            touchStart(event);
            return;
        }

        // Skips the event when the pointer at the action index is not the stroke's pointer.
        if (null != event.getMotionEvent() && mActivePointerId != event.getPointerId(event.getActionIndex())) {
            return;
        }
        int pointerIndex = event.findPointerIndex(mActivePointerId);

        LPPointF sourcePoint = drawingInBound(event.getX(pointerIndex), event.getY(pointerIndex));

        if (null == sourcePoint) {
            touchEnd();
        } else {
            // Keeps the batch carrier tied to the stroke's number, so receivers join batches and
            // stroke.
            mDrawingShapeForAppend.number = mDrawingShape.number;
            // use the pressure when reported, otherwise derive the width from the drawing speed
            if (event.getPressure() >= 0)
                sourcePoint.setLineWidthFactor(event.getPressure());
            else {
                // With no pressure reading, speed sets the width. The speed is capped at
                // MAX_HAND_WRITING_SPEED and mapped through cos(speed / max × π / 2). Half the
                // maximum gives cos(π/4) ≈ 0.71; full speed gives cos(π/2), a tiny non-zero double
                // that the 1E-4 test turns into 0.
                float normalizedSpeed = Math.min(getSpeedBetweenPoints(lastPointF, sourcePoint), MAX_HAND_WRITING_SPEED);
                double lineWidthCharacteristic = Math.cos(normalizedSpeed / MAX_HAND_WRITING_SPEED * Math.PI / 2);
                if (Math.abs(lineWidthCharacteristic) < 1E-4f)
                    lineWidthCharacteristic = 0;
                sourcePoint.setLineWidthFactor((float) lineWidthCharacteristic);
            }

            mDrawingShape.appendPoint(sourcePoint);

            // batch the points and send them at most every 400 ms
            if (System.currentTimeMillis() - timestamp < 400) {
                // Points gather in pointList; the first move 400 ms or more after the last send
                // sends the batch, itself included.
                pointList.add(sourcePoint);
            } else {
                pointList.add(sourcePoint);
                doSendShapeAppend(false);
                timestamp = System.currentTimeMillis();
            }
            lastPointF = sourcePoint;
        }
    }

    /**
     * Distance in picture units divided by the difference between the points' timestamps. Equal
     * timestamps with some distance give an infinite float, which touchMove caps.
     */
    private float getSpeedBetweenPoints(LPPointF p1, LPPointF p2) {
        float distance = (float) Math.sqrt(Math.pow(Math.abs(p2.x - p1.x), 2) + Math.pow(Math.abs(p2.y - p1.y), 2));
        return distance / (p2.timestamp - p1.timestamp);
    }

    /**
     * Sends the pending points as batch number shapeAppendIndex, with isEnd as 1 or 0, then
     * advances the index and empties the pending list. The index advances even without a listener.
     */
    private void doSendShapeAppend(boolean isEnd) {
        mDrawingShapeForAppend.setPoints(pointList);
        if (lpShapeSendListener != null) {
            LPWhiteboardViewInfo viewInfo = getWhiteboardViewInfo();
            viewInfo.isEnd = isEnd ? 1 : 0;
            lpShapeSendListener.sendShapeAppend(mDrawingShapeForAppend, viewInfo, shapeAppendIndex);
        }
        shapeAppendIndex++;
        pointList.clear();
    }

    /**
     * Ends the local stroke. On preview boards it gets a local id; it then joins shapeList, its
     * echo in appendingShapeMap is dropped, the last batch goes out flagged as the end, and the
     * whole stroke is sent. doSendShapeAppend has just advanced shapeAppendIndex, so hasAppend is
     * 1 here. A call with no stroke does nothing.
     */
    public void touchEnd() {
        if (mDrawingShape == null) {
            return;
        }
        if (isPreviewDoc) {
            mDrawingShape.id = String.valueOf(mPreviewShapeId++);
        }
        shapeList.add(mDrawingShape);
        appendingShapeMap.remove(mDrawingShape.number);

        doSendShapeAppend(true);

        if (lpShapeSendListener != null) {
            LPWhiteboardViewInfo viewInfo = getWhiteboardViewInfo();
            viewInfo.hasAppend = shapeAppendIndex > 0 ? 1 : 0;
            viewInfo.dashType = 0;
            lpShapeSendListener.sendShape(mDrawingShape, viewInfo);
        }
        // The stroke is drawn from shapeList from now on, also on a board without a send listener.
        mDrawingShape = null;

        mActivePointerId = INVALID_ID;
        shapeAppendIndex = 0;
    }

    /**
     * Paint.setColor also takes the alpha from the colour, so for the marker the alpha is then cut
     * to 30 % of it; an opaque colour ends at 76.
     */
    public void setShapeColor(int color) {
        mShapePaint.setColor(color);
        mCustomShapePaint.setColor(color);
        // if marker doodle, alpha color
        if (shapeType == LPConstants.ShapeType.MarkerDoodle) {
            mShapePaint.setAlpha((int) (mShapePaint.getAlpha() * 0.3));
        }
    }

    /**
     * Width for strokes, text and bitmaps; custom shapes use setCustomShapeStrokeWidth.
     */
    public void setShapeStrokeWidth(float width) {
        mShapePaint.setStrokeWidth(width);
    }

    /**
     * Width 0 means a dashed outline: dash 10 on and 10 off, drawn 2 wide, with mDashType 1. Any
     * other width gives a solid outline.
     */
    public void setCustomShapeStrokeWidth(float width) {
        if (width == 0) {
            mDashType = 1;
            mCustomShapePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
            width = 2;
        } else {
            mDashType = 0;
            mCustomShapePaint.setPathEffect(null);
        }
        mCustomShapePaint.setStrokeWidth(width);
    }

    public void setPaintTextSize(int textSize) {
        mPaintTextSize = textSize;
    }

    /**
     * Selects a drawing tool and enters shape mode. Custom kinds also become customShapeType;
     * other tools leave it as it was. The marker gets 30 % alpha (76) and the marker cursor, and
     * the doodle gets the brush cursor. Other tools keep the cursor, and their alpha is reset to
     * 255.
     */
    @Override
    public void setCustomShapeType(LPConstants.ShapeType type) {
        if (type == null) {
            return;
        }
        this.shapeType = type;
        if (isCustomShape(type)) {
            this.customShapeType = type;
        }
        pptEditMode = LPConstants.PPTEditMode.ShapeMode;
        if (type == LPConstants.ShapeType.MarkerDoodle) {
            mShapePaint.setAlpha((int) (255 * 0.3));
            shapeCursorVectorDrawable = markerShapeVectorDrawable;
        } else {
            if (type == LPConstants.ShapeType.Doodle) {
                shapeCursorVectorDrawable = brushCursorVectorDrawable;
            }
            mShapePaint.setAlpha(255);
        }
    }

    /**
     * Preview boards get no listener, so nothing they draw is sent.
     */
    public void setShapeSendListener(LPShapeSendListener listener) {
        if (isPreviewDoc) {
            return;
        }
        this.lpShapeSendListener = listener;
    }

    @Override
    public boolean isShapeListEmpty() {
        return shapeList.isEmpty();
    }

    /**
     * Falls back to a new default model, which is not stored.
     */
    public LPDocExtraModel getDocExtraModel() {
        LPDocExtraModel docExtraModel = extraModelMap.get(docId);
        if (null == docExtraModel) {
            docExtraModel = LPDocExtraModel.getDefaultModel();
        }
        return docExtraModel;
    }

    /**
     * Maps a point from picture units to view pixels: with scale 2 and translation 40, x 10
     * becomes 60. It is the inverse of transferToScaledPoint.
     */
    private PointF transferToRawPoint(float rawX, float rawY) {
        Matrix matrix = getImageMatrix();
        float[] values = new float[10];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        return new PointF(rawX * scaleX + transX, rawY * scaleY + transY);
    }

    /**
     * Maps a view point into picture units by undoing the matrix: with scale 2 and translation 40,
     * x 60 becomes 10. Unlike drawingInBound, it does not clamp.
     */
    private LPPointF transferToScaledPoint(float rawX, float rawY) {
        Matrix matrix = getImageMatrix();
        float[] values = new float[10];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float scaleY = values[Matrix.MSCALE_Y];
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        return new LPPointF(rawX / scaleX - transX / scaleX, rawY / scaleY - transY / scaleY);
    }

    /**
     * All shape mapping goes through this method, so on a PC blackboard shapes follow the view's
     * own transform rather than the picture matrix.
     */
    @Override
    public Matrix getImageMatrix() {
        if (isPCBlackboard) {
            return getMatrix();
        }
        return super.getImageMatrix();
    }

    /**
     * Decides on down whether the touch grabs the current multi-selection. While no group frame
     * exists, a hit on any selected shape counts; otherwise a hit inside the group frame, in
     * picture units. A miss clears the selection and the frames. Records the touch as the drag
     * origin, and returns true whenever a selection existed.
     */
    private boolean decideMultiShapeSelect(float currentX, float currentY) {
        if (selectedShapes.isEmpty()) {
            return false;
        }

        if (multiSelectedBoundaryShape == null) {
            for (Shape shape : selectedShapes) {
                if (shape.isInBoundary(currentX, currentY)) {
                    isGroupSelected = true;
                    break;
                }
            }
        } else {
            PointF point = transferToScaledPoint(currentX, currentY);
            if (multiSelectedBoundaryShape.isInBoundary(point.x, point.y)) {
                isGroupSelected = true;
            }
        }

        if (!isGroupSelected) {
            if (!selectedShapes.isEmpty()) {
                selectedShapes.clear();
            }
            clearBoard();
        }

        previousX = (int) currentX;
        previousY = (int) currentY;
        return true;
    }

    /**
     * Drags every selected shape, its frame and the group frame by the touch delta in picture
     * units. While a group handle is active nothing moves, but the call still ends the move.
     * Updates are sent at most once per 400 ms during the drag.
     */
    private boolean moveMultiShapes(float currentX, float currentY) {
        if (!isGroupSelected || multiSelectedBoundaryShape == null || selectedShapes.isEmpty()) {
            return false;
        }
        PointF pointCurrent = transferToScaledPoint(currentX, currentY);
        PointF pointPrevious = transferToScaledPoint(previousX, previousY);
        previousX = (int) currentX;
        previousY = (int) currentY;
        if (multiSelectedBoundaryShape.getScaleOperatorDir() < 0) {
            for (Shape shape : selectedShapes) {
                shape.moveShapeBy(pointCurrent.x - pointPrevious.x, pointCurrent.y - pointPrevious.y);
            }

            for (Shape shape : boundaryShapeList) {
                shape.moveShapeBy(pointCurrent.x - pointPrevious.x, pointCurrent.y - pointPrevious.y);
            }

            multiSelectedBoundaryShape.moveShapeBy(pointCurrent.x - pointPrevious.x, pointCurrent.y - pointPrevious.y);
        }
        invalidate();
        if (System.currentTimeMillis() - timestamp > 400) {
            updateMultiShapes();
            timestamp = System.currentTimeMillis();
        }

        return true;
    }

    /**
     * Sends the selected shapes as one update.
     */
    private void updateMultiShapes() {
        if (!selectedShapes.isEmpty() && lpShapeSendListener != null) {
            lpShapeSendListener.shapeUpdate(selectedShapes, getWhiteboardViewInfo());
        }
    }

    @Override
    public void setOnShapeSelectedListener(Whiteboard.OnShapeSelectedListener listener) {
        onShapeSelectedListener = listener;
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        super.setOnViewTapListener(onViewTapListener);
        this.onViewTapListener = onViewTapListener;
    }

    public void setOnScaleChangedListener(OnScaleChangedListener listener) {
        super.setOnScaleChangeListener(listener);
    }

    public void setPCBlackboard(boolean isPC) {
        isPCBlackboard = isPC;
    }

    public void setPreviewDoc(boolean isPreviewDoc) {
        this.isPreviewDoc = isPreviewDoc;
    }

    /**
     * Starts a rubber band: any previous band is removed from shapeList, and a new RectShape
     * starts at the touch in picture units. The group boundary is reset, so the next
     * drawSelectRect builds it from scratch.
     */
    private void initSelectRect(float currentX, float currentY) {
        //initialize
        if (mDrawingRectShape != null) {
            shapeList.remove(mDrawingRectShape);
        }

        mDrawingRectShape = (RectShape) ShapeUtils.createShape(LPConstants.ShapeType.Rect, ShapeUtils.getSelectedRectPaint(), 0, userRole);
        mDrawingRectShape.setPaint(ShapeUtils.getSelectedRectPaint());

        PointF point = transferToScaledPoint(currentX, currentY);
        mDrawingRectShape.setSelectedStartPoint(point.x, point.y);

        multiSelectedRectBoundary = null;

        mDrawingRectSourcePoint = new PointF(currentX, currentY);
    }

    /**
     * Sends the single selected shape as an update.
     */
    private void updateSingleShape() {
        if (mMoveShape != null && lpShapeSendListener != null) {
            List<Shape> modifyShapes = new ArrayList<>();
            modifyShapes.add(mMoveShape);
            lpShapeSendListener.shapeUpdate(modifyShapes, getWhiteboardViewInfo());
        }
    }

    /**
     * Applies at once to existing frames, and is stored for frames made later.
     */
    @Override
    public void setShowPaintOwnerEnable(boolean enable) {
        isShowPaintOwnerEnable = enable;
        if (mSelectRectBoundaryShape != null)
            mSelectRectBoundaryShape.setShowPaintOwnerEnable(enable);
        if (multiSelectedBoundaryShape != null)
            multiSelectedBoundaryShape.setShowPaintOwnerEnable(enable);
    }

    public void setDrawingRectShapePaintColor(@ColorInt int color) {
        mDrawingRectShapePaintColor = color;
        ShapeUtils.setSelectedRectPaintColor(color);
    }

    /**
     * Updates the rubber band as the finger moves. The band is taken out of shapeList during the
     * scan, so it cannot select itself, and is put back on top afterwards. Shapes whose boundary
     * overlaps the band's rectangle, built in view pixels, are added with a frame. Selected shapes
     * that no longer overlap are dropped with the frame at the same index, and the group boundary
     * is rebuilt from the remaining frames. Returns false when no band is active.
     */
    private boolean drawSelectRect(float currentX, float currentY) {
        if (mDrawingRectShape != null) {
            PointF endPoint = transferToScaledPoint(currentX, currentY);
            mDrawingRectShape.setSelectedEndPoint(endPoint.x, endPoint.y);


            shapeList.remove(mDrawingRectShape);
            RectF rect = new RectF(Math.min(mDrawingRectSourcePoint.x, currentX), Math.min(mDrawingRectSourcePoint.y, currentY), Math.max(mDrawingRectSourcePoint.x, currentX), Math.max(mDrawingRectSourcePoint.y, currentY));
            if (multiSelectedBoundaryShape == null) {
                multiSelectedBoundaryShape = new RectBoundaryShape(mSelectedUPRectPaint, getContext());
            }
            multiSelectedBoundaryShape.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
            for (Shape shape : shapeList) {
                if (shape.isBoundaryOverlap(rect) && !selectedShapes.contains(shape)) {
                    if (!canOperatePaint(shape)) {
                        continue;
                    }
                    selectedShapes.add(shape);
                    // Text shapes cannot be scaled, so any text in the group turns group scaling
                    // off.
                    if (shape instanceof TextShape) {

                        if (multiSelectedBoundaryShape != null) {
                            multiSelectedBoundaryShape.setScaleEnable(false);
                        }
                    }

                    RectShape boundaryShape = (RectShape) ShapeUtils.createShape(LPConstants.ShapeType.Rect, mSelectedUPRectPaint, shape.rotateAngle, shape.userRole);
                    boundaryShape.setPaint(mSelectedUPRectPaint);
                    RectF boundaryOfShape = shape.getBoundary();
                    // A shape without a boundary ends the scan; it stays in selectedShapes without
                    // a frame.
                    if (boundaryOfShape == null) {
                        break;
                    }
                    boundaryShape.setBoundaryRect(boundaryOfShape);
                    updateMultiSelectBoundary(boundaryOfShape);
                    boundaryShapeList.add(boundaryShape);
                } else {
                    int index = selectedShapes.indexOf(shape);
                    if (index >= 0 && !rect.contains(shape.getBoundary()) && !shape.isBoundaryOverlap(rect)) {
                        selectedShapes.remove(shape);
                        boundaryShapeList.remove(index);

                        // The union is recomputed from the remaining frames, and scaling comes
                        // back once no text shape is left.
                        if (multiSelectedRectBoundary != null && !boundaryShapeList.isEmpty()) {
                            multiSelectedRectBoundary = boundaryShapeList.get(0).getBoundary();
                            for (Shape s : boundaryShapeList) {
                                updateMultiSelectBoundary(s.getBoundary());
                            }
                            boolean canScale = true;
                            for (Shape s : selectedShapes) {
                                if (s instanceof TextShape) {

                                    if (multiSelectedBoundaryShape != null) {
                                        multiSelectedBoundaryShape.setScaleEnable(false);
                                    }

                                    canScale = false;
                                    break;
                                }
                            }
                            if (canScale) {

                                if (multiSelectedBoundaryShape != null) {
                                    multiSelectedBoundaryShape.setScaleEnable(true);
                                }
                            }
                        } else {
                            multiSelectedBoundaryShape = null;
                            multiSelectedRectBoundary = null;
                        }

                    }
                }
            }

            shapeList.add(mDrawingRectShape);
            if (multiSelectedRectBoundary != null && multiSelectedBoundaryShape != null) {
                // A single selected shape lends its angle to the group frame, and allows rotation
                // if it is a bitmap; a group is shown unrotated and cannot be rotated.
                if (selectedShapes.size() == 1) {
                    multiSelectedBoundaryShape.setAngle(boundaryShapeList.get(0).rotateAngle);
                    multiSelectedBoundaryShape.setRotateEnable(selectedShapes.get(0) instanceof BitmapShape);
                } else {
                    multiSelectedBoundaryShape.setAngle(0);
                    multiSelectedBoundaryShape.setRotateEnable(false);
                }

                boolean hasBitmapShape = false;
                for (Shape shape : selectedShapes) {
                    if (shape instanceof BitmapShape) {
                        hasBitmapShape = true;
                        break;
                    }
                }
                // Bitmaps keep their aspect ratio, so a group that holds any bitmap scales
                // proportionally.
                multiSelectedBoundaryShape.setRatioScaleEnable(hasBitmapShape);

                multiSelectedBoundaryShape.setBoundaryRect(multiSelectedRectBoundary);
                invalidate();
            } else {
                if (mDrawingRectShape != null)
                    invalidate();
            }
            return true;
        }
        return false;
    }

    public void setOnBitmapShapeListener(PPTView.OnBitmapShapeListener onBitmapShapeListener) {
        this.onBitmapShapeListener = onBitmapShapeListener;
    }

    /**
     * Places an uploaded picture at the top-left corner of the page.
     */
    public void sendBitmapShape(LPUploadDocModel model) {
        sendBitmapShape(model, 0);
    }

    /**
     * Places an uploaded picture at the left edge, at the given height.
     */
    public void sendBitmapShape(LPUploadDocModel model, int y) {
        sendBitmapShape(model, 0, y);
    }

    /**
     * Builds a bitmap shape with the model's size and url at the given point and sends it; it is
     * not added to shapeList here. A missing model or url is ignored.
     */
    public void sendBitmapShape(LPUploadDocModel model, int x, int y) {
        if (model == null || TextUtils.isEmpty(model.url)) {
            return;
        }

        Shape newShape = ShapeUtils.createShape(LPConstants.ShapeType.Bitmap, mShapePaint, 0, userRole);
        newShape.setSourcePoint(new LPPointF(x, y));
        ((BitmapShape) newShape).setWidth(model.width);
        ((BitmapShape) newShape).setHeight(model.height);
        ((BitmapShape) newShape).setUrl(model.url);

        if (lpShapeSendListener != null) {
            LPWhiteboardViewInfo viewInfo = getWhiteboardViewInfo();
            viewInfo.dashType = 0;
            lpShapeSendListener.sendShape(newShape, viewInfo);
        }

    }

    public void setOnDocUpdateListener(Whiteboard.OnDocUpdateListener listener) {
        this.onDocUpdateListener = listener;
    }

    /**
     * Makes the shape the single selection and fits the frame to its boundary. Text gets no scale
     * handles; bitmaps may rotate and keep their aspect ratio when scaled; other shapes neither
     * rotate nor scale proportionally. A shape without a boundary is still selected, but the frame
     * keeps whatever corners it had.
     */
    private void drawBoundaryRect(Shape shape) {
        if (mSelectRectBoundaryShape == null) {
            mSelectRectBoundaryShape = new RectBoundaryShape(mSelectedUPRectPaint, getContext());
        }
        mSelectRectBoundaryShape.setPaint(mSelectedUPRectPaint);
        mSelectRectBoundaryShape.setShowPaintOwnerEnable(isShowPaintOwnerEnable);
        mSelectRectBoundaryShape.setAngle(shape.rotateAngle);
        mSelectRectBoundaryShape.setScaleEnable(!(shape instanceof TextShape));
        if (shape instanceof BitmapShape) {
            mSelectRectBoundaryShape.setAngle(shape.rotateAngle);
            mSelectRectBoundaryShape.setRotateEnable(true);
            mSelectRectBoundaryShape.setRatioScaleEnable(true);


        } else {
            mSelectRectBoundaryShape.setRotateEnable(false);
            mSelectRectBoundaryShape.setRatioScaleEnable(false);
        }

        mMoveShape = shape;
        RectF boundary = shape.getBoundary();
        if (boundary == null) {
            return;
        }
        LPPointF startPoint = new LPPointF(boundary.left, boundary.top);
        mSelectRectBoundaryShape.setSourcePoint(startPoint);
        LPPointF endPoint = new LPPointF(boundary.right, boundary.bottom);
        mSelectRectBoundaryShape.appendPoint(endPoint);
    }

    /**
     * Removes every selection frame and redraws; mMoveShape and selectedShapes are left as they
     * are.
     */
    private void clearBoard() {
        multiSelectedBoundaryShape = null;
        multiSelectedRectBoundary = null;
        mSelectRectBoundaryShape = null;
        boundaryShapeList.clear();
        invalidate();
    }

    /**
     * Returns true when the down hits a handle of the group frame. The handle index is stored on
     * the frame; a negative index means no handle, which lets moveMultiShapes drag again.
     */
    private boolean decideMultiShapeScale(float currentX, float currentY) {
        if (multiSelectedBoundaryShape == null) {
            return false;
        }
        PointF p = transferToScaledPoint(currentX, currentY);
        int optionIndex = multiSelectedBoundaryShape.isInScaleRect(p.x, p.y);
        multiSelectedBoundaryShape.setScaleOperatorDir(optionIndex);
        return optionIndex >= 0;
    }

    /**
     * Scales every selected shape by the group handle's parameters, then rebuilds the group
     * boundary from the scaled shapes and moves each frame; boundaryShapeList entry i belongs to
     * selectedShapes entry i. A lone shape also takes the frame's rotation. Updates are throttled
     * to one per 400 ms.
     */
    private boolean scaleMultiShapes(float currentX, float currentY) {
        if (multiSelectedBoundaryShape == null || selectedShapes.isEmpty() || !multiSelectedBoundaryShape.isScaleEnable()) {
            return false;
        }
        PointF point = transferToScaledPoint(Math.round(currentX), Math.round(currentY));
        float[] newBounds = multiSelectedBoundaryShape.getScaleParams(point.x, point.y);
        multiSelectedRectBoundary = null;
        if (newBounds != null) {
            for (int i = 0; i < selectedShapes.size(); i++) {
                Shape shape = selectedShapes.get(i);
                shape.scaleShapeBy(
                        multiSelectedBoundaryShape.getScaleOperatorDir(),
                        newBounds[0],
                        newBounds[1],
                        newBounds[2],
                        newBounds[3],
                        multiSelectedBoundaryShape.getBoundary(),
                        selectedShapes.size() > 1
                );
                RectF boundary = shape.getBoundary();
                updateMultiSelectBoundary(boundary);
                Shape boundaryShape = boundaryShapeList.get(i);
                if (selectedShapes.size() == 1) {
                    boundaryShape.setAngle(multiSelectedBoundaryShape.rotateAngle);
                    shape.setAngle(multiSelectedBoundaryShape.rotateAngle);
                }
                boundaryShape.setSourcePoint(new LPPointF(boundary.left, boundary.top));
                boundaryShape.appendPoint(new LPPointF(boundary.right, boundary.bottom));
            }
            //update multi shapes by selected
            multiSelectedBoundaryShape.setBoundaryRect(multiSelectedRectBoundary);
        }
        invalidate();
        if (System.currentTimeMillis() - timestamp > 400) {
            updateMultiShapes();
            timestamp = System.currentTimeMillis();
        }
        return true;
    }

    /**
     * On down, returns true when the touch hits a handle of the single-selection frame, in which
     * case the handle index is stored. It also returns true when the touch lands on the selected
     * shape itself, which then gets dragged.
     */
    private boolean decideSingleShapeScale(float currentX, float currentY) {
        if (mSelectRectBoundaryShape != null) {
            PointF p1 = transferToScaledPoint(currentX, currentY);
            int optionIndex = mSelectRectBoundaryShape.isInScaleRect(p1.x, p1.y);
            mSelectRectBoundaryShape.setScaleOperatorDir(optionIndex);
            if (optionIndex >= 0) {
                return true;
            }
            if (isTouchMoveSingleShape(currentX, currentY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the frame around the selected shape, tells the bitmap listener, and records the
     * drag origin.
     */
    private boolean isTouchMoveSingleShape(float currentX, float currentY) {
        if (mMoveShape == null || !mMoveShape.isInBoundary(currentX, currentY)) {
            return false;
        }
        mSelectRectBoundaryShape = null;
        drawBoundaryRect(mMoveShape);
        if (mMoveShape instanceof BitmapShape && onBitmapShapeListener != null) {
            onBitmapShapeListener.onBitmapSelected(mMoveShape);
        }
        previousX = (int) (currentX);
        previousY = (int) (currentY);
        return true;
    }

    /**
     * Method to decide the shape touched
     */
    private boolean decideSingleShapeSelect(float currentX, float currentY) {
        // Picks the topmost shape under the touch that the user may operate, makes it the single
        // selection and records the drag origin. Shapes the user may not operate are passed over,
        // so a shape below them can be picked.
        for (int i = shapeList.size() - 1; i >= 0; i--) {
            Shape shape = shapeList.get(i);
            if (shape.isInBoundary(currentX, currentY) && shape.isTouchShape(currentX, currentY)) {
                if (!canOperatePaint(shape)) {
                    continue;
                }
                drawBoundaryRect(shape);
                if (shape instanceof BitmapShape && onBitmapShapeListener != null) {
                    onBitmapShapeListener.onBitmapSelected(shape);
                }
                previousX = (int) (currentX);
                previousY = (int) (currentY);
                return true;
            }
        }
        return false;
    }
}
