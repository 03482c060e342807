/*
 * Abstract data-binding base for the loading pad layout: it keeps three views and a bindable
 * LoadingPadFragment variable, and leaves setLoadingFragment to a concrete subclass. Unlike the
 * view bindings, it finds no children itself; the subclass passes the views to the constructor.
 * The plain inflate and bind overloads fill in DataBindingUtil.getDefaultComponent() and delegate
 * to deprecated overloads that take a binding component. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id, which creates the
 * instance.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.loading.LoadingPadFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class BjyShowFragmentLoadingPadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentLoadingBack;

  @NonNull
  public final ProgressBar fragmentLoadingPb;

  @NonNull
  public final LinearLayout tvFragmentLoadingTechSupport;

  /**
   * Nothing in this class assigns it, so getLoadingFragment returns null until a subclass does.
   */
  @Bindable
  protected LoadingPadFragment mLoadingFragment;

  /**
   * Takes the already-found views; the binding component, root and local field count go straight
   * to ViewDataBinding.
   */
  public BjyShowFragmentLoadingPadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView fragmentLoadingBack, ProgressBar fragmentLoadingPb,
      LinearLayout tvFragmentLoadingTechSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLoadingBack = fragmentLoadingBack;
    this.fragmentLoadingPb = fragmentLoadingPb;
    this.tvFragmentLoadingTechSupport = tvFragmentLoadingTechSupport;
  }

  /**
   * Declared abstract, so assigning the variable is entirely up to the subclass.
   */
  public abstract void setLoadingFragment(@Nullable LoadingPadFragment loadingFragment);

  @Nullable
  public LoadingPadFragment getLoadingFragment() {
    return mLoadingFragment;
  }

  @NonNull
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default binding component and inflates with no parent, so the root is left
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent and false mean the root gets no container layout params and is not attached.
    return ViewDataBinding.<BjyShowFragmentLoadingPadBinding>inflateInternal(inflater, R.layout.bjy_show_fragment_loading_pad, null, false, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static BjyShowFragmentLoadingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<BjyShowFragmentLoadingPadBinding>inflateInternal(inflater, R.layout.bjy_show_fragment_loading_pad, root, attachToRoot, _bindingComponent);
  }

  /**
   * view must be the root of bjy_show_fragment_loading_pad, since that layout id is what
   * ViewDataBinding.bind receives.
   */
  public static BjyShowFragmentLoadingPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyShowFragmentLoadingPadBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<BjyShowFragmentLoadingPadBinding>bind(_bindingComponent, view, R.layout.bjy_show_fragment_loading_pad);
  }
}
