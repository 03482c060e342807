package com.baijiayun.videoplayer.render;

import android.view.View;

import com.baijiayun.videoplayer.player.IPlayer;

/**
 * A view the video is drawn on. Its holder hands the drawing surface to a player.
 */
public interface IRender {
    void setRenderCallback(IRenderCallback renderCallback);

    void updateAspectRatio(AspectRatio aspectRatio);

    void updateVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    View getRenderView();

    void release();

    interface IRenderHolder {
        void bindPlayer(IPlayer player);
    }

    interface IRenderCallback {
        void onSurfaceCreated(IRenderHolder renderHolder, int width, int height);

        void onSurfaceChanged(IRenderHolder renderHolder, int format, int width, int height);

        void onSurfaceDestroy(IRenderHolder renderHolder);
    }
}
