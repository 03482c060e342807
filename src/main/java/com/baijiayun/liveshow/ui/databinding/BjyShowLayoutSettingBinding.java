/*
 * Holds typed references to the views of the settings layout, so callers can use them without
 * doing their own id lookups. A caller either calls inflate, which creates the layout and hands
 * its root to bind, or calls bind directly on a view it already has. bind looks up all thirty-five
 * child views by id in a fixed order. It then either builds the binding with every reference
 * filled or throws, naming the first id it could not find. The binding's references are all final,
 * set once by the private constructor and never reassigned.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.GirdConstraintLayout;

/**
 * Implements ViewBinding, so code written against that interface can reach the layout root through
 * getRoot without knowing the concrete layout.
 */
public final class BjyShowLayoutSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessibilityAreaTv;

  @NonNull
  public final TextView accessibilitySettingTv;

  @NonNull
  public final TextView backCameraButton;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references. Changing the
   * visibility of this group, or of cameraMirrorGroup or readPacketGroup, can therefore show or
   * hide several views at once, not just one.
   */
  @NonNull
  public final Group cameraMirrorAllGroup;

  @NonNull
  public final Group cameraMirrorGroup;

  @NonNull
  public final TextView cameraMirrorHAllTipsTv;

  @NonNull
  public final TextView cameraMirrorHButton;

  @NonNull
  public final AppCompatImageView cameraMirrorIv;

  @NonNull
  public final TextView cameraMirrorTv;

  @NonNull
  public final TextView cameraMirrorVAllTipsTv;

  @NonNull
  public final TextView cameraMirrorVButton;

  /**
   * A plain android.widget.Switch rather than a compat variant. The layout must declare a view of
   * a compatible class for this id, or bind fails on the cast.
   */
  @NonNull
  public final Switch cameraSwitch;

  @NonNull
  public final TextView cameraSwitchTipsTv;

  @NonNull
  public final Switch clearScreenSwitch;

  @NonNull
  public final TextView clearScreenTipsTv;

  /**
   * Typed as GirdConstraintLayout, as switchCdnContainer is. The layout must use that class for
   * this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GirdConstraintLayout definitionContainer;

  @NonNull
  public final TextView definitionTipsTv;

  @NonNull
  public final Switch effectSwitch;

  @NonNull
  public final TextView effectTipsTv;

  @NonNull
  public final TextView frontCameraButton;

  @NonNull
  public final Switch micSwitch;

  @NonNull
  public final TextView openCameraTv;

  @NonNull
  public final TextView openMicTv;

  @NonNull
  public final Group readPacketGroup;

  @NonNull
  public final AppCompatImageView redPacketIv;

  @NonNull
  public final TextView redPacketTv;

  @NonNull
  public final AppCompatImageView reportIv;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final TextView resetCameraMirrorHButton;

  @NonNull
  public final TextView resetCameraMirrorVButton;

  @NonNull
  public final AppCompatImageView shareSocialIv;

  @NonNull
  public final TextView shareSocialTv;

  @NonNull
  public final GirdConstraintLayout switchCdnContainer;

  @NonNull
  public final TextView switchCdnTv;

  @NonNull
  public final TextView unbindPhoneTv;

  /**
   * Private, so bind is the only way to get an instance. It runs only after every lookup has
   * returned a non-null view, which is what lets each field keep its NonNull contract.
   */
  private BjyShowLayoutSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessibilityAreaTv, @NonNull TextView accessibilitySettingTv,
      @NonNull TextView backCameraButton, @NonNull Group cameraMirrorAllGroup,
      @NonNull Group cameraMirrorGroup, @NonNull TextView cameraMirrorHAllTipsTv,
      @NonNull TextView cameraMirrorHButton, @NonNull AppCompatImageView cameraMirrorIv,
      @NonNull TextView cameraMirrorTv, @NonNull TextView cameraMirrorVAllTipsTv,
      @NonNull TextView cameraMirrorVButton, @NonNull Switch cameraSwitch,
      @NonNull TextView cameraSwitchTipsTv, @NonNull Switch clearScreenSwitch,
      @NonNull TextView clearScreenTipsTv, @NonNull GirdConstraintLayout definitionContainer,
      @NonNull TextView definitionTipsTv, @NonNull Switch effectSwitch,
      @NonNull TextView effectTipsTv, @NonNull TextView frontCameraButton, @NonNull Switch micSwitch,
      @NonNull TextView openCameraTv, @NonNull TextView openMicTv,
      @NonNull Group readPacketGroup, @NonNull AppCompatImageView redPacketIv,
      @NonNull TextView redPacketTv, @NonNull AppCompatImageView reportIv,
      @NonNull TextView reportTv, @NonNull TextView resetCameraMirrorHButton,
      @NonNull TextView resetCameraMirrorVButton, @NonNull AppCompatImageView shareSocialIv,
      @NonNull TextView shareSocialTv, @NonNull GirdConstraintLayout switchCdnContainer,
      @NonNull TextView switchCdnTv, @NonNull TextView unbindPhoneTv) {
    this.rootView = rootView;
    this.accessibilityAreaTv = accessibilityAreaTv;
    this.accessibilitySettingTv = accessibilitySettingTv;
    this.backCameraButton = backCameraButton;
    this.cameraMirrorAllGroup = cameraMirrorAllGroup;
    this.cameraMirrorGroup = cameraMirrorGroup;
    this.cameraMirrorHAllTipsTv = cameraMirrorHAllTipsTv;
    this.cameraMirrorHButton = cameraMirrorHButton;
    this.cameraMirrorIv = cameraMirrorIv;
    this.cameraMirrorTv = cameraMirrorTv;
    this.cameraMirrorVAllTipsTv = cameraMirrorVAllTipsTv;
    this.cameraMirrorVButton = cameraMirrorVButton;
    this.cameraSwitch = cameraSwitch;
    this.cameraSwitchTipsTv = cameraSwitchTipsTv;
    this.clearScreenSwitch = clearScreenSwitch;
    this.clearScreenTipsTv = clearScreenTipsTv;
    this.definitionContainer = definitionContainer;
    this.definitionTipsTv = definitionTipsTv;
    this.effectSwitch = effectSwitch;
    this.effectTipsTv = effectTipsTv;
    this.frontCameraButton = frontCameraButton;
    this.micSwitch = micSwitch;
    this.openCameraTv = openCameraTv;
    this.openMicTv = openMicTv;
    this.readPacketGroup = readPacketGroup;
    this.redPacketIv = redPacketIv;
    this.redPacketTv = redPacketTv;
    this.reportIv = reportIv;
    this.reportTv = reportTv;
    this.resetCameraMirrorHButton = resetCameraMirrorHButton;
    this.resetCameraMirrorVButton = resetCameraMirrorVButton;
    this.shareSocialIv = shareSocialIv;
    this.shareSocialTv = shareSocialTv;
    this.switchCdnContainer = switchCdnContainer;
    this.switchCdnTv = switchCdnTv;
    this.unbindPhoneTv = unbindPhoneTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given. When inflate was called without attaching, the caller must
    // add this root to a hierarchy itself.
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout params for the root. Its
    // layout_ attributes from the XML are then not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent is then used only
    // to build matching layout params, and inflate returns the layout root itself instead of the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.bjy_show_layout_setting, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails and control breaks out of the
    // block, the code after it can still tell which view was missing.
    int id;
    // Each null check breaks out of this labelled block. The only normal way out of the block is
    // the return at its end, so the lines after the block run only when some view was not found.
    missingId: {
      id = R.id.accessibility_area_tv;
      // findChildViewById searches the views below rootView, not rootView itself. Its result is
      // generic, so a view with this id but of an unrelated class fails with ClassCastException on
      // this assignment rather than giving null.
      TextView accessibilityAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityAreaTv == null) {
        break missingId;
      }

      id = R.id.accessibility_setting_tv;
      TextView accessibilitySettingTv = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySettingTv == null) {
        break missingId;
      }

      id = R.id.back_camera_button;
      TextView backCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (backCameraButton == null) {
        break missingId;
      }

      // Groups are found the same way as ordinary views, because a Group is itself a view child of
      // the ConstraintLayout.
      id = R.id.camera_mirror_all_group;
      Group cameraMirrorAllGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorAllGroup == null) {
        break missingId;
      }

      id = R.id.camera_mirror_group;
      Group cameraMirrorGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorGroup == null) {
        break missingId;
      }

      id = R.id.camera_mirror_h_all_tips_tv;
      TextView cameraMirrorHAllTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorHAllTipsTv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_h_button;
      TextView cameraMirrorHButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorHButton == null) {
        break missingId;
      }

      id = R.id.camera_mirror_iv;
      AppCompatImageView cameraMirrorIv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorIv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_tv;
      TextView cameraMirrorTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorTv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_v_all_tips_tv;
      TextView cameraMirrorVAllTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorVAllTipsTv == null) {
        break missingId;
      }

      id = R.id.camera_mirror_v_button;
      TextView cameraMirrorVButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraMirrorVButton == null) {
        break missingId;
      }

      // Lookups stop at the first null. If both camera_switch and mic_switch were absent, only
      // camera_switch would be reported, because it is checked earlier.
      id = R.id.camera_switch;
      Switch cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.camera_switch_tips_tv;
      TextView cameraSwitchTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchTipsTv == null) {
        break missingId;
      }

      id = R.id.clear_screen_switch;
      Switch clearScreenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clearScreenSwitch == null) {
        break missingId;
      }

      id = R.id.clear_screen_tips_tv;
      TextView clearScreenTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (clearScreenTipsTv == null) {
        break missingId;
      }

      // A missing container here stops the remaining lookups, from definition_tips_tv onward, from
      // running at all.
      id = R.id.definition_container;
      GirdConstraintLayout definitionContainer = ViewBindings.findChildViewById(rootView, id);
      if (definitionContainer == null) {
        break missingId;
      }

      id = R.id.definition_tips_tv;
      TextView definitionTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (definitionTipsTv == null) {
        break missingId;
      }

      id = R.id.effect_switch;
      Switch effectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (effectSwitch == null) {
        break missingId;
      }

      id = R.id.effect_tips_tv;
      TextView effectTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (effectTipsTv == null) {
        break missingId;
      }

      id = R.id.front_camera_button;
      TextView frontCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (frontCameraButton == null) {
        break missingId;
      }

      id = R.id.mic_switch;
      Switch micSwitch = ViewBindings.findChildViewById(rootView, id);
      if (micSwitch == null) {
        break missingId;
      }

      id = R.id.open_camera_tv;
      TextView openCameraTv = ViewBindings.findChildViewById(rootView, id);
      if (openCameraTv == null) {
        break missingId;
      }

      id = R.id.open_mic_tv;
      TextView openMicTv = ViewBindings.findChildViewById(rootView, id);
      if (openMicTv == null) {
        break missingId;
      }

      id = R.id.read_packet_group;
      Group readPacketGroup = ViewBindings.findChildViewById(rootView, id);
      if (readPacketGroup == null) {
        break missingId;
      }

      id = R.id.red_packet_iv;
      AppCompatImageView redPacketIv = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIv == null) {
        break missingId;
      }

      id = R.id.red_packet_tv;
      TextView redPacketTv = ViewBindings.findChildViewById(rootView, id);
      if (redPacketTv == null) {
        break missingId;
      }

      id = R.id.report_iv;
      AppCompatImageView reportIv = ViewBindings.findChildViewById(rootView, id);
      if (reportIv == null) {
        break missingId;
      }

      id = R.id.report_tv;
      TextView reportTv = ViewBindings.findChildViewById(rootView, id);
      if (reportTv == null) {
        break missingId;
      }

      id = R.id.reset_camera_mirror_h_button;
      TextView resetCameraMirrorHButton = ViewBindings.findChildViewById(rootView, id);
      if (resetCameraMirrorHButton == null) {
        break missingId;
      }

      id = R.id.reset_camera_mirror_v_button;
      TextView resetCameraMirrorVButton = ViewBindings.findChildViewById(rootView, id);
      if (resetCameraMirrorVButton == null) {
        break missingId;
      }

      id = R.id.share_social_iv;
      AppCompatImageView shareSocialIv = ViewBindings.findChildViewById(rootView, id);
      if (shareSocialIv == null) {
        break missingId;
      }

      id = R.id.share_social_tv;
      TextView shareSocialTv = ViewBindings.findChildViewById(rootView, id);
      if (shareSocialTv == null) {
        break missingId;
      }

      id = R.id.switch_cdn_container;
      GirdConstraintLayout switchCdnContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchCdnContainer == null) {
        break missingId;
      }

      id = R.id.switch_cdn_tv;
      TextView switchCdnTv = ViewBindings.findChildViewById(rootView, id);
      if (switchCdnTv == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all thirty-five ids resolved to non-null
      // views.
      id = R.id.unbind_phone_tv;
      TextView unbindPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (unbindPhoneTv == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout. Any other root class throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new BjyShowLayoutSettingBinding((ConstraintLayout) rootView, accessibilityAreaTv,
          accessibilitySettingTv, backCameraButton, cameraMirrorAllGroup, cameraMirrorGroup,
          cameraMirrorHAllTipsTv, cameraMirrorHButton, cameraMirrorIv, cameraMirrorTv,
          cameraMirrorVAllTipsTv, cameraMirrorVButton, cameraSwitch, cameraSwitchTipsTv,
          clearScreenSwitch, clearScreenTipsTv, definitionContainer, definitionTipsTv, effectSwitch,
          effectTipsTv, frontCameraButton, micSwitch, openCameraTv, openMicTv, readPacketGroup,
          redPacketIv, redPacketTv, reportIv, reportTv, resetCameraMirrorHButton,
          resetCameraMirrorVButton, shareSocialIv, shareSocialTv, switchCdnContainer, switchCdnTv,
          unbindPhoneTv);
    }
    // Reached only through a break, with id still set to the failed lookup. getResourceName turns
    // that integer into the package:type/entry form, so a missing mic_switch gives a name ending
    // in id/mic_switch.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind or inflate never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
