/*
 * Holds typed references to the views of the product setting layout, so callers don't repeat id
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds
 * each required child by id and passes them to the private constructor. Callers then reach the
 * tree through getRoot or the public fields.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentProductSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Same object as rootView, because bind casts the layout root instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Switch swPrice;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View viewDiv;

  private BjyBaseFragmentProductSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout root, @NonNull Switch swPrice,
      @NonNull TextView tv, @NonNull TextView tvPrice, @NonNull View viewDiv) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.root = root;
    this.swPrice = swPrice;
    this.tv = tv;
    this.tvPrice = tvPrice;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentProductSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root stays unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentProductSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent, and
    // bind gets the view that owns these ids. attachToParent set to true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.bjy_base_fragment_product_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentProductSettingBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // id is set before each lookup, so after a break it names the first missing view, which the
    // code after the block reports.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sw_price;
      Switch swPrice = ViewBindings.findChildViewById(rootView, id);
      if (swPrice == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      return new BjyBaseFragmentProductSettingBinding((ConstraintLayout) rootView, ivClose, root,
          swPrice, tv, tvPrice, viewDiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
