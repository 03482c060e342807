/*
 * Binds the device-testing activity layout to typed fields. inflate builds the views from the
 * layout resource and hands the root to bind. bind looks up the fragment container and the give-up
 * text by id, then builds the binding; if one is absent it throws, naming the first id it could
 * not find. Every field is final and set once in the private constructor, so a binding exists only
 * when both views were found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout 'bjy_base_activity_device_testing.xml'.
 */
public final class BjyBaseActivityDeviceTestingBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind casts the root to ConstraintLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bjyBaseDeviceTestingFragmentContainer;

  @NonNull
  public final TextView bjyBaseDeviceTestingGiveUpTv;

  private BjyBaseActivityDeviceTestingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bjyBaseDeviceTestingFragmentContainer,
      @NonNull TextView bjyBaseDeviceTestingGiveUpTv) {
    this.rootView = rootView;
    this.bjyBaseDeviceTestingFragmentContainer = bjyBaseDeviceTestingFragmentContainer;
    this.bjyBaseDeviceTestingGiveUpTv = bjyBaseDeviceTestingGiveUpTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseActivityDeviceTestingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseActivityDeviceTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent, while a
    // non-null parent still supplies layout parameters. When attachToParent is true the parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.bjy_base_activity_device_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseActivityDeviceTestingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bjy_base_device_testing_fragment_container;
      FrameLayout bjyBaseDeviceTestingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseDeviceTestingFragmentContainer == null) {
        break missingId;
      }

      id = R.id.bjy_base_device_testing_give_up_tv;
      TextView bjyBaseDeviceTestingGiveUpTv = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseDeviceTestingGiveUpTv == null) {
        break missingId;
      }

      return new BjyBaseActivityDeviceTestingBinding((ConstraintLayout) rootView,
          bjyBaseDeviceTestingFragmentContainer, bjyBaseDeviceTestingGiveUpTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
