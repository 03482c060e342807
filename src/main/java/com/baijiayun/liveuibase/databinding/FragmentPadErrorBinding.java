/*
 * Declares an abstract data-binding class for fragment_pad_error. Unlike the two view-binding
 * classes, it extends ViewDataBinding, and its constructor only stores the six views. The error
 * model and error fragment variables sit in @Bindable fields, and the setters that write them are
 * left to a subclass. The inflate and bind overloads pass the layout ID to ViewDataBinding,
 * optionally with DataBindingUtil's default component, so the object returned is of that subclass.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.error.ErrorFragmentModel;
import com.baijiayun.liveuibase.error.ErrorPadFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

public abstract class FragmentPadErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView liveBaseDialogMainDisplay;

  @NonNull
  public final RelativeLayout liveBaseDialogMainDisplayContainer;

  @NonNull
  public final TextView liveBaseDialogNegative;

  @NonNull
  public final TextView liveBaseDialogPositiveRed;

  @NonNull
  public final TextView liveBaseDialogTech;

  @NonNull
  public final RelativeLayout liveCommonDialogRootContainer;

  /**
   * Protected so the subclass implementing setErrorModel can store the value; getErrorModel reads
   * it back and returns null before any value is stored.
   */
  @Bindable
  protected ErrorFragmentModel mErrorModel;

  /**
   * Follows the same rule as mErrorModel: written by the subclass setter, and read back as null
   * until then.
   */
  @Bindable
  protected ErrorPadFragment mErrorFragment;

  /**
   * The first three arguments go straight to ViewDataBinding; this class itself only keeps the
   * view references.
   */
  public FragmentPadErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView liveBaseDialogMainDisplay, RelativeLayout liveBaseDialogMainDisplayContainer,
      TextView liveBaseDialogNegative, TextView liveBaseDialogPositiveRed,
      TextView liveBaseDialogTech, RelativeLayout liveCommonDialogRootContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveBaseDialogMainDisplay = liveBaseDialogMainDisplay;
    this.liveBaseDialogMainDisplayContainer = liveBaseDialogMainDisplayContainer;
    this.liveBaseDialogNegative = liveBaseDialogNegative;
    this.liveBaseDialogPositiveRed = liveBaseDialogPositiveRed;
    this.liveBaseDialogTech = liveBaseDialogTech;
    this.liveCommonDialogRootContainer = liveCommonDialogRootContainer;
  }

  /**
   * Abstract, so storing the value in mErrorModel and any view update that follows are up to the
   * implementing subclass.
   */
  public abstract void setErrorModel(@Nullable ErrorFragmentModel errorModel);

  @Nullable
  public ErrorFragmentModel getErrorModel() {
    return mErrorModel;
  }

  public abstract void setErrorFragment(@Nullable ErrorPadFragment errorFragment);

  @Nullable
  public ErrorPadFragment getErrorFragment() {
    return mErrorFragment;
  }

  @NonNull
  public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // DataBindingUtil.getDefaultComponent returns null unless the app has set a default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates the layout and creates the binding. Unlike the view-binding
    // classes, attachToRoot goes straight to the inflater here.
    return ViewDataBinding.<FragmentPadErrorBinding>inflateInternal(inflater, R.layout.fragment_pad_error, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPadErrorBinding>inflateInternal(inflater, R.layout.fragment_pad_error, null, false, component);
  }

  public static FragmentPadErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPadErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument bind returns a ViewDataBinding, hence the cast to this class.
    return (FragmentPadErrorBinding)bind(component, view, R.layout.fragment_pad_error);
  }
}
