/*
 * Wraps R.layout.kqzj_pb_layout_controller_component, whose root is a RelativeLayout, as one
 * object exposing 23 typed child views: ImageViews, TextViews, a SeekBar, a SubtitleView and two
 * ConstraintLayouts. Callers get an instance from inflate, which builds the tree and delegates to
 * bind, or call bind directly on a tree built elsewhere. bind resolves the children in one fixed
 * order and stops at the first missing ID with a NullPointerException, so an instance it returns
 * has every field set. All references are final, so the binding carries no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;
import com.syvonia.videoplayer.ui.subtitle.SubtitleView;

public final class CoverPlayerControllerBinding implements ViewBinding {
  /**
   * Same object that was passed to bind; getRoot returns it, so the whole controller is added to
   * or removed from a parent through this view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView controllerLockIv;

  @NonNull
  public final TextView coverAlbum;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView frame;

  @NonNull
  public final ImageView gestureSwitch;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView playNext;

  @NonNull
  public final ImageView playPrevious;

  @NonNull
  public final ImageView playState;

  @NonNull
  public final ImageView switchScreen;

  @NonNull
  public final ImageView pip;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView roomOutline;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Unlike the other icons this one is typed AppCompatImageView; a plain ImageView under
   * cover_player_controller_share_iv would make bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView shareIv;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView subtitleTop;

  /**
   * Typed as the SubtitleView class imported above; bind only finds and casts it and configures
   * nothing on it.
   */
  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final TextView timeDivider;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * Stores the views exactly as given, with no lookup or null check of its own; bind is the path
   * that confirms every view is present before calling this.
   */
  public CoverPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView controllerLockIv, @NonNull TextView coverAlbum,
      @NonNull ConstraintLayout bottomContainer, @NonNull TextView frame,
      @NonNull ImageView gestureSwitch, @NonNull ImageView backIcon,
      @NonNull ImageView playNext, @NonNull ImageView playPrevious, @NonNull ImageView playState,
      @NonNull ImageView switchScreen, @NonNull ImageView pip, @NonNull TextView rate,
      @NonNull TextView roomOutline, @NonNull SeekBar seekBar, @NonNull AppCompatImageView shareIv,
      @NonNull TextView subtitle, @NonNull TextView subtitleTop,
      @NonNull SubtitleView subtitleView, @NonNull TextView currTime, @NonNull TextView totalTime,
      @NonNull TextView videoTitle, @NonNull TextView timeDivider,
      @NonNull ConstraintLayout topContainer) {
    this.rootView = rootView;
    this.controllerLockIv = controllerLockIv;
    this.coverAlbum = coverAlbum;
    this.bottomContainer = bottomContainer;
    this.frame = frame;
    this.gestureSwitch = gestureSwitch;
    this.backIcon = backIcon;
    this.playNext = playNext;
    this.playPrevious = playPrevious;
    this.playState = playState;
    this.switchScreen = switchScreen;
    this.pip = pip;
    this.rate = rate;
    this.roomOutline = roomOutline;
    this.seekBar = seekBar;
    this.shareIv = shareIv;
    this.subtitle = subtitle;
    this.subtitleTop = subtitleTop;
    this.subtitleView = subtitleView;
    this.currTime = currTime;
    this.totalTime = totalTime;
    this.videoTitle = videoTitle;
    this.timeDivider = timeDivider;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the View return type of the ViewBinding interface to RelativeLayout, so callers can
    // use layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static CoverPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout_width and layout_height are not applied
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater: passing parent with false lets it build
    // matching layout parameters, and the addView below does the attaching, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kqzj_pb_layout_controller_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the exception comes only after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static CoverPlayerControllerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets every failed lookup jump past the return to the shared error code
    // below, with id still holding the value set just before that lookup.
    missingId: {
      // Each ID is assigned to id before its lookup rather than passed inline, because the code
      // after the block reads id to name the missing view.
      id = R.id.controller_lock_iv;
      // findChildViewById is generic and infers ImageView here; a view with this ID but of an
      // unrelated class throws ClassCastException at this assignment instead of yielding null.
      ImageView controllerLockIv = ViewBindings.findChildViewById(rootView, id);
      if (controllerLockIv == null) {
        break missingId;
      }

      // The order of these lookups decides which ID is reported when several are absent; for
      // example, if both the album text and the seek bar are missing, only
      // cover_player_controller_album is named.
      id = R.id.cover_player_controller_album;
      TextView coverAlbum = ViewBindings.findChildViewById(rootView, id);
      if (coverAlbum == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_frame;
      TextView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_gesture_switch;
      ImageView gestureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gestureSwitch == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_next;
      ImageView playNext = ViewBindings.findChildViewById(rootView, id);
      if (playNext == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_previous;
      ImageView playPrevious = ViewBindings.findChildViewById(rootView, id);
      if (playPrevious == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_state;
      ImageView playState = ViewBindings.findChildViewById(rootView, id);
      if (playState == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_switch_screen;
      ImageView switchScreen = ViewBindings.findChildViewById(rootView, id);
      if (switchScreen == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_pip;
      ImageView pip = ViewBindings.findChildViewById(rootView, id);
      if (pip == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_room_outline;
      TextView roomOutline = ViewBindings.findChildViewById(rootView, id);
      if (roomOutline == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_share_iv;
      AppCompatImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_subtitle_top;
      TextView subtitleTop = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTop == null) {
        break missingId;
      }

      // The lookup casts to SubtitleView, so the view under this ID must be that class or a
      // subclass of it.
      id = R.id.cover_player_controller_subtitle_view;
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_time_divider;
      TextView timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the root is cast to RelativeLayout here, so a
      // layout with another root type throws ClassCastException even though every child was found.
      return new CoverPlayerControllerBinding((RelativeLayout) rootView, controllerLockIv,
          coverAlbum, bottomContainer, frame, gestureSwitch, backIcon, playNext, playPrevious,
          playState, switchScreen, pip, rate, roomOutline, seekBar, shareIv, subtitle, subtitleTop,
          subtitleView, currTime, totalTime, videoTitle, timeDivider, topContainer);
    }
    // Example: if only cover_player_controller_top_container is absent, the 22 earlier lookups
    // pass, id holds that resource, and the message ends with
    // :id/cover_player_controller_top_container after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a resource exception, for a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
