/*
 * Wraps the cash item layout: inflate turns the layout resource into a view tree, and bind
 * resolves a guideline, an image view and two text views under its root. The lookups run in a
 * fixed order and stop at the first absent view, so a built binding always holds four non-null
 * children plus the root.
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

public final class BjyShowItemCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivCash;

  @NonNull
  public final TextView tvCashPrice;

  @NonNull
  public final TextView tvCashSend;

  private BjyShowItemCashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivCash, @NonNull TextView tvCashPrice,
      @NonNull TextView tvCashSend) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivCash = ivCash;
    this.tvCashPrice = tvCashPrice;
    this.tvCashSend = tvCashSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate; the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than by the inflater, so bind runs on the
    // same root either way, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_item_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemCashBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivCash;
      AppCompatImageView ivCash = ViewBindings.findChildViewById(rootView, id);
      if (ivCash == null) {
        break missingId;
      }

      id = R.id.tvCashPrice;
      TextView tvCashPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCashPrice == null) {
        break missingId;
      }

      id = R.id.tvCashSend;
      TextView tvCashSend = ViewBindings.findChildViewById(rootView, id);
      if (tvCashSend == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; a layout whose root type differs fails here
      // with ClassCastException.
      return new BjyShowItemCashBinding((ConstraintLayout) rootView, guideline, ivCash, tvCashPrice,
          tvCashSend);
    }
    // The resource name of the failing id goes into the exception text, and the lookups after it
    // are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
