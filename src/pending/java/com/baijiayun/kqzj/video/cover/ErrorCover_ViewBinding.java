package com.baijiayun.kqzj.video.cover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.baijiayun.kqzj.R;

import i.i_2;
import i.j1_2;

import s4.c_2;
import s4.g_2;

/**
 * Binds the error text and retry button; unbind may run only once.
 */
public class ErrorCover_ViewBinding implements Unbinder {
  private ErrorCover target;

  private View view7f090947;

  @j1_2
  public ErrorCover_ViewBinding(final ErrorCover target, View source) {
    this.target = target;

    View view;
    target.mInfo = g_2.f(source, R.id.tv_error_info, "field 'mInfo'", TextView.class);
    view = g_2.e(source, R.id.tv_retry, "field 'mRetry' and method 'onViewClick'");
    target.mRetry = g_2.c(view, R.id.tv_retry, "field 'mRetry'", TextView.class);
    view7f090947 = view;
    // This listener holds target until unbind detaches it.
    view.setOnClickListener(new c_2() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    ErrorCover target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfo = null;
    target.mRetry = null;

    view7f090947.setOnClickListener(null);
    view7f090947 = null;
  }
}
