/*
 * Binds a layout whose only content is a RadioButton root. There are no child lookups and no
 * missing-id failure, so inflate and bind both just return a wrapper around that one view.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.baijiayun.live.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class BjyItemRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private BjyItemRadioButtonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_item_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemRadioButtonBinding bind(@NonNull View rootView) {
    // An explicit null guard, since no child lookup exists that would fail first. A root that is
    // not a RadioButton throws ClassCastException in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BjyItemRadioButtonBinding((RadioButton) rootView);
  }
}
