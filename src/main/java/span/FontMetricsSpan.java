package span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Gives every line of the text it covers the font metrics it is made with plus the given extra
 * pixels below, so lines with inline images keep the text's own line height.
 */
public class FontMetricsSpan implements LineHeightSpan {
    private final Paint.FontMetricsInt metrics;
    private final int extra;

    public FontMetricsSpan(Paint.FontMetricsInt metrics, int extra) {
        this.metrics = metrics;
        this.extra = extra;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                             Paint.FontMetricsInt fm) {
        fm.top = metrics.top;
        fm.ascent = metrics.ascent;
        fm.descent = metrics.descent + extra;
        fm.bottom = metrics.bottom + extra;
    }
}
