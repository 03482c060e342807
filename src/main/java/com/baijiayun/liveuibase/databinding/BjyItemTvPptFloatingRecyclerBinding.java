/*
 * Wraps the floating chat row layout bjy_item_tv_ppt_floating_recycler, holding its content and
 * user text views beside the LinearLayout root. inflate only creates the view tree; bind does the
 * lookups and builds the holder, so a view created elsewhere from this layout can also be passed
 * straight to bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyItemTvPptFloatingRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView floatChatContentTv;

  @NonNull
  public final TextView floatChatUserTv;

  private BjyItemTvPptFloatingRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView floatChatContentTv, @NonNull TextView floatChatUserTv) {
    this.rootView = rootView;
    this.floatChatContentTv = floatChatContentTv;
    this.floatChatUserTv = floatChatUserTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemTvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemTvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs as the view to search and cast.
    View root = inflater.inflate(R.layout.bjy_item_tv_ppt_floating_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemTvPptFloatingRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // If float_chat_content_tv is found but float_chat_user_tv is not, the break leaves id at the
    // user view's id, which the exception then reports.
    missingId: {
      id = R.id.float_chat_content_tv;
      TextView floatChatContentTv = ViewBindings.findChildViewById(rootView, id);
      if (floatChatContentTv == null) {
        break missingId;
      }

      id = R.id.float_chat_user_tv;
      TextView floatChatUserTv = ViewBindings.findChildViewById(rootView, id);
      if (floatChatUserTv == null) {
        break missingId;
      }

      return new BjyItemTvPptFloatingRecyclerBinding((LinearLayout) rootView, floatChatContentTv,
          floatChatUserTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
