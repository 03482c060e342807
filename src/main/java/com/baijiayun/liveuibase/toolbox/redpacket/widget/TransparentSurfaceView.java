package com.baijiayun.liveuibase.toolbox.redpacket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

import java.util.HashSet;
import java.util.Set;

/**
 * A SurfaceView drawn above the window with a transparent surface, so the red-packet rain falls
 * over the room: packets fall in three lanes, one after another, each lane at its own speed, and a
 * touch on a packet takes it (the listener hears it) out of the rain.
 */
public class TransparentSurfaceView extends SurfaceView {

    /** Hears each packet touched during the rain. */
    public interface OnRedPacketHitListener {
        void onRedPacketHit();
    }

    private static final int LANES = 3;
    private static final long FRAME_MS = 40;

    private final Paint packetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sealPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The packets taken, as lane * 100000 + index. */
    private final Set<Long> taken = new HashSet<>();
    private OnRedPacketHitListener listener;
    private long rainStart = -1;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (rainStart < 0) {
                return;
            }
            draw();
            postDelayed(this, FRAME_MS);
        }
    };

    public TransparentSurfaceView(Context context) {
        this(context, null);
    }

    public TransparentSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        packetPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        sealPaint.setColor(Color.rgb(0xFF, 0xD5, 0x4F));
    }

    public void startRain(OnRedPacketHitListener listener) {
        this.listener = listener;
        taken.clear();
        rainStart = SystemClock.uptimeMillis();
        removeCallbacks(frame);
        post(frame);
    }

    public void stopRain() {
        rainStart = -1;
        listener = null;
        removeCallbacks(frame);
    }

    private float packetHeight() {
        return getWidth() / (float) LANES * 0.9f;
    }

    /** How far lane's stream has fallen: it starts full at the top and falls a screen in 2.5 to 3.5 s. */
    private float fallen(int lane) {
        long elapsed = SystemClock.uptimeMillis() - rainStart;
        return getHeight() * (0.5f + lane * 0.25f) + elapsed * getHeight() / (2500f + lane * 500f);
    }

    /** The index of lane's packet at height y, or -1 where none has fallen yet. */
    private long packetAt(int lane, float y) {
        float fallen = fallen(lane);
        return fallen > y ? (long) ((fallen - y) / packetHeight()) : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rainStart < 0 || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float laneWidth = getWidth() / (float) LANES;
            int lane = Math.min(LANES - 1, (int) (event.getX() / laneWidth));
            float inLane = event.getX() - lane * laneWidth;
            long index = packetAt(lane, event.getY());
            if (inLane > laneWidth * 0.15f && inLane < laneWidth * 0.85f && index >= 0 && taken.add(lane * 100000L + index)
                    && listener != null) {
                listener.onRedPacketHit();
            }
        }
        return true;
    }

    private void draw() {
        Surface surface = getHolder().getSurface();
        if (surface == null || !surface.isValid()) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float laneWidth = getWidth() / (float) LANES;
        float height = packetHeight();
        for (int lane = 0; lane < LANES; lane++) {
            float fallen = fallen(lane);
            for (long index = Math.max(0, (long) ((fallen - getHeight()) / height)); index * height < fallen; index++) {
                if (taken.contains(lane * 100000L + index)) {
                    continue;
                }
                float top = fallen - (index + 1) * height;
                float left = lane * laneWidth + laneWidth * 0.15f;
                canvas.drawRect(left, top + 2, left + laneWidth * 0.7f, top + height - 2, packetPaint);
                canvas.drawCircle(left + laneWidth * 0.35f, top + height * 0.4f, laneWidth * 0.1f, sealPaint);
            }
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRain();
        super.onDetachedFromWindow();
    }
}
