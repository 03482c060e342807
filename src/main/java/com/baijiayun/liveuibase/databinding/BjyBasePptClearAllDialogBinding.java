/*
 * Holds typed references to the views of the PPT clear-all dialog layout: a title, a hint, a
 * confirm view, and a checkbox with its label. inflate builds the tree from
 * R.layout.bjy_base_ppt_clear_all_dialog, and bind looks up the five children in a fixed order.
 * bind builds the binding only if all five are found and otherwise throws naming the first one
 * absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * Instances exist only through bind because the constructor is private, so no field can be null
 * once a binding exists.
 */
public final class BjyBasePptClearAllDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogConfirmTv;

  @NonNull
  public final TextView dialogHintTv;

  @NonNull
  public final AppCompatCheckBox dialogNotRemindCb;

  @NonNull
  public final TextView dialogNotRemindTv;

  @NonNull
  public final TextView dialogTitleTv;

  private BjyBasePptClearAllDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogConfirmTv, @NonNull TextView dialogHintTv,
      @NonNull AppCompatCheckBox dialogNotRemindCb, @NonNull TextView dialogNotRemindTv,
      @NonNull TextView dialogTitleTv) {
    this.rootView = rootView;
    this.dialogConfirmTv = dialogConfirmTv;
    this.dialogHintTv = dialogHintTv;
    this.dialogNotRemindCb = dialogNotRemindCb;
    this.dialogNotRemindTv = dialogNotRemindTv;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBasePptClearAllDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBasePptClearAllDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for LayoutParams; with attachToParent false it returns the
    // layout root, and the attach, if requested, is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_ppt_clear_all_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBasePptClearAllDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups stop at the first null. For example, if only dialog_not_remind_tv is absent, the
    // first three views are found, id is set to R.id.dialog_not_remind_tv, and control jumps to
    // the throw.
    missingId: {
      id = R.id.dialog_confirm_tv;
      TextView dialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialog_hint_tv;
      TextView dialogHintTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogHintTv == null) {
        break missingId;
      }

      id = R.id.dialog_not_remind_cb;
      AppCompatCheckBox dialogNotRemindCb = ViewBindings.findChildViewById(rootView, id);
      if (dialogNotRemindCb == null) {
        break missingId;
      }

      id = R.id.dialog_not_remind_tv;
      TextView dialogNotRemindTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogNotRemindTv == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // even when all five children exist.
      return new BjyBasePptClearAllDialogBinding((ConstraintLayout) rootView, dialogConfirmTv,
          dialogHintTv, dialogNotRemindCb, dialogNotRemindTv, dialogTitleTv);
    }
    // id holds the last value assigned before the break, which is the first absent child; its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
