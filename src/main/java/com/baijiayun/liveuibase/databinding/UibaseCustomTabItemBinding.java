/*
 * Binds a tab item: a RelativeLayout root holding one required TextView, which bind finds after
 * either inflate overload builds the layout. If the text view is missing, bind throws with its
 * resource name instead of returning a binding with a null field.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseCustomTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabTv;

  private UibaseCustomTabItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tabTv) {
    this.rootView = rootView;
    this.tabTv = tabTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseCustomTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given parent layout parameters; callers that need either
    // should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCustomTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root for bind; attaching is done
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.uibase_custom_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseCustomTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView tabTv = ViewBindings.findChildViewById(rootView, R.id.tab_tv);
      if (tabTv == null) {
        id = R.id.tab_tv;
        break missingId;
      }
      // The root is cast rather than looked up, so a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new UibaseCustomTabItemBinding((RelativeLayout) rootView, tabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
