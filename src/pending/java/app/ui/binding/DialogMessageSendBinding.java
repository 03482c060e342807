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

import i.o0_2;
import i.q0_2;
import s3.c_2;
import s3.d_2;

/**
 * Binding for the message input row. Field names differ from their ids: emoji comes from
 * chat_ic_emoji, input from etMsgSend and send from tvSend.
 */
public final class DialogMessageSendBinding implements c_2 {
  @o0_2
  public final LinearLayout root;

  @o0_2
  public final AppCompatImageView emoji;

  @o0_2
  public final FrameLayout sendEmoji;

  @o0_2
  public final EditText input;

  @o0_2
  public final TextView send;

  public DialogMessageSendBinding(@o0_2 LinearLayout root, @o0_2 AppCompatImageView emoji,
      @o0_2 FrameLayout sendEmoji, @o0_2 EditText input, @o0_2 TextView send) {
    this.root = root;
    this.emoji = emoji;
    this.sendEmoji = sendEmoji;
    this.input = input;
    this.send = send;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return root;
  }

  @o0_2
  public static DialogMessageSendBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for its layout params, then attaches only if asked. attachToParent
   * true with a null parent throws at addView.
   */
  @o0_2
  public static DialogMessageSendBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_pb_dialog_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups in a fixed order; the first missing one is named in the NullPointerException.
   */
  @o0_2
  public static DialogMessageSendBinding bind(@o0_2 View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.chat_ic_emoji;
      AppCompatImageView emoji = d_2.a(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_emoji;
      FrameLayout sendEmoji = d_2.a(rootView, id);
      if (sendEmoji == null) {
        break missingId;
      }

      id = R.id.etMsgSend;
      EditText input = d_2.a(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView send = d_2.a(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found.
      return new DialogMessageSendBinding((LinearLayout) rootView, emoji, sendEmoji, input, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
