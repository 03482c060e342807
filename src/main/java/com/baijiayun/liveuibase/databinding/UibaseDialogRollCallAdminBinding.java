/*
 * Gives typed access to five required views of the roll-call admin dialog, all under a
 * LinearLayout root. The inflate overloads build the layout from its resource and delegate to
 * bind. bind looks each view up by ID and returns a binding only when all five are present;
 * otherwise it throws with the name of the first missing ID. Callers add the tree through
 * getRoot() and reach its parts through the public final fields, which are fixed at construction.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseDialogRollCallAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTitle;

  /**
   * bind assigns the lookup result to this type without a check, so the view with this ID must be
   * a LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llUserContainer;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final View rollCallDivider;

  private UibaseDialogRollCallAdminBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTitle,
      @NonNull LinearLayout llUserContainer, @NonNull RelativeLayout rlTitleContainer,
      @NonNull View rollCallDivider) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.llUserContainer = llUserContainer;
    this.rlTitleContainer = rlTitleContainer;
    this.rollCallDivider = rollCallDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseDialogRollCallAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseDialogRollCallAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so it returns the dialog root rather than the
    // parent. When attachToParent is true, parent must be non-null because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.uibase_dialog_roll_call_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseDialogRollCallAdminBinding bind(@NonNull View rootView) {
    int id;
    // Every null check assigns id before breaking, so the throw below always has the ID of the
    // first missing view in this order: close icon, title icon, user container, title container,
    // divider.
    missingId: {
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        id = R.id.iv_close;
        break missingId;
      }
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, R.id.iv_title);
      if (ivTitle == null) {
        id = R.id.iv_title;
        break missingId;
      }
      LinearLayout llUserContainer = ViewBindings.findChildViewById(rootView, R.id.ll_user_container);
      if (llUserContainer == null) {
        id = R.id.ll_user_container;
        break missingId;
      }
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, R.id.rl_title_container);
      if (rlTitleContainer == null) {
        id = R.id.rl_title_container;
        break missingId;
      }
      View rollCallDivider = ViewBindings.findChildViewById(rootView, R.id.roll_call_divider);
      if (rollCallDivider == null) {
        id = R.id.roll_call_divider;
        break missingId;
      }
      // All five lookups succeeded at this point, so every field matches its non-null annotation.
      return new UibaseDialogRollCallAdminBinding((LinearLayout) rootView, ivClose, ivTitle,
          llUserContainer, rlTitleContainer, rollCallDivider);
    }
    // The message carries the resource name, such as one ending in id/roll_call_divider, rather
    // than the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
