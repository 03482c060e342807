/*
 * Binds a layout whose ConstraintLayout root contains a single required RecyclerView. inflate
 * creates the tree from the layout resource and passes the root to bind, which looks the list up
 * under the root and throws if it is absent, so the list field is never null.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cashRecyclerView;

  private BjyShowFragmentCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cashRecyclerView) {
    this.rootView = rootView;
    this.cashRecyclerView = cashRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params; the root is attached by hand below so bind gets
    // the inflated view. attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentCashBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and reports its id.
    int id;
    missingId: {
      // With one required child, the only missing-view message this method can produce names
      // cash_recyclerView.
      id = R.id.cash_recyclerView;
      RecyclerView cashRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cashRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new BjyShowFragmentCashBinding((ConstraintLayout) rootView, cashRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
