/*
 * Whiteboard shape record as Gson maps it: identity, stroke and fill styling, author, geometry
 * kept mostly as strings, text settings and drawing flags. The kind of shape is held twice, as the
 * private enum name and as the public int shapeType, and setShapeType keeps the two in step.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;


public class LPShapeModel extends LPDataModel {
    public String id;
    public int encodeType;
    /**
     * In code it is set only through setShapeType. Gson can still fill it from a name key, and
     * that does not update shapeType.
     */
    private LPConstants.ShapeType name;//画笔
    public int shapeType;
    public int dashType;
    /**
     * Reads strokeStyle, or color as an alternate key, and always writes strokeStyle.
     */
    @SerializedName(value = "strokeStyle", alternate = {"color"})
    public String strokeStyle;

    public String fillStyle;

    /**
     * Both alpha values default to 1 when the JSON leaves them out, since Gson runs the implicit
     * no-arg constructor.
     */
    public float fillAlpha = 1;

    public float strokeAlpha = 1;

    public String lineWidth;

    @SerializedName("userRole")
    public LPConstants.LPUserType userRole;

    public String userNumber;

    public String userName;

    public String x;
    public String y;
    public String endX;
    public String endY;
    public String width;
    public float maxWidth;
    public String height;
    public float rotate;
    public String url;
    public String points;
    public boolean autoClosePath;
    public String text;
    public String fontFamily;
    public String fontSize;
    public boolean fontWeight;
    public boolean fontItalic;
    public String textAlign;
    public String textBaseline;
    public int isEnd;
    /**
     * A boxed Float, so an absent ratio stays null instead of becoming 0.
     */
    public Float ratio;
    public int index;
    public String lineWidthFactors;
    public boolean smooth;
    public String thickness;
    public String number;

    public static class ShapePoint {
        public String x;
        public String y;

        public ShapePoint(String x, String y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * The argument must be non-null, because getValue is called on it after name has already been
     * assigned.
     */
    public void setShapeType(LPConstants.ShapeType name) {
        this.name = name;
        this.shapeType = name.getValue();
    }

    public LPConstants.ShapeType getShapeType() {
        return name;
    }

}
