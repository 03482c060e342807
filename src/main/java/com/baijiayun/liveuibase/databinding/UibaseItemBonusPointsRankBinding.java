/*
 * Finds the views of the uibase_item_bonus_points_rank layout: a RelativeLayout root holding a
 * CircleColorView and three TextViews. inflate creates the row unattached, adds it to the parent
 * only when asked, then calls bind. bind checks each required id in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseItemBonusPointsRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleColorView circleColorView;

  @NonNull
  public final TextView pointsTv;

  @NonNull
  public final TextView rankTv;

  @NonNull
  public final TextView userNameTv;

  private UibaseItemBonusPointsRankBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleColorView circleColorView, @NonNull TextView pointsTv, @NonNull TextView rankTv,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.circleColorView = circleColorView;
    this.pointsTv = pointsTv;
    this.rankTv = rankTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseItemBonusPointsRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseItemBonusPointsRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row itself, while the parent, when given, still supplies
    // layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.uibase_item_bonus_points_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseItemBonusPointsRankBinding bind(@NonNull View rootView) {
    int id;
    // The id is recorded before each lookup, so breaking out of this block leaves the missing
    // view's id ready for the error message.
    missingId: {
      id = R.id.circle_color_view;
      CircleColorView circleColorView = ViewBindings.findChildViewById(rootView, id);
      if (circleColorView == null) {
        break missingId;
      }

      id = R.id.points_tv;
      TextView pointsTv = ViewBindings.findChildViewById(rootView, id);
      if (pointsTv == null) {
        break missingId;
      }

      id = R.id.rank_tv;
      TextView rankTv = ViewBindings.findChildViewById(rootView, id);
      if (rankTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a RelativeLayout.
      return new UibaseItemBonusPointsRankBinding((RelativeLayout) rootView, circleColorView,
          pointsTv, rankTv, userNameTv);
    }
    // Reached only through a break, so id always holds the lookup that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
