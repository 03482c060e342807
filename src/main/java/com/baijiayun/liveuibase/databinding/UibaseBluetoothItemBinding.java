/*
 * Binds a layout whose RelativeLayout root holds a device name text, a status icon and a status
 * text, exposed as final fields. Both inflate overloads end in bind, which looks up the three
 * views by id in order and throws with the first missing id before any instance is built.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseBluetoothItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView uiBaseBleDeviceName;

  @NonNull
  public final AppCompatImageView uiBaseBleDeviceStatusIv;

  @NonNull
  public final TextView uiBaseBleDeviceStatusTv;

  private UibaseBluetoothItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView uiBaseBleDeviceName, @NonNull AppCompatImageView uiBaseBleDeviceStatusIv,
      @NonNull TextView uiBaseBleDeviceStatusTv) {
    this.rootView = rootView;
    this.uiBaseBleDeviceName = uiBaseBleDeviceName;
    this.uiBaseBleDeviceStatusIv = uiBaseBleDeviceStatusIv;
    this.uiBaseBleDeviceStatusTv = uiBaseBleDeviceStatusTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBluetoothItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, for callers that add the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBluetoothItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; a true attachToParent triggers the
    // addView below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.uibase_bluetooth_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBluetoothItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If the status icon and status text are both missing, the second lookup breaks first and only
    // ui_base_ble_device_status_iv is named.
    missingId: {
      id = R.id.ui_base_ble_device_name;
      TextView uiBaseBleDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (uiBaseBleDeviceName == null) {
        break missingId;
      }

      id = R.id.ui_base_ble_device_status_iv;
      AppCompatImageView uiBaseBleDeviceStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (uiBaseBleDeviceStatusIv == null) {
        break missingId;
      }

      id = R.id.ui_base_ble_device_status_tv;
      TextView uiBaseBleDeviceStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (uiBaseBleDeviceStatusTv == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another type throws ClassCastException
      // only after all three views were found.
      return new UibaseBluetoothItemBinding((RelativeLayout) rootView, uiBaseBleDeviceName,
          uiBaseBleDeviceStatusIv, uiBaseBleDeviceStatusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
