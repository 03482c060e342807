package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.SettingSwitch;

import i.o0_2;
import i.q0_2;

import s3.c_2;
import s3.d_2;

/**
 * Holds the microphone settings views: two switches with their label texts, plus the container.
 * The container is the root view itself, so it always equals getRoot().
 */
public final class BjyBaseLayoutSettingMicBinding implements c_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final SettingSwitch bjyBaseSettingBackgroundAudioSwitch;

  @o0_2
  public final TextView bjyBaseSettingBackgroundAudioText;

  @o0_2
  public final SettingSwitch bjyBaseSettingMicOpenSwitch;

  @o0_2
  public final TextView bjyBaseSettingMicOpenText;

  @o0_2
  public final ConstraintLayout bjyBaseSettingMicSettingContainer;

  private BjyBaseLayoutSettingMicBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 SettingSwitch bjyBaseSettingBackgroundAudioSwitch,
      @o0_2 TextView bjyBaseSettingBackgroundAudioText,
      @o0_2 SettingSwitch bjyBaseSettingMicOpenSwitch,
      @o0_2 TextView bjyBaseSettingMicOpenText,
      @o0_2 ConstraintLayout bjyBaseSettingMicSettingContainer) {
    this.rootView = rootView;
    this.bjyBaseSettingBackgroundAudioSwitch = bjyBaseSettingBackgroundAudioSwitch;
    this.bjyBaseSettingBackgroundAudioText = bjyBaseSettingBackgroundAudioText;
    this.bjyBaseSettingMicOpenSwitch = bjyBaseSettingMicOpenSwitch;
    this.bjyBaseSettingMicOpenText = bjyBaseSettingMicOpenText;
    this.bjyBaseSettingMicSettingContainer = bjyBaseSettingMicSettingContainer;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static BjyBaseLayoutSettingMicBinding inflate(@o0_2 LayoutInflater inflater) {
    // No parent is given, so the root keeps no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BjyBaseLayoutSettingMicBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is never attached by the inflater
    // itself, so the binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_mic, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the casts throw a ClassCastException. Checks stop at
   * the first null, so only that one id is reported.
   */
  @o0_2
  public static BjyBaseLayoutSettingMicBinding bind(@o0_2 View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.bjy_base_setting_background_audio_switch;
      SettingSwitch bjyBaseSettingBackgroundAudioSwitch = (SettingSwitch) d_2.a(rootView, id);
      if (bjyBaseSettingBackgroundAudioSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_background_audio_text;
      TextView bjyBaseSettingBackgroundAudioText = (TextView) d_2.a(rootView, id);
      if (bjyBaseSettingBackgroundAudioText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_mic_open_switch;
      SettingSwitch bjyBaseSettingMicOpenSwitch = (SettingSwitch) d_2.a(rootView, id);
      if (bjyBaseSettingMicOpenSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_mic_open_text;
      TextView bjyBaseSettingMicOpenText = (TextView) d_2.a(rootView, id);
      if (bjyBaseSettingMicOpenText == null) {
        break missingId;
      }

      // The container is the root and needs no lookup, so it can never cause the missing-view
      // exception.
      ConstraintLayout bjyBaseSettingMicSettingContainer = (ConstraintLayout) rootView;

      return new BjyBaseLayoutSettingMicBinding((ConstraintLayout) rootView,
          bjyBaseSettingBackgroundAudioSwitch, bjyBaseSettingBackgroundAudioText,
          bjyBaseSettingMicOpenSwitch, bjyBaseSettingMicOpenText,
          bjyBaseSettingMicSettingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id. The exception type stays
    // NullPointerException whichever view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
