/*
 * Gives typed access to the placeholder layout: a guide view, a background image, an empty-state
 * icon and a tip text under a ConstraintLayout root. inflate builds the tree and forwards its root
 * to bind, which resolves the four children in order and throws on the first absent one, so a
 * returned binding never holds a null view.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowLayoutPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View guideLine;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivEmptyHolderIcon;

  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this constructor, after all four lookups have succeeded.
   */
  private BjyShowLayoutPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View guideLine, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivEmptyHolderIcon, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivBg = ivBg;
    this.ivEmptyHolderIcon = ivEmptyHolderIcon;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the placeholder view itself; a requested attach then goes
    // through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_layout_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.guideLine;
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivEmptyHolderIcon;
      AppCompatImageView ivEmptyHolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyHolderIcon == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new BjyShowLayoutPlaceholderBinding((ConstraintLayout) rootView, guideLine, ivBg,
          ivEmptyHolderIcon, tvTip);
    }
    // With ivBg and tvTip both absent, id stops at R.id.ivBg, so only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
