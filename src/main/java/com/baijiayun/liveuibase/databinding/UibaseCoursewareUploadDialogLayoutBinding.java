/*
 * Holds typed references to the eight required child views of the courseware upload dialog layout,
 * whose root is a ConstraintLayout. Either inflate overload builds the view tree from the layout
 * resource and passes its root to bind. bind looks up every child in a fixed order and constructs
 * the binding only once all eight are found. The first lookup that returns null stores that view's
 * ID and leaves the labeled block, so a missing view surfaces at once as an exception naming its
 * resource, not later as a null field.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseCoursewareUploadDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout baseCoursewareUploadAnimContainer;

  @NonNull
  public final AppCompatImageView baseCoursewareUploadCloseWindow;

  /**
   * Typed as plain View, so only View methods are available without a cast. The same holds for
   * baseDialogTitleDividerLine.
   */
  @NonNull
  public final View baseCoursewareUploadContentDividerLine;

  @NonNull
  public final RelativeLayout baseCoursewareUploadStaticContainer;

  @NonNull
  public final TextView baseCoursewareUploadTips;

  @NonNull
  public final View baseDialogTitleDividerLine;

  @NonNull
  public final AppCompatImageView windowCourseWareAddAnimUploadIcon;

  @NonNull
  public final AppCompatImageView windowCourseWareAddStaticUploadIcon;

  private UibaseCoursewareUploadDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout baseCoursewareUploadAnimContainer,
      @NonNull AppCompatImageView baseCoursewareUploadCloseWindow,
      @NonNull View baseCoursewareUploadContentDividerLine,
      @NonNull RelativeLayout baseCoursewareUploadStaticContainer,
      @NonNull TextView baseCoursewareUploadTips, @NonNull View baseDialogTitleDividerLine,
      @NonNull AppCompatImageView windowCourseWareAddAnimUploadIcon,
      @NonNull AppCompatImageView windowCourseWareAddStaticUploadIcon) {
    this.rootView = rootView;
    this.baseCoursewareUploadAnimContainer = baseCoursewareUploadAnimContainer;
    this.baseCoursewareUploadCloseWindow = baseCoursewareUploadCloseWindow;
    this.baseCoursewareUploadContentDividerLine = baseCoursewareUploadContentDividerLine;
    this.baseCoursewareUploadStaticContainer = baseCoursewareUploadStaticContainer;
    this.baseCoursewareUploadTips = baseCoursewareUploadTips;
    this.baseDialogTitleDividerLine = baseDialogTitleDividerLine;
    this.windowCourseWareAddAnimUploadIcon = windowCourseWareAddAnimUploadIcon;
    this.windowCourseWareAddStaticUploadIcon = windowCourseWareAddStaticUploadIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseCoursewareUploadDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout parameters from a parent; the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCoursewareUploadDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent, not the dialog
    // root that bind needs. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.uibase_courseware_upload_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseCoursewareUploadDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each null check stores the missing view's ID in id and breaks out of this block, which skips
    // the return and falls through to the throw. Every break assigns id first, so id is always set
    // when it is read below.
    missingId: {
      // Lookups run in constructor parameter order, and only the first absent view is reported.
      // For example, a missing anim container is named even when the tips text view is also gone.
      RelativeLayout baseCoursewareUploadAnimContainer = ViewBindings.findChildViewById(rootView, R.id.base_courseware_upload_anim_container);
      if (baseCoursewareUploadAnimContainer == null) {
        id = R.id.base_courseware_upload_anim_container;
        break missingId;
      }
      // findChildViewById is generic, so its result is cast to the declared type at the
      // assignment. A view with this ID but of another class fails with ClassCastException rather
      // than giving null.
      AppCompatImageView baseCoursewareUploadCloseWindow = ViewBindings.findChildViewById(rootView, R.id.base_courseware_upload_close_window);
      if (baseCoursewareUploadCloseWindow == null) {
        id = R.id.base_courseware_upload_close_window;
        break missingId;
      }
      View baseCoursewareUploadContentDividerLine = ViewBindings.findChildViewById(rootView, R.id.base_courseware_upload_content_divider_line);
      if (baseCoursewareUploadContentDividerLine == null) {
        id = R.id.base_courseware_upload_content_divider_line;
        break missingId;
      }
      RelativeLayout baseCoursewareUploadStaticContainer = ViewBindings.findChildViewById(rootView, R.id.base_courseware_upload_static_container);
      if (baseCoursewareUploadStaticContainer == null) {
        id = R.id.base_courseware_upload_static_container;
        break missingId;
      }
      TextView baseCoursewareUploadTips = ViewBindings.findChildViewById(rootView, R.id.base_courseware_upload_tips);
      if (baseCoursewareUploadTips == null) {
        id = R.id.base_courseware_upload_tips;
        break missingId;
      }
      View baseDialogTitleDividerLine = ViewBindings.findChildViewById(rootView, R.id.base_dialog_title_divider_line);
      if (baseDialogTitleDividerLine == null) {
        id = R.id.base_dialog_title_divider_line;
        break missingId;
      }
      AppCompatImageView windowCourseWareAddAnimUploadIcon = ViewBindings.findChildViewById(rootView, R.id.window_course_ware_add_anim_upload_icon);
      if (windowCourseWareAddAnimUploadIcon == null) {
        id = R.id.window_course_ware_add_anim_upload_icon;
        break missingId;
      }
      AppCompatImageView windowCourseWareAddStaticUploadIcon = ViewBindings.findChildViewById(rootView, R.id.window_course_ware_add_static_upload_icon);
      if (windowCourseWareAddStaticUploadIcon == null) {
        id = R.id.window_course_ware_add_static_upload_icon;
        break missingId;
      }
      // Reaching this line means all eight lookups succeeded. The root cast requires a
      // ConstraintLayout root, or a ClassCastException is thrown here.
      return new UibaseCoursewareUploadDialogLayoutBinding((ConstraintLayout) rootView,
          baseCoursewareUploadAnimContainer, baseCoursewareUploadCloseWindow,
          baseCoursewareUploadContentDividerLine, baseCoursewareUploadStaticContainer,
          baseCoursewareUploadTips, baseDialogTitleDividerLine, windowCourseWareAddAnimUploadIcon,
          windowCourseWareAddStaticUploadIcon);
    }
    // getResourceName turns the numeric ID into its full name in the form package:type/entry, so
    // the message ends in, for example, id/base_courseware_upload_tips instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
