package span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Draws a drawable (an emoji, a gift image) in place of the text it covers, aligned as given
 * (DynamicDrawableSpan.ALIGN_BASELINE or ALIGN_BOTTOM).
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
