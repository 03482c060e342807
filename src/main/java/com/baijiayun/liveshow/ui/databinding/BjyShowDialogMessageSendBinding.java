/*
 * Binds a message-input layout with a LinearLayout root: an emoji icon, a frame for emoji content,
 * the text field and a send label. inflate builds the tree from the layout resource and hands the
 * root to bind. bind resolves the four children in a fixed order and throws naming the first one
 * missing, so every field of a returned binding refers to a real view. Nothing is cached beyond
 * these references and the root.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowDialogMessageSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chatIcEmoji;

  @NonNull
  public final FrameLayout dialogMessageSendEmoji;

  @NonNull
  public final EditText etMsgSend;

  @NonNull
  public final TextView tvSend;

  private BjyShowDialogMessageSendBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chatIcEmoji, @NonNull FrameLayout dialogMessageSendEmoji,
      @NonNull EditText etMsgSend, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.chatIcEmoji = chatIcEmoji;
    this.dialogMessageSendEmoji = dialogMessageSendEmoji;
    this.etMsgSend = etMsgSend;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns the inflated root rather than the parent;
    // attaching happens by hand just after.
    View root = inflater.inflate(R.layout.bjy_show_dialog_message_send, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowDialogMessageSendBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and reports its id.
    int id;
    missingId: {
      // Lookups run in this order, so with several views missing only the first is reported,
      // chat_ic_emoji if it is among them.
      id = R.id.chat_ic_emoji;
      AppCompatImageView chatIcEmoji = ViewBindings.findChildViewById(rootView, id);
      if (chatIcEmoji == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_emoji;
      FrameLayout dialogMessageSendEmoji = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendEmoji == null) {
        break missingId;
      }

      id = R.id.etMsgSend;
      // Assigned as EditText, so a view with this id of another class throws ClassCastException
      // instead of the missing-view error.
      EditText etMsgSend = ViewBindings.findChildViewById(rootView, id);
      if (etMsgSend == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root has to be a LinearLayout or this cast throws.
      return new BjyShowDialogMessageSendBinding((LinearLayout) rootView, chatIcEmoji,
          dialogMessageSendEmoji, etMsgSend, tvSend);
    }
    // id still names the lookup that broke out; if only tvSend is missing, the first three pass
    // and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
