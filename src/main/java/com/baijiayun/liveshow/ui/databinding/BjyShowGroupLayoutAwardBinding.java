/*
 * Binds the bjy_show_group_layout_award layout in attach mode. The layout's content is inflated
 * straight into the caller's parent, and the parent itself becomes the binding's root, so
 * getRoot() returns the caller's ViewGroup and not a new view. bind then requires ivGift and
 * ivLight under that root and throws, naming the first one missing.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowGroupLayoutAwardBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever view was passed to bind; no ConstraintLayout cast
   * is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivLight;

  private BjyShowGroupLayoutAwardBinding(@NonNull View rootView, @NonNull ImageView ivGift,
      @NonNull ImageView ivLight) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.ivLight = ivLight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowGroupLayoutAwardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required: it is both the inflation target and the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views go into parent and bind then
    // searches parent for them.
    inflater.inflate(R.layout.bjy_show_group_layout_award, parent);
    return bind(parent);
  }

  @NonNull
  public static BjyShowGroupLayoutAwardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivGift;
      ImageView ivGift = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivLight;
      ImageView ivLight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      return new BjyShowGroupLayoutAwardBinding(rootView, ivGift, ivLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
