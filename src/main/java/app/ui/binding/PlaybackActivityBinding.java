/*
 * Binds R.layout.kqzj_pb_activity_playback, whose root is a RelativeLayout, to typed fields for
 * its frame layouts, video views, icons and gift views, plus a nested binding built from the view
 * under album_empty_view. inflate builds the tree and calls bind. bind resolves fourteen IDs in a
 * fixed order, wraps one found view in AlbumEmptyBinding and throws a NullPointerException naming
 * the first missing ID. The root appears twice, as rootView and as rootContainer, and both refer
 * to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;
import com.syvonia.videoplayer.ui.widget.BJYPlaybackContainer;
import com.syvonia.videoplayer.ui.widget.BJYVideoView;
import com.syvonia.videoplayer.ui.widget.CustomerGiftView;
import com.syvonia.videoplayer.ui.widget.DragFrameLayout;

public final class PlaybackActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DragFrameLayout cloudVideoContainer;

  @NonNull
  public final DragFrameLayout dialogQuestionTool;

  /**
   * Holds the AlbumEmptyBinding built in bind from the view with ID album_empty_view, not that
   * view itself.
   */
  @NonNull
  public final AlbumEmptyBinding albumEmptyView;

  @NonNull
  public final DragFrameLayout dragFrame;

  @NonNull
  public final FrameLayout chatContentContainer;

  @NonNull
  public final BJYPlaybackContainer bigContainer;

  @NonNull
  public final ImageView announcementIcon;

  @NonNull
  public final ImageView questionAnswerIcon;

  @NonNull
  public final ImageView chatSwitchIv;

  /**
   * Same class as videoView; the two are told apart only by their IDs, pb_bjy_cloud_video_view
   * here and pb_bjy_videoview for videoView.
   */
  @NonNull
  public final BJYVideoView cloudVideoView;

  @NonNull
  public final LinearLayout giftContainer;

  @NonNull
  public final CustomerGiftView giftView;

  @NonNull
  public final BJYVideoView videoView;

  /**
   * Refers to the very object in rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView switchIv;

  /**
   * Stores each argument unchanged; bind checks that each view is present and builds the nested
   * AlbumEmptyBinding before calling this.
   */
  public PlaybackActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull DragFrameLayout cloudVideoContainer, @NonNull DragFrameLayout dialogQuestionTool,
      @NonNull AlbumEmptyBinding albumEmptyView, @NonNull DragFrameLayout dragFrame,
      @NonNull FrameLayout chatContentContainer, @NonNull BJYPlaybackContainer bigContainer,
      @NonNull ImageView announcementIcon, @NonNull ImageView questionAnswerIcon,
      @NonNull ImageView chatSwitchIv, @NonNull BJYVideoView cloudVideoView,
      @NonNull LinearLayout giftContainer, @NonNull CustomerGiftView giftView,
      @NonNull BJYVideoView videoView, @NonNull RelativeLayout rootContainer,
      @NonNull ImageView switchIv) {
    this.rootView = rootView;
    this.cloudVideoContainer = cloudVideoContainer;
    this.dialogQuestionTool = dialogQuestionTool;
    this.albumEmptyView = albumEmptyView;
    this.dragFrame = dragFrame;
    this.chatContentContainer = chatContentContainer;
    this.bigContainer = bigContainer;
    this.announcementIcon = announcementIcon;
    this.questionAnswerIcon = questionAnswerIcon;
    this.chatSwitchIv = chatSwitchIv;
    this.cloudVideoView = cloudVideoView;
    this.giftContainer = giftContainer;
    this.giftView = giftView;
    this.videoView = videoView;
    this.rootContainer = rootContainer;
    this.switchIv = switchIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not applied and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters, and addView below
    // attaches on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.kqzj_pb_activity_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.activity_cloud_video_container;
      // DragFrameLayout is a custom class; the view with this ID must be that class or a subclass,
      // or the generic lookup's implicit cast throws ClassCastException.
      DragFrameLayout cloudVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoContainer == null) {
        break missingId;
      }

      id = R.id.activity_dialog_question_tool;
      DragFrameLayout dialogQuestionTool = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuestionTool == null) {
        break missingId;
      }

      id = R.id.album_empty_view;
      // Found as a plain View, since it is only handed to AlbumEmptyBinding.bind and never stored
      // itself.
      View albumEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (albumEmptyView == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so anything it throws leaves this
      // method before drag_framelayout and the later IDs are checked.
      AlbumEmptyBinding binding_albumEmptyView = AlbumEmptyBinding.bind(albumEmptyView);

      id = R.id.drag_framelayout;
      DragFrameLayout dragFrame = ViewBindings.findChildViewById(rootView, id);
      if (dragFrame == null) {
        break missingId;
      }

      id = R.id.fl_pb_chat_content_container;
      FrameLayout chatContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContentContainer == null) {
        break missingId;
      }

      id = R.id.fl_pb_container_big;
      BJYPlaybackContainer bigContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigContainer == null) {
        break missingId;
      }

      id = R.id.fragment_left_menu_announcement;
      ImageView announcementIcon = ViewBindings.findChildViewById(rootView, id);
      if (announcementIcon == null) {
        break missingId;
      }

      id = R.id.fragment_left_menu_question_answer;
      ImageView questionAnswerIcon = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswerIcon == null) {
        break missingId;
      }

      id = R.id.iv_pb_chat_switch;
      ImageView chatSwitchIv = ViewBindings.findChildViewById(rootView, id);
      if (chatSwitchIv == null) {
        break missingId;
      }

      id = R.id.pb_bjy_cloud_video_view;
      BJYVideoView cloudVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cloudVideoView == null) {
        break missingId;
      }

      id = R.id.pb_bjy_gift_container;
      LinearLayout giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.pb_bjy_gift_view;
      CustomerGiftView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.pb_bjy_videoview;
      BJYVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds pb_bjy_videoview; the cast throws
      // ClassCastException if the root is not a RelativeLayout, before switch_iv is checked.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.switch_iv;
      ImageView switchIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as rootContainer, and passes the nested binding in
      // place of the album_empty_view view.
      return new PlaybackActivityBinding((RelativeLayout) rootView, cloudVideoContainer,
          dialogQuestionTool, binding_albumEmptyView, dragFrame, chatContentContainer, bigContainer,
          announcementIcon, questionAnswerIcon, chatSwitchIv, cloudVideoView, giftContainer,
          giftView, videoView, rootContainer, switchIv);
    }
    // Example: if only switch_iv is missing, the thirteen lookups before it and the root cast
    // succeed, id holds switch_iv, and the message ends in :id/switch_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
