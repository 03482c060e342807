/*
 * Binds the gift item layout to six typed children: a guideline, the gift and sticky image views,
 * and name, price and send text views. inflate builds the tree and passes the root to bind. bind
 * resolves the children one at a time in a fixed order and hands them to the private constructor
 * only after all are found. The public final fields are set once and each is non-null for the life
 * of the binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowItemGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final AppCompatImageView ivSticky;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftPrice;

  @NonNull
  public final TextView tvGiftSend;

  private BjyShowItemGiftBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivGift, @NonNull AppCompatImageView ivSticky,
      @NonNull TextView tvGiftName, @NonNull TextView tvGiftPrice, @NonNull TextView tvGiftSend) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivGift = ivGift;
    this.ivSticky = ivSticky;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.tvGiftSend = tvGiftSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding; nothing is added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the given parent when it is not null, while attachToParent alone
    // decides whether addView runs.
    View root = inflater.inflate(R.layout.bjy_show_item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemGiftBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.guideline;
      // Lookups go by id from the root, in the same order as the constructor parameters.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      AppCompatImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_sticky;
      AppCompatImageView ivSticky = ViewBindings.findChildViewById(rootView, id);
      if (ivSticky == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_price;
      TextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }

      id = R.id.tv_gift_send;
      TextView tvGiftSend = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftSend == null) {
        break missingId;
      }

      // All six lookups succeeded, and the ConstraintLayout cast is the last condition for
      // building the binding.
      return new BjyShowItemGiftBinding((ConstraintLayout) rootView, guideline, ivGift, ivSticky,
          tvGiftName, tvGiftPrice, tvGiftSend);
    }
    // With six lookups, a missing tv_gift_send is only reported after the first five were found;
    // the message carries the name of that single id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
