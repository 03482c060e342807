/*
 * Declares the data-binding contract for the PPT menu layout. It holds typed references to
 * toolbar, drawing-tool, media, Q&A, like and writing-board views, plus one bindable PPTViewModel
 * variable. The class is abstract, and its inflate and bind overloads delegate to ViewDataBinding
 * for this layout id. The overloads without a component argument use DataBindingUtil's default
 * component; the deprecated ones take it explicitly. Once bound, the caller stores the model
 * through setPptviewmodel and reads it back with getPptviewmodel.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.liveshow.like.TCHeartLayout;
import com.baijiayun.liveuibase.ppt.PPTViewModel;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

/**
 * Being abstract, it can only exist as a subclass, which must implement setPptviewmodel and pass
 * every view to the constructor.
 */
public abstract class BjyLayoutPptMenuBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bonusPointsIv;

  @NonNull
  public final AppCompatImageView ciClearAll;

  /**
   * The pen, mark, graph and word tools each come as a CheckImageView with a matching
   * RelativeLayout container and a plain View preview field.
   */
  @NonNull
  public final CheckImageView ciGraph;

  @NonNull
  public final RelativeLayout ciGraphContainer;

  @NonNull
  public final View ciGraphPreview;

  @NonNull
  public final CheckImageView ciLaser;

  @NonNull
  public final CheckImageView ciMark;

  @NonNull
  public final RelativeLayout ciMarkContainer;

  @NonNull
  public final View ciMarkPreview;

  @NonNull
  public final CheckImageView ciPen;

  @NonNull
  public final CheckImageView ciPenClear;

  @NonNull
  public final RelativeLayout ciPenContainer;

  @NonNull
  public final View ciPenPreview;

  @NonNull
  public final CheckImageView ciSelect;

  @NonNull
  public final CheckImageView ciWord;

  @NonNull
  public final RelativeLayout ciWordContainer;

  @NonNull
  public final View ciWordPreview;

  @NonNull
  public final AppCompatImageView doubleTeacherClassChangeIv;

  @NonNull
  public final ImageView downSeatIv;

  @NonNull
  public final RecyclerView floatingRecycler;

  @NonNull
  public final TextView floatingTv;

  @NonNull
  public final TCHeartLayout heartLayout;

  @NonNull
  public final AppCompatImageView ivAsCameraStatus;

  @NonNull
  public final ImageView ivEyeCare;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivHandsUpImg;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivOperatePPT;

  @NonNull
  public final CheckImageView ivPPTAuth;

  @NonNull
  public final ImageView ivQa;

  @NonNull
  public final AppCompatImageView ivStudentHomeworkEntry;

  @NonNull
  public final CheckImageView ivToolBox;

  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final TextView likeCountTv;

  @NonNull
  public final SVGAImageView likeMenuIv;

  @NonNull
  public final DragConstraintLayout llPenMenu;

  @NonNull
  public final ConstraintLayout mediaContainer;

  @NonNull
  public final ImageView menuExpandIv;

  @NonNull
  public final ConstraintLayout qaContainer;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final RelativeLayout rlSpeakWrapper;

  @NonNull
  public final AppCompatImageView screenShotIv;

  @NonNull
  public final SVGAImageView shopMenuIv;

  @NonNull
  public final AppCompatImageView switchCdnIv;

  /**
   * tvAudio, tvSpeakApply and tvVideo are CheckedTextViews, so each carries a checked state as
   * well as text.
   */
  @NonNull
  public final CheckedTextView tvAudio;

  @NonNull
  public final ProgressCircleView tvCountDown;

  @NonNull
  public final TextView tvHandsUpCount;

  @NonNull
  public final AppCompatImageView tvPPTFiles;

  @NonNull
  public final TextView tvQaTip;

  @NonNull
  public final CheckedTextView tvSpeakApply;

  @NonNull
  public final CheckedTextView tvVideo;

  @NonNull
  public final AppCompatImageView videoMenuIv;

  @NonNull
  public final View viewRollCallGoing;

  @NonNull
  public final RelativeLayout writingboardBleContainer;

  @NonNull
  public final ImageView writingboardBleIcon;

  @NonNull
  public final ProgressCircleView writingboardBleProgress;

  @Bindable
  protected PPTViewModel mPptviewmodel;

  /**
   * Public, but callable only from subclasses since the class is abstract. The view arguments
   * follow field order, so adding a view means inserting a parameter and an assignment at the
   * matching position.
   */
  public BjyLayoutPptMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bonusPointsIv, AppCompatImageView ciClearAll, CheckImageView ciGraph,
      RelativeLayout ciGraphContainer, View ciGraphPreview, CheckImageView ciLaser,
      CheckImageView ciMark, RelativeLayout ciMarkContainer, View ciMarkPreview,
      CheckImageView ciPen, CheckImageView ciPenClear, RelativeLayout ciPenContainer,
      View ciPenPreview, CheckImageView ciSelect, CheckImageView ciWord,
      RelativeLayout ciWordContainer, View ciWordPreview,
      AppCompatImageView doubleTeacherClassChangeIv, ImageView downSeatIv,
      RecyclerView floatingRecycler, TextView floatingTv, TCHeartLayout heartLayout,
      AppCompatImageView ivAsCameraStatus, ImageView ivEyeCare, ImageView ivFullScreen,
      ImageView ivHandsUpImg, ImageView ivNotice, ImageView ivOperatePPT, CheckImageView ivPPTAuth,
      ImageView ivQa, AppCompatImageView ivStudentHomeworkEntry, CheckImageView ivToolBox,
      ConstraintLayout leftContainer, TextView likeCountTv, SVGAImageView likeMenuIv,
      DragConstraintLayout llPenMenu, ConstraintLayout mediaContainer, ImageView menuExpandIv,
      ConstraintLayout qaContainer, ConstraintLayout rightContainer, RelativeLayout rlSpeakWrapper,
      AppCompatImageView screenShotIv, SVGAImageView shopMenuIv, AppCompatImageView switchCdnIv,
      CheckedTextView tvAudio, ProgressCircleView tvCountDown, TextView tvHandsUpCount,
      AppCompatImageView tvPPTFiles, TextView tvQaTip, CheckedTextView tvSpeakApply,
      CheckedTextView tvVideo, AppCompatImageView videoMenuIv, View viewRollCallGoing,
      RelativeLayout writingboardBleContainer, ImageView writingboardBleIcon,
      ProgressCircleView writingboardBleProgress) {
    // The super call must come first in Java. _localFieldCount tells ViewDataBinding how many
    // observable local fields the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bonusPointsIv = bonusPointsIv;
    this.ciClearAll = ciClearAll;
    this.ciGraph = ciGraph;
    this.ciGraphContainer = ciGraphContainer;
    this.ciGraphPreview = ciGraphPreview;
    this.ciLaser = ciLaser;
    this.ciMark = ciMark;
    this.ciMarkContainer = ciMarkContainer;
    this.ciMarkPreview = ciMarkPreview;
    this.ciPen = ciPen;
    this.ciPenClear = ciPenClear;
    this.ciPenContainer = ciPenContainer;
    this.ciPenPreview = ciPenPreview;
    this.ciSelect = ciSelect;
    this.ciWord = ciWord;
    this.ciWordContainer = ciWordContainer;
    this.ciWordPreview = ciWordPreview;
    this.doubleTeacherClassChangeIv = doubleTeacherClassChangeIv;
    this.downSeatIv = downSeatIv;
    this.floatingRecycler = floatingRecycler;
    this.floatingTv = floatingTv;
    this.heartLayout = heartLayout;
    this.ivAsCameraStatus = ivAsCameraStatus;
    this.ivEyeCare = ivEyeCare;
    this.ivFullScreen = ivFullScreen;
    this.ivHandsUpImg = ivHandsUpImg;
    this.ivNotice = ivNotice;
    this.ivOperatePPT = ivOperatePPT;
    this.ivPPTAuth = ivPPTAuth;
    this.ivQa = ivQa;
    this.ivStudentHomeworkEntry = ivStudentHomeworkEntry;
    this.ivToolBox = ivToolBox;
    this.leftContainer = leftContainer;
    this.likeCountTv = likeCountTv;
    this.likeMenuIv = likeMenuIv;
    this.llPenMenu = llPenMenu;
    this.mediaContainer = mediaContainer;
    this.menuExpandIv = menuExpandIv;
    this.qaContainer = qaContainer;
    this.rightContainer = rightContainer;
    this.rlSpeakWrapper = rlSpeakWrapper;
    this.screenShotIv = screenShotIv;
    this.shopMenuIv = shopMenuIv;
    this.switchCdnIv = switchCdnIv;
    this.tvAudio = tvAudio;
    this.tvCountDown = tvCountDown;
    this.tvHandsUpCount = tvHandsUpCount;
    this.tvPPTFiles = tvPPTFiles;
    this.tvQaTip = tvQaTip;
    this.tvSpeakApply = tvSpeakApply;
    this.tvVideo = tvVideo;
    this.videoMenuIv = videoMenuIv;
    this.viewRollCallGoing = viewRollCallGoing;
    this.writingboardBleContainer = writingboardBleContainer;
    this.writingboardBleIcon = writingboardBleIcon;
    this.writingboardBleProgress = writingboardBleProgress;
  }

  public abstract void setPptviewmodel(@Nullable PPTViewModel pptviewmodel);

  /**
   * Returns the field as last stored, or null before any model has been set.
   */
  @Nullable
  public PPTViewModel getPptviewmodel() {
    return mPptviewmodel;
  }

  @NonNull
  public static BjyLayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component; the root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BjyLayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument overload, using DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BjyLayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    // Delegates to ViewDataBinding.inflateInternal with this layout id. parent and attachToParent
    // pass through unchanged, so attaching is left to the inflater.
    return ViewDataBinding.<BjyLayoutPptMenuBinding>inflateInternal(inflater, R.layout.bjy_layout_ppt_menu, parent, attachToParent, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static BjyLayoutPptMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Detached form of the call above: no parent and no attachment, with an explicit component.
    return ViewDataBinding.<BjyLayoutPptMenuBinding>inflateInternal(inflater, R.layout.bjy_layout_ppt_menu, null, false, bindingComponent);
  }

  public static BjyLayoutPptMenuBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component. The view should come from
    // bjy_layout_ppt_menu, since that layout id is what the lookup uses.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BjyLayoutPptMenuBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // This resolves to ViewDataBinding's three-argument bind, not this two-argument overload, so
    // there is no recursion; the result is cast to this type.
    return (BjyLayoutPptMenuBinding)bind(bindingComponent, view, R.layout.bjy_layout_ppt_menu);
  }
}
