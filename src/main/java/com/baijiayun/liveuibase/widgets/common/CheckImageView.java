/*
 * Shows one of two drawables depending on a checked flag, and separately can add a custom checked
 * state to the view's drawable state. The constructor reads the initial flag and two drawable
 * resource ids from XML, then shows the matching image. setChecked and both drawable setters go
 * through the private setCheckedDrawable, so the shown image always matches the current flag.
 * stateChecked is independent of isChecked: it changes only the drawable state, so a selector
 * drawable can react without the image being swapped.
 */
package com.baijiayun.liveuibase.widgets.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

public class CheckImageView extends AppCompatImageView {

    /**
     * Custom state merged into the drawable state only while stateChecked is true.
     */
    private static final int[] STATE_CHECKED = new int[] {R.attr.bjlive_state_checked_img};

    private boolean stateChecked;

    private boolean isChecked;
    private Drawable checkedImg;
    private Drawable unCheckedImg;
    private OnCheckedChangeListener listener;

    public CheckImageView(Context context) {
        this(context, null);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BJYCheckImageView);
        isChecked = typedArray.getBoolean(R.styleable.BJYCheckImageView_bjlive_is_checked, false);
        int checkedImg = typedArray.getResourceId(R.styleable.BJYCheckImageView_bjlive_check_img, 0);
        int unCheckImg = typedArray.getResourceId(R.styleable.BJYCheckImageView_bjlive_uncheck_img, 0);
        // A resource id of 0 means the attribute is absent, so that drawable stays null and the
        // view shows no image in that state.
        if (checkedImg != 0) {
            this.checkedImg = AppCompatResources.getDrawable(context, checkedImg);
        }
        if (unCheckImg != 0) {
            this.unCheckedImg =  AppCompatResources.getDrawable(context, unCheckImg);
        }
        typedArray.recycle();

        setCheckedDrawable();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (!stateChecked) {
            return super.onCreateDrawableState(extraSpace);
        }

        // One extra slot is reserved so mergeDrawableStates has room for the single custom state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(drawableState, STATE_CHECKED);
        return drawableState;
    }

    /**
     * The listener fires on every call, including programmatic ones and calls that repeat the
     * current value.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
        setCheckedDrawable();
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    public void setCheckedDrawable(Drawable checkedImg) {
        this.checkedImg = checkedImg;
        setCheckedDrawable();
    }

    public void setStateChecked(boolean checked) {
        // Skips refreshDrawableState when the value does not change.
        if (stateChecked != checked) {
            stateChecked = checked;
            refreshDrawableState();
        }
    }

    public void setUnCheckedDrawable(Drawable unCheckedImg) {
        this.unCheckedImg = unCheckedImg;
        setCheckedDrawable();
    }

    private void setCheckedDrawable() {
        if (isChecked) {
            setImageDrawable(checkedImg);
        } else {
            setImageDrawable(unCheckedImg);
        }
    }

    public Drawable getUnCheckedImg() {
        return unCheckedImg;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
