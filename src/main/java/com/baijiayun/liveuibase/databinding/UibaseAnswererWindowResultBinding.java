/*
 * Binds the answerer result layout, whose root is a ConstraintLayout, and exposes nine of its
 * views, including a custom AnswererBarChart and a nested ConstraintLayout, through typed final
 * fields. The inflate overloads inflate the layout and pass the root to bind, which looks each
 * view up by id and only then calls the private constructor, so no instance has a null field. A
 * missing id stops the lookups and throws with that id's resource name.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.answerer.barchart.AnswererBarChart;

public final class UibaseAnswererWindowResultBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, exposed through getRoot with its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout answerResultClickContainer;

  @NonNull
  public final RelativeLayout answerResultHeaderContainer;

  @NonNull
  public final AnswererBarChart barChart;

  /**
   * Looked up among the root's children by its own id, so it is a different view from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clResultContainer;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvPublishCount;

  @NonNull
  public final StateTextView tvReedit;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvUseTime;

  private UibaseAnswererWindowResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout answerResultClickContainer,
      @NonNull RelativeLayout answerResultHeaderContainer, @NonNull AnswererBarChart barChart,
      @NonNull ConstraintLayout clResultContainer, @NonNull TextView tvDetail,
      @NonNull TextView tvPublishCount, @NonNull StateTextView tvReedit, @NonNull TextView tvRemark,
      @NonNull TextView tvUseTime) {
    this.rootView = rootView;
    this.answerResultClickContainer = answerResultClickContainer;
    this.answerResultHeaderContainer = answerResultHeaderContainer;
    this.barChart = barChart;
    this.clResultContainer = clResultContainer;
    this.tvDetail = tvDetail;
    this.tvPublishCount = tvPublishCount;
    this.tvReedit = tvReedit;
    this.tvRemark = tvRemark;
    this.tvUseTime = tvUseTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererWindowResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererWindowResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true; the explicit addView below adds
    // the root instead, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.uibase_answerer_window_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are assigned just before each lookup so a break leaves the failing id in place; with
    // answer_result_click_container and tv_use_time both absent, the first lookup breaks and only
    // the former is reported.
    missingId: {
      id = R.id.answer_result_click_container;
      RelativeLayout answerResultClickContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerResultClickContainer == null) {
        break missingId;
      }

      id = R.id.answer_result_header_container;
      RelativeLayout answerResultHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerResultHeaderContainer == null) {
        break missingId;
      }

      id = R.id.barChart;
      // A view found with this id but not an AnswererBarChart throws ClassCastException here,
      // since the inferred generic type inserts a cast.
      AnswererBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.cl_result_container;
      ConstraintLayout clResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (clResultContainer == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_publish_count;
      TextView tvPublishCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishCount == null) {
        break missingId;
      }

      id = R.id.tv_reedit;
      StateTextView tvReedit = ViewBindings.findChildViewById(rootView, id);
      if (tvReedit == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_use_time;
      TextView tvUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTime == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a root of another class
      // throws ClassCastException here.
      return new UibaseAnswererWindowResultBinding((ConstraintLayout) rootView,
          answerResultClickContainer, answerResultHeaderContainer, barChart, clResultContainer,
          tvDetail, tvPublishCount, tvReedit, tvRemark, tvUseTime);
    }
    // Turns the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
