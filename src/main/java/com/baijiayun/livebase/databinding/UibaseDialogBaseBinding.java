/*
 * Binds uibase_dialog_base, a LinearLayout root with a FrameLayout, two TextViews, a
 * RelativeLayout and a LinearLayout among its descendants. Either inflate method creates the tree
 * and calls bind. bind resolves the five views in order and returns a binding that holds them with
 * the root, or throws naming the first ID not found.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.livebase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseDialogBaseBinding implements ViewBinding {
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

  /**
   * Typed as LinearLayout, so the layout must declare this view as a LinearLayout or a subclass;
   * any other type throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout dialogClose;

  private UibaseDialogBaseBinding(@NonNull LinearLayout rootView,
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
  public static UibaseDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. A true attachToParent adds the root afterwards and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.uibase_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseDialogBaseBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // First lookup: a root with no children fails here, and the error names dialog_base_content.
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

      // The root is cast only after all five lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new UibaseDialogBaseBinding((LinearLayout) rootView, dialogBaseContent, dialogBaseEdit,
          dialogBaseTitle, dialogBaseTitleContainer, dialogClose);
    }
    // id holds whichever of the five IDs broke the block. For example, if dialog_base_title is
    // absent, the message names it, and the later two IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
