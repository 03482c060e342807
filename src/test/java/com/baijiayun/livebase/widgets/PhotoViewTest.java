/*
 * Checks PhotoView's scale limits and edge clamping on a 200 by 100 view showing a bitmap of the
 * same size, so at scale 1 the picture fills the view exactly.
 */
package com.baijiayun.livebase.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import com.baijiayun.livebase.widgets.view.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoViewTest {

    /**
     * measure and layout are called by hand because the view is never attached to a window, and
     * the display rect needs the view's size.
     */
    private static PhotoView boardOf200x100() {
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        return view;
    }

    @Test
    public void zoomStaysWithinItsRangeAndThePictureStaysInsideTheView() {
        PhotoView view = boardOf200x100();
        final float[] reported = new float[1];
        view.setOnScaleAndTranslateListener((scale, focusX, focusY) -> reported[0] = scale);

        // At scale 2 the picture is 400 by 200. The -1000 horizontal shift is clamped until the
        // right edge meets the view's (left -200), the top stays at 0, and the listener reports
        // the scale.
        view.setScaleAndTranslate(2f, 0, 0, -1000, 50);
        RectF rect = view.getDisplayRect();
        assertEquals(2f, view.getScale(), 1e-4);
        assertEquals(2f, reported[0], 1e-4);
        assertEquals(-200f, rect.left, 1e-3);
        assertEquals(0f, rect.top, 1e-3);

        // 5 is outside the zoom range, so setScale throws instead of clamping.
        assertThrows(IllegalArgumentException.class, () -> view.setScale(5f, 0, 0, false));
        // Back at scale 1, the display rect equals the view bounds.
        view.setScale(1f, 100, 50, false);
        assertEquals(new RectF(0, 0, 200, 100), view.getDisplayRect());

        view.setScaleAndTranslate(3f, 0, 0, 0, 0);
        // Turning zoom off resets the scale to 1, even from 3.
        view.setZoomable(false);
        assertEquals(1f, view.getScale(), 1e-4);
    }
}
