// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer-Android, not served here): the
// view that plays SVGA animations. Without the animation engine it is a plain ImageView that shows
// its src/background drawable, which is what the layouts that hold it need.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
