package com.baijiayun.videoplayer;

import android.graphics.PointF;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Points of a doodle sent in the compact form (encodeType 2): the coordinates as fractions of the
 * page, "x,y" pairs separated by ";" (e.g. "0.1,0.25;0.12,0.3").
 */
public class ShapePointCodec {

    /**
     * A pair that is not two numbers is skipped.
     */
    public static ArrayList<PointF> decode(String encoded) {
        ArrayList<PointF> points = new ArrayList<>();
        if (TextUtils.isEmpty(encoded)) {
            return points;
        }
        for (String pair : encoded.split(";")) {
            String[] xy = pair.split(",");
            if (xy.length != 2) {
                continue;
            }
            try {
                points.add(new PointF(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim())));
            } catch (NumberFormatException ignored) {
            }
        }
        return points;
    }
}
