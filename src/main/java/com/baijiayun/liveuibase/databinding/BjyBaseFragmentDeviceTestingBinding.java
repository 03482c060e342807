/*
 * Holds typed references to the root ConstraintLayout of the bjy_base_fragment_device_testing
 * layout and to fourteen child views. These are a title TextView, a FrameLayout, a nested
 * ConstraintLayout, three plain Views and eight ImageViews in check/result pairs for camera, mic,
 * net and speaker. inflate inflates the layout, attaches it to a parent only on request, and
 * passes the root to bind. bind resolves every child by id, in alphabetical id order, before it
 * calls the private constructor. If any id is absent, the process stops at that id with a
 * NullPointerException naming it, so a returned binding has every field set.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * Each public field is final and set once in the constructor, so the views stay the same for the
 * life of the binding.
 */
public final class BjyBaseFragmentDeviceTestingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bjyBaseFragmentDeviceTestingCameraCheckIv;

  @NonNull
  public final ImageView bjyBaseFragmentDeviceTestingCameraCheckResultIv;

  /**
   * Typed FrameLayout, so a view with this id of another type makes bind throw ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public final FrameLayout bjyBaseFragmentDeviceTestingContainer;

  @NonNull
  public final ConstraintLayout bjyBaseFragmentDeviceTestingIvContainer;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup; the same holds for
   * the other two line fields.
   */
  @NonNull
  public final View bjyBaseFragmentDeviceTestingLine1;

  @NonNull
  public final View bjyBaseFragmentDeviceTestingLine2;

  @NonNull
  public final View bjyBaseFragmentDeviceTestingLine3;

  @NonNull
  public final ImageView bjyBaseFragmentDeviceTestingMicCheckIv;

  @NonNull
  public final ImageView bjyBaseFragmentDeviceTestingMicCheckResultIv;

  @NonNull
  public final ImageView bjyBaseFragmentDeviceTestingNetCheckIv;

  @NonNull
  public final ImageView bjyBaseFragmentDeviceTestingNetCheckResultIv;

  @NonNull
  public final ImageView bjyBaseFragmentDeviceTestingSpeakerCheckIv;

  @NonNull
  public final ImageView bjyBaseFragmentDeviceTestingSpeakerCheckResultIv;

  @NonNull
  public final TextView bjyBaseFragmentDeviceTestingTitleTv;

  /**
   * Private; bind is the only caller and passes the root followed by the fourteen children in
   * field order, each non-null.
   */
  private BjyBaseFragmentDeviceTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bjyBaseFragmentDeviceTestingCameraCheckIv,
      @NonNull ImageView bjyBaseFragmentDeviceTestingCameraCheckResultIv,
      @NonNull FrameLayout bjyBaseFragmentDeviceTestingContainer,
      @NonNull ConstraintLayout bjyBaseFragmentDeviceTestingIvContainer,
      @NonNull View bjyBaseFragmentDeviceTestingLine1,
      @NonNull View bjyBaseFragmentDeviceTestingLine2,
      @NonNull View bjyBaseFragmentDeviceTestingLine3,
      @NonNull ImageView bjyBaseFragmentDeviceTestingMicCheckIv,
      @NonNull ImageView bjyBaseFragmentDeviceTestingMicCheckResultIv,
      @NonNull ImageView bjyBaseFragmentDeviceTestingNetCheckIv,
      @NonNull ImageView bjyBaseFragmentDeviceTestingNetCheckResultIv,
      @NonNull ImageView bjyBaseFragmentDeviceTestingSpeakerCheckIv,
      @NonNull ImageView bjyBaseFragmentDeviceTestingSpeakerCheckResultIv,
      @NonNull TextView bjyBaseFragmentDeviceTestingTitleTv) {
    this.rootView = rootView;
    this.bjyBaseFragmentDeviceTestingCameraCheckIv = bjyBaseFragmentDeviceTestingCameraCheckIv;
    this.bjyBaseFragmentDeviceTestingCameraCheckResultIv = bjyBaseFragmentDeviceTestingCameraCheckResultIv;
    this.bjyBaseFragmentDeviceTestingContainer = bjyBaseFragmentDeviceTestingContainer;
    this.bjyBaseFragmentDeviceTestingIvContainer = bjyBaseFragmentDeviceTestingIvContainer;
    this.bjyBaseFragmentDeviceTestingLine1 = bjyBaseFragmentDeviceTestingLine1;
    this.bjyBaseFragmentDeviceTestingLine2 = bjyBaseFragmentDeviceTestingLine2;
    this.bjyBaseFragmentDeviceTestingLine3 = bjyBaseFragmentDeviceTestingLine3;
    this.bjyBaseFragmentDeviceTestingMicCheckIv = bjyBaseFragmentDeviceTestingMicCheckIv;
    this.bjyBaseFragmentDeviceTestingMicCheckResultIv = bjyBaseFragmentDeviceTestingMicCheckResultIv;
    this.bjyBaseFragmentDeviceTestingNetCheckIv = bjyBaseFragmentDeviceTestingNetCheckIv;
    this.bjyBaseFragmentDeviceTestingNetCheckResultIv = bjyBaseFragmentDeviceTestingNetCheckResultIv;
    this.bjyBaseFragmentDeviceTestingSpeakerCheckIv = bjyBaseFragmentDeviceTestingSpeakerCheckIv;
    this.bjyBaseFragmentDeviceTestingSpeakerCheckResultIv = bjyBaseFragmentDeviceTestingSpeakerCheckResultIv;
    this.bjyBaseFragmentDeviceTestingTitleTv = bjyBaseFragmentDeviceTestingTitleTv;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, which is safe because
   * bind has already cast the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentDeviceTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentDeviceTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root, which is what bind
    // needs, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.bjy_base_fragment_device_testing, parent, false);
    // Attaching after inflation requires a non-null parent; attachToParent true with null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentDeviceTestingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first miss, id holds the missing view's id.
    int id;
    // Lookups run in alphabetical id order, camera ids first and title_tv last; the first absent
    // id in that order ends the block with id left pointing at it.
    missingId: {
      id = R.id.bjy_base_fragment_device_testing_camera_check_iv;
      // findChildViewById is generic, so the result is cast to ImageView at this assignment; a
      // view with this id that is not an ImageView throws ClassCastException here, before the null
      // check.
      ImageView bjyBaseFragmentDeviceTestingCameraCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingCameraCheckIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_camera_check_result_iv;
      ImageView bjyBaseFragmentDeviceTestingCameraCheckResultIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingCameraCheckResultIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_container;
      FrameLayout bjyBaseFragmentDeviceTestingContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingContainer == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_iv_container;
      ConstraintLayout bjyBaseFragmentDeviceTestingIvContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingIvContainer == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_line_1;
      // The target type is View, so this lookup and the two after it can fail only by the id being
      // absent, never by type.
      View bjyBaseFragmentDeviceTestingLine1 = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingLine1 == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_line_2;
      View bjyBaseFragmentDeviceTestingLine2 = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingLine2 == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_line_3;
      View bjyBaseFragmentDeviceTestingLine3 = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingLine3 == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_mic_check_iv;
      ImageView bjyBaseFragmentDeviceTestingMicCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingMicCheckIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_mic_check_result_iv;
      ImageView bjyBaseFragmentDeviceTestingMicCheckResultIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingMicCheckResultIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_net_check_iv;
      ImageView bjyBaseFragmentDeviceTestingNetCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingNetCheckIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_net_check_result_iv;
      ImageView bjyBaseFragmentDeviceTestingNetCheckResultIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingNetCheckResultIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_speaker_check_iv;
      ImageView bjyBaseFragmentDeviceTestingSpeakerCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingSpeakerCheckIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_speaker_check_result_iv;
      ImageView bjyBaseFragmentDeviceTestingSpeakerCheckResultIv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingSpeakerCheckResultIv == null) {
        break missingId;
      }

      id = R.id.bjy_base_fragment_device_testing_title_tv;
      TextView bjyBaseFragmentDeviceTestingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseFragmentDeviceTestingTitleTv == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root must itself be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new BjyBaseFragmentDeviceTestingBinding((ConstraintLayout) rootView,
          bjyBaseFragmentDeviceTestingCameraCheckIv, bjyBaseFragmentDeviceTestingCameraCheckResultIv,
          bjyBaseFragmentDeviceTestingContainer, bjyBaseFragmentDeviceTestingIvContainer,
          bjyBaseFragmentDeviceTestingLine1, bjyBaseFragmentDeviceTestingLine2,
          bjyBaseFragmentDeviceTestingLine3, bjyBaseFragmentDeviceTestingMicCheckIv,
          bjyBaseFragmentDeviceTestingMicCheckResultIv, bjyBaseFragmentDeviceTestingNetCheckIv,
          bjyBaseFragmentDeviceTestingNetCheckResultIv, bjyBaseFragmentDeviceTestingSpeakerCheckIv,
          bjyBaseFragmentDeviceTestingSpeakerCheckResultIv, bjyBaseFragmentDeviceTestingTitleTv);
    }
    // Reached only through a break. For example, if only speaker_check_result_iv is absent, every
    // earlier lookup succeeds and id holds
    // R.id.bjy_base_fragment_device_testing_speaker_check_result_iv, which getResourceName turns
    // into the full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
