/*
 * Wraps the bjy_dialog_share_room layout, a LinearLayout root with one required RecyclerView
 * child. Both inflate overloads end in bind, which looks that child up by id and either builds the
 * binding or throws a NullPointerException naming the id when it is absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyDialogShareRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lpDialogShareRecycler;

  private BjyDialogShareRoomBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lpDialogShareRecycler) {
    this.rootView = rootView;
    this.lpDialogShareRecycler = lpDialogShareRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogShareRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogShareRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout parameters, while
    // addView below attaches only when asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_dialog_share_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogShareRoomBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing the block is left with its id.
    int id;
    missingId: {
      id = R.id.lp_dialog_share_recycler;
      RecyclerView lpDialogShareRecycler = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogShareRecycler == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new BjyDialogShareRoomBinding((LinearLayout) rootView, lpDialogShareRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
