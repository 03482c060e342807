/*
 * Binds the red packet layout's views to typed fields, so fragment code reaches them without
 * repeated id lookups. The inflate overloads build the view tree and hand its root to bind. bind
 * checks the required children one by one in a fixed order, wraps the title container in its own
 * nested binding, and passes everything to the private constructor. Three result-panel views are
 * looked up without a check and may be null. Every other child must exist, or bind throws a
 * NullPointerException that names the first missing id. The root RelativeLayout is exposed both
 * through getRoot and through the rlRedPacket field.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.toolbox.redpacket.widget.TransparentSurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentRedPacketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind stores whatever its lookup returns without a check, so code using this field, or the two
   * after it, has to test for null first.
   */
  @Nullable
  public final AppCompatImageView baseRedPacketResultCloseIv;

  @Nullable
  public final View baseRedPacketResultDividerView;

  @Nullable
  public final TextView baseRedPacketResultTitleTv;

  @NonNull
  public final RelativeLayout bjyRedPacketResultContainer;

  @NonNull
  public final AppCompatImageView bjyRedPacketResultImg;

  @NonNull
  public final TextView bjyRedPacketResultMessage;

  @NonNull
  public final TextView bjyRedPacketResultRepublish;

  /**
   * Holds a nested binding over the title container view rather than the view itself, so the
   * container's children are reached through this object.
   */
  @NonNull
  public final UibaseWindowCommonTitleLayoutBinding bjyRedPacketResultTitleContainer;

  @NonNull
  public final TextView bjyRedPacketResultWatch;

  @NonNull
  public final ImageView btnRebPhbClose;

  @NonNull
  public final ImageView ivPhbBg;

  @NonNull
  public final ImageView ivRedNoneIcon;

  @NonNull
  public final ImageView ivRedNotIcon;

  @NonNull
  public final ImageView ivRedPacketBgStart;

  @NonNull
  public final ImageView ivRedPacketBgStartBubble;

  @NonNull
  public final LinearLayout llFragmentRedTitle;

  @NonNull
  public final LinearLayout llRedCredit;

  @NonNull
  public final ListView lvFragmentTop;

  @NonNull
  public final TextView redPocketGoTv;

  @NonNull
  public final RelativeLayout rlFragmentRedpacketPhb;

  @NonNull
  public final RelativeLayout rlFragmentRedpacketTime;

  @NonNull
  public final RelativeLayout rlLpUiRedpackNone;

  @NonNull
  public final RelativeLayout rlNotRed;

  /**
   * Same object as rootView and getRoot; bind takes it by casting the root instead of by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout rlRedPacket;

  @NonNull
  public final RelativeLayout rlRedRob;

  @NonNull
  public final TransparentSurfaceView tsfRedPacket;

  @NonNull
  public final TextView tvRedHaveButton;

  @NonNull
  public final TextView tvRedNotNext;

  @NonNull
  public final TextView tvRedPacketTimeStart;

  @NonNull
  public final TextView tvRedRobCredit;

  /**
   * Only bind calls this, after checking every argument marked NonNull, so those fields are
   * non-null in any instance; the three Nullable arguments pass through as found.
   */
  private BjyBaseFragmentRedPacketBinding(@NonNull RelativeLayout rootView,
      @Nullable AppCompatImageView baseRedPacketResultCloseIv,
      @Nullable View baseRedPacketResultDividerView, @Nullable TextView baseRedPacketResultTitleTv,
      @NonNull RelativeLayout bjyRedPacketResultContainer,
      @NonNull AppCompatImageView bjyRedPacketResultImg, @NonNull TextView bjyRedPacketResultMessage,
      @NonNull TextView bjyRedPacketResultRepublish,
      @NonNull UibaseWindowCommonTitleLayoutBinding bjyRedPacketResultTitleContainer,
      @NonNull TextView bjyRedPacketResultWatch, @NonNull ImageView btnRebPhbClose,
      @NonNull ImageView ivPhbBg, @NonNull ImageView ivRedNoneIcon, @NonNull ImageView ivRedNotIcon,
      @NonNull ImageView ivRedPacketBgStart, @NonNull ImageView ivRedPacketBgStartBubble,
      @NonNull LinearLayout llFragmentRedTitle, @NonNull LinearLayout llRedCredit,
      @NonNull ListView lvFragmentTop, @NonNull TextView redPocketGoTv,
      @NonNull RelativeLayout rlFragmentRedpacketPhb,
      @NonNull RelativeLayout rlFragmentRedpacketTime,
      @NonNull RelativeLayout rlLpUiRedpackNone, @NonNull RelativeLayout rlNotRed,
      @NonNull RelativeLayout rlRedPacket, @NonNull RelativeLayout rlRedRob,
      @NonNull TransparentSurfaceView tsfRedPacket, @NonNull TextView tvRedHaveButton,
      @NonNull TextView tvRedNotNext, @NonNull TextView tvRedPacketTimeStart,
      @NonNull TextView tvRedRobCredit) {
    this.rootView = rootView;
    this.baseRedPacketResultCloseIv = baseRedPacketResultCloseIv;
    this.baseRedPacketResultDividerView = baseRedPacketResultDividerView;
    this.baseRedPacketResultTitleTv = baseRedPacketResultTitleTv;
    this.bjyRedPacketResultContainer = bjyRedPacketResultContainer;
    this.bjyRedPacketResultImg = bjyRedPacketResultImg;
    this.bjyRedPacketResultMessage = bjyRedPacketResultMessage;
    this.bjyRedPacketResultRepublish = bjyRedPacketResultRepublish;
    this.bjyRedPacketResultTitleContainer = bjyRedPacketResultTitleContainer;
    this.bjyRedPacketResultWatch = bjyRedPacketResultWatch;
    this.btnRebPhbClose = btnRebPhbClose;
    this.ivPhbBg = ivPhbBg;
    this.ivRedNoneIcon = ivRedNoneIcon;
    this.ivRedNotIcon = ivRedNotIcon;
    this.ivRedPacketBgStart = ivRedPacketBgStart;
    this.ivRedPacketBgStartBubble = ivRedPacketBgStartBubble;
    this.llFragmentRedTitle = llFragmentRedTitle;
    this.llRedCredit = llRedCredit;
    this.lvFragmentTop = lvFragmentTop;
    this.redPocketGoTv = redPocketGoTv;
    this.rlFragmentRedpacketPhb = rlFragmentRedpacketPhb;
    this.rlFragmentRedpacketTime = rlFragmentRedpacketTime;
    this.rlLpUiRedpackNone = rlLpUiRedpackNone;
    this.rlNotRed = rlNotRed;
    this.rlRedPacket = rlRedPacket;
    this.rlRedRob = rlRedRob;
    this.tsfRedPacket = tsfRedPacket;
    this.tvRedHaveButton = tvRedHaveButton;
    this.tvRedNotNext = tvRedNotNext;
    this.tvRedPacketTimeStart = tvRedPacketTimeStart;
    this.tvRedRobCredit = tvRedRobCredit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to the constructor, which bind always takes from the view
    // it was passed.
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the returned root is unattached and the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not the parent, and bind
    // receives the view that owns these ids. Adding the root afterwards keeps that order.
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bjy_base_fragment_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentRedPacketBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // id is assigned just before each required lookup, so after a break it holds the first missing
    // id. The optional lookups never touch id, and no break can happen before the first
    // assignment, so id is always assigned when the code after the block reads it.
    missingId: {
      // These three views are optional and may be null.
      AppCompatImageView baseRedPacketResultCloseIv = ViewBindings.findChildViewById(rootView, R.id.base_red_packet_result_close_iv);

      View baseRedPacketResultDividerView = ViewBindings.findChildViewById(rootView, R.id.base_red_packet_result_divider_view);

      TextView baseRedPacketResultTitleTv = ViewBindings.findChildViewById(rootView, R.id.base_red_packet_result_title_tv);

      // From here on, any failed lookup stops the whole bind. The order of these blocks therefore
      // decides which id gets reported when several views are missing. For example, if both the
      // result message and the watch text are absent, only the message id is reported.
      id = R.id.bjy_red_packet_result_container;
      RelativeLayout bjyRedPacketResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyRedPacketResultContainer == null) {
        break missingId;
      }

      id = R.id.bjy_red_packet_result_img;
      AppCompatImageView bjyRedPacketResultImg = ViewBindings.findChildViewById(rootView, id);
      if (bjyRedPacketResultImg == null) {
        break missingId;
      }

      id = R.id.bjy_red_packet_result_message;
      TextView bjyRedPacketResultMessage = ViewBindings.findChildViewById(rootView, id);
      if (bjyRedPacketResultMessage == null) {
        break missingId;
      }

      id = R.id.bjy_red_packet_result_republish;
      TextView bjyRedPacketResultRepublish = ViewBindings.findChildViewById(rootView, id);
      if (bjyRedPacketResultRepublish == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; the typed lookups are
      // left to the nested binding's bind.
      id = R.id.bjy_red_packet_result_title_container;
      View bjyRedPacketResultTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyRedPacketResultTitleContainer == null) {
        break missingId;
      }
      // Passes the container to the nested binding as that binding's root; this bind catches
      // nothing, so any exception from that call propagates out unchanged.
      UibaseWindowCommonTitleLayoutBinding bjyRedPacketResultTitleContainerBinding = UibaseWindowCommonTitleLayoutBinding.bind(bjyRedPacketResultTitleContainer);

      id = R.id.bjy_red_packet_result_watch;
      TextView bjyRedPacketResultWatch = ViewBindings.findChildViewById(rootView, id);
      if (bjyRedPacketResultWatch == null) {
        break missingId;
      }

      id = R.id.btn_reb_phb_close;
      ImageView btnRebPhbClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRebPhbClose == null) {
        break missingId;
      }

      id = R.id.iv_phb_bg;
      ImageView ivPhbBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPhbBg == null) {
        break missingId;
      }

      id = R.id.iv_red_none_icon;
      ImageView ivRedNoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRedNoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_red_not_icon;
      ImageView ivRedNotIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRedNotIcon == null) {
        break missingId;
      }

      id = R.id.iv_red_packet_bg_start;
      ImageView ivRedPacketBgStart = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacketBgStart == null) {
        break missingId;
      }

      id = R.id.iv_red_packet_bg_start_bubble;
      ImageView ivRedPacketBgStartBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPacketBgStartBubble == null) {
        break missingId;
      }

      id = R.id.ll_fragment_red_title;
      LinearLayout llFragmentRedTitle = ViewBindings.findChildViewById(rootView, id);
      if (llFragmentRedTitle == null) {
        break missingId;
      }

      id = R.id.ll_red_credit;
      LinearLayout llRedCredit = ViewBindings.findChildViewById(rootView, id);
      if (llRedCredit == null) {
        break missingId;
      }

      id = R.id.lv_fragment_top;
      ListView lvFragmentTop = ViewBindings.findChildViewById(rootView, id);
      if (lvFragmentTop == null) {
        break missingId;
      }

      id = R.id.red_pocket_go_tv;
      TextView redPocketGoTv = ViewBindings.findChildViewById(rootView, id);
      if (redPocketGoTv == null) {
        break missingId;
      }

      id = R.id.rl_fragment_redpacket_phb;
      RelativeLayout rlFragmentRedpacketPhb = ViewBindings.findChildViewById(rootView, id);
      if (rlFragmentRedpacketPhb == null) {
        break missingId;
      }

      id = R.id.rl_fragment_redpacket_time;
      RelativeLayout rlFragmentRedpacketTime = ViewBindings.findChildViewById(rootView, id);
      if (rlFragmentRedpacketTime == null) {
        break missingId;
      }

      id = R.id.rl_lp_ui_redpack_none;
      RelativeLayout rlLpUiRedpackNone = ViewBindings.findChildViewById(rootView, id);
      if (rlLpUiRedpackNone == null) {
        break missingId;
      }

      id = R.id.rl_not_red;
      RelativeLayout rlNotRed = ViewBindings.findChildViewById(rootView, id);
      if (rlNotRed == null) {
        break missingId;
      }

      // The root becomes rlRedPacket; a root that is not a RelativeLayout throws
      // ClassCastException here, before the remaining lookups run.
      RelativeLayout rlRedPacket = (RelativeLayout) rootView;

      id = R.id.rl_red_rob;
      RelativeLayout rlRedRob = ViewBindings.findChildViewById(rootView, id);
      if (rlRedRob == null) {
        break missingId;
      }

      // The result of findChildViewById is cast to the declared type on assignment, so a view with
      // this id but another type throws ClassCastException instead of reaching the null check.
      id = R.id.tsf_red_packet;
      TransparentSurfaceView tsfRedPacket = ViewBindings.findChildViewById(rootView, id);
      if (tsfRedPacket == null) {
        break missingId;
      }

      id = R.id.tv_red_have_button;
      TextView tvRedHaveButton = ViewBindings.findChildViewById(rootView, id);
      if (tvRedHaveButton == null) {
        break missingId;
      }

      id = R.id.tv_red_not_next;
      TextView tvRedNotNext = ViewBindings.findChildViewById(rootView, id);
      if (tvRedNotNext == null) {
        break missingId;
      }

      id = R.id.tv_red_packet_time_start;
      TextView tvRedPacketTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPacketTimeStart == null) {
        break missingId;
      }

      id = R.id.tv_red_rob_credit;
      TextView tvRedRobCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvRedRobCredit == null) {
        break missingId;
      }

      // Reached only when every required view was found. The root is cast again for rootView, so
      // rootView and rlRedPacket refer to the same object.
      return new BjyBaseFragmentRedPacketBinding((RelativeLayout) rootView,
          baseRedPacketResultCloseIv, baseRedPacketResultDividerView, baseRedPacketResultTitleTv,
          bjyRedPacketResultContainer, bjyRedPacketResultImg, bjyRedPacketResultMessage,
          bjyRedPacketResultRepublish, bjyRedPacketResultTitleContainerBinding,
          bjyRedPacketResultWatch, btnRebPhbClose, ivPhbBg, ivRedNoneIcon, ivRedNotIcon,
          ivRedPacketBgStart, ivRedPacketBgStartBubble, llFragmentRedTitle, llRedCredit,
          lvFragmentTop, redPocketGoTv, rlFragmentRedpacketPhb, rlFragmentRedpacketTime,
          rlLpUiRedpackNone, rlNotRed, rlRedPacket, rlRedRob, tsfRedPacket, tvRedHaveButton,
          tvRedNotNext, tvRedPacketTimeStart, tvRedRobCredit);
    }
    // getResourceName turns the stored numeric id into its full resource name, so the message says
    // which view the layout lacks; the exception is a NullPointerException although nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
