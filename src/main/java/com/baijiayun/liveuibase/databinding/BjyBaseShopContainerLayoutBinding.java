/*
 * Wraps the shop container layout, whose ConstraintLayout root has no bound children, so the
 * binding holds only the root. inflate builds the tree, optionally attaches it to parent, and
 * hands it to bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

public final class BjyBaseShopContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BjyBaseShopContainerLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseShopContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseShopContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_shop_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseShopContainerLayoutBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding with a null root could be built;
    // it is the only validation here, and a non-ConstraintLayout root still fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BjyBaseShopContainerLayoutBinding((ConstraintLayout) rootView);
  }
}
