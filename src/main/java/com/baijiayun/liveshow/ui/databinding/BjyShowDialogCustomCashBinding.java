/*
 * Binds a layout with a ConstraintLayout root that holds a text prefix, an editable field and a
 * second text view, and keeps references to all three. inflate turns the layout resource into
 * views and hands the root to bind. bind resolves each child by id in a fixed order and fails on
 * the first one missing, so a returned binding never holds a null field.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowDialogCustomCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cashPrefix;

  @NonNull
  public final EditText inputCashIv;

  @NonNull
  public final TextView inputCashTv;

  private BjyShowDialogCustomCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cashPrefix, @NonNull EditText inputCashIv, @NonNull TextView inputCashTv) {
    this.rootView = rootView;
    this.cashPrefix = cashPrefix;
    this.inputCashIv = inputCashIv;
    this.inputCashTv = inputCashTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowDialogCustomCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowDialogCustomCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attaching is done below by
    // hand so that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.bjy_show_dialog_custom_cash, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowDialogCustomCashBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.cash_prefix;
      TextView cashPrefix = ViewBindings.findChildViewById(rootView, id);
      if (cashPrefix == null) {
        break missingId;
      }

      // The result is assigned to an EditText, so a view with this id but of another class throws
      // ClassCastException rather than the missing-view error.
      id = R.id.input_cash_iv;
      EditText inputCashIv = ViewBindings.findChildViewById(rootView, id);
      if (inputCashIv == null) {
        break missingId;
      }

      id = R.id.input_cash_tv;
      TextView inputCashTv = ViewBindings.findChildViewById(rootView, id);
      if (inputCashTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new BjyShowDialogCustomCashBinding((ConstraintLayout) rootView, cashPrefix,
          inputCashIv, inputCashTv);
    }
    // id holds the failing lookup here; if only input_cash_tv is absent, the first two checks pass
    // and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
