/*
 * Holds typed references to the views of one inflated settings layout: text views, an image view
 * and a SettingSwitch. Both inflate overloads build the root view and pass it to bind. bind looks
 * up each required child by id, stops at the first one that is absent and throws, and otherwise
 * builds an instance whose fields never change. The ConstraintLayout root also fills the container
 * field, so getRoot and bjyBaseSettingOtherContainer return the same view.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.SettingSwitch;

public final class BjyBaseLayoutSettingOtherBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores this same view in bjyBaseSettingOtherContainer, so the two
   * fields always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bjyBaseSettingBluetoothText;

  @NonNull
  public final TextView bjyBaseSettingConnectTv;

  @NonNull
  public final AppCompatImageView bjyBaseSettingConnectedCheckbox;

  @NonNull
  public final TextView bjyBaseSettingConnectedDeviceTv;

  @NonNull
  public final TextView bjyBaseSettingMusicModeDebugTv;

  @NonNull
  public final SettingSwitch bjyBaseSettingMusicModeSwitch;

  @NonNull
  public final TextView bjyBaseSettingMusicModeText;

  /**
   * Not looked up by id: bind casts the root itself into this field rather than searching its
   * children.
   */
  @NonNull
  public final ConstraintLayout bjyBaseSettingOtherContainer;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after its
   * lookup has returned non-null.
   */
  private BjyBaseLayoutSettingOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bjyBaseSettingBluetoothText, @NonNull TextView bjyBaseSettingConnectTv,
      @NonNull AppCompatImageView bjyBaseSettingConnectedCheckbox,
      @NonNull TextView bjyBaseSettingConnectedDeviceTv,
      @NonNull TextView bjyBaseSettingMusicModeDebugTv,
      @NonNull SettingSwitch bjyBaseSettingMusicModeSwitch,
      @NonNull TextView bjyBaseSettingMusicModeText,
      @NonNull ConstraintLayout bjyBaseSettingOtherContainer) {
    this.rootView = rootView;
    this.bjyBaseSettingBluetoothText = bjyBaseSettingBluetoothText;
    this.bjyBaseSettingConnectTv = bjyBaseSettingConnectTv;
    this.bjyBaseSettingConnectedCheckbox = bjyBaseSettingConnectedCheckbox;
    this.bjyBaseSettingConnectedDeviceTv = bjyBaseSettingConnectedDeviceTv;
    this.bjyBaseSettingMusicModeDebugTv = bjyBaseSettingMusicModeDebugTv;
    this.bjyBaseSettingMusicModeSwitch = bjyBaseSettingMusicModeSwitch;
    this.bjyBaseSettingMusicModeText = bjyBaseSettingMusicModeText;
    this.bjyBaseSettingOtherContainer = bjyBaseSettingOtherContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutSettingOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutSettingOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below. A given parent still supplies
    // layout params for the root, while the caller's flag alone decides attachment. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutSettingOtherBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks straight out of this labeled block to the throw after it, skipping
    // the constructor. The id assigned last is the one that was missing: if the bluetooth text is
    // found but connect_tv is not, id holds R.id.bjy_base_setting_connect_tv when the block exits.
    missingId: {
      id = R.id.bjy_base_setting_bluetooth_text;
      TextView bjyBaseSettingBluetoothText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingBluetoothText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_connect_tv;
      TextView bjyBaseSettingConnectTv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingConnectTv == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_connected_checkbox;
      AppCompatImageView bjyBaseSettingConnectedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingConnectedCheckbox == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_connected_device_tv;
      TextView bjyBaseSettingConnectedDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingConnectedDeviceTv == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_music_mode_debug_tv;
      TextView bjyBaseSettingMusicModeDebugTv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingMusicModeDebugTv == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_music_mode_switch;
      SettingSwitch bjyBaseSettingMusicModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingMusicModeSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_music_mode_text;
      TextView bjyBaseSettingMusicModeText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingMusicModeText == null) {
        break missingId;
      }

      // Done only after every child has been found. If the root is not a ConstraintLayout, this
      // cast throws ClassCastException rather than the missing-view error.
      ConstraintLayout bjyBaseSettingOtherContainer = (ConstraintLayout) rootView;

      return new BjyBaseLayoutSettingOtherBinding((ConstraintLayout) rootView,
          bjyBaseSettingBluetoothText, bjyBaseSettingConnectTv, bjyBaseSettingConnectedCheckbox,
          bjyBaseSettingConnectedDeviceTv, bjyBaseSettingMusicModeDebugTv,
          bjyBaseSettingMusicModeSwitch, bjyBaseSettingMusicModeText, bjyBaseSettingOtherContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. Only
    // the first missing view is reported, because later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
