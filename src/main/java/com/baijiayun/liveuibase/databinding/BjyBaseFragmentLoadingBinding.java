/*
 * Binds the main loading layout, which shows a title, a progress text, and camera, mic, net and
 * speaker check icons, each with a result icon. It also holds a result text, a container for the
 * check icons, and a button row with positive and negative buttons. inflate creates the tree from
 * the layout and passes it to bind. bind resolves all fifteen children one by one, in a fixed
 * order, before anything is built. A single absent child stops the process with a
 * NullPointerException naming that child's resource id, so callers never receive a partly filled
 * holder. Every reference is final and set once in the private constructor, and getRoot exposes
 * the RelativeLayout root.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentLoadingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is set once by bind from a lookup that has already been
   * checked for null.
   */
  @NonNull
  public final ImageView bjyBaseWindowLoadingCameraCheckIv;

  @NonNull
  public final ImageView bjyBaseWindowLoadingCameraCheckResultIv;

  @NonNull
  public final LinearLayout bjyBaseWindowLoadingCheckFailButtonContainer;

  @NonNull
  public final ConstraintLayout bjyBaseWindowLoadingDeviceCheckIvContainer;

  @NonNull
  public final TextView bjyBaseWindowLoadingDeviceCheckResultTv;

  @NonNull
  public final ImageView bjyBaseWindowLoadingMicCheckIv;

  @NonNull
  public final ImageView bjyBaseWindowLoadingMicCheckResultIv;

  @NonNull
  public final Button bjyBaseWindowLoadingNegativeButton;

  @NonNull
  public final ImageView bjyBaseWindowLoadingNetCheckIv;

  @NonNull
  public final ImageView bjyBaseWindowLoadingNetCheckResultIv;

  @NonNull
  public final Button bjyBaseWindowLoadingPositiveButton;

  @NonNull
  public final TextView bjyBaseWindowLoadingProgressTv;

  @NonNull
  public final ImageView bjyBaseWindowLoadingSpeakerCheckIv;

  @NonNull
  public final ImageView bjyBaseWindowLoadingSpeakerCheckResultIv;

  @NonNull
  public final TextView bjyBaseWindowLoadingTitleTv;

  /**
   * Private so that the only path to an instance is bind, which guarantees every argument was
   * found in the tree.
   */
  private BjyBaseFragmentLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bjyBaseWindowLoadingCameraCheckIv,
      @NonNull ImageView bjyBaseWindowLoadingCameraCheckResultIv,
      @NonNull LinearLayout bjyBaseWindowLoadingCheckFailButtonContainer,
      @NonNull ConstraintLayout bjyBaseWindowLoadingDeviceCheckIvContainer,
      @NonNull TextView bjyBaseWindowLoadingDeviceCheckResultTv,
      @NonNull ImageView bjyBaseWindowLoadingMicCheckIv,
      @NonNull ImageView bjyBaseWindowLoadingMicCheckResultIv,
      @NonNull Button bjyBaseWindowLoadingNegativeButton,
      @NonNull ImageView bjyBaseWindowLoadingNetCheckIv,
      @NonNull ImageView bjyBaseWindowLoadingNetCheckResultIv,
      @NonNull Button bjyBaseWindowLoadingPositiveButton,
      @NonNull TextView bjyBaseWindowLoadingProgressTv,
      @NonNull ImageView bjyBaseWindowLoadingSpeakerCheckIv,
      @NonNull ImageView bjyBaseWindowLoadingSpeakerCheckResultIv,
      @NonNull TextView bjyBaseWindowLoadingTitleTv) {
    this.rootView = rootView;
    this.bjyBaseWindowLoadingCameraCheckIv = bjyBaseWindowLoadingCameraCheckIv;
    this.bjyBaseWindowLoadingCameraCheckResultIv = bjyBaseWindowLoadingCameraCheckResultIv;
    this.bjyBaseWindowLoadingCheckFailButtonContainer = bjyBaseWindowLoadingCheckFailButtonContainer;
    this.bjyBaseWindowLoadingDeviceCheckIvContainer = bjyBaseWindowLoadingDeviceCheckIvContainer;
    this.bjyBaseWindowLoadingDeviceCheckResultTv = bjyBaseWindowLoadingDeviceCheckResultTv;
    this.bjyBaseWindowLoadingMicCheckIv = bjyBaseWindowLoadingMicCheckIv;
    this.bjyBaseWindowLoadingMicCheckResultIv = bjyBaseWindowLoadingMicCheckResultIv;
    this.bjyBaseWindowLoadingNegativeButton = bjyBaseWindowLoadingNegativeButton;
    this.bjyBaseWindowLoadingNetCheckIv = bjyBaseWindowLoadingNetCheckIv;
    this.bjyBaseWindowLoadingNetCheckResultIv = bjyBaseWindowLoadingNetCheckResultIv;
    this.bjyBaseWindowLoadingPositiveButton = bjyBaseWindowLoadingPositiveButton;
    this.bjyBaseWindowLoadingProgressTv = bjyBaseWindowLoadingProgressTv;
    this.bjyBaseWindowLoadingSpeakerCheckIv = bjyBaseWindowLoadingSpeakerCheckIv;
    this.bjyBaseWindowLoadingSpeakerCheckResultIv = bjyBaseWindowLoadingSpeakerCheckResultIv;
    this.bjyBaseWindowLoadingTitleTv = bjyBaseWindowLoadingTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is returned detached and its layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so root is the layout's root rather than parent.
    // The manual addView below does the attaching and throws if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_base_fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups follow the field order. If, for example, both the mic check icon and the title
    // text were absent, only the mic check id would be reported, because the first miss leaves the
    // block.
    missingId: {
      id = R.id.bjy_base_window_loading_camera_check_iv;
      ImageView bjyBaseWindowLoadingCameraCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingCameraCheckIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_camera_check_result_iv;
      ImageView bjyBaseWindowLoadingCameraCheckResultIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingCameraCheckResultIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_check_fail_button_container;
      LinearLayout bjyBaseWindowLoadingCheckFailButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingCheckFailButtonContainer == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_device_check_iv_container;
      // This lookup expects a ConstraintLayout. If a view with this id has another class, the
      // assignment throws ClassCastException rather than breaking out as a missing view.
      ConstraintLayout bjyBaseWindowLoadingDeviceCheckIvContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingDeviceCheckIvContainer == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_device_check_result_tv;
      TextView bjyBaseWindowLoadingDeviceCheckResultTv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingDeviceCheckResultTv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_mic_check_iv;
      ImageView bjyBaseWindowLoadingMicCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingMicCheckIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_mic_check_result_iv;
      ImageView bjyBaseWindowLoadingMicCheckResultIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingMicCheckResultIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_negative_button;
      // Both buttons are typed as Button, so the layout must supply Button views, or subclasses,
      // under these ids.
      Button bjyBaseWindowLoadingNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingNegativeButton == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_net_check_iv;
      ImageView bjyBaseWindowLoadingNetCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingNetCheckIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_net_check_result_iv;
      ImageView bjyBaseWindowLoadingNetCheckResultIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingNetCheckResultIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_positive_button;
      Button bjyBaseWindowLoadingPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingPositiveButton == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_progress_tv;
      TextView bjyBaseWindowLoadingProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingProgressTv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_speaker_check_iv;
      ImageView bjyBaseWindowLoadingSpeakerCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingSpeakerCheckIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_speaker_check_result_iv;
      ImageView bjyBaseWindowLoadingSpeakerCheckResultIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingSpeakerCheckResultIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_window_loading_title_tv;
      TextView bjyBaseWindowLoadingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseWindowLoadingTitleTv == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded. The cast throws ClassCastException if
      // the root view is not a RelativeLayout.
      return new BjyBaseFragmentLoadingBinding((RelativeLayout) rootView,
          bjyBaseWindowLoadingCameraCheckIv, bjyBaseWindowLoadingCameraCheckResultIv,
          bjyBaseWindowLoadingCheckFailButtonContainer, bjyBaseWindowLoadingDeviceCheckIvContainer,
          bjyBaseWindowLoadingDeviceCheckResultTv, bjyBaseWindowLoadingMicCheckIv,
          bjyBaseWindowLoadingMicCheckResultIv, bjyBaseWindowLoadingNegativeButton,
          bjyBaseWindowLoadingNetCheckIv, bjyBaseWindowLoadingNetCheckResultIv,
          bjyBaseWindowLoadingPositiveButton, bjyBaseWindowLoadingProgressTv,
          bjyBaseWindowLoadingSpeakerCheckIv, bjyBaseWindowLoadingSpeakerCheckResultIv,
          bjyBaseWindowLoadingTitleTv);
    }
    // id still holds the value set just before the failed lookup, so the name always matches the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
