/*
 * Holds typed references to the microphone settings layout: two switches, for background audio and
 * for opening the microphone, each with a text label. Both inflate overloads build the tree from
 * the layout resource and pass its root to bind. Bind finds the four children by id in order, then
 * uses the root as the container field. A missing child ends binding with a NullPointerException
 * naming the first absent id.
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

public final class BjyBaseLayoutSettingMicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SettingSwitch bjyBaseSettingBackgroundAudioSwitch;

  @NonNull
  public final TextView bjyBaseSettingBackgroundAudioText;

  @NonNull
  public final SettingSwitch bjyBaseSettingMicOpenSwitch;

  @NonNull
  public final TextView bjyBaseSettingMicOpenText;

  /**
   * The root view itself, assigned by cast in bind, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bjyBaseSettingMicSettingContainer;

  private BjyBaseLayoutSettingMicBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingSwitch bjyBaseSettingBackgroundAudioSwitch,
      @NonNull TextView bjyBaseSettingBackgroundAudioText,
      @NonNull SettingSwitch bjyBaseSettingMicOpenSwitch,
      @NonNull TextView bjyBaseSettingMicOpenText,
      @NonNull ConstraintLayout bjyBaseSettingMicSettingContainer) {
    this.rootView = rootView;
    this.bjyBaseSettingBackgroundAudioSwitch = bjyBaseSettingBackgroundAudioSwitch;
    this.bjyBaseSettingBackgroundAudioText = bjyBaseSettingBackgroundAudioText;
    this.bjyBaseSettingMicOpenSwitch = bjyBaseSettingMicOpenSwitch;
    this.bjyBaseSettingMicOpenText = bjyBaseSettingMicOpenText;
    this.bjyBaseSettingMicSettingContainer = bjyBaseSettingMicSettingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutSettingMicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller gets a detached root and adds it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutSettingMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so inflate returns the new root; a given parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_mic, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutSettingMicBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // id is set before each lookup; if only the mic open text is missing, the throw reports
      // R.id.bjy_base_setting_mic_open_text after the other three were found.
      id = R.id.bjy_base_setting_background_audio_switch;
      SettingSwitch bjyBaseSettingBackgroundAudioSwitch = (SettingSwitch) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingBackgroundAudioSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_background_audio_text;
      TextView bjyBaseSettingBackgroundAudioText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingBackgroundAudioText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_mic_open_switch;
      SettingSwitch bjyBaseSettingMicOpenSwitch = (SettingSwitch) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingMicOpenSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_mic_open_text;
      TextView bjyBaseSettingMicOpenText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingMicOpenText == null) {
        break missingId;
      }

      // Cast only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-view error.
      ConstraintLayout bjyBaseSettingMicSettingContainer = (ConstraintLayout) rootView;

      return new BjyBaseLayoutSettingMicBinding((ConstraintLayout) rootView,
          bjyBaseSettingBackgroundAudioSwitch, bjyBaseSettingBackgroundAudioText,
          bjyBaseSettingMicOpenSwitch, bjyBaseSettingMicOpenText,
          bjyBaseSettingMicSettingContainer);
    }
    // The numeric id becomes its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
