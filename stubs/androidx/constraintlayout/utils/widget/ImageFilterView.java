/*
 * Stand-in for androidx.constraintlayout.utils.widget.ImageFilterView (ConstraintLayout 2.x; only 1.1.3 is
 * served here). An ImageView whose corners can be rounded by a radius (setRound, px) or by a fraction of
 * its shorter side (setRoundPercent); the colour filters of the real view are not used by the callers.
 */
package androidx.constraintlayout.utils.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageFilterView extends AppCompatImageView {

    private float round;
    private float roundPercent;

    public ImageFilterView(Context context) {
        super(context);
    }

    public ImageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getRound() {
        return round;
    }

    public void setRound(float round) {
        this.round = round;
        this.roundPercent = 0;
        updateOutline();
    }

    public float getRoundPercent() {
        return roundPercent;
    }

    public void setRoundPercent(float roundPercent) {
        this.roundPercent = roundPercent;
        this.round = 0;
        updateOutline();
    }

    private void updateOutline() {
        if (round <= 0 && roundPercent <= 0) {
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radius = round > 0 ? round : Math.min(view.getWidth(), view.getHeight()) * roundPercent / 2f;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
