/*
 * Binds the roll-call dialog, where only the answer and tip text views are required and the
 * divider, container and title may be absent. bind, reached directly or through either inflate
 * overload, looks up all five IDs but throws only when a required one is missing. The optional
 * views are stored as null, so callers must check those fields before use. The root is kept as a
 * plain View without a cast, so bind accepts any root type.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseDialogRollCallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Null when the inflated view tree has no view with this ID; the same holds for
   * tvRollCallContainer and tvTitle.
   */
  @Nullable
  public final View dividerView;

  @NonNull
  public final TextView tvRollCallAnswer;

  @Nullable
  public final LinearLayout tvRollCallContainer;

  @NonNull
  public final TextView tvRollCallTip;

  @Nullable
  public final TextView tvTitle;

  private UibaseDialogRollCallBinding(@NonNull View rootView, @Nullable View dividerView,
      @NonNull TextView tvRollCallAnswer, @Nullable LinearLayout tvRollCallContainer,
      @NonNull TextView tvRollCallTip, @Nullable TextView tvTitle) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.tvRollCallAnswer = tvRollCallAnswer;
    this.tvRollCallContainer = tvRollCallContainer;
    this.tvRollCallTip = tvRollCallTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseDialogRollCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseDialogRollCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this dialog's root for bind; attaching with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.uibase_dialog_roll_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseDialogRollCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No null check follows, so a missing divider does not stop binding and is passed on as
      // null.
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
      TextView tvRollCallAnswer = ViewBindings.findChildViewById(rootView, R.id.tv_roll_call_answer);
      if (tvRollCallAnswer == null) {
        id = R.id.tv_roll_call_answer;
        break missingId;
      }
      // Also optional. It runs between the two required checks, so a null here never changes which
      // ID is reported; for example, with the container and tip both absent, the message names the
      // tip.
      LinearLayout tvRollCallContainer = ViewBindings.findChildViewById(rootView, R.id.tv_roll_call_container);
      TextView tvRollCallTip = ViewBindings.findChildViewById(rootView, R.id.tv_roll_call_tip);
      if (tvRollCallTip == null) {
        id = R.id.tv_roll_call_tip;
        break missingId;
      }
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      // rootView goes in uncast, matching the View-typed field and getRoot().
      return new UibaseDialogRollCallBinding(rootView, dividerView, tvRollCallAnswer,
          tvRollCallContainer, tvRollCallTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
