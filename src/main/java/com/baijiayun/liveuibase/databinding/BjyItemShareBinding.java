/*
 * Wraps the share item layout: the inflate overloads load bjy_item_share and pass its root to
 * bind, which finds the corner label, icon and title by id and stores them with the root. Every
 * path ends in bind, so a layout lacking any of the three views fails when the binding is created
 * rather than when a field is first used.
 */
package com.baijiayun.liveuibase.databinding;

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

import com.baijiayun.liveuibase.R;

public final class BjyItemShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lpItemShareCorner;

  @NonNull
  public final AppCompatImageView lpItemShareIcon;

  @NonNull
  public final TextView lpItemShareTitle;

  private BjyItemShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lpItemShareCorner, @NonNull AppCompatImageView lpItemShareIcon,
      @NonNull TextView lpItemShareTitle) {
    this.rootView = rootView;
    this.lpItemShareCorner = lpItemShareCorner;
    this.lpItemShareIcon = lpItemShareIcon;
    this.lpItemShareTitle = lpItemShareTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater even when not attaching, so the root gets layout
    // parameters of the parent's type; attaching is done by addView below instead.
    View root = inflater.inflate(R.layout.bjy_item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemShareBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labelled block it still holds the
    // id of the view that was not found.
    int id;
    missingId: {
      id = R.id.lp_item_share_corner;
      TextView lpItemShareCorner = ViewBindings.findChildViewById(rootView, id);
      if (lpItemShareCorner == null) {
        break missingId;
      }

      id = R.id.lp_item_share_icon;
      AppCompatImageView lpItemShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (lpItemShareIcon == null) {
        break missingId;
      }

      id = R.id.lp_item_share_title;
      TextView lpItemShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (lpItemShareTitle == null) {
        break missingId;
      }

      return new BjyItemShareBinding((ConstraintLayout) rootView, lpItemShareCorner, lpItemShareIcon,
          lpItemShareTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing title is reported with a
    // name ending in id/lp_item_share_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
