/*
 * Declares the typed view fields and two bindable variables for the pad error layout, and leaves
 * both setters to a concrete subclass. Every static inflate and bind method goes through the data
 * binding library with the bjy_show_fragment_pad_error layout, so the object returned is the
 * binding the library creates for that layout. The getters read the protected fields that the
 * subclass setters write.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.error.LiveShowErrorFragment;
import com.baijiayun.liveuibase.error.ErrorFragmentModel;

public abstract class BjyShowFragmentPadErrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentErrorBack;

  @NonNull
  public final TextView fragmentErrorReason;

  @NonNull
  public final TextView fragmentErrorRetry;

  @NonNull
  public final TextView fragmentErrorSuggestion;

  @NonNull
  public final TextView fragmentErrorTitle;

  @NonNull
  public final TextView tvLogo;

  /**
   * Written by the subclass setter; the getter returns null until a model is set.
   */
  @Bindable
  protected ErrorFragmentModel mErrorModel;

  @Bindable
  protected LiveShowErrorFragment mErrorFragment;

  public BjyShowFragmentPadErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmentErrorBack, TextView fragmentErrorReason, TextView fragmentErrorRetry,
      TextView fragmentErrorSuggestion, TextView fragmentErrorTitle, TextView tvLogo) {
    // _localFieldCount is the number of observable fields the subclass watches; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentErrorBack = fragmentErrorBack;
    this.fragmentErrorReason = fragmentErrorReason;
    this.fragmentErrorRetry = fragmentErrorRetry;
    this.fragmentErrorSuggestion = fragmentErrorSuggestion;
    this.fragmentErrorTitle = fragmentErrorTitle;
    this.tvLogo = tvLogo;
  }

  public abstract void setErrorModel(@Nullable ErrorFragmentModel errorModel);

  @Nullable
  public ErrorFragmentModel getErrorModel() {
    return mErrorModel;
  }

  public abstract void setErrorFragment(@Nullable LiveShowErrorFragment errorFragment);

  @Nullable
  public LiveShowErrorFragment getErrorFragment() {
    return mErrorFragment;
  }

  @NonNull
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding in one step; root and
    // attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<BjyShowFragmentPadErrorBinding>inflateInternal(inflater, R.layout.bjy_show_fragment_pad_error, root, attachToRoot, component);
  }

  @NonNull
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BjyShowFragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout params are not resolved
    // against a parent.
    return ViewDataBinding.<BjyShowFragmentPadErrorBinding>inflateInternal(inflater, R.layout.bjy_show_fragment_pad_error, null, false, component);
  }

  public static BjyShowFragmentPadErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyShowFragmentPadErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the generic result to this type.
    return (BjyShowFragmentPadErrorBinding)bind(component, view, R.layout.bjy_show_fragment_pad_error);
  }
}
