/*
 * Gives typed access to the eight child views of the phone bind dialog layout: two EditText
 * fields, a close ImageView, four TextViews and a plain divider View. inflate creates the layout
 * and hands its root to bind. bind finds each child by id in a fixed order and throws, naming the
 * first id it cannot find, so a returned binding always has every field set.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowPhoneBindDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so whatever view class the layout declares for divider_line is
   * accepted.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBindPhoneTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGetVerifyCode;

  private BjyShowPhoneBindDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull EditText etPhone, @NonNull EditText etVerifyCode,
      @NonNull ImageView ivClose, @NonNull TextView tvBindPhoneTitle, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvGetVerifyCode) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.ivClose = ivClose;
    this.tvBindPhoneTitle = tvBindPhoneTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvGetVerifyCode = tvGetVerifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowPhoneBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowPhoneBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false, so inflate returns the layout root rather than the parent.
    // Attaching is done by addView below, and that needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.bjy_show_phone_bind_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowPhoneBindDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks ids in field order and stops at the first one that is absent. If et_phone and
    // tv_confirm were both missing, only et_phone would appear in the exception.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone_title;
      TextView tvBindPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException even
      // though all eight lookups succeeded.
      return new BjyShowPhoneBindDialogBinding((ConstraintLayout) rootView, dividerLine, etPhone,
          etVerifyCode, ivClose, tvBindPhoneTitle, tvCancel, tvConfirm, tvGetVerifyCode);
    }
    // Runs only after a break. The message ends with the entry name of the failed id, for example
    // id/et_verify_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
