/*
 * Gives typed access to the four child views of R.layout.bjy_show_layout_active on a
 * ConstraintLayout root. inflate() builds the tree and defers to bind(), which looks up each child
 * by id and constructs the instance only after all four are found. A missing id ends binding with
 * an exception that names it.
 */
package com.baijiayun.liveuibase.databinding;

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

import com.baijiayun.liveuibase.R;

public final class BjyShowLayoutActiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView productIv;

  private BjyShowLayoutActiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyTv,
      @NonNull TextView contentTv, @NonNull TextView nameTv, @NonNull ImageView productIv) {
    this.rootView = rootView;
    this.buyTv = buyTv;
    this.contentTv = contentTv;
    this.nameTv = nameTv;
    this.productIv = productIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; if attachToParent is true the root is added by hand below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.bjy_show_layout_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutActiveBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the failure path can report the first child that was not
    // found.
    int id;
    missingId: {
      // The four lookups run in this order and stop at the first null, so if buy_tv is absent the
      // error names it even when others are absent too.
      id = R.id.buy_tv;
      TextView buyTv = ViewBindings.findChildViewById(rootView, id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.product_iv;
      ImageView productIv = ViewBindings.findChildViewById(rootView, id);
      if (productIv == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root of the wrong type
      // shows up as a ClassCastException rather than a missing-id error.
      return new BjyShowLayoutActiveBinding((ConstraintLayout) rootView, buyTv, contentTv, nameTv,
          productIv);
    }
    // Converts the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
