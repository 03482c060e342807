/*
 * Wraps one inflated dialog layout whose root is a LinearLayout and keeps five of its child views
 * in final fields, so callers reach them without repeated lookups. Both inflate overloads build
 * the view tree from the layout resource and pass its root to bind. bind looks up each required
 * child under that root and throws on the first one absent, so a binding object exists only when
 * every field holds a view. The instance holds no other state and never changes after
 * construction.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowDialogBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dialogBaseContent;

  @NonNull
  public final TextView dialogBaseEdit;

  @NonNull
  public final TextView dialogBaseTitle;

  @NonNull
  public final RelativeLayout dialogBaseTitleContainer;

  @NonNull
  public final LinearLayout dialogClose;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private BjyShowDialogBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dialogBaseContent, @NonNull TextView dialogBaseEdit,
      @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer,
      @NonNull LinearLayout dialogClose) {
    this.rootView = rootView;
    this.dialogBaseContent = dialogBaseContent;
    this.dialogBaseEdit = dialogBaseEdit;
    this.dialogBaseTitle = dialogBaseTitle;
    this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    this.dialogClose = dialogClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here because LayoutInflater returns the parent instead of
    // the inflated root when it attaches, and bind needs the root; passing the parent still lets
    // the inflater build layout params for it.
    View root = inflater.inflate(R.layout.bjy_show_dialog_base, parent, false);
    // A caller asking to attach must also pass a non-null parent, otherwise addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowDialogBaseBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.dialog_base_content;
      FrameLayout dialogBaseContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseContent == null) {
        break missingId;
      }

      id = R.id.dialog_base_edit;
      TextView dialogBaseEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseEdit == null) {
        break missingId;
      }

      id = R.id.dialog_base_title;
      TextView dialogBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.dialog_base_title_container;
      RelativeLayout dialogBaseTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseTitleContainer == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      LinearLayout dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BjyShowDialogBaseBinding((LinearLayout) rootView, dialogBaseContent,
          dialogBaseEdit, dialogBaseTitle, dialogBaseTitleContainer, dialogClose);
    }
    // Reached only through a break, with id still holding the lookup that failed; if dialog_close
    // is absent after four hits, its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
