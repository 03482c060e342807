/*
 * Provides typed fields for the bjy_ee_base_complex_window layout, a LinearLayout root holding a
 * FrameLayout, three AppCompatImageView children and a TextView. The inflate overloads inflate the
 * layout and pass the root to bind, which looks up the five children in order and hands them to
 * the private constructor. Fields are final and set once by that constructor. When a child is
 * missing, bind reports the first absent id in a NullPointerException instead of returning.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, so all five public fields are non-null once a caller holds one.
 */
public final class BjyEeBaseComplexWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout complexWindowContainer;

  @NonNull
  public final AppCompatImageView ivComplexWindowBack;

  @NonNull
  public final AppCompatImageView ivComplexWindowExit;

  @NonNull
  public final AppCompatImageView ivComplexWindowRefresh;

  @NonNull
  public final TextView tvComplexWindowTitle;

  private BjyEeBaseComplexWindowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout complexWindowContainer,
      @NonNull AppCompatImageView ivComplexWindowBack,
      @NonNull AppCompatImageView ivComplexWindowExit,
      @NonNull AppCompatImageView ivComplexWindowRefresh,
      @NonNull TextView tvComplexWindowTitle) {
    this.rootView = rootView;
    this.complexWindowContainer = complexWindowContainer;
    this.ivComplexWindowBack = ivComplexWindowBack;
    this.ivComplexWindowExit = ivComplexWindowExit;
    this.ivComplexWindowRefresh = ivComplexWindowRefresh;
    this.tvComplexWindowTitle = tvComplexWindowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeBaseComplexWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout parameters; the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeBaseComplexWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout parameters; attaching happens in the next step and only
    // when requested, and a null parent then fails in addView.
    View root = inflater.inflate(R.layout.bjy_ee_base_complex_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeBaseComplexWindowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.complex_window_container;
      FrameLayout complexWindowContainer = ViewBindings.findChildViewById(rootView, id);
      if (complexWindowContainer == null) {
        break missingId;
      }

      id = R.id.iv_complex_window_back;
      AppCompatImageView ivComplexWindowBack = ViewBindings.findChildViewById(rootView, id);
      if (ivComplexWindowBack == null) {
        break missingId;
      }

      id = R.id.iv_complex_window_exit;
      AppCompatImageView ivComplexWindowExit = ViewBindings.findChildViewById(rootView, id);
      if (ivComplexWindowExit == null) {
        break missingId;
      }

      id = R.id.iv_complex_window_refresh;
      AppCompatImageView ivComplexWindowRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivComplexWindowRefresh == null) {
        break missingId;
      }

      id = R.id.tv_complex_window_title;
      TextView tvComplexWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComplexWindowTitle == null) {
        break missingId;
      }

      // All five children were found; the root must itself be a LinearLayout or the cast throws
      // ClassCastException.
      return new BjyEeBaseComplexWindowBinding((LinearLayout) rootView, complexWindowContainer,
          ivComplexWindowBack, ivComplexWindowExit, ivComplexWindowRefresh, tvComplexWindowTitle);
    }
    // Example: if iv_complex_window_exit and tv_complex_window_title are both absent, the exit
    // icon is looked up first, so iv_complex_window_exit is the id named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
