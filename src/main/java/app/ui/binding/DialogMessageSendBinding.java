/*
 * Binds a layout whose LinearLayout root holds an image view, a frame around it, an edit text and
 * a text view, and exposes them as final fields. Inflation goes through inflate, which hands the
 * new root to bind. bind resolves the four ids in turn and throws a NullPointerException naming
 * the first id it cannot find, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMessageSendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView emoji;

  @NonNull
  public final FrameLayout sendEmoji;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView send;

  public DialogMessageSendBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView emoji,
      @NonNull FrameLayout sendEmoji, @NonNull EditText input, @NonNull TextView send) {
    this.root = root;
    this.emoji = emoji;
    this.sendEmoji = sendEmoji;
    this.input = input;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is added below when requested, so
    // bind sees the inflated root in both cases.
    View root = inflater.inflate(R.layout.kqzj_pb_dialog_message_send, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first miss, so a layout lacking both the input and the send view reports
    // only the input's id.
    missingId: {
      id = R.id.chat_ic_emoji;
      AppCompatImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_emoji;
      FrameLayout sendEmoji = ViewBindings.findChildViewById(rootView, id);
      if (sendEmoji == null) {
        break missingId;
      }

      id = R.id.etMsgSend;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens last, so a wrong root type surfaces as
      // ClassCastException only after all four children exist.
      return new DialogMessageSendBinding((LinearLayout) rootView, emoji, sendEmoji, input, send);
    }
    // getResourceName turns the stored int id back into its full package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
