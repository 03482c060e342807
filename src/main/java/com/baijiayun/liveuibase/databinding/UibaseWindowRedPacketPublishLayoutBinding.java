/*
 * Inflates or wraps the red packet publish window layout and exposes typed references to its
 * ConstraintLayout root and eleven child views. Both inflate overloads pass the inflated root to
 * bind. bind looks up every child by id in a fixed order and calls the private constructor only
 * once all eleven are found. Callers therefore get either a fully populated binding or a
 * NullPointerException naming the first id that could not be found. Every field is final and set
 * only in the constructor, so a binding always points at the same view tree.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance is tied to the one view tree it was bound from, so a new inflation needs a new
 * binding.
 */
public final class UibaseWindowRedPacketPublishLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baseRedPacketBtStart;

  @NonNull
  public final AppCompatEditText baseRedPacketNumInput;

  @NonNull
  public final TextView baseRedPacketNumSuggest;

  @NonNull
  public final TextView baseRedPacketNumTime1;

  @NonNull
  public final TextView baseRedPacketNumTime2;

  @NonNull
  public final TextView baseRedPacketNumTime3;

  @NonNull
  public final TextView baseRedPacketNumTime4;

  @NonNull
  public final AppCompatEditText baseRedPacketScoreInput;

  @NonNull
  public final TextView baseRedPacketScoreSuggest;

  @NonNull
  public final LinearLayout baseRedPacketTimeContainer;

  @NonNull
  public final TextView baseRedPacketTimeTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The parameter order must match the positional call at the end of bind.
   */
  private UibaseWindowRedPacketPublishLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baseRedPacketBtStart, @NonNull AppCompatEditText baseRedPacketNumInput,
      @NonNull TextView baseRedPacketNumSuggest, @NonNull TextView baseRedPacketNumTime1,
      @NonNull TextView baseRedPacketNumTime2, @NonNull TextView baseRedPacketNumTime3,
      @NonNull TextView baseRedPacketNumTime4, @NonNull AppCompatEditText baseRedPacketScoreInput,
      @NonNull TextView baseRedPacketScoreSuggest, @NonNull LinearLayout baseRedPacketTimeContainer,
      @NonNull TextView baseRedPacketTimeTitle) {
    this.rootView = rootView;
    this.baseRedPacketBtStart = baseRedPacketBtStart;
    this.baseRedPacketNumInput = baseRedPacketNumInput;
    this.baseRedPacketNumSuggest = baseRedPacketNumSuggest;
    this.baseRedPacketNumTime1 = baseRedPacketNumTime1;
    this.baseRedPacketNumTime2 = baseRedPacketNumTime2;
    this.baseRedPacketNumTime3 = baseRedPacketNumTime3;
    this.baseRedPacketNumTime4 = baseRedPacketNumTime4;
    this.baseRedPacketScoreInput = baseRedPacketScoreInput;
    this.baseRedPacketScoreSuggest = baseRedPacketScoreSuggest;
    this.baseRedPacketTimeContainer = baseRedPacketTimeContainer;
    this.baseRedPacketTimeTitle = baseRedPacketTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseWindowRedPacketPublishLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseWindowRedPacketPublishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent lets it supply layout params for the root. attachToRoot false
    // makes inflate return the layout root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.uibase_window_red_packet_publish_layout, parent, false);
    // Attaching is done by hand after inflation, and the parent must be non-null whenever
    // attachToParent is true because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseWindowRedPacketPublishLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.base_red_packet_bt_start;
      TextView baseRedPacketBtStart = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketBtStart == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_input;
      AppCompatEditText baseRedPacketNumInput = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumInput == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_suggest;
      TextView baseRedPacketNumSuggest = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumSuggest == null) {
        break missingId;
      }

      // The four numbered text views are checked in order from 1 to 4, so if both 2 and 3 are
      // missing the error names base_red_packet_num_time_2.
      id = R.id.base_red_packet_num_time_1;
      TextView baseRedPacketNumTime1 = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumTime1 == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_time_2;
      TextView baseRedPacketNumTime2 = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumTime2 == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_time_3;
      TextView baseRedPacketNumTime3 = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumTime3 == null) {
        break missingId;
      }

      id = R.id.base_red_packet_num_time_4;
      TextView baseRedPacketNumTime4 = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketNumTime4 == null) {
        break missingId;
      }

      id = R.id.base_red_packet_score_input;
      AppCompatEditText baseRedPacketScoreInput = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketScoreInput == null) {
        break missingId;
      }

      id = R.id.base_red_packet_score_suggest;
      TextView baseRedPacketScoreSuggest = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketScoreSuggest == null) {
        break missingId;
      }

      id = R.id.base_red_packet_time_container;
      LinearLayout baseRedPacketTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketTimeContainer == null) {
        break missingId;
      }

      id = R.id.base_red_packet_time_title;
      TextView baseRedPacketTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (baseRedPacketTimeTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // view given to bind is not a ConstraintLayout.
      return new UibaseWindowRedPacketPublishLayoutBinding((ConstraintLayout) rootView,
          baseRedPacketBtStart, baseRedPacketNumInput, baseRedPacketNumSuggest,
          baseRedPacketNumTime1, baseRedPacketNumTime2, baseRedPacketNumTime3, baseRedPacketNumTime4,
          baseRedPacketScoreInput, baseRedPacketScoreSuggest, baseRedPacketTimeContainer,
          baseRedPacketTimeTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in id/base_red_packet_time_title when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
