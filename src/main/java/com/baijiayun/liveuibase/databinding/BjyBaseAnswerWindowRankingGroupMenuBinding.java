/*
 * Binds a layout whose only view is a TextView. inflate creates it from the layout resource, and
 * bind casts the given root to TextView and stores it as both the root and answerMenuTv. No child
 * lookup happens, so bind cannot fail for a missing id. It throws only for a null root or, through
 * the cast, for a root that is not a TextView.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout 'bjy_base_answer_window_ranking_group_menu.xml',
 * whose root is the single TextView.
 */
public final class BjyBaseAnswerWindowRankingGroupMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView answerMenuTv;

  private BjyBaseAnswerWindowRankingGroupMenuBinding(@NonNull TextView rootView,
      @NonNull TextView answerMenuTv) {
    this.rootView = rootView;
    this.answerMenuTv = answerMenuTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingGroupMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingGroupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_answer_window_ranking_group_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingGroupMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // answerMenuTv and getRoot() are the same object, so text or style set through either one
    // changes that single view.
    TextView answerMenuTv = (TextView) rootView;

    return new BjyBaseAnswerWindowRankingGroupMenuBinding((TextView) rootView, answerMenuTv);
  }
}
