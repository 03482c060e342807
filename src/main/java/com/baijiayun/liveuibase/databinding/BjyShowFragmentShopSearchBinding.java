/*
 * Gives typed access to the views of the shop search screen. inflate() builds the view tree from
 * R.layout.bjy_show_fragment_shop_search and passes its root to bind(), which looks up each
 * required child by id and returns one object holding them all. A caller can either inflate
 * through this class or pass an already inflated root to bind(); both paths end in the same
 * lookups. The root must be a ConstraintLayout, and if any id is absent bind() throws rather than
 * returning a partly filled binding.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyShowFragmentShopSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind() casts the root itself and stores it here, rather
   * than looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etSearchContent;

  @NonNull
  public final AppCompatImageView ivSearchBack;

  @NonNull
  public final AppCompatImageView ivSearchEmptyIcon;

  @NonNull
  public final AppCompatImageView ivStartSearch;

  @NonNull
  public final RecyclerView recyclerSearchResult;

  @NonNull
  public final TextView tvSearchEmptyDesc;

  @NonNull
  public final TextView tvSearchResultCount;

  private BjyShowFragmentShopSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull EditText etSearchContent,
      @NonNull AppCompatImageView ivSearchBack, @NonNull AppCompatImageView ivSearchEmptyIcon,
      @NonNull AppCompatImageView ivStartSearch, @NonNull RecyclerView recyclerSearchResult,
      @NonNull TextView tvSearchEmptyDesc, @NonNull TextView tvSearchResultCount) {
    this.rootView = rootView;
    this.container = container;
    this.etSearchContent = etSearchContent;
    this.ivSearchBack = ivSearchBack;
    this.ivSearchEmptyIcon = ivSearchEmptyIcon;
    this.ivStartSearch = ivStartSearch;
    this.recyclerSearchResult = recyclerSearchResult;
    this.tvSearchEmptyDesc = tvSearchEmptyDesc;
    this.tvSearchResultCount = tvSearchResultCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentShopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentShopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attach as false, even when a parent is given, so the parent only
    // supplies layout params. Attaching is done below with addView, which keeps the layout's own
    // root as the view handed to bind().
    View root = inflater.inflate(R.layout.bjy_show_fragment_shop_search, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShopSearchBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the exception below can name the
    // exact view that was absent.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not with the missing-id error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.et_search_content;
      // Lookups run in a fixed order and stop at the first null, so only the first absent id is
      // reported. For example, if both the back icon and the result list are absent, the message
      // names iv_search_back.
      EditText etSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (etSearchContent == null) {
        break missingId;
      }

      id = R.id.iv_search_back;
      AppCompatImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.iv_search_empty_icon;
      AppCompatImageView ivSearchEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_start_search;
      AppCompatImageView ivStartSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivStartSearch == null) {
        break missingId;
      }

      id = R.id.recycler_search_result;
      RecyclerView recyclerSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_search_empty_desc;
      TextView tvSearchEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_search_result_count;
      TextView tvSearchResultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultCount == null) {
        break missingId;
      }

      return new BjyShowFragmentShopSearchBinding((ConstraintLayout) rootView, container,
          etSearchContent, ivSearchBack, ivSearchEmptyIcon, ivStartSearch, recyclerSearchResult,
          tvSearchEmptyDesc, tvSearchResultCount);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
