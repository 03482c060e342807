/*
 * Holds typed references to the root ConstraintLayout of the bjy_base_dialog_screen_share layout
 * and to nine of its child views. A caller gets an instance from inflate, which inflates the
 * layout and hands the root to bind, or calls bind on a view already inflated from that layout.
 * bind resolves every child by id before it calls the private constructor, so a binding never
 * holds a null view. A layout that lacks any of the ids fails with an exception instead of
 * producing a binding.
 */
package com.baijiayun.liveuibase.databinding;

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

import com.baijiayun.liveuibase.R;

public final class BjyBaseDialogScreenShareBinding implements ViewBinding {
  /**
   * Stays private and is exposed through getRoot, whose return type is ConstraintLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView screenShareAudioIv;

  @NonNull
  public final TextView screenShareAudioTv;

  @NonNull
  public final TextView screenShareErrorTipTv;

  @NonNull
  public final AppCompatImageView screenShareHomeIv;

  @NonNull
  public final TextView screenShareHomeTv;

  @NonNull
  public final AppCompatImageView screenShareStopIv;

  @NonNull
  public final TextView screenShareStopTv;

  @NonNull
  public final TextView titleTipTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so bind is the only caller; it passes the root and the nine children in field order,
   * each already checked for null.
   */
  private BjyBaseDialogScreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView screenShareAudioIv, @NonNull TextView screenShareAudioTv,
      @NonNull TextView screenShareErrorTipTv, @NonNull AppCompatImageView screenShareHomeIv,
      @NonNull TextView screenShareHomeTv, @NonNull AppCompatImageView screenShareStopIv,
      @NonNull TextView screenShareStopTv, @NonNull TextView titleTipTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.screenShareAudioIv = screenShareAudioIv;
    this.screenShareAudioTv = screenShareAudioTv;
    this.screenShareErrorTipTv = screenShareErrorTipTv;
    this.screenShareHomeIv = screenShareHomeIv;
    this.screenShareHomeTv = screenShareHomeTv;
    this.screenShareStopIv = screenShareStopIv;
    this.screenShareStopTv = screenShareStopTv;
    this.titleTipTv = titleTipTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseDialogScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseDialogScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params for the root and
    // inflate returns the layout root itself, which bind needs; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.bjy_base_dialog_screen_share, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseDialogScreenShareBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.screen_share_audio_iv;
      // findChildViewById is generic, so the assignment casts the found view to the declared type;
      // a view with this id of another type throws ClassCastException here rather than breaking
      // out.
      AppCompatImageView screenShareAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (screenShareAudioIv == null) {
        break missingId;
      }

      id = R.id.screen_share_audio_tv;
      TextView screenShareAudioTv = ViewBindings.findChildViewById(rootView, id);
      if (screenShareAudioTv == null) {
        break missingId;
      }

      id = R.id.screen_share_error_tip_tv;
      TextView screenShareErrorTipTv = ViewBindings.findChildViewById(rootView, id);
      if (screenShareErrorTipTv == null) {
        break missingId;
      }

      id = R.id.screen_share_home_iv;
      AppCompatImageView screenShareHomeIv = ViewBindings.findChildViewById(rootView, id);
      if (screenShareHomeIv == null) {
        break missingId;
      }

      id = R.id.screen_share_home_tv;
      TextView screenShareHomeTv = ViewBindings.findChildViewById(rootView, id);
      if (screenShareHomeTv == null) {
        break missingId;
      }

      id = R.id.screen_share_stop_iv;
      AppCompatImageView screenShareStopIv = ViewBindings.findChildViewById(rootView, id);
      if (screenShareStopIv == null) {
        break missingId;
      }

      id = R.id.screen_share_stop_tv;
      TextView screenShareStopTv = ViewBindings.findChildViewById(rootView, id);
      if (screenShareStopTv == null) {
        break missingId;
      }

      id = R.id.title_tip_tv;
      TextView titleTipTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTipTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new BjyBaseDialogScreenShareBinding((ConstraintLayout) rootView, screenShareAudioIv,
          screenShareAudioTv, screenShareErrorTipTv, screenShareHomeIv, screenShareHomeTv,
          screenShareStopIv, screenShareStopTv, titleTipTv, titleTv);
    }
    // Reached only through a break. For example, if screen_share_home_iv is absent, id still holds
    // R.id.screen_share_home_iv and the message ends with the full resource name in
    // package:id/screen_share_home_iv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
