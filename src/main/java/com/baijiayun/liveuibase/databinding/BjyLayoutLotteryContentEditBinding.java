/*
 * Wraps the inflated bjy_layout_lottery_content_edit layout in one object holding typed references
 * to its ConstraintLayout root and eight child views: three EditText fields, a ScrollView and four
 * TextViews. Both inflate overloads end in bind, which can also be called on a root inflated
 * elsewhere. bind looks up each child by resource id in a fixed order and builds the binding only
 * once all eight are found, so a constructed instance never holds a null view.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 用户填写抽奖的相关信息
 */
public final class BjyLayoutLotteryContentEditBinding implements ViewBinding {

  /**
   * Returned by getRoot; bind casts the given view to this type, so the layout's root element must
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView tvLotteryTip;

  @NonNull
  public final TextView tvPhoneWarn;

  @NonNull
  public final TextView tvUserNameWarn;

  @NonNull
  public final TextView tvWinList;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private BjyLayoutLotteryContentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etAddress, @NonNull EditText etPhone, @NonNull EditText etUserName,
      @NonNull ScrollView scrollContainer, @NonNull TextView tvLotteryTip,
      @NonNull TextView tvPhoneWarn, @NonNull TextView tvUserNameWarn,
      @NonNull TextView tvWinList) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etPhone = etPhone;
    this.etUserName = etUserName;
    this.scrollContainer = scrollContainer;
    this.tvLotteryTip = tvLotteryTip;
    this.tvPhoneWarn = tvPhoneWarn;
    this.tvUserNameWarn = tvUserNameWarn;
    this.tvWinList = tvWinList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutLotteryContentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutLotteryContentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can create layout params that fit it; attaching is
    // always false here and done explicitly below, so those params are kept even when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.bjy_layout_lottery_content_edit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutLotteryContentEditBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // A null lookup breaks out of this block, skipping the constructor and falling through to the
    // error below with id still set to the failed lookup.
    missingId: {
      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tvLotteryTip;
      TextView tvLotteryTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLotteryTip == null) {
        break missingId;
      }

      id = R.id.tvPhoneWarn;
      TextView tvPhoneWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneWarn == null) {
        break missingId;
      }

      id = R.id.tvUserNameWarn;
      TextView tvUserNameWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameWarn == null) {
        break missingId;
      }

      id = R.id.tvWinList;
      TextView tvWinList = ViewBindings.findChildViewById(rootView, id);
      if (tvWinList == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new BjyLayoutLotteryContentEditBinding((ConstraintLayout) rootView, etAddress, etPhone,
          etUserName, scrollContainer, tvLotteryTip, tvPhoneWarn, tvUserNameWarn, tvWinList);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; ids after it in the order above are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
