/*
 * Creates blank shapes by type and produces random nonce strings. createShape maps Rect, Arrow,
 * Text and Point to their shapes and sends every other type to a freehand stroke with no fill
 * paint. generateNonceStr joins seven random lowercase letters or digits with the current time in
 * milliseconds.
 */
package com.baijiayun.playback.ppt.util;

import android.graphics.Paint;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.videoplayer.ArrowShape2;
import com.baijiayun.videoplayer.BaseShape;
import com.baijiayun.videoplayer.FreehandStroke;
import com.baijiayun.videoplayer.PointIndicator;
import com.baijiayun.videoplayer.RectShape2;
import com.baijiayun.videoplayer.TextDrawable;

import java.util.Random;

public class ShapeUtils {

    public static BaseShape createShape(LPConstants.ShapeType type, Paint paint) {
        BaseShape shape;
        switch (type) {
            case Rect:
                shape = new RectShape2(paint);
                break;
            case Arrow:
                shape = new ArrowShape2(paint);
                break;
            case Text:
                shape = new TextDrawable(paint);
                break;
            case Point:
                shape = new PointIndicator(paint);
                break;
            default:
                // Every type not listed above, Oval included, falls through to a freehand stroke
                // with a null background paint.
                shape = new FreehandStroke(paint, null);
                break;
        }
        return shape;
    }

    private static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyz1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(36) returns 0 to 35, which covers exactly the 36 characters of the alphabet
            // string.
            int number = random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static String generateNonceStr() {
        // The result is seven random characters followed by the decimal millisecond timestamp, so
        // its length is seven plus the number of digits in that timestamp.
        return getRandomString(7) + System.currentTimeMillis();
    }
}
