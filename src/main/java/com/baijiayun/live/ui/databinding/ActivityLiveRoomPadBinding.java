/*
 * Holds typed references to the views of the pad live-room layout, so callers reach each one
 * without repeated lookups. The two inflate overloads build the tree from
 * R.layout.activity_live_room_pad and pass it to bind. bind looks up each child by id, casts it to
 * its declared type and hands them all to the private constructor in a single call. The root must
 * be a ConstraintLayout, and it is exposed both through getRoot() and as
 * activityLiveRoomRootContainer. Every field is final and set once, so an instance stays tied to
 * the tree it was bound to, and a new tree needs a new binding.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.liveuibase.widgets.DragFrameLayout;
import com.baijiayun.liveuibase.widgets.LiveCountdownView;
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, reached directly or through inflate, because the constructor is
 * private. A finished binding has passed the null check on every view except the top parent.
 */
public final class ActivityLiveRoomPadBinding implements ViewBinding {
  /**
   * This is the same object as activityLiveRoomRootContainer, since bind casts one rootView for
   * both. It is kept private so that it is read only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only field typed as a plain View. bind keeps the lookup result without a cast, so
   * any view class with this id is accepted here.
   */
  @NonNull
  public final View activityClassEyeCareLayer;

  @NonNull
  public final DragFrameLayout activityDialogTimerPad;

  @NonNull
  public final LinearLayout activityLiveActiveContainer;

  @NonNull
  public final LiveCountdownView activityLiveCountdownView;

  @NonNull
  public final FrameLayout activityLiveRoomLotteryPad;

  @NonNull
  public final RelativeLayout activityLiveRoomPadBackground;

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

  @NonNull
  public final LinearLayout activityLiveRoomPadRoomRightContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomTopContainer;

  /**
   * This is the one field that may be null. bind looks it up but never checks the result, so it is
   * null whenever the inflated tree has no child with this id, and callers must test it before
   * use.
   */
  @Nullable
  public final LinearLayout activityLiveRoomPadRoomTopParent;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomVideosContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadShopContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadShopExplainContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPptManage;

  @NonNull
  public final FrameLayout activityLiveRoomRedPacketPad;

