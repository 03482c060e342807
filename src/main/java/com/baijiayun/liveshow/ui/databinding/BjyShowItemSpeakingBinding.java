/*
 * Binds the speaking-user row layout: a bottom line view, avatar and disconnect image views, a
 * state ImageView and a user name text. The inflate overloads create the tree from the layout
 * resource, and bind resolves the five children by id, so a row binding either carries all of them
 * or is never built. The root is stored privately and returned unchanged by getRoot.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowItemSpeakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemSpeakBottomLine;

  @NonNull
  public final AppCompatImageView ivItemSpeakAvatar;

  @NonNull
  public final AppCompatImageView ivItemSpeakDisconnect;

  @NonNull
  public final ImageView ivItemSpeakState;

  @NonNull
  public final TextView tvItemSpeakUserName;

  private BjyShowItemSpeakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemSpeakBottomLine, @NonNull AppCompatImageView ivItemSpeakAvatar,
      @NonNull AppCompatImageView ivItemSpeakDisconnect, @NonNull ImageView ivItemSpeakState,
      @NonNull TextView tvItemSpeakUserName) {
    this.rootView = rootView;
    this.itemSpeakBottomLine = itemSpeakBottomLine;
    this.ivItemSpeakAvatar = ivItemSpeakAvatar;
    this.ivItemSpeakDisconnect = ivItemSpeakDisconnect;
    this.ivItemSpeakState = ivItemSpeakState;
    this.tvItemSpeakUserName = tvItemSpeakUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemSpeakingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemSpeakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; the flag below controls it, and a true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.bjy_show_item_speaking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemSpeakingBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.item_speak_bottom_line;
      View itemSpeakBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakBottomLine == null) {
        break missingId;
      }

      id = R.id.iv_item_speak_avatar;
      AppCompatImageView ivItemSpeakAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSpeakAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_speak_disconnect;
      AppCompatImageView ivItemSpeakDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSpeakDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_item_speak_state;
      // The state view is typed as a plain ImageView, unlike the AppCompatImageView fields, so any
      // ImageView under this id satisfies the assignment.
      ImageView ivItemSpeakState = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSpeakState == null) {
        break missingId;
      }

      id = R.id.tv_item_speak_user_name;
      TextView tvItemSpeakUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSpeakUserName == null) {
        break missingId;
      }

      // All five views exist, but the root must still be a ConstraintLayout for this cast to pass.
      return new BjyShowItemSpeakingBinding((ConstraintLayout) rootView, itemSpeakBottomLine,
          ivItemSpeakAvatar, ivItemSpeakDisconnect, ivItemSpeakState, tvItemSpeakUserName);
    }
    // The name of the id that failed is resolved from the root's resources for the message; for
    // example, a layout without iv_item_speak_state fails here after the bottom line, avatar and
    // disconnect views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
