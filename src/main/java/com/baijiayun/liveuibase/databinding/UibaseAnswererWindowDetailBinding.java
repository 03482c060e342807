/*
 * Binds the answer detail window: a list of entries with a no-data image and label, a right-answer
 * label, return and re-edit controls, a clickable container, a guideline and a divider. inflate
 * produces the view tree from the layout resource and passes it to bind. bind resolves nine
 * required children in order and builds the binding, or throws naming the first absent ID. The
 * root is cast to ConstraintLayout, so the layout's top element has to be one.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseAnswererWindowDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout answerDetailClickContainer;

  @NonNull
  public final Guideline detailGuideline;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ImageView noDataIv;

  @NonNull
  public final TextView noDataTv;

  /**
   * StateTextView; its lookup assigns to that class, so the layout must declare this ID with
   * StateTextView or a subclass.
   */
  @NonNull
  public final StateTextView tvReedit;

  @NonNull
  public final TextView tvReturn;

  @NonNull
  public final TextView tvRightAnswer;

  /**
   * Private: bind is the only caller, so each stored view has already passed its null check.
   */
  private UibaseAnswererWindowDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout answerDetailClickContainer, @NonNull Guideline detailGuideline,
      @NonNull View dividerView, @NonNull ListView listView, @NonNull ImageView noDataIv,
      @NonNull TextView noDataTv, @NonNull StateTextView tvReedit, @NonNull TextView tvReturn,
      @NonNull TextView tvRightAnswer) {
    this.rootView = rootView;
    this.answerDetailClickContainer = answerDetailClickContainer;
    this.detailGuideline = detailGuideline;
    this.dividerView = dividerView;
    this.listView = listView;
    this.noDataIv = noDataIv;
    this.noDataTv = noDataTv;
    this.tvReedit = tvReedit;
    this.tvReturn = tvReturn;
    this.tvRightAnswer = tvRightAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererWindowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not turned into layout params until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererWindowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching, so that bind gets this layout's root rather than
    // the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_answerer_window_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowDetailBinding bind(@NonNull View rootView) {
    // Lookups run in the order below; if two views are missing, only the earlier one in this
    // sequence appears in the exception.
    int id;
    missingId: {
      id = R.id.answer_detail_click_container;
      RelativeLayout answerDetailClickContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerDetailClickContainer == null) {
        break missingId;
      }

      id = R.id.detail_guideline;
      Guideline detailGuideline = ViewBindings.findChildViewById(rootView, id);
      if (detailGuideline == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.listView;
      // The list, the no-data image and the no-data label are all required, so the layout must
      // contain all three IDs even though they are bound as separate fields.
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.no_data_iv;
      ImageView noDataIv = ViewBindings.findChildViewById(rootView, id);
      if (noDataIv == null) {
        break missingId;
      }

      id = R.id.no_data_tv;
      TextView noDataTv = ViewBindings.findChildViewById(rootView, id);
      if (noDataTv == null) {
        break missingId;
      }

      id = R.id.tv_reedit;
      StateTextView tvReedit = ViewBindings.findChildViewById(rootView, id);
      if (tvReedit == null) {
        break missingId;
      }

      id = R.id.tv_return;
      TextView tvReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvReturn == null) {
        break missingId;
      }

      id = R.id.tv_right_answer;
      TextView tvRightAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAnswer == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all nine lookups succeed; a different root type
      // throws ClassCastException here.
      return new UibaseAnswererWindowDetailBinding((ConstraintLayout) rootView,
          answerDetailClickContainer, detailGuideline, dividerView, listView, noDataIv, noDataTv,
          tvReedit, tvReturn, tvRightAnswer);
    }
    // Example: if every view through no_data_tv is found but tv_reedit is not, id holds
    // R.id.tv_reedit, and tv_return and tv_right_answer are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
