/*
 * Binds the applying-row layout to typed view references. Both inflate overloads build the tree
 * from the layout resource and pass its root to bind. bind finds a bottom line view, three image
 * views and a user name text by id and keeps them in final fields. A binding is only built when
 * all five lookups succeed, so callers can use the public fields without null checks.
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

public final class BjyShowItemApplyingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemApplyBottomLine;

  @NonNull
  public final AppCompatImageView ivItemApplyAgree;

  @NonNull
  public final AppCompatImageView ivItemApplyAvatar;

  @NonNull
  public final AppCompatImageView ivItemApplyRefuse;

  @NonNull
  public final TextView tvItemApplyUserName;

  private BjyShowItemApplyingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemApplyBottomLine, @NonNull AppCompatImageView ivItemApplyAgree,
      @NonNull AppCompatImageView ivItemApplyAvatar, @NonNull AppCompatImageView ivItemApplyRefuse,
      @NonNull TextView tvItemApplyUserName) {
    this.rootView = rootView;
    this.itemApplyBottomLine = itemApplyBottomLine;
    this.ivItemApplyAgree = ivItemApplyAgree;
    this.ivItemApplyAvatar = ivItemApplyAvatar;
    this.ivItemApplyRefuse = ivItemApplyRefuse;
    this.tvItemApplyUserName = tvItemApplyUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemApplyingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container; the caller must add getRoot to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemApplyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params are taken from its type, while attachment is left
    // to the flag below rather than done by the inflater.
    View root = inflater.inflate(R.layout.bjy_show_item_applying, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemApplyingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_apply_bottom_line;
      View itemApplyBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (itemApplyBottomLine == null) {
        break missingId;
      }

      id = R.id.iv_item_apply_agree;
      AppCompatImageView ivItemApplyAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivItemApplyAgree == null) {
        break missingId;
      }

      id = R.id.iv_item_apply_avatar;
      AppCompatImageView ivItemApplyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemApplyAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_apply_refuse;
      AppCompatImageView ivItemApplyRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivItemApplyRefuse == null) {
        break missingId;
      }

      id = R.id.tv_item_apply_user_name;
      TextView tvItemApplyUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemApplyUserName == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every lookup has succeeded.
      return new BjyShowItemApplyingBinding((ConstraintLayout) rootView, itemApplyBottomLine,
          ivItemApplyAgree, ivItemApplyAvatar, ivItemApplyRefuse, tvItemApplyUserName);
    }
    // id still holds the value whose lookup returned null, so the message names the first missing
    // view in lookup order, for example the agree icon when the bottom line was found but the
    // agree icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
