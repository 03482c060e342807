/*
 * Binds the views of the activity_live_room_pad_single layout to typed final fields, so a caller
 * gets every view from one lookup pass. Either inflate overload builds the view tree and hands its
 * root to bind, and bind alone can wrap a tree inflated elsewhere. bind searches each id below the
 * root and fails on the first required view it cannot find. Three optional views may be absent
 * without failing. Only after all that does bind call the private constructor, so an instance
 * exists only once every @NonNull field has been found, and it holds nothing beyond these
 * references.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.liveuibase.widgets.DragFrameLayout;
import com.baijiayun.liveuibase.widgets.LiveCountdownView;
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView;

public final class ActivityLiveRoomPadSingleBinding implements ViewBinding {
  /**
   * The inflated tree's root, returned by getRoot(); bind stores this same object here and in
   * activityLiveRoomRootContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind accepts any widget type under this id, and callers need a cast
   * for anything beyond View methods.
   */
  @NonNull
  public final View activityClassEyeCareLayer;

  @NonNull
  public final DragFrameLayout activityDialogTimerPad;

  /**
   * Nullable because bind looks this id up without a check: when the bound layout lacks it, the
   * field is null rather than bind failing, so callers must test it before use.
   */
  @Nullable
  public final LinearLayout activityLiveActiveContainer;

  @NonNull
  public final AppCompatImageView activityLiveBackgroundIv;

  @NonNull
  public final LiveCountdownView activityLiveCountdownView;

  @NonNull
  public final FrameLayout activityLiveRoomLotteryAnimPad;

  @NonNull
  public final FrameLayout activityLiveRoomLotteryPad;

  @NonNull
  public final RelativeLayout activityLiveRoomPadBackground;

  /**
   * Also optional in bind; null whenever the layout being bound has no view with this id.
   */
  @Nullable
  public final RelativeLayout activityLiveRoomPadRoomChatContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomErrorContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomFullScreenContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomInteractionContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomMainVideoContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomPptContainer;

  /**
   * Typed as plain View like activityClassEyeCareLayer, so any widget under this id satisfies
   * bind.
   */
  @NonNull
  public final View activityLiveRoomPadRoomRightContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomSpeakerVideoContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomTopContainer;

  /**
   * The third optional view; null when absent, unlike activityLiveRoomPadRoomTopContainer, which
   * bind requires.
   */
  @Nullable
  public final LinearLayout activityLiveRoomPadRoomTopParent;

  @NonNull
  public final FrameLayout activityLiveRoomPptManage;

  @NonNull
  public final FrameLayout activityLiveRoomRedPacketPad;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is always the same
   * object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout activityLiveRoomRootContainer;

  @NonNull
  public final FrameLayout activityLiveRoomVideoPreview;

  @NonNull
  public final BaseLayer activityLiveToolbox;

  @NonNull
  public final AwardView awardView;

  @NonNull
  public final ControllerWebView bjyLiveActivityWebview;

  @NonNull
  public final TextView msgWallTv;

  private ActivityLiveRoomPadSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityClassEyeCareLayer, @NonNull DragFrameLayout activityDialogTimerPad,
      @Nullable LinearLayout activityLiveActiveContainer,
      @NonNull AppCompatImageView activityLiveBackgroundIv,
      @NonNull LiveCountdownView activityLiveCountdownView,
      @NonNull FrameLayout activityLiveRoomLotteryAnimPad,
      @NonNull FrameLayout activityLiveRoomLotteryPad,
      @NonNull RelativeLayout activityLiveRoomPadBackground,
      @Nullable RelativeLayout activityLiveRoomPadRoomChatContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomFullScreenContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomInteractionContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomMainVideoContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomPptContainer,
      @NonNull View activityLiveRoomPadRoomRightContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomSpeakerVideoContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomTopContainer,
      @Nullable LinearLayout activityLiveRoomPadRoomTopParent,
      @NonNull FrameLayout activityLiveRoomPptManage,
      @NonNull FrameLayout activityLiveRoomRedPacketPad,
      @NonNull ConstraintLayout activityLiveRoomRootContainer,
      @NonNull FrameLayout activityLiveRoomVideoPreview, @NonNull BaseLayer activityLiveToolbox,
      @NonNull AwardView awardView, @NonNull ControllerWebView bjyLiveActivityWebview,
      @NonNull TextView msgWallTv) {
    this.rootView = rootView;
    this.activityClassEyeCareLayer = activityClassEyeCareLayer;
    this.activityDialogTimerPad = activityDialogTimerPad;
    this.activityLiveActiveContainer = activityLiveActiveContainer;
    this.activityLiveBackgroundIv = activityLiveBackgroundIv;
    this.activityLiveCountdownView = activityLiveCountdownView;
    this.activityLiveRoomLotteryAnimPad = activityLiveRoomLotteryAnimPad;
    this.activityLiveRoomLotteryPad = activityLiveRoomLotteryPad;
    this.activityLiveRoomPadBackground = activityLiveRoomPadBackground;
    this.activityLiveRoomPadRoomChatContainer = activityLiveRoomPadRoomChatContainer;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.activityLiveRoomPadRoomFullScreenContainer = activityLiveRoomPadRoomFullScreenContainer;
    this.activityLiveRoomPadRoomInteractionContainer = activityLiveRoomPadRoomInteractionContainer;
    this.activityLiveRoomPadRoomMainVideoContainer = activityLiveRoomPadRoomMainVideoContainer;
    this.activityLiveRoomPadRoomPptContainer = activityLiveRoomPadRoomPptContainer;
    this.activityLiveRoomPadRoomRightContainer = activityLiveRoomPadRoomRightContainer;
    this.activityLiveRoomPadRoomSpeakerVideoContainer = activityLiveRoomPadRoomSpeakerVideoContainer;
    this.activityLiveRoomPadRoomTopContainer = activityLiveRoomPadRoomTopContainer;
    this.activityLiveRoomPadRoomTopParent = activityLiveRoomPadRoomTopParent;
    this.activityLiveRoomPptManage = activityLiveRoomPptManage;
    this.activityLiveRoomRedPacketPad = activityLiveRoomRedPacketPad;
    this.activityLiveRoomRootContainer = activityLiveRoomRootContainer;
    this.activityLiveRoomVideoPreview = activityLiveRoomVideoPreview;
    this.activityLiveToolbox = activityLiveToolbox;
    this.awardView = awardView;
    this.bjyLiveActivityWebview = bjyLiveActivityWebview;
    this.msgWallTv = msgWallTv;
  }

  /**
   * Returns the root produced by inflate or handed to bind; this is the view to attach or set as
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes on the layout's root element have no
   * parent to build layout params from; use the three-argument overload when a parent is known.
   */
  @NonNull
  public static ActivityLiveRoomPadSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static ActivityLiveRoomPadSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while
    // leaving the tree detached, so the addView below attaches it exactly once and bind receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_live_room_pad_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so the lookups do not depend on
    // attachToParent.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRoomPadSingleBinding bind(@NonNull View rootView) {
    // Each required view breaks out with its id so the error can name the missing view.
    int id;
    // Each required check sets id before searching, so when a break leaves this block, id names
    // the first missing view in this order and later views are never searched. Example: if
    // activity_live_countdown_view is absent, the three required views before it are found, id
    // stays at that view's id, and the exception names it.
    missingId: {
      id = R.id.activity_class_eye_care_layer;
      View activityClassEyeCareLayer = ViewBindings.findChildViewById(rootView, id);
      if (activityClassEyeCareLayer == null) {
        break missingId;
      }

      id = R.id.activity_dialog_timer_pad;
      DragFrameLayout activityDialogTimerPad = ViewBindings.findChildViewById(rootView, id);
      if (activityDialogTimerPad == null) {
        break missingId;
      }

      // Optional lookup with no id assignment and no null check, so a missing view leaves this
      // null and the block carries on.
      LinearLayout activityLiveActiveContainer = ViewBindings.findChildViewById(rootView, R.id.activity_live_active_container);

      id = R.id.activity_live_background_iv;
      AppCompatImageView activityLiveBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveBackgroundIv == null) {
        break missingId;
      }

      id = R.id.activity_live_countdown_view;
      LiveCountdownView activityLiveCountdownView = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveCountdownView == null) {
        break missingId;
      }

      id = R.id.activity_live_room_lottery_anim_pad;
      FrameLayout activityLiveRoomLotteryAnimPad = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomLotteryAnimPad == null) {
        break missingId;
      }

      id = R.id.activity_live_room_lottery_pad;
      FrameLayout activityLiveRoomLotteryPad = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomLotteryPad == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_background;
      RelativeLayout activityLiveRoomPadBackground = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadBackground == null) {
        break missingId;
      }

      // Same optional pattern; id still holds the previous required id, which does no harm because
      // no break follows.
      RelativeLayout activityLiveRoomPadRoomChatContainer = ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_chat_container);

      id = R.id.activity_live_room_pad_room_error_container;
      FrameLayout activityLiveRoomPadRoomErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_full_screen_container;
      FrameLayout activityLiveRoomPadRoomFullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomFullScreenContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_interaction_container;
      FrameLayout activityLiveRoomPadRoomInteractionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomInteractionContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_main_video_container;
      FrameLayout activityLiveRoomPadRoomMainVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomMainVideoContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_ppt_container;
      FrameLayout activityLiveRoomPadRoomPptContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomPptContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_right_container;
      View activityLiveRoomPadRoomRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomRightContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_speaker_video_container;
      FrameLayout activityLiveRoomPadRoomSpeakerVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomSpeakerVideoContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_top_container;
      FrameLayout activityLiveRoomPadRoomTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomTopContainer == null) {
        break missingId;
      }

      // Optional as well; its absence does not stop binding, even though the required top
      // container just above had to be found.
      LinearLayout activityLiveRoomPadRoomTopParent = ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_top_parent);

      id = R.id.activity_live_room_ppt_manage;
      FrameLayout activityLiveRoomPptManage = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPptManage == null) {
        break missingId;
      }

      id = R.id.activity_live_room_red_packet_pad;
      FrameLayout activityLiveRoomRedPacketPad = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomRedPacketPad == null) {
        break missingId;
      }

      // The root stands for this view, so it is cast rather than searched; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining required views are
      // checked.
      ConstraintLayout activityLiveRoomRootContainer = (ConstraintLayout) rootView;

      id = R.id.activity_live_room_video_preview;
      FrameLayout activityLiveRoomVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomVideoPreview == null) {
        break missingId;
      }

      id = R.id.activity_live_toolbox;
      BaseLayer activityLiveToolbox = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveToolbox == null) {
        break missingId;
      }

      id = R.id.award_view;
      AwardView awardView = ViewBindings.findChildViewById(rootView, id);
      if (awardView == null) {
        break missingId;
      }

      id = R.id.bjy_live_activity_webview;
      ControllerWebView bjyLiveActivityWebview = ViewBindings.findChildViewById(rootView, id);
      if (bjyLiveActivityWebview == null) {
        break missingId;
      }

      id = R.id.msg_wall_tv;
      TextView msgWallTv = ViewBindings.findChildViewById(rootView, id);
      if (msgWallTv == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; the root is cast again for the private
      // rootView field.
      return new ActivityLiveRoomPadSingleBinding((ConstraintLayout) rootView,
          activityClassEyeCareLayer, activityDialogTimerPad, activityLiveActiveContainer,
          activityLiveBackgroundIv, activityLiveCountdownView, activityLiveRoomLotteryAnimPad,
          activityLiveRoomLotteryPad, activityLiveRoomPadBackground,
          activityLiveRoomPadRoomChatContainer, activityLiveRoomPadRoomErrorContainer,
          activityLiveRoomPadRoomFullScreenContainer, activityLiveRoomPadRoomInteractionContainer,
          activityLiveRoomPadRoomMainVideoContainer, activityLiveRoomPadRoomPptContainer,
          activityLiveRoomPadRoomRightContainer, activityLiveRoomPadRoomSpeakerVideoContainer,
          activityLiveRoomPadRoomTopContainer, activityLiveRoomPadRoomTopParent,
          activityLiveRoomPptManage, activityLiveRoomRedPacketPad, activityLiveRoomRootContainer,
          activityLiveRoomVideoPreview, activityLiveToolbox, awardView, bjyLiveActivityWebview,
          msgWallTv);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layout id surfaces at bind time as a NullPointerException naming the view, instead
    // of a later null dereference somewhere else.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
