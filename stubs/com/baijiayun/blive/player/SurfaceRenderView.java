package com.baijiayun.blive.player;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the BLive SDK's SurfaceRenderView (the surface the native RTMP player draws on; not
 * served here): a plain SurfaceView.
 */
public class SurfaceRenderView extends SurfaceView {
    public SurfaceRenderView(Context context) {
        super(context);
    }
}
