/*
 * Renders video on a SurfaceView and reports each surface event to an IRenderCallback as an action
 * that binds the player to this view's SurfaceHolder, or unbinds it with null. Sizing goes through
 * one AspectRatioMeasurer: each update method stores a value in it and requests layout, and
 * onMeasure takes the measured size from it. release only drops the callback, so surface events
 * after it reach no one.
 */
package com.baijiayun.videoplayer.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.baijiayun.videoplayer.AspectRatioMeasurer;

/**
 * Draws the video on a SurfaceView; the player gets its SurfaceHolder.
 */
public class RenderSurfaceView extends SurfaceView implements IRender {
    /**
     * Keeps the values passed by the update methods between layout passes; onMeasure reads them on
     * every pass.
     */
    private final AspectRatioMeasurer renderMeasure = new AspectRatioMeasurer();
    private IRenderCallback renderCallback;

    public RenderSurfaceView(Context context) {
        super(context);
        // Registered in the constructor, so the creation event of the first surface is not missed.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (renderCallback != null) {
                    // The size is passed as 0, 0 here; the real size arrives with surfaceChanged,
                    // which the platform calls after creation.
                    renderCallback.onSurfaceCreated(player -> player.setDisplay(holder), 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (renderCallback != null) {
                    renderCallback.onSurfaceChanged(player -> player.setDisplay(holder), format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (renderCallback != null) {
                    // The player drops the holder before the surface goes away, so it does not
                    // draw into a destroyed surface.
                    renderCallback.onSurfaceDestroy(player -> player.setDisplay(null));
                }
            }
        });
    }

    @Override
    public void setRenderCallback(IRenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    @Override
    public void updateAspectRatio(AspectRatio aspectRatio) {
        renderMeasure.setAspectRatio(aspectRatio);
        // requestLayout makes onMeasure run again with the new value; the same holds in the two
        // methods below.
        requestLayout();
    }

    @Override
    public void updateVideoSize(int videoWidth, int videoHeight) {
        renderMeasure.setMinSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        renderMeasure.setMaxSize(videoSarNum, videoSarDen);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        renderMeasure.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(renderMeasure.getMeasuredWidth(), renderMeasure.getMeasuredHeight());
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void release() {
        // The null checks in the holder callbacks make surface events after release do nothing.
        renderCallback = null;
    }
}
