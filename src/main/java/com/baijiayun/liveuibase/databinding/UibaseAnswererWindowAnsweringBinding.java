/*
 * Binds the window shown while answering is in progress: an options container, end and revoke
 * controls, an end-time tip, a remark line, a submission counter and two dividers. inflate creates
 * the view tree from the layout resource and delegates to bind. bind finds all eight required
 * children in a fixed order, then either builds the binding or throws with the first missing ID.
 * The root is cast to ConstraintLayout, so the layout's top element must be one.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseAnswererWindowAnsweringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout declares for this
   * ID; the same holds for topDivider.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final RelativeLayout rlOptionsContainer;

  @NonNull
  public final View topDivider;

  /**
   * tvEnd and tvRevoke are StateTextView. Their lookups assign to that type, so the layout must
   * declare these IDs as StateTextView or a subclass, or a ClassCastException follows.
   */
  @NonNull
  public final StateTextView tvEnd;

  @NonNull
  public final TextView tvEndtimeTip;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final StateTextView tvRevoke;

  @NonNull
  public final TextView tvSubmitCount;

  /**
   * Private; bind is the only caller, so each argument has already passed its null check.
   */
  private UibaseAnswererWindowAnsweringBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull RelativeLayout rlOptionsContainer,
      @NonNull View topDivider, @NonNull StateTextView tvEnd, @NonNull TextView tvEndtimeTip,
      @NonNull TextView tvRemark, @NonNull StateTextView tvRevoke,
      @NonNull TextView tvSubmitCount) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.rlOptionsContainer = rlOptionsContainer;
    this.topDivider = topDivider;
    this.tvEnd = tvEnd;
    this.tvEndtimeTip = tvEndtimeTip;
    this.tvRemark = tvRemark;
    this.tvRevoke = tvRevoke;
    this.tvSubmitCount = tvSubmitCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererWindowAnsweringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererWindowAnsweringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand, so bind always gets the layout's own root; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.uibase_answerer_window_answering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowAnsweringBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up, so the exception after the labeled block can
    // report which view was absent.
    int id;
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.rl_options_container;
      RelativeLayout rlOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlOptionsContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_end;
      // The lookup result is assigned straight to StateTextView, so the type check happens here,
      // before the null check.
      StateTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_endtime_tip;
      TextView tvEndtimeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEndtimeTip == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_revoke;
      StateTextView tvRevoke = ViewBindings.findChildViewById(rootView, id);
      if (tvRevoke == null) {
        break missingId;
      }

      id = R.id.tv_submit_count;
      TextView tvSubmitCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitCount == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; every child has already been found by this point, so a
      // wrong root type surfaces as ClassCastException rather than the missing-view error.
      return new UibaseAnswererWindowAnsweringBinding((ConstraintLayout) rootView, bottomDivider,
          rlOptionsContainer, topDivider, tvEnd, tvEndtimeTip, tvRemark, tvRevoke, tvSubmitCount);
    }
    // Example: with every view up to tv_remark present and tv_revoke absent, id holds
    // R.id.tv_revoke, and tv_submit_count is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
