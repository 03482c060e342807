/*
 * Gives a view a circular outline: the view's visible bounds are reduced to a centred square,
 * whose side is the shorter dimension rounded down to even, and the oval is set inside that
 * square.
 */
package app.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(21)
public class SquareOutlineProvider extends ViewOutlineProvider {

    /**
     * Like RectUtils.toSquare, but a tall rect's square is centred vertically. Only width and
     * height matter, so the input position is ignored.
     */
    public final Rect squareRect(Rect rect) {
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int center = width / 2;
        // A 300x200 bounds gives (50,0,250,200) and a 200x300 one gives (0,50,200,250); an odd
        // shorter side loses one pixel, so 201 becomes 200.
        if (width > height) {
            int half = height / 2;
            int left = center - half;
            int right = center + half;
            int top = 0;
            int bottom = half * 2;
            return new Rect(left, top, right, bottom);
        } else {
            int half = width / 2;
            int middle = height / 2;
            int left = 0;
            int right = half * 2;
            int top = middle - half;
            int bottom = middle + half;
            return new Rect(left, top, right, bottom);
        }
    }

    @Override
    public void getOutline(View view, Outline outline) {

        Rect bounds = new Rect();
        // The rect comes back in screen coordinates, but only its width and height reach
        // squareRect.
        view.getGlobalVisibleRect(bounds);

        outline.setOval(squareRect(bounds));
    }
}
