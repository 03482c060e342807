/*
 * Binds the bjy_menu_chat_message layout, whose root is itself a TextView with no child views to
 * look up. bind therefore only checks the root for null and casts it, with no per-id lookup or
 * missing-view error as in the other bindings.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class BjyMenuChatMessageBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  private BjyMenuChatMessageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyMenuChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyMenuChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_menu_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyMenuChatMessageBinding bind(@NonNull View rootView) {
    // An explicit check, since the @NonNull annotation alone does not stop a null argument at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a TextView.
    return new BjyMenuChatMessageBinding((TextView) rootView);
  }
}
