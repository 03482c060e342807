/*
 * Holds typed references to the views of the Bluetooth list dialog layout, a FrameLayout root with
 * one RecyclerView child. The inflate overloads build the root from the layout resource and pass
 * it to bind. bind looks up the child by id and either builds the holder or throws an error naming
 * the missing id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseBluetoothListDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView baseBluetoothRecyclerView;

  private UibaseBluetoothListDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView baseBluetoothRecyclerView) {
    this.rootView = rootView;
    this.baseBluetoothRecyclerView = baseBluetoothRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBluetoothListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBluetoothListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than the parent,
    // which bind needs. Parent is still passed so the root gets matching layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.uibase_bluetooth_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBluetoothListDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.base_bluetooth_recyclerView;
      RecyclerView baseBluetoothRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (baseBluetoothRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the view given to bind is the layout's FrameLayout root; a root of any
      // other type throws ClassCastException here.
      return new UibaseBluetoothListDialogBinding((FrameLayout) rootView,
          baseBluetoothRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
