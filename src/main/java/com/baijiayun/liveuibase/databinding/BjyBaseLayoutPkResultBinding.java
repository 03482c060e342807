/*
 * Gives typed access to the four child views of the bjy_base_layout_pk_result layout: a
 * CircleImageView, an ImageView and two TextViews under a ConstraintLayout root. inflate builds
 * the layout and passes the root to bind; bind looks up the children in order and builds an
 * instance only when all four are found, otherwise it throws naming the first missing ID.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseLayoutPkResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the view under avatar_iv must be
   * that class or the lookup's cast throws ClassCastException.
   */
  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final ImageView starIv;

  @NonNull
  public final TextView usernameTv;

  @NonNull
  public final TextView voteCountTv;

  private BjyBaseLayoutPkResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarIv, @NonNull ImageView starIv, @NonNull TextView usernameTv,
      @NonNull TextView voteCountTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.starIv = starIv;
    this.usernameTv = usernameTv;
    this.voteCountTv = voteCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutPkResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutPkResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only shapes the root's LayoutParams, and attaching
    // afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_base_layout_pk_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutPkResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Example: if star_iv and vote_count_tv are both missing, id is R.id.star_iv when the block
    // exits, so the exception names star_iv and the later lookups are skipped.
    missingId: {
      id = R.id.avatar_iv;
      CircleImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.star_iv;
      ImageView starIv = ViewBindings.findChildViewById(rootView, id);
      if (starIv == null) {
        break missingId;
      }

      id = R.id.username_tv;
      TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      id = R.id.vote_count_tv;
      TextView voteCountTv = ViewBindings.findChildViewById(rootView, id);
      if (voteCountTv == null) {
        break missingId;
      }

      // Reached only after all four checks pass; rootView must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new BjyBaseLayoutPkResultBinding((ConstraintLayout) rootView, avatarIv, starIv,
          usernameTv, voteCountTv);
    }
    // getResourceName yields the package:id/entry form of the missing ID, and throws
    // Resources.NotFoundException if these resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
