/*
 * Wraps the CDN switch dialog layout bjy_layout_cdn_switch_dialog: bind locates the close icon,
 * divider, radio group and scroll view under the ConstraintLayout root and keeps them in final
 * fields. The inflate overloads produce the view tree and delegate to bind, which rejects the
 * layout with an exception naming the first absent id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyLayoutCdnSwitchDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final View divView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final NestedScrollView scrollView;

  private BjyLayoutCdnSwitchDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull View divView, @NonNull RadioGroup radioGroup,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.divView = divView;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutCdnSwitchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the root is returned detached and its layout
    // parameters are not generated from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutCdnSwitchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_layout_cdn_switch_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutCdnSwitchDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_iv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.div_view;
      // div_view is looked up as a plain View, so any view type with that id satisfies the check.
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      // findChildViewById is generic, so the assignment fixes the expected type; a view with this
      // id that is not a RadioGroup throws ClassCastException here rather than breaking out.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, which is what lets every field
      // be marked NonNull.
      return new BjyLayoutCdnSwitchDialogBinding((ConstraintLayout) rootView, closeIv, divView,
          radioGroup, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
