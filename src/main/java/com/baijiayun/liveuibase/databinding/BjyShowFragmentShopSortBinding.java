/*
 * Gives typed access to the views of the shop sort screen, using
 * R.layout.bjy_show_fragment_shop_sort. Both inflate() overloads end in bind(), which resolves
 * every required child by id in a fixed order and then builds the instance in one step. The root
 * is cast to ConstraintLayout and exposed both as getRoot() and as the public container field. A
 * missing child stops binding with an exception that names the first absent id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyShowFragmentShopSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the root view itself, taken from bind()'s cast of rootView rather than found by
   * id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivSortBack;

  @NonNull
  public final AppCompatImageView ivSortEmptyIcon;

  @NonNull
  public final TextView ivSortSave;

  /**
   * liveShowShopDivideLive is typed as a plain View, so any view class carrying that id passes the
   * lookup.
   */
  @NonNull
  public final View liveShowShopDivideLive;

  @NonNull
  public final RecyclerView recyclerSortResult;

  @NonNull
  public final TextView tvSortEmptyDesc;

  @NonNull
  public final TextView tvSortTitle;

  private BjyShowFragmentShopSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivSortBack,
      @NonNull AppCompatImageView ivSortEmptyIcon, @NonNull TextView ivSortSave,
      @NonNull View liveShowShopDivideLive, @NonNull RecyclerView recyclerSortResult,
      @NonNull TextView tvSortEmptyDesc, @NonNull TextView tvSortTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivSortBack = ivSortBack;
    this.ivSortEmptyIcon = ivSortEmptyIcon;
    this.ivSortSave = ivSortSave;
    this.liveShowShopDivideLive = liveShowShopDivideLive;
    this.recyclerSortResult = recyclerSortResult;
    this.tvSortEmptyDesc = tvSortEmptyDesc;
    this.tvSortTitle = tvSortTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved. Attach stays false so
    // that bind() receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_shop_sort, parent, false);
    // When attachToParent is true, parent has to be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding bind(@NonNull View rootView) {
    // Keeps the most recent id tried, so the code after the labeled block knows which lookup
    // returned null.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_sort_back;
      AppCompatImageView ivSortBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSortBack == null) {
        break missingId;
      }

      id = R.id.iv_sort_empty_icon;
      AppCompatImageView ivSortEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSortEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_sort_save;
      // The lookup result is assigned to the declared type; a view of another class under this id
      // fails with ClassCastException, not with the missing-id exception.
      TextView ivSortSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSortSave == null) {
        break missingId;
      }

      id = R.id.live_show_shop_divide_live;
      View liveShowShopDivideLive = ViewBindings.findChildViewById(rootView, id);
      if (liveShowShopDivideLive == null) {
        break missingId;
      }

      id = R.id.recycler_sort_result;
      RecyclerView recyclerSortResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSortResult == null) {
        break missingId;
      }

      id = R.id.tv_sort_empty_desc;
      TextView tvSortEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSortEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_sort_title;
      TextView tvSortTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSortTitle == null) {
        break missingId;
      }

      return new BjyShowFragmentShopSortBinding((ConstraintLayout) rootView, container, ivSortBack,
          ivSortEmptyIcon, ivSortSave, liveShowShopDivideLive, recyclerSortResult, tvSortEmptyDesc,
          tvSortTitle);
    }
    // Only a break reaches this point; the numeric id is converted to its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
