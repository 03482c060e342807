/*
 * Hosts a video player's rendering surface inside a frame layout and keeps it in step with the
 * player and an optional watermark overlay. Once a player is attached, a SurfaceView- or
 * TextureView-backed render is built and added as a centered child. The render's callback stores
 * the surface holder when the surface is created and binds the player to it, then drops the holder
 * when the surface is destroyed. Video size and sample-aspect updates are kept in fields, so any
 * render built later starts with the latest values. A player must be set before reset, or before
 * any render-type change that rebuilds the render, since both call into it.
 */
package com.baijiayun.videoplayer.widget;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.core.R;
import com.baijiayun.videoplayer.listeners.OnVideoSizeChangedListener;
import com.baijiayun.videoplayer.player.IPlayer;
import com.baijiayun.videoplayer.render.AspectRatio;
import com.baijiayun.videoplayer.render.IRender;
import com.baijiayun.videoplayer.render.RenderSurfaceView;
import com.baijiayun.videoplayer.render.RenderTextureView;
import com.baijiayun.videoplayer.WatermarkView;


/**
 * desc   : 播放器的渲染控件
 */
public class BJYPlayerView extends FrameLayout {

  private static final String TAG = "BJYPlayerView";

  /**
   * Last size and sample aspect ratio reported by onVideoSizeChange, all zero until the first
   * report; they are reused whenever the render is rebuilt.
   */
  private int mVideoWidth, mVideoHeight;
  private int mVideoSarNum, mVideoSarDen;

  // 0: TextureView, 1: SurfaceView
  private int mRenderType = 1;
  /**
   * Stored as an ordinal and turned back into an enum through AspectRatio.values() in init, so a
   * layout attribute value must be a valid index.
   */
  private int mAspectRatio = AspectRatio.AspectRatio_FIT_PARENT.ordinal();

  private IRender mRender;
  private IPlayer internalPlayer;

  /**
   * Set by onSurfaceCreated and cleared on surface destroy or render rebuild; null means there is
   * no surface to bind the player to.
   */
  private IRender.IRenderHolder mRenderHolder;

  private OnVideoSizeChangedListener videoSizeChangedListener;
  private WatermarkView watermarkView;

  public BJYPlayerView(@NonNull Context context) {
    this(context, null);
  }

