/*
 * Inflates or wraps the responder window layout and gives typed access to its ConstraintLayout
 * root and twenty-five child views, including several StateButton instances, a ListView, a nested
 * ConstraintLayout and a CircleColorView. Both inflate overloads funnel into bind, which resolves
 * the children one id at a time in a fixed order. The private constructor runs only after every
 * lookup has returned a view. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so a partly bound object never reaches callers. All references
 * are final and fixed for the life of the binding.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.StateButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each instance belongs to the one view tree it was bound from, and binding a fresh inflation
 * yields a separate object with its own references.
 */
public final class UibaseWindowResponderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseWindowTitleClose;

  @NonNull
  public final TextView baseWindowTitleName;

  /**
   * Typed as plain View, so the lookup succeeds whatever view class the layout uses for this id.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout llResponderWinnerContainer;

  @NonNull
  public final TextView responderBingoGroupTv;

  @NonNull
  public final TextView responderBingoUserTv;

  @NonNull
  public final TextView responderCountdownTimeTv;

  @NonNull
  public final StateButton responderEditAgainBtn;

  @NonNull
  public final StateButton responderFinishBtn;

  @NonNull
  public final TextView responderInviteAnswerBtn;

  @NonNull
  public final TextView responderPlusBtn;

  @NonNull
  public final StateButton responderPublishBtn;

  @NonNull
  public final TextView responderPublishSuccess;

  @NonNull
  public final RelativeLayout responderPublishingRl;

  @NonNull
  public final ListView responderRecordListview;

  @NonNull
  public final TextView responderRecordTv;

  @NonNull
  public final TextView responderReduceBtn;

  @NonNull
  public final StateButton responderResetBtn;

  @NonNull
  public final StateButton responderRevokeBtn;

  @NonNull
  public final LinearLayout responderToPublishContentLl;

  @NonNull
  public final LinearLayout responderToPublishLl;

  @NonNull
  public final RelativeLayout rlFooterContainer;

  /**
   * A second ConstraintLayout held as its own field, resolved by id like the other children and
   * kept separate from rootView.
   */
  @NonNull
  public final ConstraintLayout topCl;

  @NonNull
  public final CircleColorView viewGroupColor;

  @NonNull
  public final LinearLayout winnerGroupItem;

  /**
   * Private so that only bind creates instances. bind passes the twenty-five views positionally in
   * this order, so adding or reordering a view means changing this parameter list and the call in
   * bind together.
   */
  private UibaseWindowResponderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseWindowTitleClose, @NonNull TextView baseWindowTitleName,
      @NonNull View dividerView, @NonNull LinearLayout llResponderWinnerContainer,
      @NonNull TextView responderBingoGroupTv, @NonNull TextView responderBingoUserTv,
      @NonNull TextView responderCountdownTimeTv, @NonNull StateButton responderEditAgainBtn,
      @NonNull StateButton responderFinishBtn, @NonNull TextView responderInviteAnswerBtn,
      @NonNull TextView responderPlusBtn, @NonNull StateButton responderPublishBtn,
      @NonNull TextView responderPublishSuccess, @NonNull RelativeLayout responderPublishingRl,
      @NonNull ListView responderRecordListview, @NonNull TextView responderRecordTv,
      @NonNull TextView responderReduceBtn, @NonNull StateButton responderResetBtn,
      @NonNull StateButton responderRevokeBtn, @NonNull LinearLayout responderToPublishContentLl,
      @NonNull LinearLayout responderToPublishLl, @NonNull RelativeLayout rlFooterContainer,
      @NonNull ConstraintLayout topCl, @NonNull CircleColorView viewGroupColor,
      @NonNull LinearLayout winnerGroupItem) {
    this.rootView = rootView;
    this.baseWindowTitleClose = baseWindowTitleClose;
    this.baseWindowTitleName = baseWindowTitleName;
    this.dividerView = dividerView;
    this.llResponderWinnerContainer = llResponderWinnerContainer;
    this.responderBingoGroupTv = responderBingoGroupTv;
    this.responderBingoUserTv = responderBingoUserTv;
    this.responderCountdownTimeTv = responderCountdownTimeTv;
    this.responderEditAgainBtn = responderEditAgainBtn;
    this.responderFinishBtn = responderFinishBtn;
    this.responderInviteAnswerBtn = responderInviteAnswerBtn;
    this.responderPlusBtn = responderPlusBtn;
    this.responderPublishBtn = responderPublishBtn;
    this.responderPublishSuccess = responderPublishSuccess;
    this.responderPublishingRl = responderPublishingRl;
    this.responderRecordListview = responderRecordListview;
    this.responderRecordTv = responderRecordTv;
    this.responderReduceBtn = responderReduceBtn;
    this.responderResetBtn = responderResetBtn;
    this.responderRevokeBtn = responderRevokeBtn;
    this.responderToPublishContentLl = responderToPublishContentLl;
    this.responderToPublishLl = responderToPublishLl;
    this.rlFooterContainer = rlFooterContainer;
    this.topCl = topCl;
    this.viewGroupColor = viewGroupColor;
    this.winnerGroupItem = winnerGroupItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseWindowResponderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseWindowResponderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attachToRoot false gives the root layout params suited to
    // that parent. inflate still returns the root of this layout rather than the parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.uibase_window_responder, parent, false);
    // The parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseWindowResponderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break from this labeled block bypasses the return below and lands on the error path,
    // with id left at the lookup that failed.
    missingId: {
      id = R.id.base_window_title_close;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view that has the id but a different class fails here with
      // ClassCastException rather than taking the missing-view path.
      AppCompatImageView baseWindowTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (baseWindowTitleClose == null) {
        break missingId;
      }

      id = R.id.base_window_title_name;
      TextView baseWindowTitleName = ViewBindings.findChildViewById(rootView, id);
      if (baseWindowTitleName == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ll_responder_winner_container;
      LinearLayout llResponderWinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llResponderWinnerContainer == null) {
        break missingId;
      }

      id = R.id.responder_bingo_group_tv;
      TextView responderBingoGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (responderBingoGroupTv == null) {
        break missingId;
      }

      id = R.id.responder_bingo_user_tv;
      TextView responderBingoUserTv = ViewBindings.findChildViewById(rootView, id);
      if (responderBingoUserTv == null) {
        break missingId;
      }

      id = R.id.responder_countdown_time_tv;
      TextView responderCountdownTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (responderCountdownTimeTv == null) {
        break missingId;
      }

      // The five StateButton lookups are spread through the sequence rather than grouped. The
      // error names the earliest missing id in this sequence, so if edit_again and revoke are both
      // absent the message names responder_edit_again_btn.
      id = R.id.responder_edit_again_btn;
      StateButton responderEditAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderEditAgainBtn == null) {
        break missingId;
      }

      id = R.id.responder_finish_btn;
      StateButton responderFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderFinishBtn == null) {
        break missingId;
      }

      id = R.id.responder_invite_answer_btn;
      TextView responderInviteAnswerBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderInviteAnswerBtn == null) {
        break missingId;
      }

      id = R.id.responder_plus_btn;
      TextView responderPlusBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderPlusBtn == null) {
        break missingId;
      }

      id = R.id.responder_publish_btn;
      StateButton responderPublishBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderPublishBtn == null) {
        break missingId;
      }

      id = R.id.responder_publish_success;
      TextView responderPublishSuccess = ViewBindings.findChildViewById(rootView, id);
      if (responderPublishSuccess == null) {
        break missingId;
      }

      id = R.id.responder_publishing_rl;
      RelativeLayout responderPublishingRl = ViewBindings.findChildViewById(rootView, id);
      if (responderPublishingRl == null) {
        break missingId;
      }

      // Only the ListView reference is stored here, and no adapter or items are set on it by the
      // binding.
      id = R.id.responder_record_listview;
      ListView responderRecordListview = ViewBindings.findChildViewById(rootView, id);
      if (responderRecordListview == null) {
        break missingId;
      }

      id = R.id.responder_record_tv;
      TextView responderRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (responderRecordTv == null) {
        break missingId;
      }

      id = R.id.responder_reduce_btn;
      TextView responderReduceBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderReduceBtn == null) {
        break missingId;
      }

      id = R.id.responder_reset_btn;
      StateButton responderResetBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderResetBtn == null) {
        break missingId;
      }

      id = R.id.responder_revoke_btn;
      StateButton responderRevokeBtn = ViewBindings.findChildViewById(rootView, id);
      if (responderRevokeBtn == null) {
        break missingId;
      }

      id = R.id.responder_to_publish_content_ll;
      LinearLayout responderToPublishContentLl = ViewBindings.findChildViewById(rootView, id);
      if (responderToPublishContentLl == null) {
        break missingId;
      }

      id = R.id.responder_to_publish_ll;
      LinearLayout responderToPublishLl = ViewBindings.findChildViewById(rootView, id);
      if (responderToPublishLl == null) {
        break missingId;
      }

      id = R.id.rl_footer_container;
      RelativeLayout rlFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFooterContainer == null) {
        break missingId;
      }

      id = R.id.top_cl;
      ConstraintLayout topCl = ViewBindings.findChildViewById(rootView, id);
      if (topCl == null) {
        break missingId;
      }

      // Typed as CircleColorView, so a view under this id of any other class fails at the
      // assignment cast, not at the null check.
      id = R.id.view_group_color;
      CircleColorView viewGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupColor == null) {
        break missingId;
      }

      // This is the last lookup, so a missing winner_group_item is reported only when all
      // twenty-four earlier ids were found.
      id = R.id.winner_group_item;
      LinearLayout winnerGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (winnerGroupItem == null) {
        break missingId;
      }

      // Reached only once all twenty-five lookups succeed. The cast to ConstraintLayout throws
      // ClassCastException if bind was given a view whose class is another type.
      return new UibaseWindowResponderBinding((ConstraintLayout) rootView, baseWindowTitleClose,
          baseWindowTitleName, dividerView, llResponderWinnerContainer, responderBingoGroupTv,
          responderBingoUserTv, responderCountdownTimeTv, responderEditAgainBtn, responderFinishBtn,
          responderInviteAnswerBtn, responderPlusBtn, responderPublishBtn, responderPublishSuccess,
          responderPublishingRl, responderRecordListview, responderRecordTv, responderReduceBtn,
          responderResetBtn, responderRevokeBtn, responderToPublishContentLl, responderToPublishLl,
          rlFooterContainer, topCl, viewGroupColor, winnerGroupItem);
    }
    // Converts the id left by the failed step into its package:type/entry name, for example one
    // ending in id/top_cl when that lookup returned null. getResourceName throws
    // Resources.NotFoundException if the id is not among this view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
