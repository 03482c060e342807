/*
 * Binds the bjy_show_fragment_recharge layout. inflate builds the tree and passes its root to
 * bind, which looks up seven required children by id in a fixed order. It then either builds the
 * binding from them or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, and the cast that checks this runs only after all seven lookups succeed.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyRelativeLayout;

public final class BjyShowFragmentRechargeBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbWepay;

  @NonNull
  public final RadioGroup rgPayMethod;

  /**
   * The cast in bind requires the view under rl_recharge_amount to be this MoneyRelativeLayout
   * class or a subclass of it.
   */
  @NonNull
  public final MoneyRelativeLayout rlRechargeAmount;

  @NonNull
  public final TextView tvAllBalance;

  @NonNull
  public final TextView tvPayConfirm;

  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvRechargeTips;

  /**
   * The parameter order must match the argument order at the end of bind. Four TextView parameters
   * come in a row, so a swapped pair would still compile.
   */
  private BjyShowFragmentRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbWepay, @NonNull RadioGroup rgPayMethod,
      @NonNull MoneyRelativeLayout rlRechargeAmount, @NonNull TextView tvAllBalance,
      @NonNull TextView tvPayConfirm, @NonNull TextView tvPayMethod, @NonNull TextView tvRechargeTips) {
    this.rootView = rootView;
    this.rbWepay = rbWepay;
    this.rgPayMethod = rgPayMethod;
    this.rlRechargeAmount = rlRechargeAmount;
    this.tvAllBalance = tvAllBalance;
    this.tvPayConfirm = tvPayConfirm;
    this.tvPayMethod = tvPayMethod;
    this.tvRechargeTips = tvRechargeTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is asked for, so the result is the layout's root and
    // not parent. parent, if given, only supplies layout params, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.bjy_show_fragment_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentRechargeBinding bind(@NonNull View rootView) {
    int id;
    // id is reset before each lookup. After a break it holds the id that came back null, and the
    // lookups after it are skipped.
    missingId: {
      id = R.id.rb_wepay;
      RadioButton rbWepay = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbWepay == null) {
        break missingId;
      }

      id = R.id.rg_pay_method;
      RadioGroup rgPayMethod = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgPayMethod == null) {
        break missingId;
      }

      id = R.id.rl_recharge_amount;
      MoneyRelativeLayout rlRechargeAmount = (MoneyRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlRechargeAmount == null) {
        break missingId;
      }

      id = R.id.tv_all_balance;
      TextView tvAllBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAllBalance == null) {
        break missingId;
      }

      id = R.id.tv_pay_confirm;
      TextView tvPayConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayConfirm == null) {
        break missingId;
      }

      id = R.id.tv_pay_method;
      TextView tvPayMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_recharge_tips;
      TextView tvRechargeTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTips == null) {
        break missingId;
      }

      // The root cast happens last, so a tree whose root is not a ConstraintLayout fails with
      // ClassCastException only after every child was found.
      return new BjyShowFragmentRechargeBinding((ConstraintLayout) rootView, rbWepay, rgPayMethod,
          rlRechargeAmount, tvAllBalance, tvPayConfirm, tvPayMethod, tvRechargeTips);
    }
    // Builds the message from the missing id's resource name. When only the last lookup fails, the
    // message ends with tv_recharge_tips's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
