/*
 * Binds a dialog frame: a ConstraintLayout root with a toolbar, its close icon and title, a
 * divider line, a content container and a confirm button. inflate produces the view tree and bind
 * resolves six child ids in a fixed order, failing on the first one absent. The root is exposed
 * twice, as rootView for getRoot and as the public dialogContentRoot, and both point at the same
 * object. All fields are final and set once, so a binding reflects the tree as it was when bound
 * and gives direct access for setting the title, wiring the close icon or filling the content
 * area.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmBt;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Same reference as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout dialogContentRoot;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatImageView toolbarCloseIv;

  @NonNull
  public final TextView toolbarTitleTv;

  private BjyShowDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmBt,
      @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout dialogContentRoot,
      @NonNull View dividerLine, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatImageView toolbarCloseIv, @NonNull TextView toolbarTitleTv) {
    this.rootView = rootView;
    this.confirmBt = confirmBt;
    this.contentContainer = contentContainer;
    this.dialogContentRoot = dialogContentRoot;
    this.dividerLine = dividerLine;
    this.toolbar = toolbar;
    this.toolbarCloseIv = toolbarCloseIv;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching, so the returned root is
    // the inflated view and not the parent.
    View root = inflater.inflate(R.layout.bjy_show_dialog_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowDialogLayoutBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.confirm_bt;
      Button confirmBt = ViewBindings.findChildViewById(rootView, id);
      if (confirmBt == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // No lookup or null check: findChildViewById searches only below the given view, so it could
      // never return the root itself.
      ConstraintLayout dialogContentRoot = (ConstraintLayout) rootView;

      // id was not changed for dialogContentRoot, so a missing divider_line is reported under its
      // own name, not the previous id.
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_close_iv;
      AppCompatImageView toolbarCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseIv == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      // rootView and dialogContentRoot get the same cast reference; a root that is not a
      // ConstraintLayout fails at the cast above first.
      return new BjyShowDialogLayoutBinding((ConstraintLayout) rootView, confirmBt,
          contentContainer, dialogContentRoot, dividerLine, toolbar, toolbarCloseIv,
          toolbarTitleTv);
    }
    // Only a break reaches here; if toolbar_close_iv is the first missing view, confirm_bt,
    // content_container, divider_line and toolbar were found and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
