/*
 * Binds an empty-state layout: a ConstraintLayout root with one image view and one text view,
 * exposed as iv and tv. The list binding obtains it by calling bind on an included view, while
 * inflate serves callers that need the layout on its own.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code uibase_layout_empty_bonus_points.xml}. Note that to
 * create an instance of this class, {@link #inflate(LayoutInflater)} and
 * {@link #bind(View)} should be used instead of the constructor.
 */
public final class UibaseLayoutEmptyBonusPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private UibaseLayoutEmptyBonusPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutEmptyBonusPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutEmptyBonusPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so one code path serves both the attached and the detached
    // case. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.uibase_layout_empty_bonus_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutEmptyBonusPointsBinding bind(@NonNull View rootView) {
    int id;
    // If iv is missing, id already equals R.id.iv when the break happens, so the message names iv
    // and tv is never searched.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Reached only when both views exist; the cast assumes a ConstraintLayout root.
      return new UibaseLayoutEmptyBonusPointsBinding((ConstraintLayout) rootView, iv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
