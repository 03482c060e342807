/*
 * Binds the answerer window frame: a title container with a name label, a divider line, a content
 * container, and optionally a close icon and a time label. bind requires four children and throws,
 * naming the first absent one. The close icon and time label are looked up without a check and
 * stored as null when not found. The root is kept as a plain View with no cast, so any root view
 * type is accepted.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseAnswererWindowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View baseAnswerDividerLine;

  @NonNull
  public final View baseAnswerTitleContainer;

  /**
   * Null when the bound layout has no iv_close; callers must check before using it.
   */
  @Nullable
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvName;

  /**
   * Null when the bound layout has no tv_time; check before setting text or listeners.
   */
  @Nullable
  public final TextView tvTime;

  private UibaseAnswererWindowBinding(@NonNull View rootView,
      @NonNull View baseAnswerDividerLine, @NonNull View baseAnswerTitleContainer,
      @Nullable AppCompatImageView ivClose, @NonNull LinearLayout llContainer,
      @NonNull TextView tvName, @Nullable TextView tvTime) {
    this.rootView = rootView;
    this.baseAnswerDividerLine = baseAnswerDividerLine;
    this.baseAnswerTitleContainer = baseAnswerTitleContainer;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseAnswererWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseAnswererWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params; the manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.uibase_answerer_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseAnswererWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_answer_divider_line;
      View baseAnswerDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (baseAnswerDividerLine == null) {
        break missingId;
      }

      id = R.id.base_answer_title_container;
      View baseAnswerTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseAnswerTitleContainer == null) {
        break missingId;
      }

      // Optional: may be absent in some layout variants
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);

      // The optional iv_close lookup above never breaks out, so a missing close icon cannot reach
      // the exception path; id is reassigned here for the next required view.
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Optional: may be absent in some layout variants
      TextView tvTime = ViewBindings.findChildViewById(rootView, R.id.tv_time);

      // No cast here: rootView is stored as given, which is why getRoot returns a plain View.
      return new UibaseAnswererWindowBinding(rootView, baseAnswerDividerLine,
          baseAnswerTitleContainer, ivClose, llContainer, tvName, tvTime);
    }
    // Example: if base_answer_divider_line and base_answer_title_container resolve but
    // ll_container does not, id is R.id.ll_container here. iv_close and tv_time can never be named
    // in this message, because their lookups never break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
