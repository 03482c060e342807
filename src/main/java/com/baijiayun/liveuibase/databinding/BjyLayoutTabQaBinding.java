/*
 * Binds the bjy_layout_tab_qa layout, whose root is a RelativeLayout, to typed fields for a plain
 * View qaTabTip and a TextView qaTabTv. inflate and bind follow the same steps as the other
 * bindings here: inflate without attaching, optionally add to the parent, then resolve each child
 * by id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutTabQaBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View qaTabTip;

  @NonNull
  public final TextView qaTabTv;

  private BjyLayoutTabQaBinding(@NonNull RelativeLayout rootView, @NonNull View qaTabTip,
      @NonNull TextView qaTabTv) {
    this.rootView = rootView;
    this.qaTabTip = qaTabTip;
    this.qaTabTv = qaTabTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutTabQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutTabQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_layout_tab_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutTabQaBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      // Snake_case resource ids fill the camelCase fields, e.g. R.id.qa_tab_tip fills qaTabTip.
      id = R.id.qa_tab_tip;
      View qaTabTip = ViewBindings.findChildViewById(rootView, id);
      if (qaTabTip == null) {
        break missingId;
      }

      id = R.id.qa_tab_tv;
      TextView qaTabTv = ViewBindings.findChildViewById(rootView, id);
      if (qaTabTv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; a missing child never
      // reaches this line.
      return new BjyLayoutTabQaBinding((RelativeLayout) rootView, qaTabTip, qaTabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
