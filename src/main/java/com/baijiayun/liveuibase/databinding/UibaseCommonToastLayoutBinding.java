/*
 * Wraps the common toast layout: a ConstraintLayout root holding an icon, a text view and two
 * containers, exposed as final public fields. Callers get an instance from inflate, which inflates
 * the layout and hands its root to bind, or from bind directly on an existing view. bind resolves
 * the four children one at a time and constructs the holder only once all are found. The first
 * absent child ends the lookup with a NullPointerException naming its resource.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseCommonToastLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseCommonToastIcon;

  @NonNull
  public final LinearLayout baseCommonToastMainContainer;

  @NonNull
  public final RelativeLayout baseCommonToastShadowContainer;

  @NonNull
  public final TextView baseCommonToastText;

  private UibaseCommonToastLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseCommonToastIcon,
      @NonNull LinearLayout baseCommonToastMainContainer,
      @NonNull RelativeLayout baseCommonToastShadowContainer,
      @NonNull TextView baseCommonToastText) {
    this.rootView = rootView;
    this.baseCommonToastIcon = baseCommonToastIcon;
    this.baseCommonToastMainContainer = baseCommonToastMainContainer;
    this.baseCommonToastShadowContainer = baseCommonToastShadowContainer;
    this.baseCommonToastText = baseCommonToastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCommonToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the toast root instead of the parent. When
    // attachToParent is true the root is added afterwards, and parent supplies its layout params
    // either way.
    View root = inflater.inflate(R.layout.uibase_common_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseCommonToastLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups run in declared order, so the error reports the first missing view. For example,
      // if both the icon and the text are absent, the message names base_common_toast_icon, not
      // the text.
      id = R.id.base_common_toast_icon;
      AppCompatImageView baseCommonToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseCommonToastIcon == null) {
        break missingId;
      }

      id = R.id.base_common_toast_main_container;
      LinearLayout baseCommonToastMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCommonToastMainContainer == null) {
        break missingId;
      }

      id = R.id.base_common_toast_shadow_container;
      RelativeLayout baseCommonToastShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCommonToastShadowContainer == null) {
        break missingId;
      }

      id = R.id.base_common_toast_text;
      TextView baseCommonToastText = ViewBindings.findChildViewById(rootView, id);
      if (baseCommonToastText == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded, which is what backs the @NonNull fields. The
      // cast requires the passed view to be a ConstraintLayout, or a ClassCastException is thrown.
      return new UibaseCommonToastLayoutBinding((ConstraintLayout) rootView, baseCommonToastIcon,
          baseCommonToastMainContainer, baseCommonToastShadowContainer, baseCommonToastText);
    }
    // Turns the int id into its full resource name so the exception text identifies the view by
    // name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
