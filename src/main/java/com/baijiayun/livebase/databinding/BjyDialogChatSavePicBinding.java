/*
 * Inflates the bjy_dialog_chat_save_pic layout, whose root is a ScrollView, and exposes two text
 * views, dialogSavePic and dialogSavePicCancel. Both inflate overloads pass through bind. bind
 * finds both views by id and throws NullPointerException naming the first one that is missing.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baijiayun.livebase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyDialogChatSavePicBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogSavePic;

  @NonNull
  public final TextView dialogSavePicCancel;

  private BjyDialogChatSavePicBinding(@NonNull ScrollView rootView,
      @NonNull TextView dialogSavePic, @NonNull TextView dialogSavePicCancel) {
    this.rootView = rootView;
    this.dialogSavePic = dialogSavePic;
    this.dialogSavePicCancel = dialogSavePicCancel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogChatSavePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogChatSavePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that the inflater returns the ScrollView root itself.
    // A null parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.bjy_dialog_chat_save_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogChatSavePicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks to the code after this block with id still holding that view's id,
    // and getResourceName turns it into the readable name used in the message. Reaching the return
    // means both views were found.
    missingId: {
      id = R.id.dialog_save_pic;
      TextView dialogSavePic = ViewBindings.findChildViewById(rootView, id);
      if (dialogSavePic == null) {
        break missingId;
      }

      id = R.id.dialog_save_pic_cancel;
      TextView dialogSavePicCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogSavePicCancel == null) {
        break missingId;
      }

      return new BjyDialogChatSavePicBinding((ScrollView) rootView, dialogSavePic,
          dialogSavePicCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
