/*
 * Wraps one inflated settings layout and keeps typed final references to its five SettingSwitch
 * controls and six TextView labels. Either inflate overload produces the root view and hands it to
 * bind. bind resolves each child by id in a fixed order and either returns a fully populated
 * instance or throws, naming the first id it could not find. The ConstraintLayout root doubles as
 * the container field, so getRoot and bjyBaseSettingPptContainer yield the same view.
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

public final class BjyBaseLayoutSettingPptBinding implements ViewBinding {
  /**
   * The view returned by getRoot. It is the same object that bind also stores in
   * bjyBaseSettingPptContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root itself, not by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout bjyBaseSettingPptContainer;

  @NonNull
  public final SettingSwitch bjyBaseSettingPptQualitySwitch;

  @NonNull
  public final TextView bjyBaseSettingPptQualityText;

  /**
   * A separate text view next to the quality row. bind requires it like every other child, so a
   * layout lacking this id fails to bind even if all the switches are present.
   */
  @NonNull
  public final TextView bjyBaseSettingPptQualityTipText;

  @NonNull
  public final SettingSwitch bjyBaseSettingPptRemarkSwitch;

  @NonNull
  public final TextView bjyBaseSettingPptRemarkText;

  @NonNull
  public final SettingSwitch bjyBaseSettingPptShowWaySwitch;

  @NonNull
  public final TextView bjyBaseSettingPptShowWayText;

  @NonNull
  public final SettingSwitch bjyBaseSettingPptViewTypeSwitch;

  @NonNull
  public final TextView bjyBaseSettingPptViewTypeText;

  @NonNull
  public final SettingSwitch bjyBaseSettingStudentPreviewSwitch;

  @NonNull
  public final TextView bjyBaseSettingStudentPreviewText;

  /**
   * Private, so the only way to get an instance is through bind. There, each argument is passed
   * only after its lookup returned non-null.
   */
  private BjyBaseLayoutSettingPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bjyBaseSettingPptContainer,
      @NonNull SettingSwitch bjyBaseSettingPptQualitySwitch,
      @NonNull TextView bjyBaseSettingPptQualityText,
      @NonNull TextView bjyBaseSettingPptQualityTipText,
      @NonNull SettingSwitch bjyBaseSettingPptRemarkSwitch,
      @NonNull TextView bjyBaseSettingPptRemarkText,
      @NonNull SettingSwitch bjyBaseSettingPptShowWaySwitch,
      @NonNull TextView bjyBaseSettingPptShowWayText,
      @NonNull SettingSwitch bjyBaseSettingPptViewTypeSwitch,
      @NonNull TextView bjyBaseSettingPptViewTypeText,
      @NonNull SettingSwitch bjyBaseSettingStudentPreviewSwitch,
      @NonNull TextView bjyBaseSettingStudentPreviewText) {
    this.rootView = rootView;
    this.bjyBaseSettingPptContainer = bjyBaseSettingPptContainer;
    this.bjyBaseSettingPptQualitySwitch = bjyBaseSettingPptQualitySwitch;
    this.bjyBaseSettingPptQualityText = bjyBaseSettingPptQualityText;
    this.bjyBaseSettingPptQualityTipText = bjyBaseSettingPptQualityTipText;
    this.bjyBaseSettingPptRemarkSwitch = bjyBaseSettingPptRemarkSwitch;
    this.bjyBaseSettingPptRemarkText = bjyBaseSettingPptRemarkText;
    this.bjyBaseSettingPptShowWaySwitch = bjyBaseSettingPptShowWaySwitch;
    this.bjyBaseSettingPptShowWayText = bjyBaseSettingPptShowWayText;
    this.bjyBaseSettingPptViewTypeSwitch = bjyBaseSettingPptViewTypeSwitch;
    this.bjyBaseSettingPptViewTypeText = bjyBaseSettingPptViewTypeText;
    this.bjyBaseSettingStudentPreviewSwitch = bjyBaseSettingStudentPreviewSwitch;
    this.bjyBaseSettingStudentPreviewText = bjyBaseSettingStudentPreviewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutSettingPptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutSettingPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only shapes the root's layout
    // params. Attachment then happens below, only when attachToParent is true, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.bjy_base_layout_setting_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required child is missing, the exception is thrown with
    // the root already added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutSettingPptBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it. id keeps the
    // value of the lookup that failed, so the error can name it.
    missingId: {
      // Cast before any lookup. A root that is not a ConstraintLayout throws ClassCastException
      // before any child is searched, so the missing-id message is never reached in that case.
      ConstraintLayout bjyBaseSettingPptContainer = (ConstraintLayout) rootView;

      // Lookups run in a fixed order, each switch followed by its text. With the quality switch
      // present but quality_text absent, id ends as R.id.bjy_base_setting_ppt_quality_text and no
      // later id is tried.
      id = R.id.bjy_base_setting_ppt_quality_switch;
      SettingSwitch bjyBaseSettingPptQualitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptQualitySwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_quality_text;
      TextView bjyBaseSettingPptQualityText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptQualityText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_quality_tip_text;
      TextView bjyBaseSettingPptQualityTipText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptQualityTipText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_remark_switch;
      SettingSwitch bjyBaseSettingPptRemarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptRemarkSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_remark_text;
      TextView bjyBaseSettingPptRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptRemarkText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_show_way_switch;
      SettingSwitch bjyBaseSettingPptShowWaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptShowWaySwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_show_way_text;
      TextView bjyBaseSettingPptShowWayText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptShowWayText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_view_type_switch;
      SettingSwitch bjyBaseSettingPptViewTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptViewTypeSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_ppt_view_type_text;
      TextView bjyBaseSettingPptViewTypeText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingPptViewTypeText == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_student_preview_switch;
      SettingSwitch bjyBaseSettingStudentPreviewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingStudentPreviewSwitch == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_student_preview_text;
      TextView bjyBaseSettingStudentPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingStudentPreviewText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The root is passed twice, once as
      // rootView and once as the container field.
      return new BjyBaseLayoutSettingPptBinding((ConstraintLayout) rootView,
          bjyBaseSettingPptContainer, bjyBaseSettingPptQualitySwitch, bjyBaseSettingPptQualityText,
          bjyBaseSettingPptQualityTipText, bjyBaseSettingPptRemarkSwitch,
          bjyBaseSettingPptRemarkText, bjyBaseSettingPptShowWaySwitch, bjyBaseSettingPptShowWayText,
          bjyBaseSettingPptViewTypeSwitch, bjyBaseSettingPptViewTypeText,
          bjyBaseSettingStudentPreviewSwitch, bjyBaseSettingStudentPreviewText);
    }
    // getResourceName converts the stored numeric id into its full package:type/entry name. The
    // exception therefore names the first missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
