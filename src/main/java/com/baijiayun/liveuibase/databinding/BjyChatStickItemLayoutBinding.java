/*
 * Wraps the sticky chat item layout, a RelativeLayout root that holds five TextViews and one
 * AppCompatImageView, and gives typed access to them. inflate creates the view tree from the
 * layout resource and delegates to bind. bind resolves each child by id in a fixed order, so when
 * a view is missing, only the first one is reported. Once all six are found, the private
 * constructor stores them in final fields, so a returned binding never holds a null child and
 * never changes which views it refers to.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyChatStickItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentChatCancelSticky;

  @NonNull
  public final TextView fragmentChatStickyContent;

  @NonNull
  public final TextView fragmentChatStickyCount;

  /**
   * This is the one child typed as an image view, and bind casts the looked-up view to
   * AppCompatImageView for it.
   */
  @NonNull
  public final AppCompatImageView fragmentChatStickyImage;

  @NonNull
  public final TextView fragmentChatStickyLogo;

  @NonNull
  public final TextView fragmentChatStickyUser;

  private BjyChatStickItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentChatCancelSticky, @NonNull TextView fragmentChatStickyContent,
      @NonNull TextView fragmentChatStickyCount, @NonNull AppCompatImageView fragmentChatStickyImage,
      @NonNull TextView fragmentChatStickyLogo, @NonNull TextView fragmentChatStickyUser) {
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

  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached, with no parent used for its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and the call returns the layout's root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.bjy_chat_stick_item_layout, parent, false);
    // Attaching happens here instead of inside the inflater, and it needs a non-null parent
    // whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports the first missing one.
    int id;
    missingId: {
      id = R.id.fragment_chat_cancel_sticky;
      // Each lookup casts the found view to its field type, so a view of another class under the
      // id throws ClassCastException instead of being reported as missing.
      TextView fragmentChatCancelSticky = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCancelSticky == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_content;
      TextView fragmentChatStickyContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyContent == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_count;
      TextView fragmentChatStickyCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyCount == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_image;
      // The view under this id must be an AppCompatImageView, or a subclass of it, for this cast
      // to succeed.
      AppCompatImageView fragmentChatStickyImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyImage == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_logo;
      TextView fragmentChatStickyLogo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyLogo == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_user;
      TextView fragmentChatStickyUser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyUser == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, so passing bind a view of any other type fails at this
      // cast.
      return new BjyChatStickItemLayoutBinding((RelativeLayout) rootView, fragmentChatCancelSticky,
          fragmentChatStickyContent, fragmentChatStickyCount, fragmentChatStickyImage,
          fragmentChatStickyLogo, fragmentChatStickyUser);
    }
    // id is left at the failed lookup, and getResourceName expands it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
