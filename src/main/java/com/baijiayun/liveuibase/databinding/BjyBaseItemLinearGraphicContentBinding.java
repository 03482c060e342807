/*
 * Gives typed access to the views of the linear graphic content item layout. The inflate methods
 * turn the layout resource into a view tree and pass its root to bind. Callers can also call bind
 * directly on a view they inflated themselves. bind looks up five required children by id in a
 * fixed order and stores them with the ConstraintLayout root in a new holder whose fields never
 * change. If a child is absent, binding stops with a NullPointerException that names the first
 * missing id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.google.android.flexbox.FlexboxLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemLinearGraphicContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView itemPublishContent;

  @NonNull
  public final TextView itemPublishTime;

  @NonNull
  public final ImageFilterView itemPublisherAvatar;

  @NonNull
  public final TextView itemPublisherName;

  private BjyBaseItemLinearGraphicContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull TextView itemPublishContent,
      @NonNull TextView itemPublishTime, @NonNull ImageFilterView itemPublisherAvatar,
      @NonNull TextView itemPublisherName) {
    this.rootView = rootView;
    this.flexboxLayout = flexboxLayout;
    this.itemPublishContent = itemPublishContent;
    this.itemPublishTime = itemPublishTime;
    this.itemPublisherAvatar = itemPublisherAvatar;
    this.itemPublisherName = itemPublisherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attaching
    // is always deferred to the addView below. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bjy_base_item_linear_graphic_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All five lookups run before the root is cast to ConstraintLayout. A wrong root type therefore
   * surfaces as a ClassCastException only once every child has been found.
   */
  @NonNull
  public static BjyBaseItemLinearGraphicContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.flexbox_layout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.item_publish_content;
      TextView itemPublishContent = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishContent == null) {
        break missingId;
      }

      id = R.id.item_publish_time;
      TextView itemPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishTime == null) {
        break missingId;
      }

      id = R.id.item_publisher_avatar;
      ImageFilterView itemPublisherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemPublisherAvatar == null) {
        break missingId;
      }

      id = R.id.item_publisher_name;
      TextView itemPublisherName = ViewBindings.findChildViewById(rootView, id);
      if (itemPublisherName == null) {
        break missingId;
      }

      return new BjyBaseItemLinearGraphicContentBinding((ConstraintLayout) rootView, flexboxLayout,
          itemPublishContent, itemPublishTime, itemPublisherAvatar, itemPublisherName);
    }
    // Example: if flexbox_layout and item_publish_content are found but item_publish_time is not,
    // id still holds R.id.item_publish_time here. The message then ends with that id's
    // package:type/entry name, and the last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
