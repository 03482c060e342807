/*
 * Reduces a rect to a square whose side is its shorter dimension rounded down to even, with the
 * square's top always at zero.
 */
package app.util2;

import android.graphics.Rect;

public class RectUtils {

    public static Rect toSquare(Rect rect) {
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int center = width / 2;
        if (width > height) {
            int half = height / 2;
            int left = center - half;
            int right = center + half;
            int top = 0;
            int bottom = half * 2;
            return new Rect(left, top, right, bottom);
        } else {
            // A tall rect keeps its square at the top, so 200x300 gives (0,0,200,200).
            int half = width / 2;
            int left = center - half;
            int right = center + half;
            int top = 0;
            int bottom = half * 2;
            return new Rect(left, top, right, bottom);
        }
    }
}
