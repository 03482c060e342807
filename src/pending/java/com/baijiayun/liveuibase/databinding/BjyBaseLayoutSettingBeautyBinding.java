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

import i.o0_2;
import i.q0_2;

import s3.c_2;
import s3.d_2;

/**
 * Holds the views of the beauty settings layout. The container field and getRoot() refer to the
 * same ConstraintLayout, because the container is the root view itself.
 */
public final class BjyBaseLayoutSettingBeautyBinding implements c_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final ConstraintLayout bjyBaseSettingBeautyContainer;

  @o0_2
  public final AppCompatImageView bjyBaseSettingBeautyIcon;

  @o0_2
  public final IndicatorSeekBar bjyBaseSettingBeautySeekbar;

  @o0_2
  public final SettingSwitch bjyBaseSettingBeautySwitch;

  @o0_2
  public final TextView bjyBaseSettingBeautyText;

  @o0_2
  public final TextView bjyBaseSettingBeautyTv;

  @o0_2
  public final AppCompatImageView bjyBaseSettingWhitenessIcon;

  @o0_2
  public final IndicatorSeekBar bjyBaseSettingWhitenessSeekbar;

  @o0_2
  public final TextView bjyBaseSettingWhitenessTv;

  private BjyBaseLayoutSettingBeautyBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 ConstraintLayout bjyBaseSettingBeautyContainer,
      @o0_2 AppCompatImageView bjyBaseSettingBeautyIcon,
      @o0_2 IndicatorSeekBar bjyBaseSettingBeautySeekbar,
      @o0_2 SettingSwitch bjyBaseSettingBeautySwitch, @o0_2 TextView bjyBaseSettingBeautyText,
      @o0_2 TextView bjyBaseSettingBeautyTv,
      @o0_2 AppCompatImageView bjyBaseSettingWhitenessIcon,
      @o0_2 IndicatorSeekBar bjyBaseSettingWhitenessSeekbar,
      @o0_2 TextView bjyBaseSettingWhitenessTv) {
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
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static BjyBaseLayoutSettingBeautyBinding inflate(@o0_2 LayoutInflater inflater) {
    // No parent is given, so the inflated root keeps no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BjyBaseLayoutSettingBeautyBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Inflating detached and then adding
    // explicitly keeps the returned root equal to the inflated layout, not the parent.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_beauty, parent, false);
    // A true flag with a null parent throws a NullPointerException here, before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast twice: once as the container and once as
   * the root. A view of another type fails with a ClassCastException before any id is checked.
   */
  @o0_2
  public static BjyBaseLayoutSettingBeautyBinding bind(@o0_2 View rootView) {
    // Any missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup and can never be reported as
      // missing.
      ConstraintLayout bjyBaseSettingBeautyContainer = (ConstraintLayout) rootView;

      id = R.id.bjy_base_setting_beauty_icon;
      // A view that exists under this id but has another type fails this cast with a
      // ClassCastException, not with the missing-view message below.
      AppCompatImageView bjyBaseSettingBeautyIcon = (AppCompatImageView) d_2.a(rootView, id);
      if (bjyBaseSettingBeautyIcon == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_beauty_seekbar;
      IndicatorSeekBar bjyBaseSettingBeautySeekbar = (IndicatorSeekBar) d_2.a(rootView, id);
      if (bjyBaseSettingBeautySeekbar == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_beauty_switch;
      SettingSwitch bjyBaseSettingBeautySwitch = (SettingSwitch) d_2.a(rootView, id);
      if (bjyBaseSettingBeautySwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_beauty_text;
      TextView bjyBaseSettingBeautyText = (TextView) d_2.a(rootView, id);
      if (bjyBaseSettingBeautyText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_beauty_tv;
      TextView bjyBaseSettingBeautyTv = (TextView) d_2.a(rootView, id);
      if (bjyBaseSettingBeautyTv == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_whiteness_icon;
      AppCompatImageView bjyBaseSettingWhitenessIcon = (AppCompatImageView) d_2.a(rootView, id);
      if (bjyBaseSettingWhitenessIcon == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_whiteness_seekbar;
      IndicatorSeekBar bjyBaseSettingWhitenessSeekbar = (IndicatorSeekBar) d_2.a(rootView, id);
      if (bjyBaseSettingWhitenessSeekbar == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_whiteness_tv;
      TextView bjyBaseSettingWhitenessTv = (TextView) d_2.a(rootView, id);
      if (bjyBaseSettingWhitenessTv == null) {
        break missingId;
      }

      return new BjyBaseLayoutSettingBeautyBinding((ConstraintLayout) rootView,
          bjyBaseSettingBeautyContainer, bjyBaseSettingBeautyIcon, bjyBaseSettingBeautySeekbar,
          bjyBaseSettingBeautySwitch, bjyBaseSettingBeautyText, bjyBaseSettingBeautyTv,
          bjyBaseSettingWhitenessIcon, bjyBaseSettingWhitenessSeekbar, bjyBaseSettingWhitenessTv);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to these resources,
    // which would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
