/*
 * Converts whiteboard drawings between on-screen Shape objects and LPShapeModel records in both
 * directions. getModelFromShape subtracts the offsets, divides x by mult and y by width, and
 * writes those ratios and the paint styles into a new model. getShapeFromModel reverses this: it
 * multiplies by the same factors, adds the offsets back, and rebuilds paints and points. Point
 * lists are stored either as an LPPointsCodec string (encodeType 2) or as JSON of four-decimal
 * ShapePoint strings (encodeType 0). The only shared state is the static user info, which
 * setUserInfo must fill before outgoing models carry a user number.
 */
package com.baijiayun.livecore.ppt.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextUtils;


import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.LPPointsCodec;
import com.baijiayun.livecore.models.LPPointF;
import com.baijiayun.livecore.models.LPShapeModel;
import com.baijiayun.livecore.models.LPShapeModel.ShapePoint;
import com.baijiayun.livecore.ppt.whiteboard.shape.ArrowShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.BitmapShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.DoodleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.ETriangleShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.LaserShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.OvalShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.RectShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.Shape;
import com.baijiayun.livecore.ppt.whiteboard.shape.SingleArrowShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.StraightLineShape;
import com.baijiayun.livecore.ppt.whiteboard.shape.TextShape;
import com.baijiayun.livecore.utils.LPJsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/**
 * Static-only helper that cannot be instantiated. Several String.format calls have no locale;
 * getFormattedRatio passes Locale.ENGLISH so the decimal point stays '.'.
 */
@SuppressLint("DefaultLocale")
public class LPShapeConverter {
    private static final String TAG = "LPShapeConverter";
    /**
     * Copied into every model built by getModelFromShape, regardless of which user drew the shape;
     * it is null until setUserInfo runs.
     */
    private static String USER_NUMBER;
    private static String USER_NAME;

    private LPShapeConverter() {
    }

    /**
     * Call this before getModelFromShape; otherwise outgoing models get a null userNumber.
     */
    public static void setUserInfo(String userName, String userNumber) {
        LPShapeConverter.USER_NUMBER = userNumber;
        LPShapeConverter.USER_NAME = userName;
    }

