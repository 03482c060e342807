/*
 * Inflates or wraps the uibase_answer_show layout under a LinearLayout root and exposes a
 * RelativeLayout container and three text views as typed final fields. The inflate overloads
 * produce the tree and pass it to bind. Bind finds the four children in declared order and throws
 * a NullPointerException with the resource name of the first one missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances
 * of UibaseAnswerShowBinding.
 */
public final class UibaseAnswerShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under ll_answer_container must be a RelativeLayout, since the lookup result is
   * assigned to that type.
   */
  @NonNull
  public final RelativeLayout llAnswerContainer;

  @NonNull
  public final TextView tvAnswerCountdownClose;

  @NonNull
  public final TextView tvNoAnswer;

  @NonNull
  public final TextView tvStandardAnswer;

  /**
   * Reachable only through bind, after all four views are confirmed present.
   */
  private UibaseAnswerShowBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llAnswerContainer, @NonNull TextView tvAnswerCountdownClose,
      @NonNull TextView tvNoAnswer, @NonNull TextView tvStandardAnswer) {
    this.rootView = rootView;
    this.llAnswerContainer = llAnswerContainer;
    this.tvAnswerCountdownClose = tvAnswerCountdownClose;
    this.tvNoAnswer = tvNoAnswer;
    this.tvStandardAnswer = tvStandardAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswerShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true parent must be non-null, because the root is added to it after
   * inflation.
   */
  @NonNull
  public static UibaseAnswerShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root for bind.
    View root = inflater.inflate(R.layout.uibase_answer_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswerShowBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Example: if ll_answer_container and tv_answer_countdown_close resolve but tv_no_answer does
    // not, id is left at tv_no_answer and tv_standard_answer is not searched.
    missingId: {
      id = R.id.ll_answer_container;
      RelativeLayout llAnswerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerContainer == null) {
        break missingId;
      }

      id = R.id.tv_answer_countdown_close;
      TextView tvAnswerCountdownClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCountdownClose == null) {
        break missingId;
      }

      id = R.id.tv_no_answer;
      TextView tvNoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_standard_answer;
      TextView tvStandardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardAnswer == null) {
        break missingId;
      }

      // Runs only if all four lookups succeeded; the root must be a LinearLayout for this cast.
      return new UibaseAnswerShowBinding((LinearLayout) rootView, llAnswerContainer,
          tvAnswerCountdownClose, tvNoAnswer, tvStandardAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
