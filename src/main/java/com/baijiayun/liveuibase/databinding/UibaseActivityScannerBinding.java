/*
 * Inflates or wraps the uibase_activity_scanner layout and exposes a DecoratedBarcodeView, a back
 * image and a text view as typed final fields. Each inflate path delegates to bind, which checks
 * the three ids in order and throws on the first missing one.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances
 * of UibaseActivityScannerBinding.
 */
public final class UibaseActivityScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratedBarcodeView dbarcodeView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvScanner;

  /**
   * Private; bind supplies views it has already checked for null.
   */
  private UibaseActivityScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratedBarcodeView dbarcodeView, @NonNull AppCompatImageView ivBack,
      @NonNull TextView tvScanner) {
    this.rootView = rootView;
    this.dbarcodeView = dbarcodeView;
    this.ivBack = ivBack;
    this.tvScanner = tvScanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the inflater only borrows parent for layout
   * params.
   */
  @NonNull
  public static UibaseActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uibase_activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseActivityScannerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Example: a layout lacking iv_back breaks on the second lookup, so the message names iv_back
    // and tv_scanner is never searched.
    missingId: {
      id = R.id.dbarcode_view;
      DecoratedBarcodeView dbarcodeView = ViewBindings.findChildViewById(rootView, id);
      if (dbarcodeView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_scanner;
      TextView tvScanner = ViewBindings.findChildViewById(rootView, id);
      if (tvScanner == null) {
        break missingId;
      }

      // The root passed in must be a ConstraintLayout or the cast throws.
      return new UibaseActivityScannerBinding((ConstraintLayout) rootView, dbarcodeView, ivBack,
          tvScanner);
    }
    // The readable resource name of the failing id goes into the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
