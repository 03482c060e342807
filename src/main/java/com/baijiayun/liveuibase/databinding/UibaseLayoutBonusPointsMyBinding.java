/*
 * Wraps a ConstraintLayout with two text views, a rank view and a points view, in a holder. It is
 * built either by inflating its own layout or by binding an already inflated view, which is how
 * the list binding obtains it through its layout_single entry.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code uibase_layout_bonus_points_my.xml}. Note that to
 * create an instance of this class, {@link #inflate(LayoutInflater)} and
 * {@link #bind(View)} should be used instead of the constructor.
 */
public final class UibaseLayoutBonusPointsMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusPointsRankTv;

  @NonNull
  public final TextView bonusPointsTv;

  private UibaseLayoutBonusPointsMyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bonusPointsRankTv, @NonNull TextView bonusPointsTv) {
    this.rootView = rootView;
    this.bonusPointsRankTv = bonusPointsRankTv;
    this.bonusPointsTv = bonusPointsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutBonusPointsMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutBonusPointsMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root its layout params, and addView
    // attaches it only on request. With the one-argument overload, parent is null and nothing is
    // attached.
    View root = inflater.inflate(R.layout.uibase_layout_bonus_points_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutBonusPointsMyBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it identifies the first missing view.
    // When both views are present, control returns from inside the block and the throw is never
    // reached.
    int id;
    missingId: {
      id = R.id.bonus_points_rank_tv;
      TextView bonusPointsRankTv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsRankTv == null) {
        break missingId;
      }

      id = R.id.bonus_points_tv;
      TextView bonusPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsTv == null) {
        break missingId;
      }

      // Both lookups passed. The root is cast to ConstraintLayout, which fails on any other root
      // type.
      return new UibaseLayoutBonusPointsMyBinding((ConstraintLayout) rootView, bonusPointsRankTv,
          bonusPointsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
