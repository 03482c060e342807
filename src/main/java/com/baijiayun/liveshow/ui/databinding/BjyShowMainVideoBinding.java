/*
 * Wraps a layout whose root view is itself a VideoLayer, exposing that one view both through
 * getRoot and as videoLayer. inflate creates the layout and passes its root to bind, which checks
 * for null and casts the root, with no child lookups.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.mainvideopanel.VideoLayer;

public final class BjyShowMainVideoBinding implements ViewBinding {
  @NonNull
  private final VideoLayer rootView;

  @NonNull
  public final VideoLayer videoLayer;

  private BjyShowMainVideoBinding(@NonNull VideoLayer rootView, @NonNull VideoLayer videoLayer) {
    this.rootView = rootView;
    this.videoLayer = videoLayer;
  }

  @Override
  @NonNull
  public VideoLayer getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_show_main_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowMainVideoBinding bind(@NonNull View rootView) {
    // An explicit check, so a null argument fails with a clear message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must itself be a VideoLayer, or this cast throws ClassCastException. No id is
    // checked, so any VideoLayer passes.
    VideoLayer videoLayer = (VideoLayer) rootView;

    return new BjyShowMainVideoBinding((VideoLayer) rootView, videoLayer);
  }
}