    /**
     * Builds a model from a shape. Style fields shared by all shapes are filled first, then each
     * type branch adds or overrides fields. The encodetype argument picks the point format, but
     * the two values swap meaning: passing 0 produces a codec string with encodeType 2, and any
     * other value produces JSON with encodeType 0. A shape of none of the listed types returns a
     * model that has only the shared fields.
     */
    public static LPShapeModel getModelFromShape(Shape shape, int mult, int width, int offsetx, int offsety, int encodetype) {
        LPShapeModel Model = new LPShapeModel();
        Model.id = shape.id;
        Model.number = shape.number;
        Model.userName = shape.sendByUserName;
        // Example: source x 300, offsetx 100, mult 800 gives 200/800, stored as "0.2500". y uses
        // width as its divisor in the same way.
        Model.x = getFormattedRatio(shape.getSourcePoint().x - offsetx, mult);
        Model.y = getFormattedRatio(shape.getSourcePoint().y - offsety, width);
        // Stroke width is truncated to whole pixels and is not scaled, so 2.7 becomes "2".
        Model.lineWidth = String.valueOf((int) shape.getPaint().getStrokeWidth());
        Model.strokeStyle = getColorHex(shape.getPaint().getColor());
        // Paint alpha 0..255 maps to 0..1; for example, 128 gives about 0.502.
        Model.strokeAlpha = shape.getPaint().getAlpha() / (float) 255;
        Model.userNumber = USER_NUMBER;
        Model.dashType = shape.dashType;
        Model.encodeType = encodetype;
        Model.userRole = shape.userRole;

        // 根据Shape类型指定不同内容

        // 方块形
        if (shape instanceof RectShape) {
            // The model is typed as Doodle, while the shapeType field holds the Rect value. The
            // rectangle travels as a closed, unsmoothed path of its points, written by
            // formatPoints.
            Model.setShapeType(LPConstants.ShapeType.Doodle); // 使用Doodle完成
            Model.shapeType = LPConstants.ShapeType.Rect.getValue();
            Model.smooth = false;
            Model.autoClosePath = true;
            RectShape rs = (RectShape) shape;
            // Without a fill paint only fillAlpha 0 is set and fillStyle stays unset. The "#%06X"
            // mask drops alpha, so 0x80FF0000 becomes "#FF0000" in uppercase, unlike the lowercase
            // getColorHex output.
            if (rs.getFillPaint() == null) {
                Model.fillAlpha = (float) 0;
            } else {
                Paint pt = rs.getFillPaint();
                Model.fillAlpha = pt.getAlpha() / (float) 255;
                Model.fillStyle = String.format("#%06X", pt.getColor() & 0xFFFFFF);
            }
            formatPoints(Model, shape.getPoints(), offsetx, offsety, mult, width);
        }
        //画笔
        else if (shape instanceof DoodleShape) {
            Model.setShapeType(LPConstants.ShapeType.Doodle);
            DoodleShape ds = (DoodleShape) shape;
            // The doodle's own stroke width replaces the paint-based value set above.
            Model.lineWidth = String.valueOf((int) (ds.getStrokeWidth()));
            Model.smooth = ds.isSmooth();
            Model.autoClosePath = ds.autoClosePath;
            Model.rotate = degrees2Radians(shape.rotateAngle);
            if (ds.getFillPaint() == null) {
                Model.fillAlpha = (float) 0;
            } else {
                Paint pt = ds.getFillPaint();
                Model.fillAlpha = pt.getAlpha() / (float) 255;
                Model.fillStyle = String.format("#%06X", pt.getColor() & 0xFFFFFF);
                // A closed, filled doodle is sent with its fill colour as the stroke colour too.
                if (Model.autoClosePath) {
                    Model.strokeStyle = Model.fillStyle;
                }
            }
            ArrayList<LPPointF> _pts = shape.getPoints();
            // This repeats formatPoints but also carries one lineWidthFactor per point. Codec
            // points are raw float ratios, while the JSON branch rounds them to four decimals.
            if (encodetype == 0) {
                ArrayList<LPPointF> pfs = new ArrayList<>();
                ArrayList<Float> linewidths = new ArrayList<>();
                for (LPPointF f : _pts) {
                    pfs.add(new LPPointF((f.x - offsetx) / (float) mult, (f.y - offsety) / (float) width));
                    // Factor i belongs to point i. getShapeFromModel reads the factors back by the
                    // same index.
                    linewidths.add(f.lineWidthFactor);
                }
                Model.encodeType = 2;
                Model.points = LPPointsCodec.encode(pfs);
                Model.lineWidthFactors = LPPointsCodec.encode((List) linewidths);
            } else {
                ArrayList<ShapePoint> pfs = new ArrayList<>();
                for (int i = 0; i < _pts.size(); i++) {
                    pfs.add(new ShapePoint(
                            getFormattedRatio(_pts.get(i).x - offsetx, mult),
                            getFormattedRatio(_pts.get(i).y - offsety, width)));
                }
                Model.encodeType = 0;
                Model.points = LPJsonUtils.gson.toJson(pfs);
            }
        }
        // 文字
        else if (shape instanceof TextShape) {
            // fillStyle comes from the main paint's colour; the line width and both alphas are
            // fixed values.
            Model.setShapeType(LPConstants.ShapeType.Text);
            Model.fillStyle = String.format("#%06X", shape.getPaint().getColor() & 0xFFFFFF);
            TextShape ts = (TextShape) shape;
            // The font size is stored relative to mult only; for example, text size 32 with mult
            // 800 gives "0.04".
            Model.fontSize = String.valueOf(ts.getTextSize() / (float) mult);
            Model.lineWidth = "2";
            Model.strokeAlpha = (float) 1;
            Model.fillAlpha = (float) 1;
            Model.fontFamily = "sans-serif";
            Model.fontItalic = ts.getFontItalic();
            Model.fontWeight = ts.getFontWeight();
            // The maximum line width is a fraction of mult. getShapeFromModel multiplies it back
            // or derives a default when it is 0.
            Model.maxWidth = ts.getMaxLineWidth() / (float) mult;
            Model.text = ts.getText();
        }
        // 激光笔
        else if (shape instanceof LaserShape) {
            // Number, line width and stroke style are cleared for the laser pointer.
            // getShapeFromModel returns null for any model whose number is null.
            Model.setShapeType(LPConstants.ShapeType.Point);
            Model.number = null;
            Model.lineWidth = null;
            Model.strokeStyle = null;
        } else if (shape instanceof BitmapShape) {
            Model.setShapeType(LPConstants.ShapeType.Bitmap);
            BitmapShape bs = (BitmapShape) shape;

            Model.url = bs.getUrl();
            Model.ratio = bs.getRatio();
            Model.rotate = degrees2Radians(shape.rotateAngle);
            Model.autoClosePath = true;

            // Width is scaled by mult and height by width, the same divisors as x and y.
            Model.width = String.valueOf(bs.getWidth() / (float) mult);
            Model.height = String.valueOf(bs.getHeight() / (float) width);
            formatPoints(Model, shape.getPoints(), offsetx, offsety, mult, width);
        } else if (shape instanceof StraightLineShape) {
            // A straight line is sent as an open, unsmoothed Doodle path tagged with the
            // StraightLine value.
            Model.smooth = false;
            Model.setShapeType(LPConstants.ShapeType.Doodle);
            Model.shapeType = LPConstants.ShapeType.StraightLine.getValue();
            Model.autoClosePath = false;
            formatPoints(Model, shape.getPoints(), offsetx, offsety, mult, width);
        } else if (shape instanceof SingleArrowShape) {
            Model.setShapeType(LPConstants.ShapeType.Doodle);
            Model.shapeType = LPConstants.ShapeType.Arrow.getValue();
            Model.smooth = false;
            Model.autoClosePath = true;
            SingleArrowShape ss = (SingleArrowShape) shape;
            if (ss.getFillPaint() == null) {
                Model.fillAlpha = (float) 0;
            } else {
                Paint pt = ss.getFillPaint();
                Model.fillAlpha = pt.getAlpha() / (float) 255;
                Model.fillStyle = String.format("#%06X", pt.getColor() & 0xFFFFFF);
            }
            formatPoints(Model, shape.getPoints(), offsetx, offsety, mult, width);
        } else if (shape instanceof OvalShape) {
            // The oval is sent as its own type with size and rotation rather than as a point path.
            // Rotation is converted from degrees to radians.
            Model.setShapeType(LPConstants.ShapeType.Oval);
            Model.smooth = false;
            OvalShape os = (OvalShape) shape;
            Model.width = String.valueOf(os.getWidth() / (float) mult);
            Model.height = String.valueOf(os.getHeight() / (float) width);
            Model.rotate = degrees2Radians(shape.rotateAngle);
            if (os.getFillPaint() == null) {
                Model.fillAlpha = (float) 0;
            } else {
                Paint pt = os.getFillPaint();
                Model.fillAlpha = pt.getAlpha() / (float) 255;
                Model.fillStyle = String.format("#%06X", pt.getColor() & 0xFFFFFF);
            }
        } else if (shape instanceof ETriangleShape) {
            // Same scheme as the rectangle: a closed Doodle path tagged with the Triangle value,
            // with optional fill.
            Model.setShapeType(LPConstants.ShapeType.Doodle);
            Model.shapeType = LPConstants.ShapeType.Triangle.getValue();
            Model.smooth = false;
            Model.autoClosePath = true;
            ETriangleShape es = (ETriangleShape) shape;
            if (es.getFillPaint() == null) {
                Model.fillAlpha = (float) 0;
            } else {
                Paint pt = es.getFillPaint();
                Model.fillAlpha = pt.getAlpha() / (float) 255;
                Model.fillStyle = String.format("#%06X", pt.getColor() & 0xFFFFFF);
            }
            formatPoints(Model, shape.getPoints(), offsetx, offsety, mult, width);
        }
        return Model;
    }

