/*
 * Inflates or wraps the uibase_answerer_item_check_option layout under a ConstraintLayout root and
 * exposes an image view and two text views as typed final fields. inflate hands the new tree to
 * bind, which requires all three ids and throws on the first absent one.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances
 * of UibaseAnswererItemCheckOptionBinding.
 */
public final class UibaseAnswererItemCheckOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvOption;

  /**
   * Private; only bind creates instances, once every view is found.
   */
  private UibaseAnswererItemCheckOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCheck, @NonNull TextView tvCount, @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvCount = tvCount;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererItemCheckOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise the root is added to it after
   * inflation.
   */
  @NonNull
  public static UibaseAnswererItemCheckOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.uibase_answerer_item_check_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererItemCheckOptionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Example: a tree containing iv_check and tv_count but no tv_option reaches the third check,
    // breaks with id set to tv_option, and the message names it.
    missingId: {
      id = R.id.iv_check;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout.
      return new UibaseAnswererItemCheckOptionBinding((ConstraintLayout) rootView, ivCheck, tvCount,
          tvOption);
    }
    // getResourceName maps the int id back to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
