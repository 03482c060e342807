/*
 * Binds the three views of the bjy_base_broswer_fotter layout, a StateButton, a CheckBox and a
 * TextView, to final fields under a ConstraintLayout root. Inflation goes through the inflate
 * overloads, which end in bind. bind checks the ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.StateButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseBroswerFotterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * StateButton is the liveuibase widget class; a view with this id of another class makes the
   * typed lookup in bind throw ClassCastException.
   */
  @NonNull
  public final StateButton windowPublishBrowserBtnPublish;

  @NonNull
  public final CheckBox windowPublishBrowserCb;

  @NonNull
  public final TextView windowPublishBrowserTvTips;

  /**
   * Only bind calls this, after every view has been found.
   */
  private BjyBaseBroswerFotterBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateButton windowPublishBrowserBtnPublish, @NonNull CheckBox windowPublishBrowserCb,
      @NonNull TextView windowPublishBrowserTvTips) {
    this.rootView = rootView;
    this.windowPublishBrowserBtnPublish = windowPublishBrowserBtnPublish;
    this.windowPublishBrowserCb = windowPublishBrowserCb;
    this.windowPublishBrowserTvTips = windowPublishBrowserTvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseBroswerFotterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not resolved against any parent, and the
    // view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseBroswerFotterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself; attaching is done by
    // hand below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_broswer_fotter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseBroswerFotterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The publish button is checked first, then the check box, then the tips text, and that order
    // decides which id the error reports.
    missingId: {
      id = R.id.window_publish_browser_btn_publish;
      StateButton windowPublishBrowserBtnPublish = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserBtnPublish == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_cb;
      CheckBox windowPublishBrowserCb = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserCb == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_tv_tips;
      TextView windowPublishBrowserTvTips = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserTvTips == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new BjyBaseBroswerFotterBinding((ConstraintLayout) rootView,
          windowPublishBrowserBtnPublish, windowPublishBrowserCb, windowPublishBrowserTvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
