/*
 * Binds R.layout.kqzj_pb_layout_error_component, a LinearLayout root holding three TextViews, one
 * of them named retryBtn. inflate builds the tree and hands it to bind. bind looks up the three
 * IDs in order and either returns a holder of final references or throws a NullPointerException
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;

public final class ErrorComponentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView errorCodeTv;

  @NonNull
  public final TextView errorMsgTv;

  /**
   * Declared as TextView, so the view with ID retry_btn is bound as a text view, and this binding
   * attaches no listener to it.
   */
  @NonNull
  public final TextView retryBtn;

  public ErrorComponentBinding(@NonNull LinearLayout rootView, @NonNull TextView errorCodeTv,
      @NonNull TextView errorMsgTv, @NonNull TextView retryBtn) {
    this.rootView = rootView;
    this.errorCodeTv = errorCodeTv;
    this.errorMsgTv = errorMsgTv;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply parent-based layout parameters without
    // attaching; addView then attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.kqzj_pb_layout_error_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorComponentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.error_code_tv;
      TextView errorCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (errorCodeTv == null) {
        break missingId;
      }

      id = R.id.error_msg_tv;
      TextView errorMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgTv == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ErrorComponentBinding((LinearLayout) rootView, errorCodeTv, errorMsgTv, retryBtn);
    }
    // Example: if error_msg_tv is missing, id holds that resource after error_code_tv succeeded,
    // so the message names error_msg_tv and retry_btn is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
