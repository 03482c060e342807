/*
 * Binds the views of the bjy_base_item_floating_iv_message layout: a ConstraintLayout root holding
 * an avatar ImageFilterView, a CheckImageView for content and an inner ConstraintLayout. inflate
 * creates the tree and passes its root to bind. bind looks up the three children by ID in order
 * and only then builds the instance, so every field is non-null once construction returns. The
 * avatar and real-item IDs and field names are the same as in the text-message binding, so both
 * can be read through those fields alike.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemFloatingIvMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView floatingAvatarIv;

  @NonNull
  public final CheckImageView floatingContentIv;

  /**
   * Found by ID among the descendants, so it is a separate view from the root ConstraintLayout
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout floatingRealItem;

  private BjyBaseItemFloatingIvMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView floatingAvatarIv, @NonNull CheckImageView floatingContentIv,
      @NonNull ConstraintLayout floatingRealItem) {
    this.rootView = rootView;
    this.floatingAvatarIv = floatingAvatarIv;
    this.floatingContentIv = floatingContentIv;
    this.floatingRealItem = floatingRealItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemFloatingIvMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemFloatingIvMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself; with a parent, the root still gets
    // LayoutParams built for that parent, and attachToParent true requires the parent to be
    // non-null.
    View root = inflater.inflate(R.layout.bjy_base_item_floating_iv_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemFloatingIvMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, then content, then real item; a break on the first null leaves that ID
    // in id for the exception below.
    missingId: {
      id = R.id.floating_avatar_iv;
      ImageFilterView floatingAvatarIv = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (floatingAvatarIv == null) {
        break missingId;
      }

      id = R.id.floating_content_iv;
      CheckImageView floatingContentIv = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (floatingContentIv == null) {
        break missingId;
      }

      id = R.id.floating_real_item;
      ConstraintLayout floatingRealItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (floatingRealItem == null) {
        break missingId;
      }

      // The root cast comes last, after all three children were found, so a root that is not a
      // ConstraintLayout fails with ClassCastException only at this point.
      return new BjyBaseItemFloatingIvMessageBinding((ConstraintLayout) rootView, floatingAvatarIv,
          floatingContentIv, floatingRealItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
