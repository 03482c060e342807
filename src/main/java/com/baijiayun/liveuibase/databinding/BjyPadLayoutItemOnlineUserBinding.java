/*
 * Declares the typed view holder for an online-user list item: six child views fixed at
 * construction plus one bindable user model. Callers get an instance through inflate or bind, and
 * every overload ends in ViewDataBinding with the layout bjy_pad_layout_item_online_user. The
 * concrete subclass supplies setUser and does the actual view updates.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class BjyPadLayoutItemOnlineUserBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemAwardContainer;

  @NonNull
  public final TextView itemAwardCount;

  @NonNull
  public final AppCompatImageView itemAwardIcon;

  @NonNull
  public final RoundImageView itemOnlineUserAvatar;

  @NonNull
  public final TextView itemOnlineUserName;

  @NonNull
  public final TextView itemOnlineUserRole;

  /**
   * Written by the subclass in setUser; getUser returns it without causing a rebind, so it is null
   * until the first set.
   */
  @Bindable
  protected IUserModel mUser;

  /**
   * The subclass passes views already found in the inflated tree; _localFieldCount is the number
   * of observable fields it tracks, which is zero for this layout.
   */
  public BjyPadLayoutItemOnlineUserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout itemAwardContainer, TextView itemAwardCount,
      AppCompatImageView itemAwardIcon, RoundImageView itemOnlineUserAvatar,
      TextView itemOnlineUserName, TextView itemOnlineUserRole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAwardContainer = itemAwardContainer;
    this.itemAwardCount = itemAwardCount;
    this.itemAwardIcon = itemAwardIcon;
    this.itemOnlineUserAvatar = itemOnlineUserAvatar;
    this.itemOnlineUserName = itemOnlineUserName;
    this.itemOnlineUserRole = itemOnlineUserRole;
  }

  public abstract void setUser(@Nullable IUserModel user);

  @Nullable
  public IUserModel getUser() {
    return mUser;
  }

  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the default binding component from DataBindingUtil, so the overloads without a
    // component act like the deprecated ones called with that default.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static BjyPadLayoutItemOnlineUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (BjyPadLayoutItemOnlineUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bjy_pad_layout_item_online_user, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static BjyPadLayoutItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the root is left detached and no parent
    // layout params are applied.
    return (BjyPadLayoutItemOnlineUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bjy_pad_layout_item_online_user, null, false, component);
  }

  @Deprecated
  public static BjyPadLayoutItemOnlineUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id and casts the result, so the view
    // must be the root of that layout.
    return (BjyPadLayoutItemOnlineUserBinding)bind(component, view, R.layout.bjy_pad_layout_item_online_user);
  }
}
