/*
 * Holds typed references to the views of the live show activity layout, so callers reach them
 * without repeated lookups. A caller gets an instance either from inflate, which inflates
 * bjy_show_activity_live_show and hands its root to bind, or by calling bind on a root that is
 * already inflated. bind looks up each view by id under that root, wraps three sub-trees in their
 * own binding types, and passes everything to the private constructor. Each public field is
 * therefore set once and never reassigned, and a missing id makes bind throw instead of returning
 * a partly filled object.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.CustomerGiftView;
import com.baijiayun.liveshow.ui.view.clearscreen.ClearScreenLayout;
import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryCommandBubbleView;
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView;

public final class BjyShowActivityLiveShowBinding implements ViewBinding {
  /**
   * The top of the bound tree. bind casts the passed view to ConstraintLayout, so only a root of
   * that type is accepted, and getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomErrorContainer;

  @NonNull
  public final View backBackgroundView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final ControllerWebView bjyShowActivityWebview;

  @NonNull
  public final Button btnStartClass;

  @NonNull
  public final ClearScreenLayout clearScreenContainer;

  @NonNull
  public final ConstraintLayout dragContainer;

  @NonNull
  public final FrameLayout dynamicGiftEffectsContainer;

  @NonNull
  public final TextView exitClearedTv;

  /**
   * Not a raw view: bind finds the view with id featureContainer, passes it to
   * BjyShowActivityFeatureContainerBinding.bind, and stores the resulting binding. Views inside
   * that sub-tree are reached through it.
   */
  @NonNull
  public final BjyShowActivityFeatureContainerBinding featureContainer;

  @NonNull
  public final FrameLayout fullContainer;

  @NonNull
  public final LinearLayout giftContainer;

  @NonNull
  public final CustomerGiftView giftView;

  @NonNull
  public final BaseLayer liveShowToolboxWindowLayer;

  @NonNull
  public final FrameLayout lotteryAnimContainer;

  @NonNull
  public final LotteryCommandBubbleView lotteryContainer;

  @NonNull
  public final FrameLayout mainVideoContainer;

  /**
   * Like featureContainer, this holds the binding built from the view with id placeHolderContainer
   * rather than the view itself.
   */
  @NonNull
  public final BjyShowLayoutPlaceholderBinding placeHolderContainer;

  @NonNull
  public final FrameLayout pptContainer;

  @NonNull
  public final FrameLayout productExplainContainer;

  @NonNull
  public final FrameLayout shopContainer;

  @NonNull
  public final FrameLayout tempContainer;

  /**
   * Binding built from the view with id top_header_layout; header views are reached through its
   * own fields.
   */
  @NonNull
  public final BjyShowLayoutHeaderBinding topHeaderLayout;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores them.
   */
  private BjyShowActivityLiveShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
      @NonNull View backBackgroundView, @NonNull AppCompatImageView backIv,
      @NonNull ControllerWebView bjyShowActivityWebview, @NonNull Button btnStartClass,
      @NonNull ClearScreenLayout clearScreenContainer,
      @NonNull ConstraintLayout dragContainer,
      @NonNull FrameLayout dynamicGiftEffectsContainer, @NonNull TextView exitClearedTv,
      @NonNull BjyShowActivityFeatureContainerBinding featureContainer,
      @NonNull FrameLayout fullContainer, @NonNull LinearLayout giftContainer,
      @NonNull CustomerGiftView giftView, @NonNull BaseLayer liveShowToolboxWindowLayer,
      @NonNull FrameLayout lotteryAnimContainer, @NonNull LotteryCommandBubbleView lotteryContainer,
      @NonNull FrameLayout mainVideoContainer,
      @NonNull BjyShowLayoutPlaceholderBinding placeHolderContainer,
      @NonNull FrameLayout pptContainer, @NonNull FrameLayout productExplainContainer,
      @NonNull FrameLayout shopContainer, @NonNull FrameLayout tempContainer,
      @NonNull BjyShowLayoutHeaderBinding topHeaderLayout) {
    this.rootView = rootView;
    this.activeContainer = activeContainer;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.backBackgroundView = backBackgroundView;
    this.backIv = backIv;
    this.bjyShowActivityWebview = bjyShowActivityWebview;
    this.btnStartClass = btnStartClass;
    this.clearScreenContainer = clearScreenContainer;
    this.dragContainer = dragContainer;
    this.dynamicGiftEffectsContainer = dynamicGiftEffectsContainer;
    this.exitClearedTv = exitClearedTv;
    this.featureContainer = featureContainer;
    this.fullContainer = fullContainer;
    this.giftContainer = giftContainer;
    this.giftView = giftView;
    this.liveShowToolboxWindowLayer = liveShowToolboxWindowLayer;
    this.lotteryAnimContainer = lotteryAnimContainer;
    this.lotteryContainer = lotteryContainer;
    this.mainVideoContainer = mainVideoContainer;
    this.placeHolderContainer = placeHolderContainer;
    this.pptContainer = pptContainer;
    this.productExplainContainer = productExplainContainer;
    this.shopContainer = shopContainer;
    this.tempContainer = tempContainer;
    this.topHeaderLayout = topHeaderLayout;
  }

  /**
   * Returns the same root view that bind received, typed as ConstraintLayout through the covariant
   * return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given here, so the inflater ignores the root element's layout attributes and
   * nothing is attached. The caller must add the returned root somewhere itself.
   */
  @NonNull
  public static BjyShowActivityLiveShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because the root is added with
   * parent.addView. With false, parent is used only during inflation.
   */
  @NonNull
  public static BjyShowActivityLiveShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent is passed only so the root gets layout params
    // generated for it. Attaching is done below by hand, so the View returned here is always the
    // layout root and not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.bjy_show_activity_live_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A layout that lacks a required view therefore throws here, after
    // its root may already have been added to parent.
    return bind(root);
  }

  /**
   * Builds the binding from a root that already exists. Lookups run in the order below and stop at
   * the first id not found, so the error names only that first missing view even when several are
   * absent.
   */
  @NonNull
  public static BjyShowActivityLiveShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.activeContainer;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing matches. A view of another class under this id fails
      // with ClassCastException at the assignment instead of taking the null path.
      LinearLayout activeContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_error_container;
      FrameLayout activityLiveRoomPadRoomErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomErrorContainer == null) {
        break missingId;
      }

      id = R.id.back_background_view;
      View backBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backBackgroundView == null) {
        break missingId;
      }

      id = R.id.back_iv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bjy_show_activity_webview;
      ControllerWebView bjyShowActivityWebview = ViewBindings.findChildViewById(rootView, id);
      if (bjyShowActivityWebview == null) {
        break missingId;
      }

      id = R.id.btnStartClass;
      Button btnStartClass = ViewBindings.findChildViewById(rootView, id);
      if (btnStartClass == null) {
        break missingId;
      }

      id = R.id.clearScreenContainer;
      ClearScreenLayout clearScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (clearScreenContainer == null) {
        break missingId;
      }

      id = R.id.dragContainer;
      ConstraintLayout dragContainer = ViewBindings.findChildViewById(rootView, id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id.dynamic_gift_effects_container;
      FrameLayout dynamicGiftEffectsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicGiftEffectsContainer == null) {
        break missingId;
      }

      id = R.id.exitClearedTv;
      TextView exitClearedTv = ViewBindings.findChildViewById(rootView, id);
      if (exitClearedTv == null) {
        break missingId;
      }

      id = R.id.featureContainer;
      View featureContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }
      // The nested binding is built only after the container view itself has passed the null
      // check.
      BjyShowActivityFeatureContainerBinding binding_featureContainer = BjyShowActivityFeatureContainerBinding.bind(featureContainer);

      id = R.id.full_container;
      FrameLayout fullContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullContainer == null) {
        break missingId;
      }

      id = R.id.giftContainer;
      LinearLayout giftContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.giftView;
      CustomerGiftView giftView = ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.live_show_toolbox_window_layer;
      BaseLayer liveShowToolboxWindowLayer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowToolboxWindowLayer == null) {
        break missingId;
      }

      id = R.id.lottery_anim_container;
      FrameLayout lotteryAnimContainer = ViewBindings.findChildViewById(rootView, id);
      if (lotteryAnimContainer == null) {
        break missingId;
      }

      id = R.id.lottery_container;
      LotteryCommandBubbleView lotteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (lotteryContainer == null) {
        break missingId;
      }

      id = R.id.mainVideoContainer;
      FrameLayout mainVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoContainer == null) {
        break missingId;
      }

      id = R.id.placeHolderContainer;
      View placeHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderContainer == null) {
        break missingId;
      }
      // Same two steps as for featureContainer: a null check on the outer view, then a nested
      // binding over it.
      BjyShowLayoutPlaceholderBinding binding_placeHolderContainer = BjyShowLayoutPlaceholderBinding.bind(placeHolderContainer);

      id = R.id.pptContainer;
      FrameLayout pptContainer = ViewBindings.findChildViewById(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      id = R.id.productExplainContainer;
      FrameLayout productExplainContainer = ViewBindings.findChildViewById(rootView, id);
      if (productExplainContainer == null) {
        break missingId;
      }

      id = R.id.shopContainer;
      FrameLayout shopContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.tempContainer;
      FrameLayout tempContainer = ViewBindings.findChildViewById(rootView, id);
      if (tempContainer == null) {
        break missingId;
      }

      id = R.id.top_header_layout;
      View topHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderLayout == null) {
        break missingId;
      }
      // Last lookup. Past this point every reference is non-null, as the @NonNull fields require.
      BjyShowLayoutHeaderBinding binding_topHeaderLayout = BjyShowLayoutHeaderBinding.bind(topHeaderLayout);

      // This cast is the only check on the root's own class. A root that contains every view but
      // is not a ConstraintLayout still throws ClassCastException here.
      return new BjyShowActivityLiveShowBinding((ConstraintLayout) rootView, activeContainer,
          activityLiveRoomPadRoomErrorContainer, backBackgroundView, backIv, bjyShowActivityWebview,
          btnStartClass, clearScreenContainer, dragContainer, dynamicGiftEffectsContainer,
          exitClearedTv, binding_featureContainer, fullContainer, giftContainer, giftView,
          liveShowToolboxWindowLayer, lotteryAnimContainer, lotteryContainer, mainVideoContainer,
          binding_placeHolderContainer, pptContainer, productExplainContainer, shopContainer,
          tempContainer, binding_topHeaderLayout);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // that integer into the package:type/entry form, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, which keeps the @NonNull promise of bind and both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
