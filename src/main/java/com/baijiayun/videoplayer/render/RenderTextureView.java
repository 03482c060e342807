/*
 * Renders video on a TextureView by wrapping its SurfaceTexture in a Surface that this view owns,
 * and hands IRenderCallback actions that set that Surface on the player or clear it. The surface
 * field links the three listener methods: it is made when the texture becomes available, reused
 * when the size changes and released when the texture is destroyed. Measuring works as in the
 * SurfaceView renderer: the update methods feed one AspectRatioMeasurer and request layout, and
 * onMeasure reads the size from it.
 */
package com.baijiayun.videoplayer.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.baijiayun.videoplayer.AspectRatioMeasurer;

/**
 * Draws the video on a TextureView; the player gets a Surface over its texture.
 */
public class RenderTextureView extends TextureView implements IRender {
    private final AspectRatioMeasurer renderMeasure = new AspectRatioMeasurer();
    private IRenderCallback renderCallback;
    /**
     * Non-null only between texture available and texture destroyed.
     */
    private Surface surface;

    public RenderTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // A new Surface for each new texture; a size change reuses this one and makes no
                // new Surface.
                surface = new Surface(texture);
                if (renderCallback != null) {
                    renderCallback.onSurfaceCreated(player -> player.setSurface(surface), width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                if (renderCallback != null) {
                    // Format is 0 because a texture listener reports none; the player is given the
                    // same Surface again along with the new size.
                    renderCallback.onSurfaceChanged(player -> player.setSurface(surface), 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player is detached before the Surface is released below, so it never holds a
                // released Surface.
                if (renderCallback != null) {
                    renderCallback.onSurfaceDestroy(player -> player.setSurface(null));
                }
                if (surface != null) {
                    surface.release();
                }
                surface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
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
        // Only the callback is dropped; the Surface lives on until the texture is destroyed.
        renderCallback = null;
    }
}
