/*
 * Gives typed access to the tools-more item layout: an icon image view and a title text view under
 * a ConstraintLayout root. Both inflate overloads end in bind, which returns a holder only when
 * every required child is found and otherwise throws, so the public fields are never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowItemToolsMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemToolsMoreIconIv;

  @NonNull
  public final TextView itemToolsMoreTitleTv;

  private BjyShowItemToolsMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemToolsMoreIconIv, @NonNull TextView itemToolsMoreTitleTv) {
    this.rootView = rootView;
    this.itemToolsMoreIconIv = itemToolsMoreIconIv;
    this.itemToolsMoreTitleTv = itemToolsMoreTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemToolsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemToolsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so root is the inflated view itself rather than the parent that
    // LayoutInflater would return; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.bjy_show_item_tools_more, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemToolsMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_tools_more_icon_iv;
      AppCompatImageView itemToolsMoreIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemToolsMoreIconIv == null) {
        break missingId;
      }

      id = R.id.item_tools_more_title_tv;
      TextView itemToolsMoreTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemToolsMoreTitleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new BjyShowItemToolsMoreBinding((ConstraintLayout) rootView, itemToolsMoreIconIv,
          itemToolsMoreTitleTv);
    }
    // id still holds the failed lookup, so with both children absent the message names
    // item_tools_more_icon_iv, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
