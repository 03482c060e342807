/*
 * Binds the card picture preview dialog layout. inflate creates the layout and delegates to bind,
 * which finds six child views by id, in a fixed order, under a ConstraintLayout root and stores
 * them in final public fields. The lookup stops at the first missing id and throws a
 * NullPointerException naming that view.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowCardPicturePreviewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardActionTv;

  @NonNull
  public final AppCompatImageView cardCloseIv;

  @NonNull
  public final TextView cardDescribeTv;

  @NonNull
  public final TextView cardNameTv;

  @NonNull
  public final AppCompatImageView cardPreviewIv;

  /**
   * Typed as a plain View, so bind accepts a view of any class under divider_line.
   */
  @NonNull
  public final View dividerLine;

  private BjyShowCardPicturePreviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardActionTv, @NonNull AppCompatImageView cardCloseIv,
      @NonNull TextView cardDescribeTv, @NonNull TextView cardNameTv,
      @NonNull AppCompatImageView cardPreviewIv, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.cardActionTv = cardActionTv;
    this.cardCloseIv = cardCloseIv;
    this.cardDescribeTv = cardDescribeTv;
    this.cardNameTv = cardNameTv;
    this.cardPreviewIv = cardPreviewIv;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowCardPicturePreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowCardPicturePreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach even when attachToParent is true. The root is added to
    // parent afterwards, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bjy_show_card_picture_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the dialog layout's root: each lookup searches only below it, and the final
   * cast needs it to be a ConstraintLayout.
   */
  @NonNull
  public static BjyShowCardPicturePreviewDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // card_action_tv is checked first. If it and later views are all absent, the message names
      // card_action_tv.
      id = R.id.card_action_tv;
      TextView cardActionTv = ViewBindings.findChildViewById(rootView, id);
      if (cardActionTv == null) {
        break missingId;
      }

      id = R.id.card_close_iv;
      AppCompatImageView cardCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (cardCloseIv == null) {
        break missingId;
      }

      id = R.id.card_describe_tv;
      TextView cardDescribeTv = ViewBindings.findChildViewById(rootView, id);
      if (cardDescribeTv == null) {
        break missingId;
      }

      id = R.id.card_name_tv;
      TextView cardNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTv == null) {
        break missingId;
      }

      id = R.id.card_preview_iv;
      AppCompatImageView cardPreviewIv = ViewBindings.findChildViewById(rootView, id);
      if (cardPreviewIv == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new BjyShowCardPicturePreviewDialogBinding((ConstraintLayout) rootView, cardActionTv,
          cardCloseIv, cardDescribeTv, cardNameTv, cardPreviewIv, dividerLine);
    }
    // When control lands here, id holds the first lookup that failed; bind never returns a partly
    // filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
