/*
 * Binds the titled window layout, whose root is a DragScaleRelativeLayout, to six typed children:
 * a top container, a content frame and its container, a content layer, a footer container and a
 * scale icon. Both inflate methods inflate the layout resource and then call bind, which can also
 * wrap a view inflated elsewhere. bind checks the ids one by one in a fixed order, and it builds
 * the instance only when all six are present. Because of that check, callers can use every public
 * field without a null check.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseWindowTitledBinding implements ViewBinding {
  @NonNull
  private final com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout rootView;

  @NonNull
  public final FrameLayout windowTitledContent;

  @NonNull
  public final FrameLayout windowTitledContentContainer;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View windowTitledContentLayer;

  @NonNull
  public final FrameLayout windowTitledFooterContainer;

  @NonNull
  public final ImageView windowTitledScaleIcon;

  @NonNull
  public final FrameLayout windowTitledTopContainer;

  private BjyBaseWindowTitledBinding(
      @NonNull com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout rootView,
      @NonNull FrameLayout windowTitledContent, @NonNull FrameLayout windowTitledContentContainer,
      @NonNull View windowTitledContentLayer, @NonNull FrameLayout windowTitledFooterContainer,
      @NonNull ImageView windowTitledScaleIcon, @NonNull FrameLayout windowTitledTopContainer) {
    this.rootView = rootView;
    this.windowTitledContent = windowTitledContent;
    this.windowTitledContentContainer = windowTitledContentContainer;
    this.windowTitledContentLayer = windowTitledContentLayer;
    this.windowTitledFooterContainer = windowTitledFooterContainer;
    this.windowTitledScaleIcon = windowTitledScaleIcon;
    this.windowTitledTopContainer = windowTitledTopContainer;
  }

  @Override
  @NonNull
  public com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseWindowTitledBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout without a parent, so the root is left detached for the caller to add
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseWindowTitledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params, and keeping attach off
    // makes the call return the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.bjy_base_window_titled, parent, false);
    // This path calls addView on parent, so a null parent together with true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseWindowTitledBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports the first missing one.
    int id;
    missingId: {
      id = R.id.window_titled_content;
      FrameLayout windowTitledContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledContent == null) {
        break missingId;
      }

      id = R.id.window_titled_content_container;
      FrameLayout windowTitledContentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledContentContainer == null) {
        break missingId;
      }

      id = R.id.window_titled_content_layer;
      // This lookup is the only one of the six without a cast; the other five throw
      // ClassCastException if their id names a view of another type.
      View windowTitledContentLayer = ViewBindings.findChildViewById(rootView, id);
      if (windowTitledContentLayer == null) {
        break missingId;
      }

      id = R.id.window_titled_footer_container;
      FrameLayout windowTitledFooterContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledFooterContainer == null) {
        break missingId;
      }

      id = R.id.window_titled_scale_icon;
      ImageView windowTitledScaleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledScaleIcon == null) {
        break missingId;
      }

      id = R.id.window_titled_top_container;
      FrameLayout windowTitledTopContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowTitledTopContainer == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a DragScaleRelativeLayout, even after
      // every child lookup has succeeded.
      return new BjyBaseWindowTitledBinding((com.baijiayun.liveuibase.widgets.DragScaleRelativeLayout) rootView, windowTitledContent, windowTitledContentContainer, windowTitledContentLayer, windowTitledFooterContainer, windowTitledScaleIcon, windowTitledTopContainer);
    }
    // Only a break leads here, and id then holds the first lookup that returned null; its full
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
