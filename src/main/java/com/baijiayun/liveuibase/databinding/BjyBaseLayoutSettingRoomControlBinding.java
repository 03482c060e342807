/*
 * Holds final, typed references to the views of the room-control settings layout so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree from
 * R.layout.bjy_base_layout_setting_room_control and passes its root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when every one is found;
 * otherwise it throws. The root must be a ConstraintLayout, and that same object is exposed both
 * by getRoot() and by the container field.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.SettingSwitch;

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * non-null once a binding exists.
 */
public final class BjyBaseLayoutSettingRoomControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bjyBaseSettingAllHorizontalMirrorClose;

  @NonNull
  public final TextView bjyBaseSettingAllHorizontalMirrorOpen;

  @NonNull
  public final TextView bjyBaseSettingAllHorizontalMirrorText;

  @NonNull
  public final TextView bjyBaseSettingAllVerticalMirrorClose;

  @NonNull
  public final TextView bjyBaseSettingAllVerticalMirrorOpen;

  @NonNull
  public final TextView bjyBaseSettingAllVerticalMirrorText;

  @NonNull
  public final SettingSwitch bjyBaseSettingAutoPipSwitch;

  @NonNull
  public final TextView bjyBaseSettingAutoPipText;

  @NonNull
  public final SettingSwitch bjyBaseSettingForbidAllAudioSwitch;

  @NonNull
  public final TextView bjyBaseSettingForbidAllAudioText;

  @NonNull
  public final SettingSwitch bjyBaseSettingForbidAllSwitch;

  @NonNull
  public final TextView bjyBaseSettingForbidAllText;

  @NonNull
  public final SettingSwitch bjyBaseSettingForbidRaiseHandsSwitch;

  @NonNull
  public final TextView bjyBaseSettingForbidRaiseHandsText;

  @NonNull
  public final ConstraintLayout bjyBaseSettingRoomControlContainer;

  @NonNull
  public final SettingSwitch bjyBaseSettingSeeTeacherSwitch;

  @NonNull
  public final TextView bjyBaseSettingSeeTeacherText;

  private BjyBaseLayoutSettingRoomControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bjyBaseSettingAllHorizontalMirrorClose,
      @NonNull TextView bjyBaseSettingAllHorizontalMirrorOpen,
      @NonNull TextView bjyBaseSettingAllHorizontalMirrorText,
      @NonNull TextView bjyBaseSettingAllVerticalMirrorClose,
      @NonNull TextView bjyBaseSettingAllVerticalMirrorOpen,
      @NonNull TextView bjyBaseSettingAllVerticalMirrorText,
      @NonNull SettingSwitch bjyBaseSettingAutoPipSwitch, @NonNull TextView bjyBaseSettingAutoPipText,
      @NonNull SettingSwitch bjyBaseSettingForbidAllAudioSwitch,
      @NonNull TextView bjyBaseSettingForbidAllAudioText,
      @NonNull SettingSwitch bjyBaseSettingForbidAllSwitch, @NonNull TextView bjyBaseSettingForbidAllText,
      @NonNull SettingSwitch bjyBaseSettingForbidRaiseHandsSwitch,
      @NonNull TextView bjyBaseSettingForbidRaiseHandsText,
      @NonNull ConstraintLayout bjyBaseSettingRoomControlContainer,
      @NonNull SettingSwitch bjyBaseSettingSeeTeacherSwitch,
      @NonNull TextView bjyBaseSettingSeeTeacherText) {
    this.rootView = rootView;
    this.bjyBaseSettingAllHorizontalMirrorClose = bjyBaseSettingAllHorizontalMirrorClose;
    this.bjyBaseSettingAllHorizontalMirrorOpen = bjyBaseSettingAllHorizontalMirrorOpen;
    this.bjyBaseSettingAllHorizontalMirrorText = bjyBaseSettingAllHorizontalMirrorText;
    this.bjyBaseSettingAllVerticalMirrorClose = bjyBaseSettingAllVerticalMirrorClose;
    this.bjyBaseSettingAllVerticalMirrorOpen = bjyBaseSettingAllVerticalMirrorOpen;
    this.bjyBaseSettingAllVerticalMirrorText = bjyBaseSettingAllVerticalMirrorText;
    this.bjyBaseSettingAutoPipSwitch = bjyBaseSettingAutoPipSwitch;
    this.bjyBaseSettingAutoPipText = bjyBaseSettingAutoPipText;
    this.bjyBaseSettingForbidAllAudioSwitch = bjyBaseSettingForbidAllAudioSwitch;
    this.bjyBaseSettingForbidAllAudioText = bjyBaseSettingForbidAllAudioText;
    this.bjyBaseSettingForbidAllSwitch = bjyBaseSettingForbidAllSwitch;
    this.bjyBaseSettingForbidAllText = bjyBaseSettingForbidAllText;
    this.bjyBaseSettingForbidRaiseHandsSwitch = bjyBaseSettingForbidRaiseHandsSwitch;
    this.bjyBaseSettingForbidRaiseHandsText = bjyBaseSettingForbidRaiseHandsText;
    this.bjyBaseSettingRoomControlContainer = bjyBaseSettingRoomControlContainer;
    this.bjyBaseSettingSeeTeacherSwitch = bjyBaseSettingSeeTeacherSwitch;
    this.bjyBaseSettingSeeTeacherText = bjyBaseSettingSeeTeacherText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutSettingRoomControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutSettingRoomControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the layout's own root rather than
    // parent. parent still supplies the LayoutParams, and the attach step, when asked for, happens
    // on the next line.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_room_control, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutSettingRoomControlBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Worked case: if only bjy_base_setting_auto_pip_text is absent, the six mirror views and the
    // auto-pip switch are found, id is then set to the auto-pip text id, the lookup returns null,
    // and control jumps past this block to the throw.
    missingId: {
      id = R.id.bjy_base_setting_all_horizontal_mirror_close;
      // findChildViewById searches the children of rootView and not rootView itself, so each id
      // here must belong to a descendant.
      TextView bjyBaseSettingAllHorizontalMirrorClose = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllHorizontalMirrorClose == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_all_horizontal_mirror_open;
      TextView bjyBaseSettingAllHorizontalMirrorOpen = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllHorizontalMirrorOpen == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_all_horizontal_mirror_text;
      TextView bjyBaseSettingAllHorizontalMirrorText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllHorizontalMirrorText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_all_vertical_mirror_close;
      TextView bjyBaseSettingAllVerticalMirrorClose = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllVerticalMirrorClose == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_all_vertical_mirror_open;
      TextView bjyBaseSettingAllVerticalMirrorOpen = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllVerticalMirrorOpen == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_all_vertical_mirror_text;
      TextView bjyBaseSettingAllVerticalMirrorText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAllVerticalMirrorText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_auto_pip_switch;
      SettingSwitch bjyBaseSettingAutoPipSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAutoPipSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_auto_pip_text;
      TextView bjyBaseSettingAutoPipText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingAutoPipText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_all_audio_switch;
      SettingSwitch bjyBaseSettingForbidAllAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidAllAudioSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_all_audio_text;
      TextView bjyBaseSettingForbidAllAudioText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidAllAudioText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_all_switch;
      SettingSwitch bjyBaseSettingForbidAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidAllSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_all_text;
      TextView bjyBaseSettingForbidAllText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidAllText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_raise_hands_switch;
      SettingSwitch bjyBaseSettingForbidRaiseHandsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidRaiseHandsSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_forbid_raise_hands_text;
      TextView bjyBaseSettingForbidRaiseHandsText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingForbidRaiseHandsText == null) {
        break missingId;
      }

      // No lookup here: the container id is on the root, which the child search skips, so the root
      // is cast and reused. Because id is not reassigned on this step, a later failure still
      // reports the id of the view that was actually missing.
      ConstraintLayout bjyBaseSettingRoomControlContainer = (ConstraintLayout) rootView;

      id = R.id.bjy_base_setting_see_teacher_switch;
      SettingSwitch bjyBaseSettingSeeTeacherSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingSeeTeacherSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_see_teacher_text;
      TextView bjyBaseSettingSeeTeacherText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingSeeTeacherText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, once as rootView and
      // once as the container.
      return new BjyBaseLayoutSettingRoomControlBinding((ConstraintLayout) rootView,
          bjyBaseSettingAllHorizontalMirrorClose, bjyBaseSettingAllHorizontalMirrorOpen,
          bjyBaseSettingAllHorizontalMirrorText, bjyBaseSettingAllVerticalMirrorClose,
          bjyBaseSettingAllVerticalMirrorOpen, bjyBaseSettingAllVerticalMirrorText,
          bjyBaseSettingAutoPipSwitch, bjyBaseSettingAutoPipText, bjyBaseSettingForbidAllAudioSwitch,
          bjyBaseSettingForbidAllAudioText, bjyBaseSettingForbidAllSwitch, bjyBaseSettingForbidAllText,
          bjyBaseSettingForbidRaiseHandsSwitch, bjyBaseSettingForbidRaiseHandsText,
          bjyBaseSettingRoomControlContainer, bjyBaseSettingSeeTeacherSwitch,
          bjyBaseSettingSeeTeacherText);
    }
    // id still holds the last value assigned before the break, which is the first view found
    // absent. getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
