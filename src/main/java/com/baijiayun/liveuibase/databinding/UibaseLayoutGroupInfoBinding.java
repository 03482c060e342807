/*
 * Binds a RelativeLayout row that holds a color view, a group name, an award icon, an award count
 * and one extra view. bind checks five child views by ID. Because the root itself is the
 * rl_layout_group element, bind takes that reference from the root instead of searching for it.
 * The root therefore appears twice in the holder: once through getRoot and once as rlLayoutGroup.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiahulian.common.cropperv2.uikit.CircleColorView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseLayoutGroupInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivGroupAward;

  /**
   * This is the same object as rootView, so changes made through it affect the whole row.
   */
  @NonNull
  public final RelativeLayout rlLayoutGroup;

  @NonNull
  public final TextView tvGroupAwardCount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final CircleColorView viewGroupColor;

  /**
   * This field is typed as plain View, so any view class in the layout satisfies the lookup.
   */
  @NonNull
  public final View viewSpaceActive;

  private UibaseLayoutGroupInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivGroupAward, @NonNull RelativeLayout rlLayoutGroup,
      @NonNull TextView tvGroupAwardCount, @NonNull TextView tvGroupName,
      @NonNull CircleColorView viewGroupColor, @NonNull View viewSpaceActive) {
    this.rootView = rootView;
    this.ivGroupAward = ivGroupAward;
    this.rlLayoutGroup = rlLayoutGroup;
    this.tvGroupAwardCount = tvGroupAwardCount;
    this.tvGroupName = tvGroupName;
    this.viewGroupColor = viewGroupColor;
    this.viewSpaceActive = viewSpaceActive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView performs the attach when requested; when
    // attachToParent is false, parent is not used for attaching.
    View root = inflater.inflate(R.layout.uibase_layout_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutGroupInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_group_award;
      AppCompatImageView ivGroupAward = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAward == null) {
        break missingId;
      }

      // The root view itself is the rl_layout_group layout
      RelativeLayout rlLayoutGroup = (RelativeLayout) rootView;

      // The cast above does no lookup and leaves id unchanged, so a missing-view message can never
      // name rl_layout_group. The checks resume here with tv_group_award_count.
      id = R.id.tv_group_award_count;
      TextView tvGroupAwardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAwardCount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.view_group_color;
      CircleColorView viewGroupColor = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupColor == null) {
        break missingId;
      }

      id = R.id.view_space_active;
      View viewSpaceActive = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceActive == null) {
        break missingId;
      }

      // rootView is cast twice, once here for the root field and once above for rlLayoutGroup, and
      // both casts yield the same RelativeLayout.
      return new UibaseLayoutGroupInfoBinding((RelativeLayout) rootView, ivGroupAward, rlLayoutGroup,
          tvGroupAwardCount, tvGroupName, viewGroupColor, viewSpaceActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