    /**
     * Writes the model's point list. At this point model.encodeType still holds the caller's
     * encodetype, set in getModelFromShape. Like the doodle branch, 0 yields codec output with
     * encodeType 2, and anything else yields JSON with encodeType 0. The caller's value is
     * replaced either way.
     */
    private static void formatPoints(LPShapeModel model, List<LPPointF> _pts, int offsetx, int offsety, int mult, int width) {
        if (model.encodeType == 0) {
            ArrayList<LPPointF> pfs = new ArrayList<>();
            // Iterating LPPointF as PointF compiles only because LPPointF is assignable to PointF.
            for (PointF f : _pts) {
                pfs.add(new LPPointF((f.x - offsetx) / (float) mult, (f.y - offsety) / (float) width));
            }
            model.encodeType = 2;
            model.points = LPPointsCodec.encode(pfs);
        } else {
            ArrayList<ShapePoint> pfs = new ArrayList<>();
            for (PointF f : _pts) {
                pfs.add(new ShapePoint(
                        getFormattedRatio(f.x - offsetx, mult),
                        getFormattedRatio(f.y - offsety, width)
                ));
            }
            model.encodeType = 0;
            model.points = LPJsonUtils.gson.toJson(pfs);
        }


    }

    /**
     * Example: 90 degrees gives about 1.5708.
     */
    private static float degrees2Radians(float f) {
        return (float) Math.toRadians(f);
    }