  /**
   * This is never looked up by id. It is rootView cast to ConstraintLayout, so it equals getRoot()
   * and is not a separate child.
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

  /**
   * The parameter order here must match the argument order in bind's constructor call. Adding a
   * view means changing the field, this signature and that call together, or values land in the
   * wrong fields.
   */
  private ActivityLiveRoomPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityClassEyeCareLayer, @NonNull DragFrameLayout activityDialogTimerPad,
      @NonNull LinearLayout activityLiveActiveContainer,
      @NonNull LiveCountdownView activityLiveCountdownView,
      @NonNull FrameLayout activityLiveRoomLotteryPad,
      @NonNull RelativeLayout activityLiveRoomPadBackground,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomFullScreenContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomInteractionContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomMainVideoContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomPptContainer,
      @NonNull LinearLayout activityLiveRoomPadRoomRightContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomTopContainer,
      @Nullable LinearLayout activityLiveRoomPadRoomTopParent,
      @NonNull FrameLayout activityLiveRoomPadRoomVideosContainer,
      @NonNull FrameLayout activityLiveRoomPadShopContainer,
      @NonNull FrameLayout activityLiveRoomPadShopExplainContainer,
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
    this.activityLiveCountdownView = activityLiveCountdownView;
    this.activityLiveRoomLotteryPad = activityLiveRoomLotteryPad;
    this.activityLiveRoomPadBackground = activityLiveRoomPadBackground;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.activityLiveRoomPadRoomFullScreenContainer = activityLiveRoomPadRoomFullScreenContainer;
    this.activityLiveRoomPadRoomInteractionContainer = activityLiveRoomPadRoomInteractionContainer;
    this.activityLiveRoomPadRoomMainVideoContainer = activityLiveRoomPadRoomMainVideoContainer;
    this.activityLiveRoomPadRoomPptContainer = activityLiveRoomPadRoomPptContainer;
    this.activityLiveRoomPadRoomRightContainer = activityLiveRoomPadRoomRightContainer;
    this.activityLiveRoomPadRoomTopContainer = activityLiveRoomPadRoomTopContainer;
    this.activityLiveRoomPadRoomTopParent = activityLiveRoomPadRoomTopParent;
    this.activityLiveRoomPadRoomVideosContainer = activityLiveRoomPadRoomVideosContainer;
    this.activityLiveRoomPadShopContainer = activityLiveRoomPadShopContainer;
    this.activityLiveRoomPadShopExplainContainer = activityLiveRoomPadShopExplainContainer;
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
   * Returns the view that was passed to bind. It is non-null because bind dereferences and casts
   * it before building the binding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The XML root's layout attributes therefore have no
   * parent to produce LayoutParams from, so the caller must supply params when adding the root
   * somewhere.
   */
  @NonNull
  public static ActivityLiveRoomPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRoomPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching LayoutParams. Attaching is always
    // false here and is done by hand below, so the inflated root, not the parent, is what comes
    // back.
    View root = inflater.inflate(R.layout.activity_live_room_pad, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach. If a required view is missing, the exception is
    // thrown while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Each view is resolved in field order and cast to its field type. The method then either
   * returns a complete binding or throws an exception that names the first id not found.
   */
  @NonNull
  public static ActivityLiveRoomPadBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // This is a labelled block. Each failed lookup stores its id and breaks out, and the block
    // ends in a return, so the code after it runs only when a required view is missing. For
    // example, if the lottery pad is absent, the views checked before it are found, id becomes
    // R.id.activity_live_room_lottery_pad, and no later lookup runs.
    missingId: {
      View activityClassEyeCareLayer = ViewBindings.findChildViewById(rootView, R.id.activity_class_eye_care_layer);
      if (activityClassEyeCareLayer == null) {
        id = R.id.activity_class_eye_care_layer;
        break missingId;
      }

      // The cast runs before the null check. A view that exists under this id but has a different
      // class raises ClassCastException rather than the missing-view exception.
      DragFrameLayout activityDialogTimerPad = (DragFrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_dialog_timer_pad);
      if (activityDialogTimerPad == null) {
        id = R.id.activity_dialog_timer_pad;
        break missingId;
      }

      LinearLayout activityLiveActiveContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_active_container);
      if (activityLiveActiveContainer == null) {
        id = R.id.activity_live_active_container;
        break missingId;
      }

      LiveCountdownView activityLiveCountdownView = (LiveCountdownView) ViewBindings.findChildViewById(rootView, R.id.activity_live_countdown_view);
      if (activityLiveCountdownView == null) {
        id = R.id.activity_live_countdown_view;
        break missingId;
      }

      FrameLayout activityLiveRoomLotteryPad = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_lottery_pad);
      if (activityLiveRoomLotteryPad == null) {
        id = R.id.activity_live_room_lottery_pad;
        break missingId;
      }

