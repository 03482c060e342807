/*
 * Holds typed references to a bonus-points list layout with a ConstraintLayout root: a list view
 * plus two nested layouts, each wrapped in its own binding. bind finds each nested layout by ID
 * and delegates to that layout's binding class. A missing view inside either nested layout
 * therefore fails there, before this class finishes its own checks.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code uibase_layout_bonus_points_list.xml}. Note that to
 * create an instance of this class, {@link #inflate(LayoutInflater)} and
 * {@link #bind(View)} should be used instead of the constructor.
 */
public final class UibaseLayoutBonusPointsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included empty-state layout; its views are reached through its own
   * fields and its root through its getRoot.
   */
  @NonNull
  public final UibaseLayoutEmptyBonusPointsBinding layoutEmpty;

  @NonNull
  public final UibaseLayoutBonusPointsMyBinding layoutSingle;

  @NonNull
  public final ListView listView;

  private UibaseLayoutBonusPointsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull UibaseLayoutEmptyBonusPointsBinding layoutEmpty,
      @NonNull UibaseLayoutBonusPointsMyBinding layoutSingle, @NonNull ListView listView) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.layoutSingle = layoutSingle;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutBonusPointsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutBonusPointsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params from the parent
    // without adding the view. The addView below attaches only when asked, so the root is never
    // added twice.
    View root = inflater.inflate(R.layout.uibase_layout_bonus_points_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutBonusPointsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_empty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Binding the nested layout right after finding it checks its required children now. If one
      // is missing, the nested bind throws and names that child's ID.
      UibaseLayoutEmptyBonusPointsBinding binding_layoutEmpty = UibaseLayoutEmptyBonusPointsBinding.bind(layoutEmpty);

      id = R.id.layout_single;
      View layoutSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingle == null) {
        break missingId;
      }
      UibaseLayoutBonusPointsMyBinding binding_layoutSingle = UibaseLayoutBonusPointsMyBinding.bind(layoutSingle);

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind receives a root that is not a
      // ConstraintLayout.
      return new UibaseLayoutBonusPointsListBinding((ConstraintLayout) rootView, binding_layoutEmpty,
          binding_layoutSingle, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
