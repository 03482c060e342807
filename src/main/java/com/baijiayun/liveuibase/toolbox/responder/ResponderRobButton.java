/*
 * An image button whose picture shows the responder state, which can jump to a random spot inside
 * its parent and always measures as a square. The side length comes from setDefaultSize and is
 * zero until that is called. changePositionRandom uses the same length to keep the button inside
 * the parent.
 */
package com.baijiayun.liveuibase.toolbox.responder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.liveuibase.R;

import java.util.Random;

import androidx.core.content.res.ResourcesCompat;

public class ResponderRobButton extends AppCompatImageView {

    public enum RobButtonState {
        NORMAL,
        ROBED,
        READY_TO_SUBMIT,
        ROB_FAIL
    }

    /**
     * Side length used for both measured dimensions and the placement range, as returned by
     * UtilsKt.getDp.
     */
    private int widthAndHeight;

    public void changePositionRandom(View parentView) {
        // The cast requires the button to sit in a FrameLayout, since only margins are moved.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // Random.nextInt needs a positive bound, so a parent no larger than the button leaves the
        // position unchanged.
        if (parentView.getWidth() <= widthAndHeight || parentView.getHeight() <= widthAndHeight) {
            return;
        }
        Random r = new Random();
        // For a parent 300 wide and a button 100 wide, leftMargin falls in 0..199, so the right
        // edge stays at most 299.
        layoutParams.leftMargin = r.nextInt(parentView.getWidth() - widthAndHeight);
        layoutParams.topMargin = r.nextInt(parentView.getHeight() - widthAndHeight);
        setLayoutParams(layoutParams);
    }

    /**
     * Each of the four states maps to its own drawable, so the switch needs no default.
     */
    public void changeRobButtonStatus(RobButtonState state) {
        switch (state) {
            case NORMAL: {
                setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.base_ic_responder_rob_normal, null));
                break;
            }
            case ROBED: {
                setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.base_ic_responder_rob_win, null));
                break;
            }
            case READY_TO_SUBMIT: {
                setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.base_ic_responder_rob_submit, null));
                break;
            }
            case ROB_FAIL: {
                setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.base_ic_responder_rob_lose, null));
                break;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever size super computed, so the drawable's own size never affects layout.
        setMeasuredDimension(widthAndHeight, widthAndHeight);
    }

    public ResponderRobButton(Context context) {
        super(context);
    }

    public void setDefaultSize(int wh) {
        widthAndHeight = UtilsKt.getDp(wh);
    }
}
