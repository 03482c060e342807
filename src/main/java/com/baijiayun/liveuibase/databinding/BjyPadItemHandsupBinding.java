/*
 * Declares the abstract data-binding base for the bjy_pad_item_handsup layout, with typed fields
 * for an ImageView, the TextView tvDisagree and the View viewDiv, plus two bindable variables: a
 * HandsUpViewModel and an IUserModel. The setters are abstract and implemented by
 * BjyPadItemHandsupBindingImpl, which marks them dirty and requests a rebind. Every inflate and
 * bind overload goes through ViewDataBinding, which creates the concrete class for the layout id;
 * overloads without a component use the default DataBindingComponent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.handsuplist.HandsUpViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class BjyPadItemHandsupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;
  @NonNull
  public final TextView tvDisagree;
  @NonNull
  public final View viewDiv;
  /**
   * Set through setHandsupViewModel; the implementation reads it only when a click arrives.
   */
  @Bindable
  protected HandsUpViewModel mHandsupViewModel;
  /**
   * Supplies the avatar and name shown in the row and the user id passed to the view model on
   * click.
   */
  @Bindable
  protected IUserModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * BjyPadItemHandsupBindingImpl passes zero.
   */
  public BjyPadItemHandsupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, TextView tvDisagree, View viewDiv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvDisagree = tvDisagree;
    this.viewDiv = viewDiv;
  }

  public abstract void setHandsupViewModel(@Nullable HandsUpViewModel handsupViewModel);

  @Nullable
  public HandsUpViewModel getHandsupViewModel() {
    return mHandsupViewModel;
  }

  public abstract void setViewmodel(@Nullable IUserModel viewmodel);

  @Nullable
  public IUserModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<BjyPadItemHandsupBinding>inflateInternal(inflater, R.layout.bjy_pad_item_handsup, null, false, bindingComponent);
  }

  @NonNull
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BjyPadItemHandsupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<BjyPadItemHandsupBinding>inflateInternal(inflater, R.layout.bjy_pad_item_handsup, root, attachToRoot, bindingComponent);
  }

  public static BjyPadItemHandsupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyPadItemHandsupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the view was inflated from bjy_pad_item_handsup; the layout id tells
    // ViewDataBinding which binding class to create.
    return (BjyPadItemHandsupBinding)bind(bindingComponent, view, R.layout.bjy_pad_item_handsup);
  }
}
