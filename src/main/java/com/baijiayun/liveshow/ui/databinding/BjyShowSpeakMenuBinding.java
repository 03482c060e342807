/*
 * Holds typed references to the speak menu layout: three buttons and two divider views under a
 * ConstraintLayout root. The inflate overloads create the layout and pass its root to bind, and
 * callers that already have the root call bind directly. bind checks each child id in order and
 * either builds the object or throws with the name of the first missing id.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowSpeakMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button speakMenuAudioButton;

  @NonNull
  public final Button speakMenuCancelButton;

  /**
   * This is the root view itself, not a child. bind fills it by casting rootView, so it always
   * equals getRoot().
   */
  @NonNull
  public final ConstraintLayout speakMenuContainer;

  @NonNull
  public final View speakMenuDividerLine1;

  @NonNull
  public final View speakMenuDividerLine2;

  @NonNull
  public final Button speakMenuVideoButton;

  /**
   * The constructor is private and fed only by bind, which guarantees every argument is non-null.
   */
  private BjyShowSpeakMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button speakMenuAudioButton, @NonNull Button speakMenuCancelButton,
      @NonNull ConstraintLayout speakMenuContainer, @NonNull View speakMenuDividerLine1,
      @NonNull View speakMenuDividerLine2, @NonNull Button speakMenuVideoButton) {
    this.rootView = rootView;
    this.speakMenuAudioButton = speakMenuAudioButton;
    this.speakMenuCancelButton = speakMenuCancelButton;
    this.speakMenuContainer = speakMenuContainer;
    this.speakMenuDividerLine1 = speakMenuDividerLine1;
    this.speakMenuDividerLine2 = speakMenuDividerLine2;
    this.speakMenuVideoButton = speakMenuVideoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowSpeakMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowSpeakMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root correct layout params. It also makes
    // inflate return the root itself, which bind needs.
    View root = inflater.inflate(R.layout.bjy_show_speak_menu, parent, false);
    // addView is reached only when the caller asked to attach, and it needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowSpeakMenuBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so a failed lookup leaves the id to report.
    int id;
    missingId: {
      id = R.id.speak_menu_audio_button;
      Button speakMenuAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuAudioButton == null) {
        break missingId;
      }

      id = R.id.speak_menu_cancel_button;
      Button speakMenuCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuCancelButton == null) {
        break missingId;
      }

      // The container is the root itself, so there is no lookup and no null check here. The cast
      // fails if the root is not a ConstraintLayout.
      ConstraintLayout speakMenuContainer = (ConstraintLayout) rootView;

      id = R.id.speak_menu_divider_line_1;
      View speakMenuDividerLine1 = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuDividerLine1 == null) {
        break missingId;
      }

      id = R.id.speak_menu_divider_line_2;
      View speakMenuDividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuDividerLine2 == null) {
        break missingId;
      }

      id = R.id.speak_menu_video_button;
      Button speakMenuVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (speakMenuVideoButton == null) {
        break missingId;
      }

      return new BjyShowSpeakMenuBinding((ConstraintLayout) rootView, speakMenuAudioButton,
          speakMenuCancelButton, speakMenuContainer, speakMenuDividerLine1, speakMenuDividerLine2,
          speakMenuVideoButton);
    }
    // Example: if only speak_menu_divider_line_2 is absent, the first four checks pass, the fifth
    // breaks with id at that resource, and the message ends with its
    // package:id/speak_menu_divider_line_2 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
