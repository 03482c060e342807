/*
 * Binds a quiz page layout holding a progress bar and an embedded web view. inflate produces the
 * view tree, and bind looks up pb_web_view_quiz first and wv_quiz_main second. Both must be
 * present below the LinearLayout root, or construction stops with the missing ID named.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baijiayun.playback.ppt.animppt.LollipopFixedWebView;
import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PbQuizFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LollipopFixedWebView webView;

  public PbQuizFragmentBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressBar,
      @NonNull LollipopFixedWebView webView) {
    this.root = root;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PbQuizFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbQuizFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent yields parent-specific layout parameters, while attachment happens
    // only through the explicit addView below.
    View root = inflater.inflate(R.layout.kqzj_pb_fragment_pb_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbQuizFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early at the first missing view. Because id is overwritten before each
    // search, a missing web view reports wv_quiz_main even though the progress bar was found.
    missingId: {
      id = R.id.pb_web_view_quiz;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wv_quiz_main;
      // The found view is returned under the LollipopFixedWebView type without a check here, so
      // the view inflated with that ID is expected to be of this class.
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; other root types fail with ClassCastException.
      return new PbQuizFragmentBinding((LinearLayout) rootView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
