/*
 * Gives typed access to the views of the bjy_base_layout_pip layout: two ImageViews and a
 * FrameLayout under a ConstraintLayout root. inflate builds the layout and hands the root to bind,
 * which looks up the three children in order and either builds an instance from them or throws
 * with the name of the first missing ID.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseLayoutPipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final FrameLayout videoContainer;

  private BjyBaseLayoutPipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ImageView closeIv, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.closeIv = closeIv;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only shapes the root's LayoutParams, and a true
    // attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.bjy_base_layout_pip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutPipBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Example: if back_iv is missing, the first break fires with id still equal to R.id.back_iv,
    // so close_iv and video_container are never looked up.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      return new BjyBaseLayoutPipBinding((ConstraintLayout) rootView, backIv, closeIv,
          videoContainer);
    }
    // Converts the failing ID to its resource name for the message; an ID these resources do not
    // know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
