/*
 * Binds a paged list layout: a ConstraintLayout root holding a RecyclerView and a PageIndicator
 * beneath it in the tree. inflate creates the views from the layout resource and hands the root to
 * bind, which resolves the list and then the indicator and throws on the first missing one. A
 * binding exists only when both are present, so callers can use either field without null checks.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.PageIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageIndicator recyclerViewIndicator;

  private BjyShowFragmentGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull PageIndicator recyclerViewIndicator) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewIndicator = recyclerViewIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but attaches by hand, so bind receives the
    // inflated root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentGiftBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewIndicator;
      // The result is assigned to PageIndicator, so the view with this id must be of that class or
      // the assignment throws ClassCastException.
      PageIndicator recyclerViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BjyShowFragmentGiftBinding((ConstraintLayout) rootView, recyclerView,
          recyclerViewIndicator);
    }
    // If the list is present but the indicator is not, id is recyclerViewIndicator here and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