    /**
     * The result is rounded to whole degrees, and a full turn folds to 0. For example, 6.2832 rad
     * gives 360 and then 0, and -0.01 rad gives -0.57 and then -1.
     */
    private static float radians2Degrees(float f) {
        f = (float) Math.round(Math.toDegrees(f));
        if (f == 360) {
            f = 0;
        }
        return f;
    }

    /**
     * Example: a 200, b 800 gives "0.2500"; 1/3 gives "0.3333". A zero b gives "Infinity" or "NaN"
     * instead of a number.
     */
    private static String getFormattedRatio(float a, float b) {
        // 固定使用英文格式的小数
        return String.format(Locale.ENGLISH, "%.4f", a / b);
    }

    /**
     * Used for strokeStyle. The result is lowercase and has no alpha, so translucency travels
     * separately in strokeAlpha.
     */
    public static String getColorHex(int color) {
        // "%x" prints the ARGB int as hex, and substring(2) drops the two alpha digits. Example:
        // 0xFFFF0000 gives "ffff0000", then "#ff0000". Zero is handled first because "0" is too
        // short for substring(2) in plain "%x"; "%08x" pads every value to eight digits.
        String _Hex = String.format("%08x", color);
        if (color == 0) {
            return "#000000";
        }
        return '#' + _Hex.substring(2);
    }

    /**
     * Measured in screen pixels after scaling back. Decoded doodle points closer than this to the
     * last kept point are dropped.
     */
    private static final float MIN_POINTS_DISTANCE = 0.5f;

    /**
     * Plain Euclidean distance; for example, (0,0) to (3,4) gives 5.
     */
    private static float getDistanceBetweenPoints(LPPointF point0, LPPointF point1) {
        return (float) Math.sqrt(Math.pow(Math.abs(point1.x - point0.x), 2) + Math.pow(Math.abs(point1.y - point0.y), 2));
    }

