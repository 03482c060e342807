/*
 * Binds uibase_base_dialog_layout, a RelativeLayout dialog layout whose views include a title
 * TextView, a close icon, an ImageView, a main TextView, a subtitle, another TextView and three
 * StateTextView views. inflate builds the tree and passes it to bind. bind checks twelve child IDs
 * in a fixed order and assembles the binding only if all are found; otherwise it fails with the
 * first absent ID. Every field is final and non-null, so callers can use them without checks once
 * construction succeeds.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.view.StateTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseBaseDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bjyscBaseDialogButtonContainer;

  @NonNull
  public final ImageView bjyscBaseDialogIcon;

  @NonNull
  public final TextView bjyscBaseDialogMainDisplay;

  @NonNull
  public final RelativeLayout bjyscBaseDialogMainDisplayContainer;

  @NonNull
  public final StateTextView bjyscBaseDialogNegative;

  @NonNull
  public final StateTextView bjyscBaseDialogPositiveBlue;

  @NonNull
  public final StateTextView bjyscBaseDialogPositiveRed;

  @NonNull
  public final TextView bjyscBaseDialogShowStudyReport;

  @NonNull
  public final TextView bjyscBaseDialogSubtitle;

  /**
   * Same object as rootView and getRoot(): bind fills this field by casting the root, because the
   * child lookups never match the root itself.
   */
  @NonNull
  public final RelativeLayout bjyscCommonDialogRootContainer;

  /**
   * Typed as AppCompatImageView, while LayoutPictureWatcherBinding types its iv_close view as
   * ImageView. The view declared in this layout must be an AppCompatImageView or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final TextView tvTitle;

  private UibaseBaseDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bjyscBaseDialogButtonContainer,
      @NonNull ImageView bjyscBaseDialogIcon, @NonNull TextView bjyscBaseDialogMainDisplay,
      @NonNull RelativeLayout bjyscBaseDialogMainDisplayContainer,
      @NonNull StateTextView bjyscBaseDialogNegative,
      @NonNull StateTextView bjyscBaseDialogPositiveBlue,
      @NonNull StateTextView bjyscBaseDialogPositiveRed,
      @NonNull TextView bjyscBaseDialogShowStudyReport, @NonNull TextView bjyscBaseDialogSubtitle,
      @NonNull RelativeLayout bjyscCommonDialogRootContainer, @NonNull AppCompatImageView ivClose,
      @NonNull RelativeLayout rlTitleContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bjyscBaseDialogButtonContainer = bjyscBaseDialogButtonContainer;
    this.bjyscBaseDialogIcon = bjyscBaseDialogIcon;
    this.bjyscBaseDialogMainDisplay = bjyscBaseDialogMainDisplay;
    this.bjyscBaseDialogMainDisplayContainer = bjyscBaseDialogMainDisplayContainer;
    this.bjyscBaseDialogNegative = bjyscBaseDialogNegative;
    this.bjyscBaseDialogPositiveBlue = bjyscBaseDialogPositiveBlue;
    this.bjyscBaseDialogPositiveRed = bjyscBaseDialogPositiveRed;
    this.bjyscBaseDialogShowStudyReport = bjyscBaseDialogShowStudyReport;
    this.bjyscBaseDialogSubtitle = bjyscBaseDialogSubtitle;
    this.bjyscCommonDialogRootContainer = bjyscCommonDialogRootContainer;
    this.ivClose = ivClose;
    this.rlTitleContainer = rlTitleContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBaseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBaseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout params; with attachToParent true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.uibase_base_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBaseDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // First check: if the root has no children, every lookup returns null, and the error names
      // bjysc_base_dialog_button_container.
      id = R.id.bjysc_base_dialog_button_container;
      ConstraintLayout bjyscBaseDialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_icon;
      ImageView bjyscBaseDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogIcon == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_main_display;
      TextView bjyscBaseDialogMainDisplay = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogMainDisplay == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_main_display_container;
      RelativeLayout bjyscBaseDialogMainDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogMainDisplayContainer == null) {
        break missingId;
      }

      // Three StateTextView views are required: negative, blue positive and red positive. A layout
      // lacking any one of them fails bind.
      id = R.id.bjysc_base_dialog_negative;
      StateTextView bjyscBaseDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogNegative == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_positive_blue;
      StateTextView bjyscBaseDialogPositiveBlue = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogPositiveBlue == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_positive_red;
      StateTextView bjyscBaseDialogPositiveRed = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogPositiveRed == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_show_study_report;
      TextView bjyscBaseDialogShowStudyReport = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogShowStudyReport == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_subtitle;
      TextView bjyscBaseDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogSubtitle == null) {
        break missingId;
      }

      // The root is taken by cast at this point, after nine successful lookups and before the last
      // three. A root that is not a RelativeLayout throws ClassCastException here, so the last
      // three lookups never run.
      RelativeLayout bjyscCommonDialogRootContainer = (RelativeLayout) rootView;

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and bjyscCommonDialogRootContainer receive the same object through two separate
      // casts.
      return new UibaseBaseDialogLayoutBinding((RelativeLayout) rootView,
          bjyscBaseDialogButtonContainer, bjyscBaseDialogIcon, bjyscBaseDialogMainDisplay,
          bjyscBaseDialogMainDisplayContainer, bjyscBaseDialogNegative, bjyscBaseDialogPositiveBlue,
          bjyscBaseDialogPositiveRed, bjyscBaseDialogShowStudyReport, bjyscBaseDialogSubtitle,
          bjyscCommonDialogRootContainer, ivClose, rlTitleContainer, tvTitle);
    }
    // Example: if rl_title_container is absent, id was set to it just before the break, so the
    // message names rl_title_container and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
