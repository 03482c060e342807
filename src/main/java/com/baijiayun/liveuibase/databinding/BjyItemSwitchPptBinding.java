/*
 * Wraps the slide switch item layout bjy_item_switch_ppt: inflate loads it and calls bind, which
 * requires the order label, inner RelativeLayout, image view and delete icon under the root and
 * keeps them in final public fields. Callers reach the views through these fields and through the
 * RelativeLayout returned by getRoot.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyItemSwitchPptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemPptOrder;

  @NonNull
  public final RelativeLayout itemPptRl;

  @NonNull
  public final ImageView itemPptView;

  @NonNull
  public final ImageView ivPptDelete;

  private BjyItemSwitchPptBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemPptOrder,
      @NonNull RelativeLayout itemPptRl, @NonNull ImageView itemPptView,
      @NonNull ImageView ivPptDelete) {
    this.rootView = rootView;
    this.itemPptOrder = itemPptOrder;
    this.itemPptRl = itemPptRl;
    this.itemPptView = itemPptView;
    this.ivPptDelete = ivPptDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemSwitchPptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached and the caller must add it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemSwitchPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_item_switch_ppt, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemSwitchPptBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first failure, so if both item_ppt_view and
    // iv_ppt_delete are absent the error names only item_ppt_view.
    missingId: {
      id = R.id.item_ppt_order;
      TextView itemPptOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemPptOrder == null) {
        break missingId;
      }

      id = R.id.item_ppt_rl;
      RelativeLayout itemPptRl = ViewBindings.findChildViewById(rootView, id);
      if (itemPptRl == null) {
        break missingId;
      }

      id = R.id.item_ppt_view;
      ImageView itemPptView = ViewBindings.findChildViewById(rootView, id);
      if (itemPptView == null) {
        break missingId;
      }

      id = R.id.iv_ppt_delete;
      ImageView ivPptDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPptDelete == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type fails with
      // ClassCastException only after all four views were found.
      return new BjyItemSwitchPptBinding((RelativeLayout) rootView, itemPptOrder, itemPptRl,
          itemPptView, ivPptDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
