/*
 * Shows and sets the voice-call stream volume as a horizontal bar. init reads max and current from
 * AudioManager. onDraw paints a rounded background and a fill proportional to current/max.
 * Dragging maps x to a level, applies it to the stream and tells the listener; the volume keys
 * step it by one. current is a local copy that only these handlers change; it is not read back
 * from AudioManager.
 */
package com.baijiayun.groupclassui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import androidx.core.content.ContextCompat;

/**
 * 调节扬声器音量
 */
public class ToggleSpeakerVolumeView extends View {
    private OnTouchSpeakVolumeChangeListener listener;

    @ColorInt
    private int bgColor;
    @ColorInt
    private int curColor;

    /**
     * min is 0. All three values stay 0 when no AudioManager is available.
     */
    private int min, max, current;
    private Paint paint;
    private RectF rect;
    private AudioManager mAudioManager;

    public ToggleSpeakerVolumeView(Context context) {
        this(context, null);
    }

    public ToggleSpeakerVolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleSpeakerVolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ToggleSpeakerVolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        bgColor = ContextCompat.getColor(getContext(), R.color.bjysc_half_black);
        curColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_live_product_color);
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            min = 0;
            current = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        }
        // top and left stay at 0. onDraw only changes right and bottom, reusing the same rect for
        // both shapes.
        rect = new RectF();
        rect.top = 0;
        rect.left = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        rect.right = width;
        rect.bottom = height;
        paint.setColor(bgColor);
        // The radius is height / 2 in integer division, so the ends are round half-circles.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);

        // The fill width is current/max of the view width: current 3, max 6 and width 200 give a
        // fill of 100 px.
        rect.right = (current / (float) max) * width;
        paint.setColor(curColor);
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        // Between the extremes, this rectangle squares off the right end of the fill so only the
        // left end stays rounded. For height 20 and fill 100, it covers x = 10..100.
        if (current > min && current < max) {
            float centerLineRadius = height / 2;
            canvas.drawRect(centerLineRadius, 0, rect.right, height, paint);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAudioManager == null) {
            return super.onKeyDown(keyCode, event);
        }
        // Key events only arrive here while the view has focus. Each key moves the stream one
        // step, and current is stepped the same way, clamped to min..max.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, 0);  //提高音量
                current = Math.min(max, current + 1);
                invalidate();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, 0);
                current = Math.max(min, current - 1);
                invalidate();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE changes the volume, so a tap without movement leaves it as is.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float x = ev.getX();
            // The fraction is cast toward zero, then clamped. With width 200 and max 6, x = 150
            // gives 4.5, which becomes 4. x = -10 gives 0, and x beyond the width gives max.
            int volume = Math.max(min, Math.min(max, (int) ((x / getWidth()) * max)));
            // The stream and the listener are only touched when the level actually changes, so a
            // drag reports each new level once.
            if (current != volume) {
                current = volume;
                invalidate();
                if (mAudioManager != null) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, current, 0);
                }
                if (listener != null) {
                    listener.onVolumeChange(current, min, max);
                }
            }

        }
        // Always consuming keeps every move of the gesture coming to this view.
        return true;
    }

    public void setListener(OnTouchSpeakVolumeChangeListener listener) {
        this.listener = listener;
    }

    @FunctionalInterface
    public interface OnTouchSpeakVolumeChangeListener {
        /**
         * Receives the new level together with the range it lies in.
         */
        void onVolumeChange(int current, int minVolumeIndex, int maxVolumeIndex);
    }
}