      RelativeLayout activityLiveRoomPadBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_background);
      if (activityLiveRoomPadBackground == null) {
        id = R.id.activity_live_room_pad_background;
        break missingId;
      }

      FrameLayout activityLiveRoomPadRoomErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_error_container);
      if (activityLiveRoomPadRoomErrorContainer == null) {
        id = R.id.activity_live_room_pad_room_error_container;
        break missingId;
      }

      FrameLayout activityLiveRoomPadRoomFullScreenContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_full_screen_container);
      if (activityLiveRoomPadRoomFullScreenContainer == null) {
        id = R.id.activity_live_room_pad_room_full_screen_container;
        break missingId;
      }

      FrameLayout activityLiveRoomPadRoomInteractionContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_interaction_container);
      if (activityLiveRoomPadRoomInteractionContainer == null) {
        id = R.id.activity_live_room_pad_room_interaction_container;
        break missingId;
      }

      FrameLayout activityLiveRoomPadRoomMainVideoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_main_video_container);
      if (activityLiveRoomPadRoomMainVideoContainer == null) {
        id = R.id.activity_live_room_pad_room_main_video_container;
        break missingId;
      }

      FrameLayout activityLiveRoomPadRoomPptContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_ppt_container);
      if (activityLiveRoomPadRoomPptContainer == null) {
        id = R.id.activity_live_room_pad_room_ppt_container;
        break missingId;
      }

      LinearLayout activityLiveRoomPadRoomRightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_right_container);
      if (activityLiveRoomPadRoomRightContainer == null) {
        id = R.id.activity_live_room_pad_room_right_container;
        break missingId;
      }

      FrameLayout activityLiveRoomPadRoomTopContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_top_container);
      if (activityLiveRoomPadRoomTopContainer == null) {
        id = R.id.activity_live_room_pad_room_top_container;
        break missingId;
      }

      // No null check follows, unlike every other lookup in this block. A missing top parent
      // therefore passes through as null instead of aborting the bind.
      LinearLayout activityLiveRoomPadRoomTopParent = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_top_parent);

      FrameLayout activityLiveRoomPadRoomVideosContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_room_videos_container);
      if (activityLiveRoomPadRoomVideosContainer == null) {
        id = R.id.activity_live_room_pad_room_videos_container;
        break missingId;
      }

      FrameLayout activityLiveRoomPadShopContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_shop_container);
      if (activityLiveRoomPadShopContainer == null) {
        id = R.id.activity_live_room_pad_shop_container;
        break missingId;
      }

      FrameLayout activityLiveRoomPadShopExplainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_pad_shop_explain_container);
      if (activityLiveRoomPadShopExplainContainer == null) {
        id = R.id.activity_live_room_pad_shop_explain_container;
        break missingId;
      }

      FrameLayout activityLiveRoomPptManage = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_ppt_manage);
      if (activityLiveRoomPptManage == null) {
        id = R.id.activity_live_room_ppt_manage;
        break missingId;
      }

      FrameLayout activityLiveRoomRedPacketPad = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_red_packet_pad);
      if (activityLiveRoomRedPacketPad == null) {
        id = R.id.activity_live_room_red_packet_pad;
        break missingId;
      }

      // The root is cast here, partway through the checks. A root that is not a ConstraintLayout
      // fails with ClassCastException only if every earlier lookup succeeded, and before the video
      // preview, toolbox, award view, web view and message text are checked.
      ConstraintLayout activityLiveRoomRootContainer = (ConstraintLayout) rootView;

      FrameLayout activityLiveRoomVideoPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.activity_live_room_video_preview);
      if (activityLiveRoomVideoPreview == null) {
        id = R.id.activity_live_room_video_preview;
        break missingId;
      }

      BaseLayer activityLiveToolbox = (BaseLayer) ViewBindings.findChildViewById(rootView, R.id.activity_live_toolbox);
      if (activityLiveToolbox == null) {
        id = R.id.activity_live_toolbox;
        break missingId;
      }

      AwardView awardView = (AwardView) ViewBindings.findChildViewById(rootView, R.id.award_view);
      if (awardView == null) {
        id = R.id.award_view;
        break missingId;
      }

      // This is cast to ControllerWebView like the other typed lookups. A plain web view under
      // this id fails the cast rather than being reported as missing.
      ControllerWebView bjyLiveActivityWebview = (ControllerWebView) ViewBindings.findChildViewById(rootView, R.id.bjy_live_activity_webview);
      if (bjyLiveActivityWebview == null) {
        id = R.id.bjy_live_activity_webview;
        break missingId;
      }

      TextView msgWallTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.msg_wall_tv);
      if (msgWallTv == null) {
        id = R.id.msg_wall_tv;
        break missingId;
      }

      // This is reached only when every checked lookup returned non-null. The arguments follow the
      // constructor's parameter order exactly, with the possibly null top parent in its slot
      // between the top container and the videos container.
      return new ActivityLiveRoomPadBinding((ConstraintLayout) rootView, activityClassEyeCareLayer,
          activityDialogTimerPad, activityLiveActiveContainer, activityLiveCountdownView,
          activityLiveRoomLotteryPad, activityLiveRoomPadBackground,
          activityLiveRoomPadRoomErrorContainer, activityLiveRoomPadRoomFullScreenContainer,
          activityLiveRoomPadRoomInteractionContainer, activityLiveRoomPadRoomMainVideoContainer,
          activityLiveRoomPadRoomPptContainer, activityLiveRoomPadRoomRightContainer,
          activityLiveRoomPadRoomTopContainer, activityLiveRoomPadRoomTopParent,
          activityLiveRoomPadRoomVideosContainer, activityLiveRoomPadShopContainer,
          activityLiveRoomPadShopExplainContainer, activityLiveRoomPptManage,
          activityLiveRoomRedPacketPad, activityLiveRoomRootContainer, activityLiveRoomVideoPreview,
          activityLiveToolbox, awardView, bjyLiveActivityWebview, msgWallTv);
    }
    // The int id from the failed check is turned into its resource name, in package:type/entry
    // form, so the message says which view the layout lacks instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with that name appended. It is not a
    // checked exception, so callers of inflate or bind see it only at runtime when the layout and
    // this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
