/*
 * Binds the chat-image item layout, keeping its LinearLayout root, one AppCompatImageView and
 * three TextViews. inflate builds the item's view tree and calls bind. bind finds all four
 * children in a fixed order and returns the binding, or throws a NullPointerException naming the
 * first ID not present. bind accepts any root that is already inflated, so it can also wrap a view
 * created elsewhere, as long as that root is a LinearLayout holding these IDs.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyItemChatImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView itemChatImage;

  @NonNull
  public final TextView itemChatImageExclamation;

  @NonNull
  public final TextView itemChatImageMask;

  @NonNull
  public final TextView itemChatImageName;

  private BjyItemChatImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView itemChatImage,
      @NonNull TextView itemChatImageExclamation, @NonNull TextView itemChatImageMask,
      @NonNull TextView itemChatImageName) {
    this.rootView = rootView;
    this.itemChatImage = itemChatImage;
    this.itemChatImageExclamation = itemChatImageExclamation;
    this.itemChatImageMask = itemChatImageMask;
    this.itemChatImageName = itemChatImageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached, and it gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; it is attached below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bjy_item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemChatImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that it names the failing view once the block is
      // left.
      id = R.id.item_chat_image;
      AppCompatImageView itemChatImage = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImage == null) {
        break missingId;
      }

      id = R.id.item_chat_image_exclamation;
      TextView itemChatImageExclamation = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImageExclamation == null) {
        break missingId;
      }

      id = R.id.item_chat_image_mask;
      TextView itemChatImageMask = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImageMask == null) {
        break missingId;
      }

      // For example, if item_chat_image, item_chat_image_exclamation and item_chat_image_mask are
      // found but this one is not, the exception names item_chat_image_name.
      id = R.id.item_chat_image_name;
      TextView itemChatImageName = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImageName == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new BjyItemChatImageBinding((LinearLayout) rootView, itemChatImage,
          itemChatImageExclamation, itemChatImageMask, itemChatImageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
