/*
 * Binds the bjy_show_fragment_share layout, which holds a RecyclerView, a PageIndicator, a
 * TextView and two views of no specific type. inflate creates the tree detached, adds it to a
 * parent only on request, and passes the inflated root to bind. bind resolves the five ids in
 * field order and throws, naming the first id not found. If all five are found, it wraps them with
 * the root, which must be a ConstraintLayout.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.PageIndicator;

public final class BjyShowFragmentShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageIndicator recyclerViewIndicator;

  @NonNull
  public final TextView tvChooseShare;

  /**
   * Kept as a plain View, so bind does no cast and any view class under viewDiv1 is accepted;
   * viewDiv2 works the same way.
   */
  @NonNull
  public final View viewDiv1;

  @NonNull
  public final View viewDiv2;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private BjyShowFragmentShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull PageIndicator recyclerViewIndicator,
      @NonNull TextView tvChooseShare, @NonNull View viewDiv1, @NonNull View viewDiv2) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewIndicator = recyclerViewIndicator;
    this.tvChooseShare = tvChooseShare;
    this.viewDiv1 = viewDiv1;
    this.viewDiv2 = viewDiv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the root's layout params are not resolved until the
    // caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the result is the layout root. If attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.bjy_show_fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShareBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order, from recyclerView to viewDiv2. The first one that
    // returns null breaks out with id still set to it, and the rest are skipped.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewIndicator;
      PageIndicator recyclerViewIndicator = (PageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIndicator == null) {
        break missingId;
      }

      id = R.id.tvChooseShare;
      TextView tvChooseShare = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChooseShare == null) {
        break missingId;
      }

      id = R.id.viewDiv1;
      View viewDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv1 == null) {
        break missingId;
      }

      id = R.id.viewDiv2;
      View viewDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv2 == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root throws ClassCastException after
      // all children were found.
      return new BjyShowFragmentShareBinding((ConstraintLayout) rootView, recyclerView,
          recyclerViewIndicator, tvChooseShare, viewDiv1, viewDiv2);
    }
    // Reports the missing view by resource name; when only viewDiv2 is absent, the message ends
    // with viewDiv2's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
