/*
 * Binds the bjy_menu_chat_opt layout, whose root is a single TextView that is also exposed as
 * textView. Since the root and that child are the same view, bind needs no id lookup and both
 * fields reference one object.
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

public final class BjyMenuChatOptBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; bind fills it from the same cast of the root.
   */
  @NonNull
  public final TextView textView;

  private BjyMenuChatOptBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyMenuChatOptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyMenuChatOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_menu_chat_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyMenuChatOptBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself serves as textView, so it is passed twice to the constructor.
    TextView view = (TextView) rootView;
    return new BjyMenuChatOptBinding((TextView) rootView, view);
  }
}
