/*
 * Binds a FrameLayout that holds a barcode camera surface from the scanning library and a custom
 * viewfinder view, and exposes both as typed fields. It is built through inflate, which inflates
 * the layout and passes the root to bind, or by calling bind directly on an existing root. Both
 * paths end in the same required-view checks.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.zxing.CustomViewfinderView;
import com.journeyapps.barcodescanner.BarcodeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code uibase_layout_custom_scanner.xml}. Note that to
 * create an instance of this class, {@link #inflate(LayoutInflater)} and
 * {@link #bind(View)} should be used instead of the constructor.
 */
public final class UibaseLayoutCustomScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view found under zxing_barcode_surface is assigned to a BarcodeView, so the layout entry
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final CustomViewfinderView zxingViewfinderView;

  private UibaseLayoutCustomScannerBinding(@NonNull FrameLayout rootView,
      @NonNull BarcodeView zxingBarcodeSurface, @NonNull CustomViewfinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutCustomScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutCustomScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, lends layout params without attaching. Attaching happens only through
    // addView below.
    View root = inflater.inflate(R.layout.uibase_layout_custom_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutCustomScannerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, surface first and then viewfinder. id is set before each one, so a
    // break reports whichever view is missing first.
    missingId: {
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      CustomViewfinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new UibaseLayoutCustomScannerBinding((FrameLayout) rootView, zxingBarcodeSurface,
          zxingViewfinderView);
    }
    // Turns the numeric ID left in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
