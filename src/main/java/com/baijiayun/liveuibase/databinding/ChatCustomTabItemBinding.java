/*
 * Gives typed access to the two text views of R.layout.chat_custom_tab_item, whose root is a
 * FrameLayout. inflate() builds the tree and bind() finds both children by id, then casts the root
 * when constructing the instance. An absent child makes bind() throw with that child's resource
 * name.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class ChatCustomTabItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView itemChatTv;

  @NonNull
  public final TextView itemRedTipTv;

  private ChatCustomTabItemBinding(@NonNull FrameLayout rootView, @NonNull TextView itemChatTv,
      @NonNull TextView itemRedTipTv) {
    this.rootView = rootView;
    this.itemChatTv = itemChatTv;
    this.itemRedTipTv = itemRedTipTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCustomTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCustomTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so bind() receives the item's own root. When attachToParent is
    // true the root is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_custom_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCustomTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // item_chat_tv is checked before item_red_tip_tv, so if both are absent the error names
      // item_chat_tv.
      id = R.id.item_chat_tv;
      TextView itemChatTv = ViewBindings.findChildViewById(rootView, id);
      if (itemChatTv == null) {
        break missingId;
      }

      id = R.id.item_red_tip_tv;
      TextView itemRedTipTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRedTipTv == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both lookups succeed.
      return new ChatCustomTabItemBinding((FrameLayout) rootView, itemChatTv, itemRedTipTv);
    }
    // A break lands here with id still set to the failed lookup, and that id is turned into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
