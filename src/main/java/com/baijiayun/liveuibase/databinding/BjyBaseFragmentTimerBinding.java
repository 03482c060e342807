/*
 * Holds typed references to the views of the bjy_base_fragment_timer layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up each of the fifteen child views by ID and only then calls the private
 * constructor, so an instance never exists with a missing view. The binding keeps no state beyond
 * these final references. getRoot returns the same RelativeLayout that was bound, which is the
 * view a fragment or dialog attaches to the screen.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each public field is set once in the constructor and points into the same view tree as getRoot,
 * so changing a view through a field changes what is shown.
 */
public final class BjyBaseFragmentTimerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout;
   * bind casts the incoming view to this type, so a layout whose root is another view type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogBaseTitle;

  @NonNull
  public final RelativeLayout dialogBaseTitleContainer;

  @NonNull
  public final CheckedTextView dialogEnd;

  @NonNull
  public final ConstraintLayout dialogTimerBottom;

  /**
   * Four separate EditText fields are bound rather than one, and nothing in this binding joins
   * their text, so code that reads the entered value must combine the four itself.
   */
  @NonNull
  public final EditText dialogTimerEtMinFirst;

  @NonNull
  public final EditText dialogTimerEtMinSecond;

  @NonNull
  public final EditText dialogTimerEtSecondFirst;

  @NonNull
  public final EditText dialogTimerEtSecondSecond;

  @NonNull
  public final AppCompatImageView dialogTimerExit;

  @NonNull
  public final ConstraintLayout dialogTimerSetting;

  /**
   * The count-down and count-up CheckedTextViews each hold their own checked state; this binding
   * does nothing to keep them exclusive.
   */
  @NonNull
  public final CheckedTextView dialogTimerTvCountDown;

  @NonNull
  public final CheckedTextView dialogTimerTvCountUp;

  @NonNull
  public final TextView dialogTimerTvRisk;

  @NonNull
  public final ConstraintLayout llTab;

  @NonNull
  public final CheckedTextView tvPublish;

  /**
   * Private, so an instance can only come from bind, which has already checked every argument; the
   * parameter order here must match the argument order in bind's constructor call.
   */
  private BjyBaseFragmentTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer,
      @NonNull CheckedTextView dialogEnd, @NonNull ConstraintLayout dialogTimerBottom,
      @NonNull EditText dialogTimerEtMinFirst, @NonNull EditText dialogTimerEtMinSecond,
      @NonNull EditText dialogTimerEtSecondFirst, @NonNull EditText dialogTimerEtSecondSecond,
      @NonNull AppCompatImageView dialogTimerExit, @NonNull ConstraintLayout dialogTimerSetting,
      @NonNull CheckedTextView dialogTimerTvCountDown,
      @NonNull CheckedTextView dialogTimerTvCountUp, @NonNull TextView dialogTimerTvRisk,
      @NonNull ConstraintLayout llTab, @NonNull CheckedTextView tvPublish) {
    this.rootView = rootView;
    this.dialogBaseTitle = dialogBaseTitle;
    this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    this.dialogEnd = dialogEnd;
    this.dialogTimerBottom = dialogTimerBottom;
    this.dialogTimerEtMinFirst = dialogTimerEtMinFirst;
    this.dialogTimerEtMinSecond = dialogTimerEtMinSecond;
    this.dialogTimerEtSecondFirst = dialogTimerEtSecondFirst;
    this.dialogTimerEtSecondSecond = dialogTimerEtSecondSecond;
    this.dialogTimerExit = dialogTimerExit;
    this.dialogTimerSetting = dialogTimerSetting;
    this.dialogTimerTvCountDown = dialogTimerTvCountDown;
    this.dialogTimerTvCountUp = dialogTimerTvCountUp;
    this.dialogTimerTvRisk = dialogTimerTvRisk;
    this.llTab = llTab;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes from XML are not turned into
    // LayoutParams until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so the inflater returns the layout root itself rather
    // than the parent; parent is still used to build matching LayoutParams, and attaching is done
    // below by hand.
    View root = inflater.inflate(R.layout.bjy_base_fragment_timer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentTimerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be named in the exception.
    int id;
    // Each lookup sets id first, then breaks out on null; lookups run in this fixed order and stop
    // at the first miss, so one missing ID is reported even if several are absent. For example, if
    // both dialog_end and ll_tab are missing, the message names dialog_end.
    missingId: {
      id = R.id.dialog_base_title;
      // findChildViewById searches the descendants of rootView, so a view whose ID matches only
      // the root itself is not found here.
      TextView dialogBaseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.dialog_base_title_container;
      RelativeLayout dialogBaseTitleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseTitleContainer == null) {
        break missingId;
      }

      id = R.id.dialog_end;
      CheckedTextView dialogEnd = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogEnd == null) {
        break missingId;
      }

      id = R.id.dialog_timer_bottom;
      ConstraintLayout dialogTimerBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerBottom == null) {
        break missingId;
      }

      id = R.id.dialog_timer_et_min_first;
      EditText dialogTimerEtMinFirst = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerEtMinFirst == null) {
        break missingId;
      }

      id = R.id.dialog_timer_et_min_second;
      EditText dialogTimerEtMinSecond = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerEtMinSecond == null) {
        break missingId;
      }

      id = R.id.dialog_timer_et_second_first;
      EditText dialogTimerEtSecondFirst = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerEtSecondFirst == null) {
        break missingId;
      }

      id = R.id.dialog_timer_et_second_second;
      EditText dialogTimerEtSecondSecond = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerEtSecondSecond == null) {
        break missingId;
      }

      id = R.id.dialog_timer_exit;
      AppCompatImageView dialogTimerExit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerExit == null) {
        break missingId;
      }

      id = R.id.dialog_timer_setting;
      ConstraintLayout dialogTimerSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerSetting == null) {
        break missingId;
      }

      id = R.id.dialog_timer_tv_count_down;
      CheckedTextView dialogTimerTvCountDown = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerTvCountDown == null) {
        break missingId;
      }

      id = R.id.dialog_timer_tv_count_up;
      CheckedTextView dialogTimerTvCountUp = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerTvCountUp == null) {
        break missingId;
      }

      id = R.id.dialog_timer_tv_risk;
      TextView dialogTimerTvRisk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTimerTvRisk == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      ConstraintLayout llTab = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      CheckedTextView tvPublish = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root cast happens here, last, so a
      // wrong root type shows up as ClassCastException only after every ID check has passed.
      return new BjyBaseFragmentTimerBinding((RelativeLayout) rootView, dialogBaseTitle,
          dialogBaseTitleContainer, dialogEnd, dialogTimerBottom, dialogTimerEtMinFirst,
          dialogTimerEtMinSecond, dialogTimerEtSecondFirst, dialogTimerEtSecondSecond,
          dialogTimerExit, dialogTimerSetting, dialogTimerTvCountDown, dialogTimerTvCountUp,
          dialogTimerTvRisk, llTab, tvPublish);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch a missing-view failure must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
