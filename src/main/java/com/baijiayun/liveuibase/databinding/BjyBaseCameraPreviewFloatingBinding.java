/*
 * Binds the single TextureView of the bjy_base_camera_preview_floating layout to a final field,
 * alongside its ConstraintLayout root. The inflate overloads build the tree and pass it to bind,
 * which either returns the binding or throws a NullPointerException naming the missing id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseCameraPreviewFloatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A view with camera_preview that is not a TextureView makes bind throw ClassCastException.
   */
  @NonNull
  public final TextureView cameraPreview;

  private BjyBaseCameraPreviewFloatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextureView cameraPreview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseCameraPreviewFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseCameraPreviewFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; a true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_camera_preview_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseCameraPreviewFloatingBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the throw below can name it after a break.
    int id;
    missingId: {
      id = R.id.camera_preview;
      TextureView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The root cast means bind accepts only a tree whose top view is a ConstraintLayout.
      return new BjyBaseCameraPreviewFloatingBinding((ConstraintLayout) rootView, cameraPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
