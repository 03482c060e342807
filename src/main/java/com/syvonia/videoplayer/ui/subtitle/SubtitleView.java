package com.syvonia.videoplayer.ui.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.baijiayun.videoplayer.subtitle.Cue;

import java.util.List;

/**
 * Shows the current subtitle cues over the video, one line per cue, at the bottom with a bottom
 * padding that is a fraction of the view's height.
 */
public class SubtitleView extends AppCompatTextView {
    private float bottomPaddingFraction = 0.08f;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setTextColor(Color.WHITE);
        setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    /**
     * null or an empty list clears the subtitle.
     */
    public void setCues(List<? extends Cue> cues) {
        if (cues == null || cues.isEmpty()) {
            setText(null);
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Cue cue : cues) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(cue.text);
        }
        setText(text);
    }

    public void setBottomPaddingFraction(float fraction) {
        bottomPaddingFraction = fraction;
        applyBottomPadding(getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyBottomPadding(h);
    }

    private void applyBottomPadding(int height) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) (height * bottomPaddingFraction));
    }
}
