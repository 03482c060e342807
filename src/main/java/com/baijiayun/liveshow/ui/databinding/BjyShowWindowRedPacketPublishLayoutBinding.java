/*
 * Binds the red packet publish window layout: a start text, two AppCompatEditText inputs with
 * matching suggest texts, four time option texts inside a LinearLayout with its title, and a
 * ConstraintLayout root. The inflate overloads build the layout and pass the root to bind, and
 * bind can also be called on a root inflated elsewhere. bind resolves all eleven child ids in a
 * fixed order; the first one that is absent stops it with an exception naming that id, and
 * otherwise it returns the binding. Unlike the menu bindings, there is no container field that
 * aliases the root, so the root is reached only through getRoot.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowWindowRedPacketPublishLayoutBinding implements ViewBinding {
  /**
   * The inflated layout root. bind casts the view it was given to ConstraintLayout only after all
   * eleven lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView baseRedPacketBtStart;

  /**
   * Typed as AppCompatEditText, so the view with this id must be that class or a subclass; the
   * library lookup returns it under this type.
   */
  @NonNull
  public final AppCompatEditText baseRedPacketNumInput;

  @NonNull
  public final TextView baseRedPacketNumSuggest;

  /**
   * One of four parallel time option texts. Each is looked up separately by its own id, so all
   * four must exist in the layout.
   */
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

  /**
   * The LinearLayout with the time container id, looked up on its own like the other views. The
   * four time texts are found by id under the root, not through this field.
   */
  @NonNull
  public final LinearLayout baseRedPacketTimeContainer;

  @NonNull
  public final TextView baseRedPacketTimeTitle;

  /**
   * Private, so instances come only from bind, which null-checks all eleven children before
   * calling it.
   */
  private BjyShowWindowRedPacketPublishLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView baseRedPacketBtStart, @NonNull AppCompatEditText baseRedPacketNumInput,
      @NonNull TextView baseRedPacketNumSuggest, @NonNull TextView baseRedPacketNumTime1,
      @NonNull TextView baseRedPacketNumTime2, @NonNull TextView baseRedPacketNumTime3,
      @NonNull TextView baseRedPacketNumTime4, @NonNull AppCompatEditText baseRedPacketScoreInput,
      @NonNull TextView baseRedPacketScoreSuggest,
      @NonNull LinearLayout baseRedPacketTimeContainer, @NonNull TextView baseRedPacketTimeTitle) {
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
  public static BjyShowWindowRedPacketPublishLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowWindowRedPacketPublishLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false, so the returned view is the layout root that bind
    // expects rather than the parent. Passing parent still gives the root parent layout params.
    View root = inflater.inflate(R.layout.bjy_show_window_red_packet_publish_layout, parent, false);
    // Manual attach step, which needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowWindowRedPacketPublishLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup so that a break leaves it naming the view that was not found.
    int id;
    // Each failed lookup leaves this block early, and only a full pass reaches the return inside
    // it.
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

      // The root is cast only here, after every child was found. A non-ConstraintLayout root with
      // all children present fails at this point with ClassCastException.
      return new BjyShowWindowRedPacketPublishLayoutBinding((ConstraintLayout) rootView,
          baseRedPacketBtStart, baseRedPacketNumInput, baseRedPacketNumSuggest,
          baseRedPacketNumTime1, baseRedPacketNumTime2, baseRedPacketNumTime3,
          baseRedPacketNumTime4, baseRedPacketScoreInput, baseRedPacketScoreSuggest,
          baseRedPacketTimeContainer, baseRedPacketTimeTitle);
    }
    // Example: if the first seven views resolve but base_red_packet_score_input is missing, the
    // eighth check breaks with id at that resource. The message then carries its
    // package:id/base_red_packet_score_input name.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view by exception instead of returning null, so callers never hold a
    // binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
