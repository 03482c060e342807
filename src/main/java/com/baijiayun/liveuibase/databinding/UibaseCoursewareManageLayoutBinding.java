/*
 * Gives typed access to a LinearLayout root and its two required children: a RelativeLayout
 * container and a header that gets its own binding. Both inflate overloads build the layout from
 * its resource and pass the root to bind. bind finds each child by ID and constructs the binding
 * only when both are present; otherwise it throws with the missing ID's resource name.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseCoursewareManageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout baseCoursewareContainer;

  @NonNull
  public final UibaseCoursewareManageHeaderBinding baseCoursewareHeader;

  private UibaseCoursewareManageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout baseCoursewareContainer,
      @NonNull UibaseCoursewareManageHeaderBinding baseCoursewareHeader) {
    this.rootView = rootView;
    this.baseCoursewareContainer = baseCoursewareContainer;
    this.baseCoursewareHeader = baseCoursewareHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseCoursewareManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCoursewareManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate with true would return
    // the parent instead of the new root, and bind would then search the wrong view. Passing
    // parent still lets it supply layout parameters. When attachToParent is true, parent must not
    // be null, since addView is called on it.
    View root = inflater.inflate(R.layout.uibase_courseware_manage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseCoursewareManageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout baseCoursewareContainer = ViewBindings.findChildViewById(rootView, R.id.base_courseware_container);
      // Checks run in this order and the first missing view wins: if both children are absent, id
      // holds the container's ID and the message names only that view.
      if (baseCoursewareContainer == null) {
        id = R.id.base_courseware_container;
        break missingId;
      }
      View baseCoursewareHeader = ViewBindings.findChildViewById(rootView, R.id.base_courseware_header);
      if (baseCoursewareHeader == null) {
        id = R.id.base_courseware_header;
        break missingId;
      }
      UibaseCoursewareManageHeaderBinding binding_baseCoursewareHeader = UibaseCoursewareManageHeaderBinding.bind(baseCoursewareHeader);

      return new UibaseCoursewareManageLayoutBinding((LinearLayout) rootView, baseCoursewareContainer,
          binding_baseCoursewareHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
