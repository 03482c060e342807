/*
 * Gives typed access to the local speaker item layout, whose root is a RelativeLayout. Both
 * inflate overloads inflate the layout resource and pass it to bind. Callers can also call bind
 * directly on a view they inflated themselves. bind resolves six required children in a fixed
 * order: the avatar container, the award count and name texts, then the loading container, image
 * and tip. It hands them to the private constructor, which is the only way an instance is created.
 * A missing child ends binding with a NullPointerException naming the first absent id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemViewSpeakerLocalBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as RelativeLayout so callers can use its
   * layout params without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout itemLocalSpeakerAvatarContainer;

  @NonNull
  public final TextView itemLocalSpeakerAwardCountTv;

  @NonNull
  public final TextView itemLocalSpeakerName;

  @NonNull
  public final LinearLayout itemSpeakSpeakerLoadingContainer;

  @NonNull
  public final ImageView itemSpeakSpeakerLoadingImg;

  @NonNull
  public final TextView itemSpeakSpeakerLoadingTip;

  private BjyBaseItemViewSpeakerLocalBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout itemLocalSpeakerAvatarContainer,
      @NonNull TextView itemLocalSpeakerAwardCountTv, @NonNull TextView itemLocalSpeakerName,
      @NonNull LinearLayout itemSpeakSpeakerLoadingContainer,
      @NonNull ImageView itemSpeakSpeakerLoadingImg, @NonNull TextView itemSpeakSpeakerLoadingTip) {
    this.rootView = rootView;
    this.itemLocalSpeakerAvatarContainer = itemLocalSpeakerAvatarContainer;
    this.itemLocalSpeakerAwardCountTv = itemLocalSpeakerAwardCountTv;
    this.itemLocalSpeakerName = itemLocalSpeakerName;
    this.itemSpeakSpeakerLoadingContainer = itemSpeakSpeakerLoadingContainer;
    this.itemSpeakSpeakerLoadingImg = itemSpeakSpeakerLoadingImg;
    this.itemSpeakSpeakerLoadingTip = itemSpeakSpeakerLoadingTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: the result's root has no parent and no container layout params, so the
   * caller must attach it.
   */
  @NonNull
  public static BjyBaseItemViewSpeakerLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemViewSpeakerLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater derive layout params from the
    // parent without adding the view. Attaching happens only in the next step. A null parent
    // combined with attachToParent true fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.bjy_base_item_view_speaker_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in declaration order, and the first null aborts the rest. The root is cast to
   * RelativeLayout only after all six succeed, so a root of another type throws ClassCastException
   * at that point.
   */
  @NonNull
  public static BjyBaseItemViewSpeakerLocalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.item_local_speaker_avatar_container;
      FrameLayout itemLocalSpeakerAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemLocalSpeakerAvatarContainer == null) {
        break missingId;
      }

      id = R.id.item_local_speaker_award_count_tv;
      TextView itemLocalSpeakerAwardCountTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLocalSpeakerAwardCountTv == null) {
        break missingId;
      }

      id = R.id.item_local_speaker_name;
      TextView itemLocalSpeakerName = ViewBindings.findChildViewById(rootView, id);
      if (itemLocalSpeakerName == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_loading_container;
      LinearLayout itemSpeakSpeakerLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerLoadingContainer == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_loading_img;
      ImageView itemSpeakSpeakerLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerLoadingImg == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_loading_tip;
      TextView itemSpeakSpeakerLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerLoadingTip == null) {
        break missingId;
      }

      // Reached only when every local above is non-null, which is what makes the @NonNull fields
      // hold.
      return new BjyBaseItemViewSpeakerLocalBinding((RelativeLayout) rootView,
          itemLocalSpeakerAvatarContainer, itemLocalSpeakerAwardCountTv, itemLocalSpeakerName,
          itemSpeakSpeakerLoadingContainer, itemSpeakSpeakerLoadingImg, itemSpeakSpeakerLoadingTip);
    }
    // Example: if the three avatar and name views exist but item_speak_speaker_loading_container
    // does not, id is that container's id. getResourceName then turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
