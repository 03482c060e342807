/*
 * Gives typed access to the nine child views of the bjy_base_layout_pk layout, including a nested
 * ConstraintLayout, a PKView, and paired left and right avatar, name and vote views. inflate
 * builds the layout from its resource and passes the root to bind. bind resolves each child under
 * that root in a fixed order and calls the private constructor only when all were found; the first
 * missing ID ends the search and is reported in a NullPointerException.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.PKView;
import com.baijiayun.liveuibase.widgets.focus.FocusTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseLayoutPkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout positioning helper; it is looked up like any other child, so the layout
   * must still contain it or bind fails.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CircleImageView leftAvatarIv;

  @NonNull
  public final TextView leftUsernameTv;

  @NonNull
  public final FocusTextView leftVoteTv;

  /**
   * A second ConstraintLayout inside the root; findChildViewById searches the whole subtree, so
   * children are found whether they sit directly under the root or inside this container.
   */
  @NonNull
  public final ConstraintLayout pkUserContainer;

  @NonNull
  public final PKView pkView;

  @NonNull
  public final CircleImageView rightAvatarIv;

  @NonNull
  public final TextView rightUsernameTv;

  @NonNull
  public final FocusTextView rightVoteTv;

  /**
   * Private so that only bind, after its null checks, can create instances; the references are
   * stored as given.
   */
  private BjyBaseLayoutPkBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull CircleImageView leftAvatarIv, @NonNull TextView leftUsernameTv,
      @NonNull FocusTextView leftVoteTv, @NonNull ConstraintLayout pkUserContainer,
      @NonNull PKView pkView, @NonNull CircleImageView rightAvatarIv,
      @NonNull TextView rightUsernameTv, @NonNull FocusTextView rightVoteTv) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.leftAvatarIv = leftAvatarIv;
    this.leftUsernameTv = leftUsernameTv;
    this.leftVoteTv = leftVoteTv;
    this.pkUserContainer = pkUserContainer;
    this.pkView = pkView;
    this.rightAvatarIv = rightAvatarIv;
    this.rightUsernameTv = rightUsernameTv;
    this.rightVoteTv = rightVoteTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams for it; when
    // attachToParent is true the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.bjy_base_layout_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutPkBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure; for example, with guideline
      // present and left_avatar_iv missing, the exception names left_avatar_iv and none of the
      // seven later IDs are tried.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.left_avatar_iv;
      CircleImageView leftAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatarIv == null) {
        break missingId;
      }

      id = R.id.left_username_tv;
      TextView leftUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (leftUsernameTv == null) {
        break missingId;
      }

      id = R.id.left_vote_tv;
      FocusTextView leftVoteTv = ViewBindings.findChildViewById(rootView, id);
      if (leftVoteTv == null) {
        break missingId;
      }

      id = R.id.pk_user_container;
      ConstraintLayout pkUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (pkUserContainer == null) {
        break missingId;
      }

      id = R.id.pk_view;
      // findChildViewById returns a generic type, so the cast to PKView happens at this
      // assignment; a view with this ID but another class throws ClassCastException here rather
      // than the missing-view exception.
      PKView pkView = ViewBindings.findChildViewById(rootView, id);
      if (pkView == null) {
        break missingId;
      }

      id = R.id.right_avatar_iv;
      CircleImageView rightAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatarIv == null) {
        break missingId;
      }

      id = R.id.right_username_tv;
      TextView rightUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (rightUsernameTv == null) {
        break missingId;
      }

      id = R.id.right_vote_tv;
      FocusTextView rightVoteTv = ViewBindings.findChildViewById(rootView, id);
      if (rightVoteTv == null) {
        break missingId;
      }

      // Reached only when all nine children exist; the cast of rootView throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new BjyBaseLayoutPkBinding((ConstraintLayout) rootView, guideline, leftAvatarIv,
          leftUsernameTv, leftVoteTv, pkUserContainer, pkView, rightAvatarIv, rightUsernameTv,
          rightVoteTv);
    }
    // The message carries the resource name of the last ID tried, which is the first one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
