/*
 * Holds typed references to the views of the beauty settings layout: a switch, two seek bars, two
 * icons and three text views. Both inflate overloads build the tree from the layout resource and
 * hand its root to bind. Bind looks up eight children by id in order and constructs the binding
 * only when all are found. The container field is not looked up: it is the root itself, so it and
 * getRoot return the same object. A missing child ends binding with a NullPointerException naming
 * the first absent id, so no field of a built instance is null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.baijiayun.liveuibase.widgets.common.IndicatorSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseLayoutSettingBeautyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout bjyBaseSettingBeautyContainer;

  @NonNull
  public final AppCompatImageView bjyBaseSettingBeautyIcon;

  @NonNull
  public final IndicatorSeekBar bjyBaseSettingBeautySeekbar;

  @NonNull
  public final SettingSwitch bjyBaseSettingBeautySwitch;

  @NonNull
  public final TextView bjyBaseSettingBeautyText;

  @NonNull
  public final TextView bjyBaseSettingBeautyTv;

  @NonNull
  public final AppCompatImageView bjyBaseSettingWhitenessIcon;

  @NonNull
  public final IndicatorSeekBar bjyBaseSettingWhitenessSeekbar;

  @NonNull
  public final TextView bjyBaseSettingWhitenessTv;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every view for
   * null.
   */
  private BjyBaseLayoutSettingBeautyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bjyBaseSettingBeautyContainer,
      @NonNull AppCompatImageView bjyBaseSettingBeautyIcon,
      @NonNull IndicatorSeekBar bjyBaseSettingBeautySeekbar,
      @NonNull SettingSwitch bjyBaseSettingBeautySwitch, @NonNull TextView bjyBaseSettingBeautyText,
      @NonNull TextView bjyBaseSettingBeautyTv,
      @NonNull AppCompatImageView bjyBaseSettingWhitenessIcon,
      @NonNull IndicatorSeekBar bjyBaseSettingWhitenessSeekbar,
      @NonNull TextView bjyBaseSettingWhitenessTv) {
    this.rootView = rootView;
    this.bjyBaseSettingBeautyContainer = bjyBaseSettingBeautyContainer;
    this.bjyBaseSettingBeautyIcon = bjyBaseSettingBeautyIcon;
    this.bjyBaseSettingBeautySeekbar = bjyBaseSettingBeautySeekbar;
    this.bjyBaseSettingBeautySwitch = bjyBaseSettingBeautySwitch;
    this.bjyBaseSettingBeautyText = bjyBaseSettingBeautyText;
    this.bjyBaseSettingBeautyTv = bjyBaseSettingBeautyTv;
    this.bjyBaseSettingWhitenessIcon = bjyBaseSettingWhitenessIcon;
    this.bjyBaseSettingWhitenessSeekbar = bjyBaseSettingWhitenessSeekbar;
    this.bjyBaseSettingWhitenessTv = bjyBaseSettingWhitenessTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutSettingBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller receives a detached root without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutSettingBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call, because a true value would make inflate return the
    // parent; the requested attach is done by addView instead.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_beauty, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutSettingBeautyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Taken from the root by cast rather than looked up, so this step never sets id or breaks
      // out. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // child is searched.
      ConstraintLayout bjyBaseSettingBeautyContainer = (ConstraintLayout) rootView;

      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      id = R.id.bjy_base_setting_beauty_icon;
      AppCompatImageView bjyBaseSettingBeautyIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingBeautyIcon == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_beauty_seekbar;
      // Each cast assumes the view with this id has the declared type. A view of another type
      // throws ClassCastException instead of the missing-view error.
      IndicatorSeekBar bjyBaseSettingBeautySeekbar = (IndicatorSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingBeautySeekbar == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_beauty_switch;
      SettingSwitch bjyBaseSettingBeautySwitch = (SettingSwitch) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingBeautySwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_beauty_text;
      TextView bjyBaseSettingBeautyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingBeautyText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_beauty_tv;
      TextView bjyBaseSettingBeautyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingBeautyTv == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_whiteness_icon;
      AppCompatImageView bjyBaseSettingWhitenessIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingWhitenessIcon == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_whiteness_seekbar;
      IndicatorSeekBar bjyBaseSettingWhitenessSeekbar = (IndicatorSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingWhitenessSeekbar == null) {
        break missingId;
      }

      // Last lookup; when it succeeds, all eight children are known to be non-null and the block
      // returns instead of reaching the throw.
      id = R.id.bjy_base_setting_whiteness_tv;
      TextView bjyBaseSettingWhitenessTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingWhitenessTv == null) {
        break missingId;
      }

      return new BjyBaseLayoutSettingBeautyBinding((ConstraintLayout) rootView,
          bjyBaseSettingBeautyContainer, bjyBaseSettingBeautyIcon, bjyBaseSettingBeautySeekbar,
          bjyBaseSettingBeautySwitch, bjyBaseSettingBeautyText, bjyBaseSettingBeautyTv,
          bjyBaseSettingWhitenessIcon, bjyBaseSettingWhitenessSeekbar, bjyBaseSettingWhitenessTv);
    }
    // id still holds the failed lookup's id; for example, a missing whiteness seek bar is reported
    // as R.id.bjy_base_setting_whiteness_seekbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
