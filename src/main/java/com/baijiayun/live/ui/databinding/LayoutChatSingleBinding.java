/*
 * Binds the layout_chat_single layout, a ConstraintLayout root with an image view and two text
 * views, to typed fields. inflate builds the view tree and passes its root to bind. bind looks up
 * iv_chat_single, tv_chat_name and tv_red_tip in that order and builds the binding only when all
 * three exist; otherwise it throws for the first absent id.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChatSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChatSingle;

  /**
   * Typed as AppCompatTextView, so the view with id tv_chat_name must be that type or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvChatName;

  @NonNull
  public final TextView tvRedTip;

  private LayoutChatSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChatSingle, @NonNull AppCompatTextView tvChatName,
      @NonNull TextView tvRedTip) {
    this.rootView = rootView;
    this.ivChatSingle = ivChatSingle;
    this.tvChatName = tvChatName;
    this.tvRedTip = tvRedTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent while inflating with attach false lets it shape the root's layout
   * parameters; addView then attaches only on request, so attachToParent true needs a non-null
   * parent.
   */
  @NonNull
  public static LayoutChatSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatSingleBinding bind(@NonNull View rootView) {
    // Example: if tv_chat_name is missing, id already holds its value when the break fires, so the
    // message names tv_chat_name, not iv_chat_single.
    int id;
    missingId: {
      id = R.id.iv_chat_single;
      AppCompatImageView ivChatSingle = ViewBindings.findChildViewById(rootView, id);
      if (ivChatSingle == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      AppCompatTextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_red_tip;
      TextView tvRedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRedTip == null) {
        break missingId;
      }

      return new LayoutChatSingleBinding((ConstraintLayout) rootView, ivChatSingle, tvChatName,
          tvRedTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
