/*
 * Binds the fragment_pad_discussion layout to typed final fields. inflate creates the tree and
 * passes its root to bind. bind looks up the container, exit icon and title views by ID, throws on
 * the first one it does not find, and wraps them with the ConstraintLayout root in a new instance.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadDiscussionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout discussionContainer;

  @NonNull
  public final AppCompatImageView ivDiscussionExit;

  @NonNull
  public final TextView tvDiscussionTitle;

  private FragmentPadDiscussionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout discussionContainer, @NonNull AppCompatImageView ivDiscussionExit,
      @NonNull TextView tvDiscussionTitle) {
    this.rootView = rootView;
    this.discussionContainer = discussionContainer;
    this.ivDiscussionExit = ivDiscussionExit;
    this.tvDiscussionTitle = tvDiscussionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself; attaching is done
    // separately by addView, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_pad_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadDiscussionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Same labeled-block pattern: if iv_discussion_exit is absent, id keeps that value and the
    // message names it, even when tv_discussion_title is absent too.
    missingId: {
      id = R.id.discussion_container;
      FrameLayout discussionContainer = ViewBindings.findChildViewById(rootView, id);
      if (discussionContainer == null) {
        break missingId;
      }

      id = R.id.iv_discussion_exit;
      AppCompatImageView ivDiscussionExit = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscussionExit == null) {
        break missingId;
      }

      id = R.id.tv_discussion_title;
      TextView tvDiscussionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussionTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException after the lookups succeed.
      return new FragmentPadDiscussionBinding((ConstraintLayout) rootView, discussionContainer,
          ivDiscussionExit, tvDiscussionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
