/*
 * Binds the share dialog item layout, whose root is a RelativeLayout holding a picture image view
 * and a share channel text view. Inflation feeds bind, which finds both children by id and builds
 * the binding; a missing child ends in an exception rather than a null field.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowItemShareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final TextView tvShareChannel;

  private BjyShowItemShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivPicture, @NonNull TextView tvShareChannel) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.tvShareChannel = tvShareChannel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_show_item_share_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemShareDialogBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivPicture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvShareChannel;
      TextView tvShareChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvShareChannel == null) {
        break missingId;
      }

      // The cast succeeds only for a RelativeLayout root, and getRoot returns it typed as
      // RelativeLayout.
      return new BjyShowItemShareDialogBinding((RelativeLayout) rootView, ivPicture,
          tvShareChannel);
    }
    // When ivPicture is missing, tvShareChannel is not searched for and the message names
    // ivPicture.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
