/*
 * Binds the views of the speak list layout to typed fields so callers can reach them without their
 * own lookups. A caller either inflates the layout through an inflate overload, which hands the
 * new root to bind, or passes an already inflated root straight to bind. bind resolves each
 * required child id in a fixed order and builds the object only when all of them are found;
 * otherwise it throws, naming the first id that was absent. The root comes back from getRoot and
 * is also exposed as speakListContainer.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowSpeakListFragmentBinding implements ViewBinding {
  /**
   * Layout root. bind casts it to ConstraintLayout, so a root of any other type fails with
   * ClassCastException once the lookups before the cast have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvApplyingList;

  @NonNull
  public final RecyclerView rvSpeakingList;

  @NonNull
  public final TextView showOtherTv;

  @NonNull
  public final Switch showOthersSw;

  @NonNull
  public final Switch showSpeakApplySw;

  @NonNull
  public final TextView showSpeakApplyTv;

  @NonNull
  public final View speakDividerLine;

  /**
   * This is the same object as rootView. bind takes it from the root itself rather than by id, so
   * it is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout speakListContainer;

  @NonNull
  public final TextView speakTvTitle;

  @NonNull
  public final TextView tvApplyListTitle;

  @NonNull
  public final TextView tvSpeakingEmpty;

  /**
   * Only bind calls this, and only after it has checked every view for null. That check is what
   * the NonNull annotations on the public fields rely on.
   */
  private BjyShowSpeakListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvApplyingList, @NonNull RecyclerView rvSpeakingList,
      @NonNull TextView showOtherTv, @NonNull Switch showOthersSw,
      @NonNull Switch showSpeakApplySw, @NonNull TextView showSpeakApplyTv,
      @NonNull View speakDividerLine, @NonNull ConstraintLayout speakListContainer,
      @NonNull TextView speakTvTitle, @NonNull TextView tvApplyListTitle,
      @NonNull TextView tvSpeakingEmpty) {
    this.rootView = rootView;
    this.rvApplyingList = rvApplyingList;
    this.rvSpeakingList = rvSpeakingList;
    this.showOtherTv = showOtherTv;
    this.showOthersSw = showOthersSw;
    this.showSpeakApplySw = showSpeakApplySw;
    this.showSpeakApplyTv = showSpeakApplyTv;
    this.speakDividerLine = speakDividerLine;
    this.speakListContainer = speakListContainer;
    this.speakTvTitle = speakTvTitle;
    this.tvApplyListTitle = tvApplyListTitle;
    this.tvSpeakingEmpty = tvSpeakingEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowSpeakListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent is still given to the inflater so the root gets layout params from it.
   */
  @NonNull
  public static BjyShowSpeakListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing here, so it returns the layout root itself rather than parent,
    // which is what bind expects; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.bjy_show_speak_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowSpeakListFragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup. After a break it therefore still holds the id that was not
    // found, and the throw below turns that id into a name.
    int id;
    // A missing view breaks out of this block, which skips the return and reaches the throw.
    missingId: {
      id = R.id.rv_applying_list;
      RecyclerView rvApplyingList = ViewBindings.findChildViewById(rootView, id);
      if (rvApplyingList == null) {
        break missingId;
      }

      id = R.id.rv_speaking_list;
      RecyclerView rvSpeakingList = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeakingList == null) {
        break missingId;
      }

      id = R.id.show_other_tv;
      TextView showOtherTv = ViewBindings.findChildViewById(rootView, id);
      if (showOtherTv == null) {
        break missingId;
      }

      id = R.id.show_others_sw;
      Switch showOthersSw = ViewBindings.findChildViewById(rootView, id);
      if (showOthersSw == null) {
        break missingId;
      }

      id = R.id.show_speak_apply_sw;
      Switch showSpeakApplySw = ViewBindings.findChildViewById(rootView, id);
      if (showSpeakApplySw == null) {
        break missingId;
      }

      id = R.id.show_speak_apply_tv;
      TextView showSpeakApplyTv = ViewBindings.findChildViewById(rootView, id);
      if (showSpeakApplyTv == null) {
        break missingId;
      }

      id = R.id.speak_divider_line;
      View speakDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (speakDividerLine == null) {
        break missingId;
      }

      // This step does no lookup, because the container is the root. It cannot be missing, so id
      // is left unchanged.
      ConstraintLayout speakListContainer = (ConstraintLayout) rootView;

      id = R.id.speak_tv_title;
      TextView speakTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (speakTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_apply_list_title;
      TextView tvApplyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyListTitle == null) {
        break missingId;
      }

      id = R.id.tv_speaking_empty;
      TextView tvSpeakingEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakingEmpty == null) {
        break missingId;
      }

      return new BjyShowSpeakListFragmentBinding((ConstraintLayout) rootView, rvApplyingList,
          rvSpeakingList, showOtherTv, showOthersSw, showSpeakApplySw, showSpeakApplyTv,
          speakDividerLine, speakListContainer, speakTvTitle, tvApplyListTitle, tvSpeakingEmpty);
    }
    // Example: if rv_applying_list is found but rv_speaking_list is not, the break leaves id at
    // R.id.rv_speaking_list, and getResourceName gives its package:id/rv_speaking_list form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
