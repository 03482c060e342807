/*
 * Gives typed access to the six views of the bjy_chat_stick_item_layout layout, whose root is a
 * RelativeLayout. Both inflate overloads build the tree and pass its root to bind. bind finds each
 * child by id, stops at the first one missing, and only then builds the binding, so every field is
 * non-null. The object holds only these references.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.live.ui.R;

public final class BjyChatStickItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentChatCancelSticky;

  @NonNull
  public final TextView fragmentChatStickyContent;

  @NonNull
  public final TextView fragmentChatStickyCount;

  @NonNull
  public final AppCompatImageView fragmentChatStickyImage;

  @NonNull
  public final TextView fragmentChatStickyLogo;

  @NonNull
  public final TextView fragmentChatStickyUser;

  /**
   * Only bind calls this, after all six lookups have succeeded.
   */
  private BjyChatStickItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentChatCancelSticky, @NonNull TextView fragmentChatStickyContent,
      @NonNull TextView fragmentChatStickyCount,
      @NonNull AppCompatImageView fragmentChatStickyImage, @NonNull TextView fragmentChatStickyLogo,
      @NonNull TextView fragmentChatStickyUser) {
    this.rootView = rootView;
    this.fragmentChatCancelSticky = fragmentChatCancelSticky;
    this.fragmentChatStickyContent = fragmentChatStickyContent;
    this.fragmentChatStickyCount = fragmentChatStickyCount;
    this.fragmentChatStickyImage = fragmentChatStickyImage;
    this.fragmentChatStickyLogo = fragmentChatStickyLogo;
    this.fragmentChatStickyUser = fragmentChatStickyUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation, so the layout_* attributes on the root element are not turned into
   * layout params.
   */
  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. Inflating with attach false returns the item's
   * own root, which addView then attaches once, so bind never receives the parent.
   */
  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_chat_stick_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding bind(@NonNull View rootView) {
    // Each required view breaks out with its id so the error can name the missing view.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming it. Example: if
    // fragment_chat_sticky_image is missing, the three text views before it are found, the
    // remaining two are never searched, and the exception names the image id.
    missingId: {
      id = R.id.fragment_chat_cancel_sticky;
      TextView fragmentChatCancelSticky = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCancelSticky == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_content;
      TextView fragmentChatStickyContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyContent == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_count;
      TextView fragmentChatStickyCount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyCount == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_image;
      AppCompatImageView fragmentChatStickyImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyImage == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_logo;
      TextView fragmentChatStickyLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyLogo == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_user;
      TextView fragmentChatStickyUser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout, even when
      // all six children were found.
      return new BjyChatStickItemLayoutBinding((RelativeLayout) rootView,
          fragmentChatCancelSticky, fragmentChatStickyContent, fragmentChatStickyCount,
          fragmentChatStickyImage, fragmentChatStickyLogo, fragmentChatStickyUser);
    }
    // Maps the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
