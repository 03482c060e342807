/*
 * Binds the bjy_base_item_floating_tv_message layout, whose ConstraintLayout root holds an avatar
 * ImageFilterView, a TextView for the content and an inner ConstraintLayout. inflate produces the
 * view tree and bind resolves the three children by ID. bind builds the binding only when each
 * child is present; otherwise it throws with the name of the first absent ID. It matches the
 * image-message binding except that the content field is a TextView bound to floating_content_tv.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemFloatingTvMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView floatingAvatarIv;

  /**
   * Looked up under floating_content_tv, not the image variant's floating_content_iv, so a layout
   * built for the other item type fails bind at this lookup.
   */
  @NonNull
  public final TextView floatingContentTv;

  @NonNull
  public final ConstraintLayout floatingRealItem;

  private BjyBaseItemFloatingTvMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView floatingAvatarIv, @NonNull TextView floatingContentTv,
      @NonNull ConstraintLayout floatingRealItem) {
    this.rootView = rootView;
    this.floatingAvatarIv = floatingAvatarIv;
    this.floatingContentTv = floatingContentTv;
    this.floatingRealItem = floatingRealItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemFloatingTvMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemFloatingTvMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the root itself is returned;
    // attaching happens below only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_item_floating_tv_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemFloatingTvMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set, skipping the constructor
    // call.
    missingId: {
      id = R.id.floating_avatar_iv;
      ImageFilterView floatingAvatarIv = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (floatingAvatarIv == null) {
        break missingId;
      }

      id = R.id.floating_content_tv;
      TextView floatingContentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (floatingContentTv == null) {
        break missingId;
      }

      id = R.id.floating_real_item;
      ConstraintLayout floatingRealItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (floatingRealItem == null) {
        break missingId;
      }

      return new BjyBaseItemFloatingTvMessageBinding((ConstraintLayout) rootView, floatingAvatarIv,
          floatingContentTv, floatingRealItem);
    }
    // For example, if floating_content_tv is absent, the message ends with that ID's resource
    // name, and floating_real_item is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
