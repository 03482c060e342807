/*
 * Declares the data-binding holder for the user list item: five child views plus a bindable
 * IUserModel. setUser is abstract while getUser reads the stored mUser, so the concrete subclass
 * decides how a new user reaches the views. Every inflate and bind overload goes through
 * ViewDataBinding with R.layout.bjy_show_layout_item_user, and the overloads without a component
 * pass DataBindingUtil's default one.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveshow.ui.R;

public abstract class BjyShowLayoutItemUserBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView endTypeIv;

  @NonNull
  public final TextView speakStateTv;

  @NonNull
  public final RoundImageView userAvatarIv;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView userRoleTv;

  /**
   * Written by the concrete setUser and read back by getUser; it stays null until a user is set.
   */
  @Bindable
  protected IUserModel mUser;

  /**
   * _localFieldCount is forwarded unchanged to ViewDataBinding, and the view arguments are stored
   * as given, without null checks.
   */
  public BjyShowLayoutItemUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView endTypeIv, TextView speakStateTv, RoundImageView userAvatarIv,
      TextView userNameTv, TextView userRoleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endTypeIv = endTypeIv;
    this.speakStateTv = speakStateTv;
    this.userAvatarIv = userAvatarIv;
    this.userNameTv = userNameTv;
    this.userRoleTv = userRoleTv;
  }

  public abstract void setUser(@Nullable IUserModel user);

  @Nullable
  public IUserModel getUser() {
    return mUser;
  }

  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal returns the binding for this layout, which is cast here to the abstract
    // type; no parent is used and nothing is attached.
    return (BjyShowLayoutItemUserBinding) ViewDataBinding.inflateInternal(
        inflater, R.layout.bjy_show_layout_item_user, null, false, component);
  }

  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BjyShowLayoutItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the ViewBinding classes, this one passes attachToParent straight to inflateInternal
    // instead of handling it with addView.
    return (BjyShowLayoutItemUserBinding) ViewDataBinding.inflateInternal(
        inflater, R.layout.bjy_show_layout_item_user, parent, attachToParent, component);
  }

  public static BjyShowLayoutItemUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyShowLayoutItemUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view inflated from R.layout.bjy_show_layout_item_user; the cast assumes
    // the lookup returns this binding type.
    return (BjyShowLayoutItemUserBinding)bind(component, view, R.layout.bjy_show_layout_item_user);
  }
}
