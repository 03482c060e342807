/*
 * Binds one ranking row layout to typed fields. inflate creates the views from the layout resource
 * and passes the root to bind. bind looks up seven child views by id, covering the answer mark,
 * praise icon and score, group name, ranking name and number, and a selection view. When all seven
 * are present it wraps them with the root. Otherwise it throws a NullPointerException naming the
 * first missing id. Each field is public and final, assigned once in the private constructor.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout 'bjy_base_answer_window_ranking_item.xml'.
 */
public final class BjyBaseAnswerWindowRankingItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so a layout with any other root
   * type fails with a ClassCastException before the binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAnswerTrueOrFalse;

  @NonNull
  public final ImageView ivPraiseIcon;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvPraiseScore;

  @NonNull
  public final TextView tvRankingName;

  @NonNull
  public final TextView tvRankingNumber;

  /**
   * Declared as plain View, so any view class under view_select satisfies the lookup. The typed
   * fields, by contrast, throw a ClassCastException when the found view is a different class.
   */
  @NonNull
  public final View viewSelect;

  /**
   * Reached only from bind after all seven lookups succeeded, so every field here is non-null.
   */
  private BjyBaseAnswerWindowRankingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAnswerTrueOrFalse, @NonNull ImageView ivPraiseIcon,
      @NonNull TextView tvGroupName, @NonNull TextView tvPraiseScore, @NonNull TextView tvRankingName,
      @NonNull TextView tvRankingNumber, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivAnswerTrueOrFalse = ivAnswerTrueOrFalse;
    this.ivPraiseIcon = ivPraiseIcon;
    this.tvGroupName = tvGroupName;
    this.tvPraiseScore = tvPraiseScore;
    this.tvRankingName = tvRankingName;
    this.tvRankingNumber = tvRankingNumber;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, comes back for bind.
    // Attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bjy_base_answer_window_ranking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below and stop at the first null. For instance, if tv_group_name is
    // missing, id ends as R.id.tv_group_name, and tv_praise_score through view_select are not
    // searched, even if they are also missing.
    missingId: {
      id = R.id.iv_answer_true_or_false;
      ImageView ivAnswerTrueOrFalse = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerTrueOrFalse == null) {
        break missingId;
      }

      id = R.id.iv_praise_icon;
      ImageView ivPraiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPraiseIcon == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_praise_score;
      TextView tvPraiseScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseScore == null) {
        break missingId;
      }

      id = R.id.tv_ranking_name;
      TextView tvRankingName = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingName == null) {
        break missingId;
      }

      id = R.id.tv_ranking_number;
      TextView tvRankingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRankingNumber == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // The root cast happens only here, after all child lookups, so a missing child is reported
      // before a wrong root type would be.
      return new BjyBaseAnswerWindowRankingItemBinding((ConstraintLayout) rootView,
          ivAnswerTrueOrFalse, ivPraiseIcon, tvGroupName, tvPraiseScore, tvRankingName,
          tvRankingNumber, viewSelect);
    }
    // The name comes from the view's resources, so the message shows the declared resource name of
    // the first missing view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
