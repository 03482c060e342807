/*
 * Binds an ErrorCover's error text and retry button from source, routing retry clicks through a
 * debounced listener to target.onViewClick; unbind reverses this and may run only once.
 */
package com.baijiayun.kqzj.video.cover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.baijiayun.kqzj.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ErrorCover_ViewBinding implements Unbinder {
  private ErrorCover target;

  private View view7f090947;

  @UiThread
  public ErrorCover_ViewBinding(final ErrorCover target, View source) {
    this.target = target;

    View view;
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'mRetry' and method 'onViewClick'");
    target.mRetry = Utils.castView(view, R.id.tv_retry, "field 'mRetry'", TextView.class);
    // Stored so unbind can detach the retry listener after target.mRetry has been nulled.
    view7f090947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCover target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind hits the exception above.
    this.target = null;

    target.mInfo = null;
    target.mRetry = null;

    view7f090947.setOnClickListener(null);
    view7f090947 = null;
  }
}
