/*
 * Holds typed references to the views of the judgement answer-setting layout, so callers can reach
 * its two option rows, check icons, counters and type selector without repeated ID lookups.
 * Callers get an instance from inflate, which inflates the layout resource and hands its root to
 * bind, or from bind directly on a view that is already inflated. bind resolves each required
 * child by ID. It then either builds the binding through the private constructor or throws, naming
 * the first view that is absent. Every reference is fixed at construction, so a binding stays tied
 * to the one view tree it was bound from.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseAnswererLayoutJudgementBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, after bind cast it to ConstraintLayout; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etOptionRight;

  @NonNull
  public final EditText etOptionWrong;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivCheckRight;

  @NonNull
  public final AppCompatImageView ivCheckWrong;

  @NonNull
  public final AppCompatImageView ivJudgementType;

  @NonNull
  public final AppCompatImageView ivOptionRight;

  @NonNull
  public final AppCompatImageView ivOptionWrong;

  @NonNull
  public final LinearLayout llJudgementType;

  @NonNull
  public final TextView tvCountRight;

  @NonNull
  public final TextView tvCountWrong;

  @NonNull
  public final TextView tvJudgementType;

  @NonNull
  public final TextView tvOptionRight;

  @NonNull
  public final TextView tvOptionWrong;

  @NonNull
  public final TextView tvSettingAnswer;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null;
   * the public fields therefore need no null checks.
   */
  private UibaseAnswererLayoutJudgementBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etOptionRight, @NonNull EditText etOptionWrong,
      @NonNull Guideline guideline, @NonNull AppCompatImageView ivCheckRight,
      @NonNull AppCompatImageView ivCheckWrong, @NonNull AppCompatImageView ivJudgementType,
      @NonNull AppCompatImageView ivOptionRight, @NonNull AppCompatImageView ivOptionWrong,
      @NonNull LinearLayout llJudgementType, @NonNull TextView tvCountRight,
      @NonNull TextView tvCountWrong, @NonNull TextView tvJudgementType,
      @NonNull TextView tvOptionRight, @NonNull TextView tvOptionWrong,
      @NonNull TextView tvSettingAnswer) {
    this.rootView = rootView;
    this.etOptionRight = etOptionRight;
    this.etOptionWrong = etOptionWrong;
    this.guideline = guideline;
    this.ivCheckRight = ivCheckRight;
    this.ivCheckWrong = ivCheckWrong;
    this.ivJudgementType = ivJudgementType;
    this.ivOptionRight = ivOptionRight;
    this.ivOptionWrong = ivOptionWrong;
    this.llJudgementType = llJudgementType;
    this.tvCountRight = tvCountRight;
    this.tvCountWrong = tvCountWrong;
    this.tvJudgementType = tvJudgementType;
    this.tvOptionRight = tvOptionRight;
    this.tvOptionWrong = tvOptionWrong;
    this.tvSettingAnswer = tvSettingAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererLayoutJudgementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root element's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererLayoutJudgementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached but still passes parent, so the root gets layout params that
    // match the parent type. Attaching is done separately below so that bind receives the layout
    // root; inflating with attach set would return the parent instead.
    View root = inflater.inflate(R.layout.uibase_answerer_layout_judgement, parent, false);
    // Precondition: attachToParent true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererLayoutJudgementBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and control breaks out of the labeled
    // block, it still holds the ID of the view that was missing.
    int id;
    missingId: {
      id = R.id.et_option_right;
      EditText etOptionRight = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID exists under rootView; breaking here skips all
      // later lookups, so only the first missing view is reported.
      if (etOptionRight == null) {
        break missingId;
      }

      id = R.id.et_option_wrong;
      EditText etOptionWrong = ViewBindings.findChildViewById(rootView, id);
      if (etOptionWrong == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_check_right;
      AppCompatImageView ivCheckRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckRight == null) {
        break missingId;
      }

      id = R.id.iv_check_wrong;
      AppCompatImageView ivCheckWrong = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckWrong == null) {
        break missingId;
      }

      id = R.id.iv_judgement_type;
      AppCompatImageView ivJudgementType = ViewBindings.findChildViewById(rootView, id);
      if (ivJudgementType == null) {
        break missingId;
      }

      id = R.id.iv_option_right;
      AppCompatImageView ivOptionRight = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionRight == null) {
        break missingId;
      }

      id = R.id.iv_option_wrong;
      AppCompatImageView ivOptionWrong = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionWrong == null) {
        break missingId;
      }

      id = R.id.ll_judgement_type;
      LinearLayout llJudgementType = ViewBindings.findChildViewById(rootView, id);
      if (llJudgementType == null) {
        break missingId;
      }

      id = R.id.tv_count_right;
      TextView tvCountRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCountRight == null) {
        break missingId;
      }

      id = R.id.tv_count_wrong;
      TextView tvCountWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvCountWrong == null) {
        break missingId;
      }

      id = R.id.tv_judgement_type;
      TextView tvJudgementType = ViewBindings.findChildViewById(rootView, id);
      if (tvJudgementType == null) {
        break missingId;
      }

      id = R.id.tv_option_right;
      TextView tvOptionRight = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionRight == null) {
        break missingId;
      }

      id = R.id.tv_option_wrong;
      TextView tvOptionWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionWrong == null) {
        break missingId;
      }

      id = R.id.tv_setting_answer;
      TextView tvSettingAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAnswer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even when all fifteen children were found.
      return new UibaseAnswererLayoutJudgementBinding((ConstraintLayout) rootView, etOptionRight,
          etOptionWrong, guideline, ivCheckRight, ivCheckWrong, ivJudgementType, ivOptionRight,
          ivOptionWrong, llJudgementType, tvCountRight, tvCountWrong, tvJudgementType,
          tvOptionRight, tvOptionWrong, tvSettingAnswer);
    }
    // Reached only through a break. Example: if et_option_right is found but et_option_wrong is
    // not, id still holds R.id.et_option_wrong, and the message ends with its full name in the
    // form package:id/et_option_wrong.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means a caller never holds a binding
    // with an absent required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
