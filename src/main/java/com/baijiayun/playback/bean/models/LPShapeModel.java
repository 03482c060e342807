/*
 * Plain data holder for one whiteboard shape: geometry, stroke and fill style, author, and text
 * and dash settings, most of them held as strings. Equality looks only at the pair of id and
 * index, so two snapshots of the same shape with different coordinates still compare equal. The
 * nested ShapePoint pairs string x and y values.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

public class LPShapeModel extends LPDataModel {

    public String id;

    public LPConstants.ShapeType name;

    public String number;

    public String lineWidth;

    public String strokeStyle;

    public String points;

    public boolean smooth;

    public String x;

    public String y;

    public String height;

    public String width;

    public String fillStyle;

    public int encodeType;

    public Float fillAlpha;

    public Float strokeAlpha;

    public boolean autoClosePath;

    public String userNumber;

    public String userName;

    public int index;

    // 直线与文本属性
    public String endX;
    public String endY;
    public String thickness;

    //文本
    public String fontFamily;
    public String fontSize;
    public String text;
    public String textAlign;
    public String textBaseline;
    public float maxWidth;

    // 虚线类型
    public int dashType;

    // 加粗
    public boolean fontWeight;
    // 斜体
    public boolean fontItalic;

    /**
     * A string coordinate pair set through the constructor; both fields stay public and can be
     * reassigned.
     */
    public static class ShapePoint {
        public String x;
        public String y;

        public ShapePoint(String x, String y) {
            this.x = x;
            this.y = y;
        }
    }


    @Override
    public boolean equals(Object obj) {
        // A null argument or another class gives false; instanceof also accepts subclasses.
        if (obj instanceof LPShapeModel) {
            LPShapeModel temp = (LPShapeModel) obj;
            // Calls equals on the argument's id, so that id must be non-null. Example: ids "s1"
            // and "s1" with index 0 and 1 are unequal.
            return temp.id.equals(id) && temp.index == index;
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints the fields up to dashType; maxWidth, fontWeight and fontItalic are not included.
        return "LPShapeModel{" +
                "id='" + id + '\'' +
                ", name=" + name +
                ", number='" + number + '\'' +
                ", lineWidth='" + lineWidth + '\'' +
                ", strokeStyle='" + strokeStyle + '\'' +
                ", points='" + points + '\'' +
                ", smooth=" + smooth +
                ", x='" + x + '\'' +
                ", y='" + y + '\'' +
                ", height='" + height + '\'' +
                ", width='" + width + '\'' +
                ", fillStyle='" + fillStyle + '\'' +
                ", encodeType=" + encodeType +
                ", fillAlpha=" + fillAlpha +
                ", strokeAlpha=" + strokeAlpha +
                ", autoClosePath=" + autoClosePath +
                ", userNumber='" + userNumber + '\'' +
                ", userName='" + userName + '\'' +
                ", index=" + index +
                ", endX='" + endX + '\'' +
                ", endY='" + endY + '\'' +
                ", thickness='" + thickness + '\'' +
                ", fontFamily='" + fontFamily + '\'' +
                ", fontSize='" + fontSize + '\'' +
                ", text='" + text + '\'' +
                ", textAlign='" + textAlign + '\'' +
                ", textBaseline='" + textBaseline + '\'' +
                ", dashType=" + dashType +
                '}';
    }
}
