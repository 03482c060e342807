/*
 * Binds the bjy_fragment_setting_preview_dialog layout, whose ConstraintLayout root must contain
 * three views found by id. The inflate overloads build the tree and pass its root to bind. bind
 * checks the views in field order and throws for the first absent one. The private constructor
 * then stores them, so no field is ever null.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.live.ui.R;

public final class BjyFragmentSettingPreviewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  /**
   * Typed as plain View, so bind accepts any widget under div_view.
   */
  @NonNull
  public final View divView;

  @NonNull
  public final FrameLayout settingContainer;

  /**
   * Only bind constructs this, after all three lookups have passed.
   */
  private BjyFragmentSettingPreviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull View divView,
      @NonNull FrameLayout settingContainer) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.divView = divView;
    this.settingContainer = settingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentSettingPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentSettingPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind always receives the dialog layout's own
    // root.
    View root = inflater.inflate(R.layout.bjy_fragment_setting_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentSettingPreviewDialogBinding bind(@NonNull View rootView) {
    // Each required view breaks out with its id so the error can name the missing view.
    int id;
    // Example: if close_iv exists but div_view does not, id ends at R.id.div_view,
    // setting_container is never searched, and the message names div_view.
    missingId: {
      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.div_view;
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.setting_container;
      FrameLayout settingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new BjyFragmentSettingPreviewDialogBinding((ConstraintLayout) rootView, closeIv,
          divView, settingContainer);
    }
    // Only reached by a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
