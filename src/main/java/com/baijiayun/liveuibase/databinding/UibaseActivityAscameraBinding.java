/*
 * Inflates or wraps the uibase_activity_ascamera layout and exposes seven required children as
 * typed final fields: a camera view, three frame containers, a placeholder image and text, and a
 * nested ConstraintLayout. Both inflate overloads end in bind, which finds each child among the
 * root's descendants. Bind throws a NullPointerException naming the first id it cannot find.
 * Lookups run once, at bind time, so the fields keep pointing at the views found then.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livecore.wrapper.impl.LPCameraView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances
 * of UibaseActivityAscameraBinding.
 */
public final class UibaseActivityAscameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be an LPCameraView, the type the lookup result is assigned to; a
   * view of another type fails with a ClassCastException in bind.
   */
  @NonNull
  public final LPCameraView cameraView;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final AppCompatImageView ivPlaceholder;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final ConstraintLayout videoContainer;

  /**
   * Called only from bind once all seven views have been found.
   */
  private UibaseActivityAscameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull LPCameraView cameraView, @NonNull FrameLayout errorContainer,
      @NonNull AppCompatImageView ivPlaceholder, @NonNull FrameLayout loadingContainer,
      @NonNull FrameLayout menuContainer, @NonNull TextView tvPlaceholder,
      @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.errorContainer = errorContainer;
    this.ivPlaceholder = ivPlaceholder;
    this.loadingContainer = loadingContainer;
    this.menuContainer = menuContainer;
    this.tvPlaceholder = tvPlaceholder;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseActivityAscameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed when attachToParent is true, as the root is then added to it
   * directly.
   */
  @NonNull
  public static UibaseActivityAscameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach fixed to false the inflater returns the layout root itself, which bind then
    // searches.
    View root = inflater.inflate(R.layout.uibase_activity_ascamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseActivityAscameraBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Example: if cameraView, errorContainer and ivPlaceholder resolve but loadingContainer does
    // not, id holds loadingContainer's id when the block is left and the remaining three lookups
    // are skipped.
    missingId: {
      id = R.id.cameraView;
      LPCameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.ivPlaceholder;
      AppCompatImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      // This container is itself a ConstraintLayout, like the root, but is looked up as a
      // descendant and stored separately.
      id = R.id.videoContainer;
      ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new UibaseActivityAscameraBinding((ConstraintLayout) rootView, cameraView,
          errorContainer, ivPlaceholder, loadingContainer, menuContainer, tvPlaceholder,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
