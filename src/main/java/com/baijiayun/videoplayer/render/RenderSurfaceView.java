package com.baijiayun.videoplayer.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Draws the video on a SurfaceView; the player gets its SurfaceHolder.
 */
public class RenderSurfaceView extends SurfaceView implements IRender {
    private final RenderMeasure renderMeasure = new RenderMeasure();
    private IRenderCallback renderCallback;

    public RenderSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (renderCallback != null) {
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
        renderMeasure.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void updateVideoSize(int videoWidth, int videoHeight) {
        renderMeasure.videoWidth = videoWidth;
        renderMeasure.videoHeight = videoHeight;
        requestLayout();
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        renderMeasure.sarNum = videoSarNum;
        renderMeasure.sarDen = videoSarDen;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        renderMeasure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(renderMeasure.measuredWidth, renderMeasure.measuredHeight);
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public void release() {
        renderCallback = null;
    }
}
