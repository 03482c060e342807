/*
 * Turns a chat emoji list item layout into typed fields. inflate builds the view tree and hands
 * the root to bind, which finds the emoji image and its name text by ID. If either view is absent,
 * bind throws instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatEmojiItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView emoji;

  /**
   * Holds the same object as root, because bind casts the root view itself instead of looking up a
   * child.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView emojiName;

  public ChatEmojiItemBinding(@NonNull LinearLayout root, @NonNull ImageView emoji,
      @NonNull LinearLayout itemLayout, @NonNull TextView emojiName) {
    this.root = root;
    this.emoji = emoji;
    this.itemLayout = itemLayout;
    this.emojiName = emojiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here gives the root layout parameters from that parent without attaching it,
    // and attaching is done below only on request. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.kqzj_pb_item_chat_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEmojiItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so leaving this labelled block early lets the lines after
    // it name the exact view that was missing.
    missingId: {
      id = R.id.pb_item_chat_emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.pb_item_chat_emoji_name;
      TextView emojiName = ViewBindings.findChildViewById(rootView, id);
      if (emojiName == null) {
        break missingId;
      }

      return new ChatEmojiItemBinding((LinearLayout) rootView, emoji, itemLayout, emojiName);
    }
    // The label and this local share a name but live in separate Java namespaces, so they do not
    // clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
