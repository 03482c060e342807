/*
 * Holds typed references to the views of the lottery command bubble layout. inflate builds the
 * tree from R.layout.bjy_base_lottery_command_bubble_container and hands the root to bind. bind
 * looks up six children in a fixed order, reuses the root as rootContainer, and throws as soon as
 * a required view is absent. The root must be a ConstraintLayout.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * Created only through bind, since the constructor is private, so every field is non-null in a
 * live binding.
 */
public final class BjyBaseLotteryCommandBubbleContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout commandBubbleContainer;

  @NonNull
  public final ConstraintLayout commandCountdownContainer;

  @NonNull
  public final TextView commandCountdownTv;

  @NonNull
  public final TextView commandTv;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View viewDiv;

  private BjyBaseLotteryCommandBubbleContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commandBubbleContainer,
      @NonNull ConstraintLayout commandCountdownContainer, @NonNull TextView commandCountdownTv,
      @NonNull TextView commandTv, @NonNull ConstraintLayout rootContainer, @NonNull TextView tv,
      @NonNull View viewDiv) {
    this.rootView = rootView;
    this.commandBubbleContainer = commandBubbleContainer;
    this.commandCountdownContainer = commandCountdownContainer;
    this.commandCountdownTv = commandCountdownTv;
    this.commandTv = commandTv;
    this.rootContainer = rootContainer;
    this.tv = tv;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLotteryCommandBubbleContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLotteryCommandBubbleContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself while still taking
    // LayoutParams from parent. When attachToParent is true, parent must be non-null, because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.bjy_base_lottery_command_bubble_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLotteryCommandBubbleContainerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in the order written. If, say, command_tv is absent, the two containers and
    // command_countdown_tv are found first, id is left at R.id.command_tv, and control jumps past
    // this block to the throw.
    missingId: {
      id = R.id.command_bubble_container;
      ConstraintLayout commandBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (commandBubbleContainer == null) {
        break missingId;
      }

      id = R.id.command_countdown_container;
      ConstraintLayout commandCountdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (commandCountdownContainer == null) {
        break missingId;
      }

      id = R.id.command_countdown_tv;
      TextView commandCountdownTv = ViewBindings.findChildViewById(rootView, id);
      if (commandCountdownTv == null) {
        break missingId;
      }

      id = R.id.command_tv;
      TextView commandTv = ViewBindings.findChildViewById(rootView, id);
      if (commandTv == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so id is not reassigned here and a later error
      // still names the child that failed.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      return new BjyBaseLotteryCommandBubbleContainerBinding((ConstraintLayout) rootView,
          commandBubbleContainer, commandCountdownContainer, commandCountdownTv, commandTv,
          rootContainer, tv, viewDiv);
    }
    // Reports the first absent child in lookup order, using the resource name of the id held at
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
