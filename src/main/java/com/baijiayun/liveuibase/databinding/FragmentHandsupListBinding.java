/*
 * Declares the data-binding contract for R.layout.fragment_handsup_list: four view references,
 * plus a HandsUpViewModel variable that the concrete subclass turns into view content. Every
 * inflate() and bind() overload ends in a ViewDataBinding static helper. The overloads without a
 * component argument fill it in with DataBindingUtil.getDefaultComponent(), and the deprecated
 * ones take it explicitly. Callers set the model through setViewmodel(), which the subclass
 * implements to schedule a rebind.
 */
package com.baijiayun.liveuibase.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.handsuplist.HandsUpViewModel;

public abstract class FragmentHandsupListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDialogClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View viewDiv;

  /**
   * Read back by getViewmodel(). The subclass's setViewmodel writes it, and its bindings read it
   * on each rebind.
   */
  @Bindable
  protected HandsUpViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding may watch.
   */
  public FragmentHandsupListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivDialogClose, RecyclerView recyclerView, TextView tv, View viewDiv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDialogClose = ivDialogClose;
    this.recyclerView = recyclerView;
    this.tv = tv;
    this.viewDiv = viewDiv;
  }

  /**
   * Implementations store the model and mark the bindings dirty, so the views update on the next
   * rebind pass.
   */
  public abstract void setViewmodel(@Nullable HandsUpViewModel viewmodel);

  @Nullable
  public HandsUpViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attach, so the returned binding's root is the layout's own
    // top view.
    return ViewDataBinding.<FragmentHandsupListBinding>inflateInternal(inflater, R.layout.fragment_handsup_list, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged; the helper then attaches the view to root if
    // asked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHandsupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentHandsupListBinding>inflateInternal(inflater, R.layout.fragment_handsup_list, root, attachToRoot, bindingComponent);
  }

  public static FragmentHandsupListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHandsupListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The static bind helper works out the binding from the layout id and returns the base type,
    // so the result is cast back to this class.
    return (FragmentHandsupListBinding)bind(bindingComponent, view, R.layout.fragment_handsup_list);
  }
}
