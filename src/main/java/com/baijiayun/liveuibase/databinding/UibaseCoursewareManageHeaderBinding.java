/*
 * Binds the uibase_courseware_manage_header layout: a RelativeLayout root holding a title TextView
 * and a close AppCompatImageView. inflate creates the tree and passes the root to bind. bind looks
 * up the title and then the close view, and throws a NullPointerException naming the first id it
 * cannot find; otherwise the private constructor stores all three views.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseCoursewareManageHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView baseCourseWareTitle;

  @NonNull
  public final AppCompatImageView windowCourseWareClose;

  private UibaseCoursewareManageHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView baseCourseWareTitle, @NonNull AppCompatImageView windowCourseWareClose) {
    this.rootView = rootView;
    this.baseCourseWareTitle = baseCourseWareTitle;
    this.windowCourseWareClose = windowCourseWareClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseCoursewareManageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCoursewareManageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the header root that bind needs; attaching happens
    // next and requires a non-null parent.
    View root = inflater.inflate(R.layout.uibase_courseware_manage_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseCoursewareManageHeaderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block when its view is missing; id then names the missing view.
    int id;
    // The title is checked before the close view, so if both are missing only the title id is
    // reported.
    missingId: {
      id = R.id.base_course_ware_title;
      TextView baseCourseWareTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseWareTitle == null) {
        break missingId;
      }

      id = R.id.window_course_ware_close;
      AppCompatImageView windowCourseWareClose = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareClose == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new UibaseCoursewareManageHeaderBinding((RelativeLayout) rootView, baseCourseWareTitle,
          windowCourseWareClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
