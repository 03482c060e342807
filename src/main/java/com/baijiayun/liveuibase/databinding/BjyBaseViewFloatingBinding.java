/*
 * Wraps the floating screen-share layout, whose ConstraintLayout root holds two image-and-text
 * pairs for audio and stop, and hands out typed references to those four views. Callers either
 * inflate the layout through one of the two inflate methods, both of which end in bind, or pass an
 * already inflated view straight to bind. bind looks each view up by id beneath the root, and it
 * calls the private constructor only when all four are found, so every public field of an instance
 * is non-null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseViewFloatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView screenShareAudioIv;

  @NonNull
  public final TextView screenShareAudioTv;

  @NonNull
  public final AppCompatImageView screenShareStopIv;

  @NonNull
  public final TextView screenShareStopTv;

  private BjyBaseViewFloatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView screenShareAudioIv, @NonNull TextView screenShareAudioTv,
      @NonNull AppCompatImageView screenShareStopIv, @NonNull TextView screenShareStopTv) {
    this.rootView = rootView;
    this.screenShareAudioIv = screenShareAudioIv;
    this.screenShareAudioTv = screenShareAudioTv;
    this.screenShareStopIv = screenShareStopIv;
    this.screenShareStopTv = screenShareStopTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseViewFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root's own layout_* attributes get no parent to be
    // read against, and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseViewFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // stays off here because inflating with attach on would return the parent rather than the
    // layout's root, which bind needs.
    View root = inflater.inflate(R.layout.bjy_base_view_floating, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseViewFloatingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports the first missing one.
    int id;
    missingId: {
      id = R.id.screen_share_audio_iv;
      AppCompatImageView screenShareAudioIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (screenShareAudioIv == null) {
        break missingId;
      }

      id = R.id.screen_share_audio_tv;
      TextView screenShareAudioTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (screenShareAudioTv == null) {
        break missingId;
      }

      id = R.id.screen_share_stop_iv;
      AppCompatImageView screenShareStopIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (screenShareStopIv == null) {
        break missingId;
      }

      id = R.id.screen_share_stop_tv;
      TextView screenShareStopTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (screenShareStopTv == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a view of another type passed to bind
      // gets past all four lookups and then fails here with ClassCastException.
      return new BjyBaseViewFloatingBinding((ConstraintLayout) rootView, screenShareAudioIv,
          screenShareAudioTv, screenShareStopIv, screenShareStopTv);
    }
    // Reached only through a break, with id still set to the lookup that came back null;
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
