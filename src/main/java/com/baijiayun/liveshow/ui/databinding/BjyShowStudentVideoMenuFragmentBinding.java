/*
 * Gives the student video menu layout a typed view holder: cancel, close and publish buttons,
 * three dividers, a user name text and the ConstraintLayout root. inflate creates the layout,
 * attaches it to a parent only on request, and passes the root to bind. bind looks up each child
 * by id in declaration order and returns a complete binding, or throws for the first id it cannot
 * find, so a returned object never has a null field.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowStudentVideoMenuFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot, and must be a ConstraintLayout for bind's casts to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button studentVideoMenuCancelButton;

  @NonNull
  public final Button studentVideoMenuCloseButton;

  /**
   * Shares its object with rootView, because bind assigns it from the root rather than by looking
   * up an id.
   */
  @NonNull
  public final ConstraintLayout studentVideoMenuContainer;

  @NonNull
  public final View studentVideoMenuDividerLine1;

  @NonNull
  public final View studentVideoMenuDividerLine2;

  @NonNull
  public final View studentVideoMenuDividerLine3;

  @NonNull
  public final Button studentVideoMenuPublishButton;

  @NonNull
  public final TextView studentVideoMenuUserNameTv;

  /**
   * Private; bind is the only caller shown, and it has already null-checked each view passed here.
   */
  private BjyShowStudentVideoMenuFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button studentVideoMenuCancelButton, @NonNull Button studentVideoMenuCloseButton,
      @NonNull ConstraintLayout studentVideoMenuContainer,
      @NonNull View studentVideoMenuDividerLine1, @NonNull View studentVideoMenuDividerLine2,
      @NonNull View studentVideoMenuDividerLine3, @NonNull Button studentVideoMenuPublishButton,
      @NonNull TextView studentVideoMenuUserNameTv) {
    this.rootView = rootView;
    this.studentVideoMenuCancelButton = studentVideoMenuCancelButton;
    this.studentVideoMenuCloseButton = studentVideoMenuCloseButton;
    this.studentVideoMenuContainer = studentVideoMenuContainer;
    this.studentVideoMenuDividerLine1 = studentVideoMenuDividerLine1;
    this.studentVideoMenuDividerLine2 = studentVideoMenuDividerLine2;
    this.studentVideoMenuDividerLine3 = studentVideoMenuDividerLine3;
    this.studentVideoMenuPublishButton = studentVideoMenuPublishButton;
    this.studentVideoMenuUserNameTv = studentVideoMenuUserNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowStudentVideoMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowStudentVideoMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. That keeps the return value the layout root
    // rather than the parent, and any attaching is done by addView below.
    View root = inflater.inflate(R.layout.bjy_show_student_video_menu_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attaching was requested, and it fails if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowStudentVideoMenuFragmentBinding bind(@NonNull View rootView) {
    // Always holds the id of the view being looked up, so that after a break it names the one that
    // was missing.
    int id;
    // Any null lookup breaks out here, which skips the constructor call and falls through to the
    // throw.
    missingId: {
      id = R.id.student_video_menu_cancel_button;
      Button studentVideoMenuCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuCancelButton == null) {
        break missingId;
      }

      id = R.id.student_video_menu_close_button;
      Button studentVideoMenuCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuCloseButton == null) {
        break missingId;
      }

      // The root stands in for the container, with no lookup, so this step cannot break and leaves
      // id as it was.
      ConstraintLayout studentVideoMenuContainer = (ConstraintLayout) rootView;

      id = R.id.student_video_menu_divider_line_1;
      View studentVideoMenuDividerLine1 = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuDividerLine1 == null) {
        break missingId;
      }

      id = R.id.student_video_menu_divider_line_2;
      View studentVideoMenuDividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuDividerLine2 == null) {
        break missingId;
      }

      id = R.id.student_video_menu_divider_line_3;
      View studentVideoMenuDividerLine3 = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuDividerLine3 == null) {
        break missingId;
      }

      id = R.id.student_video_menu_publish_button;
      Button studentVideoMenuPublishButton = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuPublishButton == null) {
        break missingId;
      }

      id = R.id.student_video_menu_user_name_tv;
      TextView studentVideoMenuUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuUserNameTv == null) {
        break missingId;
      }

      return new BjyShowStudentVideoMenuFragmentBinding((ConstraintLayout) rootView,
          studentVideoMenuCancelButton, studentVideoMenuCloseButton, studentVideoMenuContainer,
          studentVideoMenuDividerLine1, studentVideoMenuDividerLine2, studentVideoMenuDividerLine3,
          studentVideoMenuPublishButton, studentVideoMenuUserNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers receive either a fully populated binding or an exception, never
    // a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
