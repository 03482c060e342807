package com.baijiayun.livecore;

import android.graphics.PointF;
import android.text.TextUtils;

import com.baijiayun.livecore.models.LPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Compact form of shape points (encodeType 2, "points_decoder: 2" in login): the coordinates as
 * fractions of the page, "x,y" pairs separated by ";" (e.g. "0.1,0.25;0.12,0.3"). A list of
 * numbers (line width factors) is written as plain values separated by ";".
 */
public class LPPointsCodec {

    /**
     * Points are written as "x,y", numbers as their value; other elements are skipped.
     */
    public static String encode(List<?> values) {
        StringBuilder sb = new StringBuilder();
        if (values == null) {
            return sb.toString();
        }
        for (Object value : values) {
            String item;
            if (value instanceof PointF) {
                item = format(((PointF) value).x) + "," + format(((PointF) value).y);
            } else if (value instanceof Number) {
                item = format(((Number) value).floatValue());
            } else {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * A pair that is not two numbers is skipped.
     */
    public static ArrayList<LPPointF> decode(String encoded) {
        ArrayList<LPPointF> points = new ArrayList<>();
        if (TextUtils.isEmpty(encoded)) {
            return points;
        }
        for (String pair : encoded.split(";")) {
            String[] xy = pair.split(",");
            if (xy.length != 2) {
                continue;
            }
            try {
                points.add(new LPPointF(Float.parseFloat(xy[0].trim()), Float.parseFloat(xy[1].trim())));
            } catch (NumberFormatException ignored) {
            }
        }
        return points;
    }

    /**
     * A value that is not a number is skipped.
     */
    public static ArrayList<Float> decodeFloats(String encoded) {
        ArrayList<Float> values = new ArrayList<>();
        if (TextUtils.isEmpty(encoded)) {
            return values;
        }
        for (String value : encoded.split(";")) {
            try {
                values.add(Float.parseFloat(value.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return values;
    }

    private static String format(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
