/*
 * Binds the pad chat text item by inflating R.layout.item_pad_chat_text straight into a required
 * parent and then finding the single ChatMessageView under that parent. The parent itself becomes
 * the binding's root, so getRoot returns the container that was passed in rather than a newly
 * created view. bind throws when the message view is absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.chat.ChatMessageView;

public final class ItemPadChatTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChatMessageView chatMessageContent;

  private ItemPadChatTextBinding(@NonNull View rootView, @NonNull ChatMessageView chatMessageContent) {
    this.rootView = rootView;
    this.chatMessageContent = chatMessageContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPadChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so null is rejected here explicitly.
    // Inflating into parent adds the layout to it, and bind then searches that same parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_pad_chat_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemPadChatTextBinding bind(@NonNull View rootView) {
    // The id is stored first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_message_content;
      ChatMessageView chatMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageContent == null) {
        break missingId;
      }

      return new ItemPadChatTextBinding(rootView, chatMessageContent);
    }
    // If the message view is missing, the error ends with "id/chat_message_content" rather than a
    // raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
