/*
 * Converts a playback shape model, whose positions and sizes are fractions of the document, into a
 * drawable shape placed in view pixels. A switch on the model's name builds a Paint from the
 * model's colour, alpha and width strings, creates the matching shape and positions it. Positions
 * are scaled by the document width or height and shifted by the draw view's left or top edge.
 * Freehand strokes are finished after the switch, where their points are decoded from either an
 * encoded string or JSON and mapped the same way. An exception anywhere in the build returns null;
 * otherwise the model's id and number are copied onto the shape.
 */
package com.baijiayun.playback.ppt.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.baijiayun.playback.bean.models.LPShapeModel;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.videoplayer.ArrowShape2;
import com.baijiayun.videoplayer.BaseShape;
import com.baijiayun.videoplayer.FreehandStroke;
import com.baijiayun.videoplayer.OvalShape2;
import com.baijiayun.videoplayer.PointIndicator;
import com.baijiayun.videoplayer.RectShape2;
import com.baijiayun.videoplayer.ShapePointCodec;
import com.baijiayun.videoplayer.TextDrawable;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class LPShapeConverter {

    /**
     * Returns null when the model, its name or its number is null, or when an arrow or doodle has
     * an empty x or y. Worked offset: x "0.25" with docWidth 800 and drawViewLeft 10 gives 0.25 *
     * 800 + 10 = 210 pixels.
     */
    public static BaseShape getShapeFromModel(LPShapeModel shapeModel, int docWidth, int docHeight, int drawViewLeft, int drawViewTop) {
        if (shapeModel == null || shapeModel.name == null || shapeModel.number == null) {
            return null;
        }
        BaseShape shape = null;
        Paint paint = new Paint();
        // Dashing needs both dashType 1 and a fill alpha of exactly zero. It is set before the
        // switch, so whichever branch runs reuses this paint with the dash effect already on it.
        if (shapeModel.dashType == 1 && shapeModel.fillAlpha != null && shapeModel.fillAlpha == 0f) {
            PathEffect pathEffect = new DashPathEffect(new float[]{10, 10}, 0);
            paint.setPathEffect(pathEffect);
        }
        try {
            switch (shapeModel.name) {
                case Arrow:
                    if (TextUtils.isEmpty(shapeModel.x) || TextUtils.isEmpty(shapeModel.y)) {
                        return null;
                    }
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    // Arrow thickness is a fraction of the document width, unlike lineWidth in the
                    // other branches, which is used as a raw pixel value. Thickness "0.005" with
                    // docWidth 800 gives a 4 pixel stroke.
                    paint.setStrokeWidth(Float.parseFloat(shapeModel.thickness) * docWidth);
                    try {
                        paint.setColor(Color.parseColor(shapeModel.fillStyle));
                    } catch (IllegalArgumentException e) {
                        // A colour string that Color.parseColor rejects with
                        // IllegalArgumentException falls back to fully transparent, so the shape
                        // is still built but draws invisibly.
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }

                    ArrowShape2 arrow = new ArrowShape2(paint);
                    shape = arrow;
                    // The offset comes from x and y, while the arrow's start point comes from endX
                    // and endY. The wings are computed only after both positions are set.
                    shape.setOffset(new PointF(Float.parseFloat(shapeModel.x) * docWidth + drawViewLeft, Float.parseFloat(shapeModel.y) * docHeight + drawViewTop));
                    arrow.setStartX((int) (Float.parseFloat(shapeModel.endX) * docWidth) + drawViewLeft);
                    arrow.setStartY((int) (Float.parseFloat(shapeModel.endY) * docHeight) + drawViewTop);
                    arrow.computeWings();
                    break;
                case Rect:
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setStrokeWidth(Float.parseFloat(shapeModel.lineWidth));
                    try {
                        paint.setColor(Color.parseColor(shapeModel.strokeStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    if (shapeModel.strokeAlpha != null) {
                        // strokeAlpha is a 0 to 1 fraction mapped to 0 to 255, and the int cast
                        // truncates: 0.5 gives 127.5, which becomes 127.
                        paint.setAlpha((int) (shapeModel.strokeAlpha * 255));
                    }

                    // The fill style and fill alpha are passed through unparsed. Width and height
                    // are sizes, not positions, so they are scaled by the document size but not
                    // shifted by the view's corner.
                    RectShape2 rect = new RectShape2(paint, Float.parseFloat(shapeModel.lineWidth), shapeModel.fillStyle, shapeModel.fillAlpha);
                    shape = rect;
                    shape.setOffset(new PointF(Float.parseFloat(shapeModel.x) * docWidth + drawViewLeft, Float.parseFloat(shapeModel.y) * docHeight + drawViewTop));
                    rect.setWidth((int) (Float.parseFloat(shapeModel.width) * docWidth));
                    rect.setHeight((int) (Float.parseFloat(shapeModel.height) * docHeight));
                    break;
                case Doodle:
                    if (TextUtils.isEmpty(shapeModel.x) || TextUtils.isEmpty(shapeModel.y)) {
                        return null;
                    }
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setStyle(Style.STROKE);
                    paint.setStrokeWidth(Float.parseFloat(shapeModel.lineWidth));
                    Paint bgPaint = null;
                    // Only a closed doodle can get a fill paint. It needs a fill style and a
                    // non-null, non-zero fill alpha; an open doodle has a stroke paint only.
                    if (shapeModel.autoClosePath) {
                        try {
                            // An empty strokeStyle skips parsing and leaves the paint's default
                            // colour in place.
                            if (!TextUtils.isEmpty(shapeModel.strokeStyle)) {
                                paint.setColor(Color.parseColor(shapeModel.strokeStyle));
                            }
                        } catch (IllegalArgumentException e) {
                            paint.setColor(Color.parseColor("#00000000"));
                            e.printStackTrace();
                        }
                        if (shapeModel.strokeAlpha != null) {
                            paint.setAlpha((int) (shapeModel.strokeAlpha * 255));
                        }
                        if (shapeModel.fillStyle != null && shapeModel.fillAlpha != null && shapeModel.fillAlpha != 0) {
                            bgPaint = new Paint();
                            bgPaint.setStyle(Style.FILL);
                            bgPaint.setStrokeWidth(Float.parseFloat(shapeModel.lineWidth));
                            bgPaint.setAntiAlias(true);
                            bgPaint.setDither(true);
                            bgPaint.setColor(Color.parseColor(shapeModel.fillStyle));
                            bgPaint.setAlpha((int) (shapeModel.fillAlpha * 255));
                        }
                    } else {
                        try {
                            if (!TextUtils.isEmpty(shapeModel.strokeStyle)) {
                                paint.setColor(Color.parseColor(shapeModel.strokeStyle));
                            }
                        } catch (IllegalArgumentException e) {
                            paint.setColor(Color.parseColor("#00000000"));
                            e.printStackTrace();
                        }
                        if (shapeModel.strokeAlpha != null) {
                            paint.setAlpha((int) (shapeModel.strokeAlpha * 255));
                        }
                    }

                    // The offset and points are not set here; the freehand block after the switch
                    // fills them in.
                    shape = new FreehandStroke(paint, bgPaint);
                    break;
                case Text:
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setTextSize(Float.parseFloat(shapeModel.fontSize) * docWidth);
                    try {
                        paint.setColor(Color.parseColor(shapeModel.fillStyle));
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }

                    TextDrawable textDrawable = new TextDrawable(paint);
                    shape = textDrawable;
                    shape.setOffset(new PointF(Float.parseFloat(shapeModel.x) * docWidth + drawViewLeft, Float.parseFloat(shapeModel.y) * docHeight + drawViewTop));
                    textDrawable.setText(shapeModel.text);

                    // A maxWidth at or below 1e-6 counts as unset, and the text may then run from
                    // x to the right edge. With x "0.25" and docWidth 800 that is 800 - 200 = 600.
                    // When x is at or past the right edge (x >= 1), the whole document width is
                    // used instead.
                    if (shapeModel.maxWidth <= 1E-6f) {
                        if (Float.parseFloat(shapeModel.x) * docWidth >= docWidth) {
                            textDrawable.setMaxWidth(docWidth);
                        } else {
                            textDrawable.setMaxWidth(docWidth - Float.parseFloat(shapeModel.x) * docWidth);
                        }
                    } else {
                        textDrawable.setMaxWidth(shapeModel.maxWidth * docWidth);
                    }

                    textDrawable.setBold(shapeModel.fontWeight);
                    textDrawable.setItalic(shapeModel.fontItalic);
                    break;
                case Point:
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    // The pointer is always red, whatever colours the model carries.
                    paint.setColor(Color.RED);
                    shape = new PointIndicator(paint);
                    shape.setOffset(new PointF(Float.parseFloat(shapeModel.x) * docWidth + drawViewLeft, Float.parseFloat(shapeModel.y) * docHeight + drawViewTop));
                    break;
                case Oval:
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setStyle(Style.STROKE);
                    paint.setStrokeWidth(Float.parseFloat(shapeModel.lineWidth));
                    try {
                        if (!TextUtils.isEmpty(shapeModel.strokeStyle)) {
                            paint.setColor(Color.parseColor(shapeModel.strokeStyle));
                        }
                    } catch (IllegalArgumentException e) {
                        paint.setColor(Color.parseColor("#00000000"));
                        e.printStackTrace();
                    }
                    Paint fillPaint = null;
                    // A non-zero fill alpha adds a fill paint. It also recolours the stroke paint
                    // to the fill style, replacing any strokeStyle set above.
                    if (shapeModel.fillAlpha != 0) {
                        fillPaint = new Paint();
                        fillPaint.setAntiAlias(true);
                        fillPaint.setDither(true);
                        fillPaint.setStyle(Style.FILL);
                        fillPaint.setColor(Color.parseColor(shapeModel.fillStyle));
                        fillPaint.setAlpha((int) (shapeModel.fillAlpha * 255));
                        paint.setColor(Color.parseColor(shapeModel.fillStyle));
                    }
                    OvalShape2 ellipse = new OvalShape2(paint, fillPaint, Float.valueOf(shapeModel.lineWidth));
                    shape = ellipse;
                    shape.setOffset(new PointF(Float.parseFloat(shapeModel.x) * docWidth + drawViewLeft, Float.parseFloat(shapeModel.y) * docHeight + drawViewTop));
                    // Width and height are assigned to the fields directly, scaled by the document
                    // size without the view offset.
                    ellipse.width = (int) (Float.parseFloat(shapeModel.width) * docWidth);
                    ellipse.height = (int) (Float.parseFloat(shapeModel.height) * docHeight);
                    break;
                default:
                    break;
            }

            // This block has its own try. A failure while reading points is only logged, so the
            // shape is still returned with whatever was set before the failure.
            if (shape instanceof FreehandStroke) {
                FreehandStroke freehand = (FreehandStroke) shape;
                try {
                    if (shapeModel.x != null && shapeModel.y != null) {
                        freehand.setOffset(new PointF(Float.parseFloat(shapeModel.x) * docWidth + drawViewLeft, Float.parseFloat(shapeModel.y) * docHeight + drawViewTop));
                    }
                    freehand.closed = shapeModel.autoClosePath;
                    ArrayList<PointF> pointFList = new ArrayList<>();
                    // With encodeType 2, the codec yields fractional points, which are scaled and
                    // shifted like every other position in this method.
                    if (shapeModel.encodeType == 2) {
                        // points come as an encoded string rather than JSON
                        ArrayList<PointF> os = ShapePointCodec.decode(shapeModel.points);

                        for (PointF o : os) {
                            PointF p = new PointF();
                            p.x = o.x * docWidth + drawViewLeft;
                            p.y = o.y * docHeight + drawViewTop;
                            pointFList.add(p);

                        }
                    } else {
                        // A JSON failure here is caught on its own, leaving the list empty or
                        // partly filled, and that list is still given to the stroke.
                        try {
                            for (LPShapeModel.ShapePoint o : (ArrayList<LPShapeModel.ShapePoint>) PBJsonUtils.gson.fromJson(shapeModel.points, new TypeToken<ArrayList<LPShapeModel.ShapePoint>>() {
                            }.getType())) {
                                PointF p = new PointF();
                                p.x = Float.parseFloat(o.x) * docWidth + drawViewLeft;
                                p.y = Float.parseFloat(o.y) * docHeight + drawViewTop;
                                pointFList.add(p);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The decoded list is handed over even when it is empty.
                    freehand.setPoints(pointFList);
                    freehand.index = shapeModel.index;
                    freehand.setSmooth(shapeModel.smooth);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Any uncaught failure, such as a malformed number string in a required field,
            // discards the partly built shape and makes the method return null.
            e.printStackTrace();
            shape = null;
        }
        // The id and nonce are copied only onto a shape that was actually built. An unknown name
        // leaves the shape null and skips this step.
        if (shape != null) {
            shape.shapeId = shapeModel.id;
            shape.nonce = shapeModel.number;
        }
        return shape;
    }
}
