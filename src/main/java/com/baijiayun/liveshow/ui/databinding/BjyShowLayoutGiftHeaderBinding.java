/*
 * Gives typed access to the gift header layout: a background ConstraintLayout, a gift image view
 * and a name text view. inflate creates the view tree and hands its root to bind, which looks up
 * the three children in order and throws as soon as one is absent, so a returned binding holds all
 * of them.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowLayoutGiftHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout giftBgContainer;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvName;

  private BjyShowLayoutGiftHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout giftBgContainer, @NonNull ImageView ivGift,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.giftBgContainer = giftBgContainer;
    this.ivGift = ivGift;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutGiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; use the
    // three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutGiftHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root pointing at the gift header itself; attaching, when
    // requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_layout_gift_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutGiftHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.giftBgContainer;
      ConstraintLayout giftBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftBgContainer == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new BjyShowLayoutGiftHeaderBinding((ConstraintLayout) rootView, giftBgContainer,
          ivGift, tvName);
    }
    // If giftBgContainer is found but ivGift is not, id is still R.id.ivGift here and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
