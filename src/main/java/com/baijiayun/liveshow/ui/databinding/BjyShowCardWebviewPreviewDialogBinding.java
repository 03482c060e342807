/*
 * Binds the card webview preview dialog layout, whose four child views include a BJWebViewImpl. It
 * looks up each id under a ConstraintLayout root and stores the results in final fields. inflate
 * creates the layout, optionally adds it to a parent, and calls bind. A missing view ends bind
 * with a NullPointerException naming its resource.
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

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveshow.ui.R;

public final class BjyShowCardWebviewPreviewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cardCloseIv;

  @NonNull
  public final TextView cardNameTv;

  /**
   * Typed as BJWebViewImpl, so the view under card_preview_webview must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BJWebViewImpl cardPreviewWebview;

  @NonNull
  public final AppCompatImageView cardScaleIv;

  private BjyShowCardWebviewPreviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cardCloseIv, @NonNull TextView cardNameTv,
      @NonNull BJWebViewImpl cardPreviewWebview, @NonNull AppCompatImageView cardScaleIv) {
    this.rootView = rootView;
    this.cardCloseIv = cardCloseIv;
    this.cardNameTv = cardNameTv;
    this.cardPreviewWebview = cardPreviewWebview;
    this.cardScaleIv = cardScaleIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowCardWebviewPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowCardWebviewPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent, if given, only supplies layout params; attaching happens in the next step, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_show_card_webview_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four lookups run in the order card_close_iv, card_name_tv, card_preview_webview,
   * card_scale_iv. The first one that returns null decides the reported id.
   */
  @NonNull
  public static BjyShowCardWebviewPreviewDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.card_close_iv;
      AppCompatImageView cardCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (cardCloseIv == null) {
        break missingId;
      }

      id = R.id.card_name_tv;
      TextView cardNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTv == null) {
        break missingId;
      }

      id = R.id.card_preview_webview;
      BJWebViewImpl cardPreviewWebview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreviewWebview == null) {
        break missingId;
      }

      id = R.id.card_scale_iv;
      AppCompatImageView cardScaleIv = ViewBindings.findChildViewById(rootView, id);
      if (cardScaleIv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast then requires the root itself to be
      // a ConstraintLayout.
      return new BjyShowCardWebviewPreviewDialogBinding((ConstraintLayout) rootView, cardCloseIv,
          cardNameTv, cardPreviewWebview, cardScaleIv);
    }
    // getResourceName converts the failed integer id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