  public BJYPlayerView(@NonNull Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BJYPlayerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Reads the aspect ratio and render type from XML; each field is overwritten only when its
    // attribute is present, otherwise the defaults stay.
    TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BJVideoView, 0, 0);
    if (array.hasValue(R.styleable.BJVideoView_bjy_aspect_ratio)) {
      mAspectRatio = array.getInt(R.styleable.BJVideoView_bjy_aspect_ratio, AspectRatio.AspectRatio_FIT_PARENT.ordinal());
    }
    if (array.hasValue(R.styleable.BJVideoView_bjy_render_type)) {
      mRenderType = array.getInt(R.styleable.BJVideoView_bjy_render_type, 1);
    }
    array.recycle();
  }

  /**
   * Runs from setVideoPlayer. The render is built first so that setAspectRatio then reaches it and
   * the watermark, replacing the FIT_PARENT ratio the watermark is given during the build.
   */
  private void init() {
    setRenderType(mRenderType);
    setAspectRatio(AspectRatio.values()[mAspectRatio]);
    setBackgroundColor(Color.BLACK);
  }

  private void releaseRender() {
    if (mRender != null) {
      mRender.release();
      mRender = null;
    }
  }

  private void bindRenderHolder(IRender.IRenderHolder renderHolder) {
    if (renderHolder != null) {
      renderHolder.bindPlayer(internalPlayer);
    }
  }

  /**
   * Binds the current player to the held surface again; does nothing when no surface exists yet or
   * it has been destroyed.
   */
  public void bindRender() {
    bindRenderHolder(mRenderHolder);
  }

  private IRender.IRenderCallback mRenderCallback = new IRender.IRenderCallback() {
    @Override
    public void onSurfaceChanged(IRender.IRenderHolder renderHolder, int format, int width, int height) {
      if (watermarkView != null) {
        watermarkView.setViewSize(getWidth(), getHeight());
        watermarkView.setMinSize(mVideoWidth, mVideoHeight);
        watermarkView.setMaxSize(mVideoSarNum, mVideoSarDen);
        watermarkView.loadWatermark();
      }
      if (videoSizeChangedListener != null) {
        videoSizeChangedListener.onVideoSizeChanged(width, height);
      }
    }

    @Override
    public void onSurfaceCreated(IRender.IRenderHolder renderHolder, int width, int height) {
      // Keeping the holder lets bindRender attach the player again later without waiting for a new
      // surface.
      mRenderHolder = renderHolder;
      bindRenderHolder(mRenderHolder);
      if (videoSizeChangedListener != null) {
        videoSizeChangedListener.onVideoSizeChanged(width, height);
      }
    }

    @Override
    public void onSurfaceDestroy(IRender.IRenderHolder renderHolder) {
      mRenderHolder = null;
    }
  };

  /**
   * 视频大小发生变化
   */
  public void onVideoSizeChange(int width, int height, int sarNum, int sarDen) {
    // Stored even when no render exists, so setRenderType can apply these values to the next
    // render it builds.
    mVideoWidth = width;
    mVideoHeight = height;
    mVideoSarNum = sarNum;
    mVideoSarDen = sarDen;

    if (mRender != null) {
      mRender.updateVideoSize(width, height);
      mRender.setVideoSampleAspectRatio(sarNum, sarDen);
    }
    if (watermarkView != null) {
      watermarkView.setMinSize(width, height);
      watermarkView.setMaxSize(sarNum, sarDen);
      watermarkView.loadWatermark();
    }
  }

  public void reset() {
    internalPlayer.reset();
    // forceUpdate rebuilds the render even though the type is unchanged, giving the reset player a
    // fresh surface.
    setRenderType(mRenderType, true);
  }

  public void setAspectRatio(AspectRatio aspectRatio) {
    if (mRender != null) {
      mRender.updateAspectRatio(aspectRatio);
    }
    if (watermarkView != null) {
      watermarkView.setAspectRatio(aspectRatio);
    }
  }

  public void setRenderType(int renderType) {
    setRenderType(renderType, false);
  }

  public void setRenderType(int renderType, boolean forceUpdate) {
    // Rebuilds only when the type changes, no render exists yet, or the update is forced; for
    // example, calling setRenderType(1) twice makes the second call a no-op.
    if (mRenderType != renderType || mRender == null || forceUpdate) {
      releaseRender();
      mRenderType = renderType;

      switch (renderType) {
        case 1:
          mRender = new RenderSurfaceView(getContext());
          break;
        case 0:
          mRender = new RenderTextureView(getContext());
          break;
      }

      // The old holder belonged to the released render, so it is dropped and the player's surface
      // cleared until the new render's onSurfaceCreated binds it again.
      mRenderHolder = null;
      internalPlayer.setSurface(null);

      mRender.setRenderCallback(mRenderCallback);
      mRender.updateVideoSize(mVideoWidth, mVideoHeight);
      mRender.setVideoSampleAspectRatio(mVideoSarNum, mVideoSarDen);

      // Removing all children also detaches the watermark; it is added back after the render view
      // so it draws above the video.
      removeAllViews();
      LayoutParams params = new LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT,
          Gravity.CENTER);

      addView(mRender.getRenderView(), params);
      if (watermarkView != null) {
        watermarkView.setMinSize(mVideoWidth, mVideoHeight);
        watermarkView.setMaxSize(mVideoSarNum, mVideoSarDen);
        watermarkView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        watermarkView.loadWatermark();
        addView(watermarkView);
      }
    }
  }

  public int getVideoHeight() {
    return mVideoHeight;
  }

  public int getVideoWidth() {
    return mVideoWidth;
  }

  public void setVideoPlayer(IPlayer videoPlayer) {
    this.internalPlayer = videoPlayer;
    init();
  }

  public void setOnVideoSizeListener(OnVideoSizeChangedListener listener) {
    this.videoSizeChangedListener = listener;
  }

  /**
   * 设置水印
   */
  public void showWaterMark(VideoItem.WaterMark mark) {
    // A mark with no url or no position counts as a request to remove the watermark.
    boolean remove = mark == null || TextUtils.isEmpty(mark.url) || mark.pos == null;
    if (remove) {
      if (watermarkView != null) {
        if (this == watermarkView.getParent()) {
          removeView(watermarkView);
        }
        watermarkView = null;
      }
    } else {
      if (watermarkView == null) {
        watermarkView = new WatermarkView(getContext());
      } else {
        // An existing watermark is detached before it is added again, because a view cannot be
        // added while it already has a parent.
        removeView(watermarkView);
      }
      watermarkView.setWaterMark(mark);
      watermarkView.setViewSize(getWidth(), getHeight());
      watermarkView.setMinSize(mVideoWidth, mVideoHeight);
      watermarkView.setMaxSize(mVideoSarNum, mVideoSarDen);
      watermarkView.loadWatermark();
      addView(watermarkView);
    }
  }
}
