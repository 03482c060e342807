/*
 * Binds the item_chat_image_preview layout to typed fields: a RelativeLayout root holding a
 * PhotoView, a TextView and an ImageView. inflate builds the tree and delegates to bind. bind
 * looks up the three children in turn and returns a binding only when all three are present;
 * otherwise it throws with the resource name of the missing ID.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.view.photoview.PhotoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemChatImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView lpDialogBigPictureImg;

  @NonNull
  public final TextView lpDialogBigPictureLoadingLabel;

  @NonNull
  public final ImageView pictureToCoursewareBtn;

  private ItemChatImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView lpDialogBigPictureImg, @NonNull TextView lpDialogBigPictureLoadingLabel,
      @NonNull ImageView pictureToCoursewareBtn) {
    this.rootView = rootView;
    this.lpDialogBigPictureImg = lpDialogBigPictureImg;
    this.lpDialogBigPictureLoadingLabel = lpDialogBigPictureLoadingLabel;
    this.pictureToCoursewareBtn = pictureToCoursewareBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true the root is added separately, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lp_dialog_big_picture_img;
      // The lookup searches the root's descendants, not the root itself. If a view with this ID is
      // not a PhotoView, this assignment throws ClassCastException rather than the missing-view
      // error.
      PhotoView lpDialogBigPictureImg = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogBigPictureImg == null) {
        break missingId;
      }

      id = R.id.lp_dialog_big_picture_loading_label;
      TextView lpDialogBigPictureLoadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogBigPictureLoadingLabel == null) {
        break missingId;
      }

      id = R.id.picture_to_courseware_btn;
      ImageView pictureToCoursewareBtn = ViewBindings.findChildViewById(rootView, id);
      if (pictureToCoursewareBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails here even
      // after all three children were found.
      return new ItemChatImagePreviewBinding((RelativeLayout) rootView, lpDialogBigPictureImg,
          lpDialogBigPictureLoadingLabel, pictureToCoursewareBtn);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