    // 从Model生成Shape
    public static Shape getShapeFromModel(LPShapeModel Model, int mult, int width, int offsetx, int offsety) {
        // Rebuilds a shape from a model, reversing the scaling used by getModelFromShape: ratio ×
        // mult + offsetx for x, and ratio × width + offsety for y. A model is rejected up front
        // when it, its type or its number is null. The method also returns null for unhandled
        // types.
        if (Model == null || Model.getShapeType() == null || Model.number == null) {
            return null;
        }
        Shape shape = null;
        // Base paint shared by all cases. Dash type 1 adds a 10-on, 10-off dash only to this
        // paint, not to the separate fill paints made below.
        Paint pt = new Paint();
        // Any parse or null error in a case is printed and swallowed. If the shape was already
        // created, it is still returned, partly set up, with its identity fields copied.
        try {
            // 如果虚线样式
            if (Model.dashType == 1) {
                float[] ds = new float[]{10, 10};
                DashPathEffect dashPath = new DashPathEffect(ds, 0);
                pt.setPathEffect(dashPath);
            }

            switch (Model.getShapeType()) {
                // 方块
                case Rect: {
                    // Own inner try, so a failure here leaves shape null or half-configured and
                    // still returns normally. An unparseable stroke colour falls back to fully
                    // transparent "#00000000". A non-null fillStyle alone turns filling on.
                    try {
                        pt.setAntiAlias(true);
                        pt.setDither(true);
                        pt.setStrokeWidth(Float.parseFloat(Model.lineWidth));
                        try {
                            pt.setColor(Color.parseColor(Model.strokeStyle));
                        } catch (IllegalArgumentException ex) {
                            pt.setColor(Color.parseColor("#00000000"));
                            ex.printStackTrace();
                        }
                        shape = new RectShape(pt, Model.fillStyle != null);
                        // Example: x "0.25", mult 800, offsetx 100 gives 300, reversing the
                        // division in getModelFromShape.
                        shape.setSourcePoint(new LPPointF(Float.parseFloat(Model.x) * mult + offsetx, Float.parseFloat(Model.y) * width + offsety));
                        ((RectShape) shape).setWidth((int) (Float.parseFloat(Model.width) * mult));
                        ((RectShape) shape).setHeight((int) (Float.parseFloat(Model.height) * width));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;

                // 画笔
                case Doodle: {

                    // Round joins and caps give smooth strokes. lineWidth is used as pixels
                    // without scaling, unlike Arrow thickness.
                    pt.setAntiAlias(true);
                    pt.setDither(true);
                    pt.setStyle(Paint.Style.STROKE);
                    pt.setStrokeJoin(Paint.Join.ROUND);
                    pt.setStrokeCap(Paint.Cap.ROUND);
                    pt.setStrokeWidth(Float.parseFloat(Model.lineWidth));

                    Paint pt2 = null;
                    // A separate fill paint is made only for a closed path with a fillStyle and a
                    // nonzero fillAlpha; otherwise pt2 stays null and the doodle is stroked only.
                    if (Model.autoClosePath) {
                        try {
                            if (!TextUtils.isEmpty(Model.strokeStyle)) {
                                pt.setColor(Color.parseColor(Model.strokeStyle));
                            }

                        } catch (IllegalArgumentException ex) {
                            pt.setColor(Color.parseColor("#00000000"));
                            ex.printStackTrace();
                        }

                        // The float alpha is truncated to 0..255; for example, 0.5 gives 127 and 1
                        // gives 255.
                        pt.setAlpha((int) (Model.strokeAlpha * 255));

                        if (Model.fillStyle != null && Model.fillAlpha != 0) {
                            pt2 = new Paint();
                            pt2.setStyle(Paint.Style.FILL);
                            pt2.setStrokeWidth(Float.parseFloat(Model.lineWidth));
                            pt2.setAntiAlias(true);
                            pt2.setDither(true);
                            // This parse is outside the colour try, so a bad fillStyle reaches the
                            // outer catch and shape stays null.
                            pt2.setColor(Color.parseColor(Model.fillStyle));
                            pt2.setAlpha((int) (Model.fillAlpha * 255));
                        }
                    }
                    else {
                        try {
                            if (!TextUtils.isEmpty(Model.strokeStyle)) {
                                pt.setColor(Color.parseColor(Model.strokeStyle));
                            }
                        } catch (IllegalArgumentException ex) {
                            pt.setColor(Color.parseColor("#00000000"));
                            ex.printStackTrace();
                        }
                        pt.setAlpha((int) (Model.strokeAlpha * 255));
                    }

                    // The rotation in radians becomes whole degrees via radians2Degrees.
                    shape = new DoodleShape(pt, pt2, radians2Degrees(Model.rotate));
                    // Any translucent stroke turns off the hand-writing style.
                    if (Model.strokeAlpha < 1) {
                        ((DoodleShape) shape).disableHandWritingStyle();
                    }
                    // The source point is optional here, since the points carry the geometry.
                    if (Model.x != null && Model.y != null) {
                        shape.setSourcePoint(new LPPointF(
                                Float.parseFloat(Model.x) * mult + offsetx, Float.parseFloat(Model.y) * width + offsety));
                    }
                    ((DoodleShape) shape).autoClosePath = Model.autoClosePath;
                    ArrayList<LPPointF> pts = new ArrayList<>();
                    // Codec points are thinned. The first point is always kept because dis starts
                    // at 1, and the last is always kept. Other points must be more than 0.5 px
                    // from the previously kept one. Example: (100,100) then (100.3,100.4) is
                    // exactly 0.5 away, so the second is dropped. Factors are looked up by the
                    // original index i, so they stay with their own points after drops.
                    if (Model.encodeType == 2) {
                        ArrayList<Float> linewidths = new ArrayList<>();
                        if (!TextUtils.isEmpty(Model.lineWidthFactors))
                            linewidths = LPPointsCodec.decodeFloats(Model.lineWidthFactors);
                        ArrayList<LPPointF> _pts = LPPointsCodec.decode(Model.points);
                        LPPointF temp = null;
                        for (int i = 0; i < _pts.size(); i++) {
                            LPPointF p = new LPPointF(
                                    _pts.get(i).x * mult + offsetx,
                                    _pts.get(i).y * width + offsety);
                            float dis = 1;
                            if (temp != null) {
                                dis = getDistanceBetweenPoints(temp, p);
                            }
                            if (dis > MIN_POINTS_DISTANCE || i == _pts.size() - 1) {
                                if (i < linewidths.size()) {
                                    p.lineWidthFactor = linewidths.get(i);
                                }
                                pts.add(p);
                                temp = p;
                            }
                        }
                    } else {
                        // JSON points are strings. A parse failure keeps the points already added
                        // and prints the error.
                        try {
                            ArrayList<ShapePoint> _pts = (ArrayList<ShapePoint>) LPJsonUtils.gson.fromJson(Model.points, new TypeToken<ArrayList<ShapePoint>>() {
                            }.getType());
                            for (int i = 0; i < _pts.size(); i++) {
                                LPPointF point = new LPPointF(
                                        Float.parseFloat(_pts.get(i).x) * mult + offsetx,
                                        Float.parseFloat(_pts.get(i).y) * width + offsety);
                                pts.add(point);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    ((DoodleShape) shape).setPoints(pts);
                    ((DoodleShape) shape).index = Model.index;
                    ((DoodleShape) shape).isEnd = Model.isEnd == 1 ? true : false;
                    ((DoodleShape) shape).setSmooth(Model.smooth);
                }
                break;

                // 箭头
                case Arrow:
                    // Arrow thickness is a ratio multiplied by mult, and its colour comes from
                    // fillStyle. The end point is cast to int before the offset is added.
                    // measureArrow runs after both ends are set.
                    pt.setAntiAlias(true);
                    pt.setDither(true);
                    pt.setStrokeWidth(Float.parseFloat(Model.thickness) * mult);
                    try {
                        pt.setColor(Color.parseColor(Model.fillStyle));
                    } catch (IllegalArgumentException ex) {
                        pt.setColor(Color.parseColor("#00000000"));
                        ex.printStackTrace();
                    }
                    shape = new ArrowShape(pt);
                    shape.setSourcePoint(new LPPointF((Float.parseFloat(Model.x) * mult) + offsetx, (Float.parseFloat(Model.y) * width) + offsety));
                    ((ArrowShape) shape).setEx((int) (Float.parseFloat(Model.endX) * mult) + offsetx);
                    ((ArrowShape) shape).setEy((int) (Float.parseFloat(Model.endY) * width) + offsety);
                    ((ArrowShape) shape).measureArrow();
                    break;

                // 文本
                case Text:
                    pt.setAntiAlias(true);
                    pt.setDither(true);
                    // Reverses the fontSize division; for example, 0.04 × 800 gives 32.
                    pt.setTextSize(Float.parseFloat(Model.fontSize) * mult);

                    try {
                        pt.setColor(Color.parseColor(Model.fillStyle));
                    } catch (IllegalArgumentException ex) {
                        pt.setColor(Color.parseColor("#00000000"));
                        ex.printStackTrace();
                    }

                    // Alpha is applied after setColor, since setColor also sets the alpha from the
                    // parsed colour.
                    pt.setAlpha((int) (Model.fillAlpha * 255));

                    shape = new TextShape(pt);
                    shape.setSourcePoint(new LPPointF(Float.parseFloat(Model.x) * mult + offsetx, Float.parseFloat(Model.y) * width + offsety));
                    ((TextShape) shape).setText(Model.text);

                    // A zero (or tiny) maxWidth defaults to the space from x to the right edge,
                    // capped at mult. Example: x 0.25 with mult 800 gives 600, and x 1.0 or more
                    // gives 800. Otherwise the ratio is multiplied by mult.
                    float f = Model.maxWidth;
                    if (f <= 0.000001f) {
                        if (Float.parseFloat(Model.x) * mult >= mult) {
                            ((TextShape) shape).setMaxLineWidth(mult);
                        } else {
                            ((TextShape) shape).setMaxLineWidth(mult - Float.parseFloat(Model.x) * mult);
                        }
                    } else {
                        ((TextShape) shape).setMaxLineWidth(f * mult);
                    }
                    ((TextShape) shape).setTextBold(Model.fontWeight);
                    ((TextShape) shape).setTextItalic(Model.fontItalic);

                    break;

                // (Mouse)激光笔
                case Mouse:
                // Both types become a red laser point. An x of "-1" marks it invalid with no
                // source point, and y is not parsed.
                case Point:
                    pt.setAntiAlias(true);
                    pt.setDither(true);
                    pt.setColor(Color.RED);
                    shape = new LaserShape(pt);
                    if ("-1".equals(Model.x)) {
                        ((LaserShape) shape).setValid(false);
                    } else {
                        shape.setSourcePoint(new LPPointF(Float.parseFloat(Model.x) * mult + offsetx, Float.parseFloat(Model.y) * width + offsety));
                    }
                    break;

                // 椭圆
                case Oval:
                    // In the filled branch the OvalShape gets only the fill paint. The stroke
                    // colour, width and dash effect set on pt are not passed to it.
                    pt.setAntiAlias(true);
                    pt.setDither(true);
                    pt.setStyle(Paint.Style.STROKE);
                    pt.setStrokeWidth(Float.parseFloat(Model.lineWidth));
                    try {
                        if (!TextUtils.isEmpty(Model.strokeStyle)) {
                            pt.setColor(Color.parseColor(Model.strokeStyle));
                        }
                    } catch (IllegalArgumentException ex) {
                        pt.setColor(Color.parseColor("#00000000"));
                        ex.printStackTrace();
                    }
                    if (Model.fillAlpha != 0) {
                        Paint pt_filled = new Paint();
                        pt_filled.setAntiAlias(true);
                        pt_filled.setDither(true);

                        pt_filled.setStyle(Paint.Style.FILL);
                        // This parse sits outside the colour try; a bad fillStyle reaches the
                        // outer catch.
                        pt_filled.setColor(Color.parseColor(Model.fillStyle));
                        pt_filled.setAlpha((int) (Model.fillAlpha * 255));

                        shape = new OvalShape(pt_filled, Model.fillAlpha == 0 ? false : true);
                    } else {
                        shape = new OvalShape(pt, false);
                    }
                    ((OvalShape) shape).setAngle(radians2Degrees(Model.rotate));
                    shape.setSourcePoint(new LPPointF(Float.parseFloat(Model.x) * mult + offsetx, Float.parseFloat(Model.y) * width + offsety));

                    ((OvalShape) shape).setWidth(Float.parseFloat(Model.width) * mult);
                    ((OvalShape) shape).setHeight(Float.parseFloat(Model.height) * width);

                    break;

                case Bitmap:
                    // With points present, the position and size come from the points' bounding
                    // box; otherwise they come from the model's width and height. Example: points
                    // (0.1,0.2) and (0.5,0.6) with mult 800 and width 450 give a source offset of
                    // (80,90), size 320×180 and ratio 0.5625. A zero width gives an infinite or
                    // NaN ratio.
                    shape = new BitmapShape(pt, radians2Degrees(Model.rotate));
                    shape.setSourcePoint(new LPPointF((Float.parseFloat(Model.x) * mult) + offsetx, (Float.parseFloat(Model.y) * width) + offsety));
                    ArrayList<LPPointF> pts2 = new ArrayList<LPPointF>();
                    // 根据点更新位置并计算宽高
                    if (!TextUtils.isEmpty(Model.points)) {
                        if (Model.encodeType == 2) {
                            pts2 = LPPointsCodec.decode(Model.points);
                        } else {
                            if (!TextUtils.isEmpty(Model.points)) {
                                // Model.x and Model.y are overwritten with the smallest point
                                // coordinates, which changes the caller's model object.
                                JsonArray jo = new JsonParser().parse(Model.points).getAsJsonArray();
                                LPPointF pf0 = LPJsonUtils.gson.fromJson(jo.get(0), LPPointF.class);
                                Model.x = String.valueOf(pf0.x);
                                Model.y = String.valueOf(pf0.y);
                                for (JsonElement obj : jo) {
                                    LPPointF pt4 = LPJsonUtils.gson.fromJson(obj, LPPointF.class);
                                    if (pt4 != null) {
                                        Model.x = String.valueOf(Math.min(Float.parseFloat(Model.x), pt4.x));
                                        Model.y = String.valueOf(Math.min(Float.parseFloat(Model.y), pt4.y));
                                    }
                                }
                            }
                            // 从Model读取点
                            try {
                                // As in the doodle case, a parse failure keeps the points read so
                                // far.
                                ArrayList<ShapePoint> _pts = (ArrayList<ShapePoint>) LPJsonUtils.gson.fromJson(Model.points, new TypeToken<ArrayList<ShapePoint>>() {
                                }.getType());
                                for (int i = 0; i < _pts.size(); i++) {
                                    LPPointF point = new LPPointF();
                                    point.x = Float.parseFloat(_pts.get(i).x);
                                    point.y = Float.parseFloat(_pts.get(i).y);
                                    pts2.add(point);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // An empty point list throws here. The outer catch then returns the
                        // already created bitmap with no size set.
                        float xmin = pts2.get(0).x;
                        float xmax = pts2.get(0).x;
                        float ymin = pts2.get(0).y;
                        float ymax = pts2.get(0).y;
                        for (int i = 1; i < pts2.size(); i++) {
                            LPPointF point = pts2.get(i);
                            xmin = Math.min(xmin, point.x);
                            xmax = Math.max(xmax, point.x);
                            ymin = Math.min(ymin, point.y);
                            ymax = Math.max(ymax, point.y);
                        }
                        shape.setSourcePoint(new LPPointF(xmin * mult + offsetx, ymin * width + offsety));

                        ((BitmapShape) shape).setWidth((xmax - xmin) * mult);
                        ((BitmapShape) shape).setHeight((ymax - ymin) * width);
                        ((BitmapShape) shape).setRatio(((BitmapShape) shape).getHeight() / ((BitmapShape) shape).getWidth());
                    } else {
                        ((BitmapShape) shape).setWidth(Float.parseFloat(Model.width) * mult);
                        ((BitmapShape) shape).setHeight(Float.parseFloat(Model.height) * width);
                        ((BitmapShape) shape).setRatio(((BitmapShape) shape).getHeight() / ((BitmapShape) shape).getWidth());
                    }
                    ((BitmapShape) shape).setUrl(Model.url);
                    break;

                // Types without a case leave shape null, so the method returns null.
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Identity and sender fields are copied whenever a shape exists, including one whose setup
        // stopped at a caught exception.
        if (shape != null) {
            shape.id = Model.id;
            shape.number = Model.number;
            shape.dashType = Model.dashType;
            shape.sendByUserName = Model.userName;
            shape.sendByUserNumber = Model.userNumber;
            shape.userRole = Model.userRole;
        }
        return shape;
    }
}
