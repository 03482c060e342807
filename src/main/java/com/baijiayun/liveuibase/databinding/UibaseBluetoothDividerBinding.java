/*
 * Binds a layout with a LinearLayout root and one child image view, looked up by bind, which
 * throws if that view is missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseBluetoothDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child looked up; bind rejects a null result, so this field is never null.
   */
  @NonNull
  public final AppCompatImageView windowCourseWareLoading;

  private UibaseBluetoothDividerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView windowCourseWareLoading) {
    this.rootView = rootView;
    this.windowCourseWareLoading = windowCourseWareLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBluetoothDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are ignored and the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBluetoothDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView, only when attachToParent is true, so a non-null
    // parent is required then.
    View root = inflater.inflate(R.layout.uibase_bluetooth_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBluetoothDividerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.window_course_ware_loading;
      AppCompatImageView windowCourseWareLoading = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareLoading == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookup
      // already succeeded.
      return new UibaseBluetoothDividerBinding((LinearLayout) rootView, windowCourseWareLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
