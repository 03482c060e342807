package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.baijiayun.liveuibase.R;

import de.hdodenhof.circleimageview.CircleImageView;

import i.o0_2;
import i.q0_2;

import s3.c_2;
import s3.d_2;

/**
 * Holds the views of the draw result layout. Each view is looked up once in bind(), so callers
 * read fields instead of searching the tree again.
 */
public final class BjyBaseLayoutPkResultDrawBinding implements c_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final Guideline guideline;

  @o0_2
  public final CircleImageView leftAvatarIv;

  @o0_2
  public final ImageView leftStarIv;

  @o0_2
  public final TextView leftUsernameTv;

  @o0_2
  public final ImageView pkDrawIv;

  @o0_2
  public final CircleImageView rightAvatarIv;

  @o0_2
  public final ImageView rightStarIv;

  @o0_2
  public final TextView rightUsernameTv;

  private BjyBaseLayoutPkResultDrawBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 Guideline guideline, @o0_2 CircleImageView leftAvatarIv,
      @o0_2 ImageView leftStarIv, @o0_2 TextView leftUsernameTv,
      @o0_2 ImageView pkDrawIv, @o0_2 CircleImageView rightAvatarIv,
      @o0_2 ImageView rightStarIv, @o0_2 TextView rightUsernameTv) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.leftAvatarIv = leftAvatarIv;
    this.leftStarIv = leftStarIv;
    this.leftUsernameTv = leftUsernameTv;
    this.pkDrawIv = pkDrawIv;
    this.rightAvatarIv = rightAvatarIv;
    this.rightStarIv = rightStarIv;
    this.rightUsernameTv = rightUsernameTv;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static BjyBaseLayoutPkResultDrawBinding inflate(@o0_2 LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, so its own layout_ attributes
    // from the XML are not applied, and it stays detached.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BjyBaseLayoutPkResultDrawBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the branch below, so one path serves both cases.
    View root = inflater.inflate(R.layout.bjy_base_layout_pk_result_draw, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the constructor call fails with a ClassCastException.
   * The ids are checked in field order, so only the first absent one is reported, even if several
   * are missing.
   */
  @o0_2
  public static BjyBaseLayoutPkResultDrawBinding bind(@o0_2 View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) d_2.a(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.left_avatar_iv;
      CircleImageView leftAvatarIv = (CircleImageView) d_2.a(rootView, id);
      if (leftAvatarIv == null) {
        break missingId;
      }

      id = R.id.left_star_iv;
      ImageView leftStarIv = (ImageView) d_2.a(rootView, id);
      if (leftStarIv == null) {
        break missingId;
      }

      id = R.id.left_username_tv;
      TextView leftUsernameTv = (TextView) d_2.a(rootView, id);
      if (leftUsernameTv == null) {
        break missingId;
      }

      id = R.id.pk_draw_iv;
      ImageView pkDrawIv = (ImageView) d_2.a(rootView, id);
      if (pkDrawIv == null) {
        break missingId;
      }

      id = R.id.right_avatar_iv;
      CircleImageView rightAvatarIv = (CircleImageView) d_2.a(rootView, id);
      if (rightAvatarIv == null) {
        break missingId;
      }

      id = R.id.right_star_iv;
      ImageView rightStarIv = (ImageView) d_2.a(rootView, id);
      if (rightStarIv == null) {
        break missingId;
      }

      id = R.id.right_username_tv;
      TextView rightUsernameTv = (TextView) d_2.a(rootView, id);
      if (rightUsernameTv == null) {
        break missingId;
      }

      return new BjyBaseLayoutPkResultDrawBinding((ConstraintLayout) rootView, guideline,
          leftAvatarIv, leftStarIv, leftUsernameTv, pkDrawIv, rightAvatarIv, rightStarIv,
          rightUsernameTv);
    }
    // At this point id still holds the last id assigned before the break, which is the one that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
