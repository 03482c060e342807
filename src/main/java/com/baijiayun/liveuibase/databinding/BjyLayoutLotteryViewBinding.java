/*
 * Binds the bjy_layout_lottery_view layout to typed fields: a ConstraintLayout root, the
 * ImageViews ivEgg and ivEggBoom, and the TextView tvCountDown. Both inflate overloads end in
 * bind, which checks the three ids in the order ivEgg, ivEggBoom, tvCountDown and builds the
 * binding only when each one is present.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutLotteryViewBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEgg;

  @NonNull
  public final ImageView ivEggBoom;

  @NonNull
  public final TextView tvCountDown;

  private BjyLayoutLotteryViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEgg,
      @NonNull ImageView ivEggBoom, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.ivEgg = ivEgg;
    this.ivEggBoom = ivEggBoom;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutLotteryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutLotteryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater; when it is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.bjy_layout_lottery_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutLotteryViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // On the first null lookup control leaves this block with id set to that view, so later ids
    // are not checked.
    missingId: {
      id = R.id.ivEgg;
      ImageView ivEgg = ViewBindings.findChildViewById(rootView, id);
      if (ivEgg == null) {
        break missingId;
      }

      id = R.id.ivEggBoom;
      ImageView ivEggBoom = ViewBindings.findChildViewById(rootView, id);
      if (ivEggBoom == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout for the
      // cast to pass.
      return new BjyLayoutLotteryViewBinding((ConstraintLayout) rootView, ivEgg, ivEggBoom,
          tvCountDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
