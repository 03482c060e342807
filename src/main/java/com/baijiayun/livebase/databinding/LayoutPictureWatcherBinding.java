/*
 * Exposes the views of layout_picture_watcher: a ConstraintLayout root with an ImageView, a
 * PreviewViewpager and a TextView. Either inflate method builds the tree and hands it to bind.
 * bind finds the three children in order and returns a binding, or throws naming the first ID it
 * could not find.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.dialog.preview.PreviewViewpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPictureWatcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares R.id.iv_close with UibaseBaseDialogLayoutBinding. Each binding searches only its own
   * root, so the two never resolve each other's view.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PreviewViewpager pictureViewPage;

  @NonNull
  public final TextView tvPage;

  private LayoutPictureWatcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull PreviewViewpager pictureViewPage,
      @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pictureViewPage = pictureViewPage;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPictureWatcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPictureWatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens after inflation, and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_picture_watcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPictureWatcherBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // Example: if iv_close is found but picture_view_page is not, id holds picture_view_page
      // when the break fires, and tv_page is never searched.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.picture_view_page;
      PreviewViewpager pictureViewPage = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewPage == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all three children are found.
      return new LayoutPictureWatcherBinding((ConstraintLayout) rootView, ivClose, pictureViewPage,
          tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
