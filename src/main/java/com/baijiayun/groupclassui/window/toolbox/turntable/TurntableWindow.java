package com.baijiayun.groupclassui.window.toolbox.turntable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.liveuibase.base.BaseWindow;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The prize wheel. The teacher starts it with the centre button: {@link #teacherTurn()} picks the
 * sector and turns the wheel to it, and the room sends the pick to everyone, whose wheels turn to
 * the same sector through {@link #studentTurn(String)}. The pointer sits at the top.
 */
public class TurntableWindow extends BaseWindow {

    public static final int SECTOR_COUNT = 8;
    private static final long TURN_DURATION_MS = 3000;
    private static final int TURNS = 5;

    private WheelView wheelView;
    private TextView startButton;
    private TextView closeButton;
    private Function0<Unit> closeListener;
    private final Random random = new Random();
    private ObjectAnimator turnAnimator;

    public TurntableWindow(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context) {
        FrameLayout root = new FrameLayout(context);
        wheelView = new WheelView(context);
        root.addView(wheelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView pointer = new TextView(context);
        pointer.setText("▼");
        pointer.setTextColor(Color.RED);
        root.addView(pointer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));

        startButton = new TextView(context);
        startButton.setText("GO");
        startButton.setTextColor(Color.WHITE);
        startButton.setGravity(Gravity.CENTER);
        startButton.setBackgroundColor(0xFFE53935);
        int size = UtilsKt.getDp(56);
        root.addView(startButton, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        closeButton = new TextView(context);
        closeButton.setText("✕");
        closeButton.setTextColor(0xFF333333);
        closeButton.setPadding(UtilsKt.getDp(8), UtilsKt.getDp(4), UtilsKt.getDp(8), UtilsKt.getDp(4));
        closeButton.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.invoke();
            }
        });
        root.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        return root;
    }

    public void setCloseEnable(boolean enable) {
        closeButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setCloseListener(Function0<Unit> listener) {
        closeListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        startButton.setOnClickListener(listener);
    }

    /**
     * Only a clickable wheel (the teacher's) can be started.
     */
    public void setClickable(boolean clickable) {
        startButton.setClickable(clickable);
        startButton.setVisibility(clickable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Picks a sector at random, turns to it and returns it for the room.
     */
    public int teacherTurn() {
        int sector = random.nextInt(SECTOR_COUNT);
        turnTo(sector);
        return sector;
    }

    /**
     * Turns to the sector the teacher picked; a value that is not a sector number is ignored.
     */
    public void studentTurn(String value) {
        try {
            turnTo(Integer.parseInt(value));
        } catch (NumberFormatException ignored) {
        }
    }

    private void turnTo(int sector) {
        int target = Math.floorMod(sector, SECTOR_COUNT);
        float sweep = 360f / SECTOR_COUNT;
        // sector i is centred at (i + 0.5) * sweep clockwise from the top; turning the wheel back by
        // that angle brings it under the pointer
        float end = 360f * TURNS - (target + 0.5f) * sweep;
        wheelView.setRotation(wheelView.getRotation() % 360f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(wheelView, View.ROTATION, wheelView.getRotation(), end);
        animator.setDuration(TURN_DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        if (turnAnimator != null) {
            turnAnimator.cancel();
        }
        turnAnimator = animator;
        animator.start();
    }

    @Override
    public void onDestroy() {
        wheelView.animate().cancel();
        if (turnAnimator != null) {
            turnAnimator.cancel();
            turnAnimator = null;
        }
        super.onDestroy();
    }

    /**
     * The wheel: SECTOR_COUNT sectors in two colours, numbered from 1 clockwise from the top.
     */
    static class WheelView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f / SECTOR_COUNT;
            paint.setTextSize(radius / 5);
            for (int i = 0; i < SECTOR_COUNT; i++) {
                paint.setColor(i % 2 == 0 ? 0xFFFFC107 : 0xFF1E88E5);
                // Canvas angles start at 3 o'clock; -90 puts sector 0 at the top
                canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
                double mid = Math.toRadians(-90 + (i + 0.5) * sweep);
                paint.setColor(Color.WHITE);
                canvas.drawText(String.valueOf(i + 1), cx + (float) (Math.cos(mid) * radius * 0.7),
                        cy + (float) (Math.sin(mid) * radius * 0.7) + paint.getTextSize() / 3, paint);
            }
        }
    }
}
