/*
 * Inflates the bjy_base_fragment_webpage layout and holds typed references to its LinearLayout
 * root, its web view and its progress bar. Both inflate overloads end in bind, which looks up each
 * child by id and builds the binding only when all of them are found. Callers use getRoot() as the
 * view to display and the public fields to drive the page and its loading indicator.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentWebpageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BJWebViewImpl baseWebview;

  @NonNull
  public final ProgressBar pbWebViewQuiz;

  private BjyBaseFragmentWebpageBinding(@NonNull LinearLayout rootView,
      @NonNull BJWebViewImpl baseWebview, @NonNull ProgressBar pbWebViewQuiz) {
    this.rootView = rootView;
    this.baseWebview = baseWebview;
    this.pbWebViewQuiz = pbWebViewQuiz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentWebpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentWebpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params for it, but attaching is done by hand
    // below. Letting the inflater attach would return the parent instead of the layout root, and
    // bind would then cast the wrong view. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.bjy_base_fragment_webpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentWebpageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before testing for null, so breaking out of this block
    // leaves id naming the first missing view, which becomes a resource name for the exception. A
    // root that is not a LinearLayout fails at the cast with ClassCastException instead.
    missingId: {
      id = R.id.base_webview;
      BJWebViewImpl baseWebview = ViewBindings.findChildViewById(rootView, id);
      if (baseWebview == null) {
        break missingId;
      }

      id = R.id.pb_web_view_quiz;
      ProgressBar pbWebViewQuiz = ViewBindings.findChildViewById(rootView, id);
      if (pbWebViewQuiz == null) {
        break missingId;
      }

      return new BjyBaseFragmentWebpageBinding((LinearLayout) rootView, baseWebview, pbWebViewQuiz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
