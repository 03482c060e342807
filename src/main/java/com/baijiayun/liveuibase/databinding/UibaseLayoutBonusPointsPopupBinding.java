/*
 * Gives typed access to a popup layout with a LinearLayout root and one text view,
 * bonus_points_add_tv. inflate builds the layout and hands the root to bind, which checks that the
 * text view is present before constructing the holder.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code uibase_layout_bonus_points_popup.xml}. Note that to
 * create an instance of this class, {@link #inflate(LayoutInflater)} and
 * {@link #bind(View)} should be used instead of the constructor.
 */
public final class UibaseLayoutBonusPointsPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bonusPointsAddTv;

  private UibaseLayoutBonusPointsPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bonusPointsAddTv) {
    this.rootView = rootView;
    this.bonusPointsAddTv = bonusPointsAddTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutBonusPointsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutBonusPointsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached by addView when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.uibase_layout_bonus_points_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutBonusPointsPopupBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so a break can only come from bonus_points_add_tv, and that is the
    // name the exception reports.
    missingId: {
      id = R.id.bonus_points_add_tv;
      TextView bonusPointsAddTv = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsAddTv == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; any other view type throws ClassCastException.
      return new UibaseLayoutBonusPointsPopupBinding((LinearLayout) rootView, bonusPointsAddTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
