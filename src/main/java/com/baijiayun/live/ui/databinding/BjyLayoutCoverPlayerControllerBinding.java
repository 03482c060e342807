/*
 * Binds the cover player controller layout, rooted at a ConstraintLayout, to typed fields for two
 * AppCompatImageViews, a SeekBar and two TextViews. The root is exposed again as
 * coverPlayerControllerBottomContainer. inflate builds the view tree and hands it to bind, and
 * bind can also wrap a tree inflated elsewhere. bind resolves the five children by id in
 * declaration order and throws with the resource name of the first one absent, so a returned
 * binding never holds a null view. getRoot and coverPlayerControllerBottomContainer refer to the
 * same object.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyLayoutCoverPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the root view here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout coverPlayerControllerBottomContainer;

  @NonNull
  public final AppCompatImageView coverPlayerControllerImageViewPlayState;

  @NonNull
  public final AppCompatImageView coverPlayerControllerImageViewPlayZoom;

  @NonNull
  public final SeekBar coverPlayerControllerSeekBar;

  @NonNull
  public final TextView coverPlayerControllerTextViewCurrTime;

  @NonNull
  public final TextView coverPlayerControllerTextViewTotalTime;

  private BjyLayoutCoverPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coverPlayerControllerBottomContainer,
      @NonNull AppCompatImageView coverPlayerControllerImageViewPlayState,
      @NonNull AppCompatImageView coverPlayerControllerImageViewPlayZoom,
      @NonNull SeekBar coverPlayerControllerSeekBar,
      @NonNull TextView coverPlayerControllerTextViewCurrTime,
      @NonNull TextView coverPlayerControllerTextViewTotalTime) {
    this.rootView = rootView;
    this.coverPlayerControllerBottomContainer = coverPlayerControllerBottomContainer;
    this.coverPlayerControllerImageViewPlayState = coverPlayerControllerImageViewPlayState;
    this.coverPlayerControllerImageViewPlayZoom = coverPlayerControllerImageViewPlayZoom;
    this.coverPlayerControllerSeekBar = coverPlayerControllerSeekBar;
    this.coverPlayerControllerTextViewCurrTime = coverPlayerControllerTextViewCurrTime;
    this.coverPlayerControllerTextViewTotalTime = coverPlayerControllerTextViewTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLayoutCoverPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLayoutCoverPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater builds matching layout params. Attaching is left to
    // addView below so that bind receives the inflated root, not parent. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_layout_cover_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyLayoutCoverPlayerControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Casts before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout coverPlayerControllerBottomContainer = (ConstraintLayout) rootView;

      id = R.id.cover_player_controller_image_view_play_state;
      // The type is inferred from the assignment, so a view with this id that is not an
      // AppCompatImageView fails with ClassCastException at this line.
      AppCompatImageView coverPlayerControllerImageViewPlayState = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayState == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_zoom;
      AppCompatImageView coverPlayerControllerImageViewPlayZoom = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayZoom == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_seek_bar;
      SeekBar coverPlayerControllerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSeekBar == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_curr_time;
      TextView coverPlayerControllerTextViewCurrTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewCurrTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_total_time;
      TextView coverPlayerControllerTextViewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewTotalTime == null) {
        break missingId;
      }

      // The root goes in twice: as rootView and as coverPlayerControllerBottomContainer, which was
      // cast earlier.
      return new BjyLayoutCoverPlayerControllerBinding((ConstraintLayout) rootView,
          coverPlayerControllerBottomContainer, coverPlayerControllerImageViewPlayState,
          coverPlayerControllerImageViewPlayZoom, coverPlayerControllerSeekBar,
          coverPlayerControllerTextViewCurrTime, coverPlayerControllerTextViewTotalTime);
    }
    // Reached only through break. id still holds the last id assigned, which is the one whose
    // lookup returned null, for example the seek bar id when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
