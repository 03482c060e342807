/*
 * Holds typed references to the camera settings layout's four switches and their four text labels,
 * plus the root as a container. Both inflate overloads build the tree from the layout resource and
 * pass its root to bind. Bind looks up eight children in pairs, switch then text, for mirror,
 * open, orientation and quality. Only after all eight are found is the root cast to
 * ConstraintLayout for the container field. A missing child ends binding with a
 * NullPointerException naming the first absent id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.SettingSwitch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseLayoutSettingCameraBinding implements ViewBinding {
  /**
   * Returned by getRoot; the container field points to this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingSwitch bjyBaseSettingCameraMirrorSwitch;

  @NonNull
  public final TextView bjyBaseSettingCameraMirrorText;

  @NonNull
  public final SettingSwitch bjyBaseSettingCameraOpenSwitch;

  @NonNull
  public final TextView bjyBaseSettingCameraOpenText;

  @NonNull
  public final SettingSwitch bjyBaseSettingCameraOrientationSwitch;

  @NonNull
  public final TextView bjyBaseSettingCameraOrientationText;

  @NonNull
  public final SettingSwitch bjyBaseSettingCameraQualitySwitch;

  @NonNull
  public final TextView bjyBaseSettingCameraQualityText;

  /**
   * Not a separate child view: bind assigns the root to it, so changes made through it apply to
   * the whole layout.
   */
  @NonNull
  public final ConstraintLayout bjyBaseSettingCameraSettingContainer;

  /**
   * Private; reached only from bind once every lookup has returned a view.
   */
  private BjyBaseLayoutSettingCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingSwitch bjyBaseSettingCameraMirrorSwitch,
      @NonNull TextView bjyBaseSettingCameraMirrorText,
      @NonNull SettingSwitch bjyBaseSettingCameraOpenSwitch,
      @NonNull TextView bjyBaseSettingCameraOpenText,
      @NonNull SettingSwitch bjyBaseSettingCameraOrientationSwitch,
      @NonNull TextView bjyBaseSettingCameraOrientationText,
      @NonNull SettingSwitch bjyBaseSettingCameraQualitySwitch,
      @NonNull TextView bjyBaseSettingCameraQualityText,
      @NonNull ConstraintLayout bjyBaseSettingCameraSettingContainer) {
    this.rootView = rootView;
    this.bjyBaseSettingCameraMirrorSwitch = bjyBaseSettingCameraMirrorSwitch;
    this.bjyBaseSettingCameraMirrorText = bjyBaseSettingCameraMirrorText;
    this.bjyBaseSettingCameraOpenSwitch = bjyBaseSettingCameraOpenSwitch;
    this.bjyBaseSettingCameraOpenText = bjyBaseSettingCameraOpenText;
    this.bjyBaseSettingCameraOrientationSwitch = bjyBaseSettingCameraOrientationSwitch;
    this.bjyBaseSettingCameraOrientationText = bjyBaseSettingCameraOrientationText;
    this.bjyBaseSettingCameraQualitySwitch = bjyBaseSettingCameraQualitySwitch;
    this.bjyBaseSettingCameraQualityText = bjyBaseSettingCameraQualityText;
    this.bjyBaseSettingCameraSettingContainer = bjyBaseSettingCameraSettingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutSettingCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent layout params
    // and is not in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutSettingCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here; attaching stays false so inflate
    // returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_camera, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; a null parent makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutSettingCameraBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // id is updated before each lookup so the throw can name the failed one. If the orientation
      // text is absent, the mirror and open pairs and the orientation switch have been found, id
      // holds R.id.bjy_base_setting_camera_orientation_text, and the quality lookups never run.
      id = R.id.bjy_base_setting_camera_mirror_switch;
      SettingSwitch bjyBaseSettingCameraMirrorSwitch = (SettingSwitch) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingCameraMirrorSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_camera_mirror_text;
      TextView bjyBaseSettingCameraMirrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingCameraMirrorText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_camera_open_switch;
      SettingSwitch bjyBaseSettingCameraOpenSwitch = (SettingSwitch) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingCameraOpenSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_camera_open_text;
      TextView bjyBaseSettingCameraOpenText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingCameraOpenText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_camera_orientation_switch;
      SettingSwitch bjyBaseSettingCameraOrientationSwitch = (SettingSwitch) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingCameraOrientationSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_camera_orientation_text;
      TextView bjyBaseSettingCameraOrientationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingCameraOrientationText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_camera_quality_switch;
      SettingSwitch bjyBaseSettingCameraQualitySwitch = (SettingSwitch) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingCameraQualitySwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_camera_quality_text;
      TextView bjyBaseSettingCameraQualityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingCameraQualityText == null) {
        break missingId;
      }

      // Cast after the lookups, so a root of another type still passes every lookup and then
      // throws ClassCastException here.
      ConstraintLayout bjyBaseSettingCameraSettingContainer = (ConstraintLayout) rootView;

      // rootView is cast again for the root field, so the first and last constructor arguments are
      // one object.
      return new BjyBaseLayoutSettingCameraBinding((ConstraintLayout) rootView,
          bjyBaseSettingCameraMirrorSwitch, bjyBaseSettingCameraMirrorText,
          bjyBaseSettingCameraOpenSwitch, bjyBaseSettingCameraOpenText,
          bjyBaseSettingCameraOrientationSwitch, bjyBaseSettingCameraOrientationText,
          bjyBaseSettingCameraQualitySwitch, bjyBaseSettingCameraQualityText,
          bjyBaseSettingCameraSettingContainer);
    }
    // Converts the failed id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
