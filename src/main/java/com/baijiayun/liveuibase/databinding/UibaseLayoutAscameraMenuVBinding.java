/*
 * Finds the views of the uibase_layout_ascamera_menu_v layout, using the same three child ids and
 * types as the companion menu H binding under a different layout resource. inflate creates the
 * view unattached, optionally adds it to the parent, and bind resolves the close and switch image
 * views and the menu text. Any missing id stops the lookup with a NullPointerException naming it.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseLayoutAscameraMenuVBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSwitchCamera;

  @NonNull
  public final TextView tvMenu;

  private UibaseLayoutAscameraMenuVBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivSwitchCamera,
      @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivSwitchCamera = ivSwitchCamera;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutAscameraMenuVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutAscameraMenuVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent. Attaching below happens only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.uibase_layout_ascamera_menu_v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutAscameraMenuVBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break always leaves the id that failed
    // for the error message.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSwitchCamera;
      AppCompatImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a ConstraintLayout.
      return new UibaseLayoutAscameraMenuVBinding((ConstraintLayout) rootView, ivClose,
          ivSwitchCamera, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
