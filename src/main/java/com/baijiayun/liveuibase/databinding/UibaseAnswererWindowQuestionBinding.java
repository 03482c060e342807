/*
 * Wraps one inflated answerer question layout, whose root is a ConstraintLayout, and exposes
 * eighteen of its child views as typed final fields so callers skip repeated lookups. Both inflate
 * overloads end in bind, which resolves each child by id in a fixed order and only then calls the
 * private constructor, so bind is the sole way to get an instance. If the layout lacks any of
 * those ids, bind throws instead of returning a partial binding, which is why every field can be
 * marked non-null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.liveuibase.R;

public final class UibaseAnswererWindowQuestionBinding implements ViewBinding {
  /**
   * Returned by getRoot, whose narrowed return type spares callers a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once, from a lookup that bind has already checked for null.
   */
  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final View dividerView1;

  @NonNull
  public final View dividerView2;

  @NonNull
  public final EditText etCountdown;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivSub;

  @NonNull
  public final LinearLayout llJudgementContainer;

  /**
   * Typed as LinearLayout here, while the student binding reads the same id as a RelativeLayout;
   * each binding matches the class its own layout uses.
   */
  @NonNull
  public final LinearLayout llOptionsContainer;

  @NonNull
  public final RelativeLayout remarkContainer;

  @NonNull
  public final Switch swShowAnswer;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final StateTextView tvJudgement;

  @NonNull
  public final StateTextView tvOptions;

  @NonNull
  public final StateTextView tvPublish;

  @NonNull
  public final TextView tvRemarkCount;

  @NonNull
  public final StateTextView tvReset;

  @NonNull
  public final TextView tvShowAnswer;

  /**
   * Private, so instances come only from bind; it stores its arguments as given and checks
   * nothing.
   */
  private UibaseAnswererWindowQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout detailContainer, @NonNull View dividerView1,
      @NonNull View dividerView2, @NonNull EditText etCountdown, @NonNull EditText etRemark,
      @NonNull AppCompatImageView ivAdd, @NonNull AppCompatImageView ivSub,
      @NonNull LinearLayout llJudgementContainer, @NonNull LinearLayout llOptionsContainer,
      @NonNull RelativeLayout remarkContainer, @NonNull Switch swShowAnswer,
      @NonNull TextView tvCountDown, @NonNull StateTextView tvJudgement,
      @NonNull StateTextView tvOptions, @NonNull StateTextView tvPublish,
      @NonNull TextView tvRemarkCount, @NonNull StateTextView tvReset,
      @NonNull TextView tvShowAnswer) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.etCountdown = etCountdown;
    this.etRemark = etRemark;
    this.ivAdd = ivAdd;
    this.ivSub = ivSub;
    this.llJudgementContainer = llJudgementContainer;
    this.llOptionsContainer = llOptionsContainer;
    this.remarkContainer = remarkContainer;
    this.swShowAnswer = swShowAnswer;
    this.tvCountDown = tvCountDown;
    this.tvJudgement = tvJudgement;
    this.tvOptions = tvOptions;
    this.tvPublish = tvPublish;
    this.tvRemarkCount = tvRemarkCount;
    this.tvReset = tvReset;
    this.tvShowAnswer = tvShowAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no layout params for the root, so the root's layout_
   * attributes from XML are ignored and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static UibaseAnswererWindowQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can build layout params for the root; attachment is
   * left to an explicit addView, done only when attachToParent is true, which then needs a
   * non-null parent.
   */
  @NonNull
  public static UibaseAnswererWindowQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uibase_answerer_window_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws while the root may already sit in
    // parent.
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that failed
    // and the code after the block reports it. Lookup order decides which id is reported: if both
    // et_remark and tv_reset are absent, the fifth lookup breaks first and only et_remark is
    // named.
    missingId: {
      id = R.id.detail_container;
      // The return type is inferred from the variable, so a view with this id but another class
      // throws ClassCastException here rather than taking the missing-view path.
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.divider_view1;
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = R.id.divider_view2;
      View dividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView2 == null) {
        break missingId;
      }

      id = R.id.et_countdown;
      EditText etCountdown = ViewBindings.findChildViewById(rootView, id);
      if (etCountdown == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      AppCompatImageView ivSub = ViewBindings.findChildViewById(rootView, id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.ll_judgement_container;
      LinearLayout llJudgementContainer = ViewBindings.findChildViewById(rootView, id);
      if (llJudgementContainer == null) {
        break missingId;
      }

      id = R.id.ll_options_container;
      LinearLayout llOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOptionsContainer == null) {
        break missingId;
      }

      id = R.id.remark_container;
      RelativeLayout remarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (remarkContainer == null) {
        break missingId;
      }

      id = R.id.sw_show_answer;
      Switch swShowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (swShowAnswer == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_judgement;
      StateTextView tvJudgement = ViewBindings.findChildViewById(rootView, id);
      if (tvJudgement == null) {
        break missingId;
      }

      id = R.id.tv_options;
      StateTextView tvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOptions == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      StateTextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_remark_count;
      TextView tvRemarkCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkCount == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      StateTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_show_answer;
      TextView tvShowAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAnswer == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; a root that is not a ConstraintLayout
      // still fails at this cast.
      return new UibaseAnswererWindowQuestionBinding((ConstraintLayout) rootView, detailContainer,
          dividerView1, dividerView2, etCountdown, etRemark, ivAdd, ivSub, llJudgementContainer,
          llOptionsContainer, remarkContainer, swShowAnswer, tvCountDown, tvJudgement, tvOptions,
          tvPublish, tvRemarkCount, tvReset, tvShowAnswer);
    }
    // getResourceName returns the full name, of the form package:id/entry, so the message ends
    // with, for example, id/et_countdown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
