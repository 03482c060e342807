/*
 * Binds the double-announcement layout: eight required child views under a RelativeLayout root are
 * found once and kept in final fields. The eight are one AppCompatImageView, one plain View and
 * six TextViews. inflate builds the view tree and passes it to bind. bind looks up each child in a
 * fixed order and either returns a complete binding or throws a NullPointerException naming the
 * first ID it could not find. Each field comes from a lookup that was checked for null, so callers
 * can use the fields without checks.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyFragmentAnnouncementDoubleAnnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivDoubleAnnDown;

  @NonNull
  public final View tvAnnouncementDoubleGroupDelimiter;

  @NonNull
  public final TextView tvAnnouncementDoubleGroupTitle2;

  @NonNull
  public final TextView tvAnnouncementDoubleInfoTips;

  @NonNull
  public final TextView tvAnnouncementNoticeGroupInfo;

  @NonNull
  public final TextView tvAnnouncementNoticeInfo;

  @NonNull
  public final TextView tvAnnouncementNoticeInfoTips;

  @NonNull
  public final TextView tvDoubleAnnInfo;

  /**
   * Private and called only from bind, after all eight lookups have succeeded, so every argument
   * it receives is non-null.
   */
  private BjyFragmentAnnouncementDoubleAnnBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivDoubleAnnDown,
      @NonNull View tvAnnouncementDoubleGroupDelimiter,
      @NonNull TextView tvAnnouncementDoubleGroupTitle2,
      @NonNull TextView tvAnnouncementDoubleInfoTips,
      @NonNull TextView tvAnnouncementNoticeGroupInfo, @NonNull TextView tvAnnouncementNoticeInfo,
      @NonNull TextView tvAnnouncementNoticeInfoTips, @NonNull TextView tvDoubleAnnInfo) {
    this.rootView = rootView;
    this.ivDoubleAnnDown = ivDoubleAnnDown;
    this.tvAnnouncementDoubleGroupDelimiter = tvAnnouncementDoubleGroupDelimiter;
    this.tvAnnouncementDoubleGroupTitle2 = tvAnnouncementDoubleGroupTitle2;
    this.tvAnnouncementDoubleInfoTips = tvAnnouncementDoubleInfoTips;
    this.tvAnnouncementNoticeGroupInfo = tvAnnouncementNoticeGroupInfo;
    this.tvAnnouncementNoticeInfo = tvAnnouncementNoticeInfo;
    this.tvAnnouncementNoticeInfoTips = tvAnnouncementNoticeInfoTips;
    this.tvDoubleAnnInfo = tvDoubleAnnInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentAnnouncementDoubleAnnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentAnnouncementDoubleAnnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach the view; attaching is done
    // by hand below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_fragment_announcement_double_ann, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentAnnouncementDoubleAnnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below and skips the return.
    // Only a run where all eight lookups succeed reaches the constructor.
    missingId: {
      // id is assigned before each lookup so that it names the view that failed when the block is
      // left early.
      id = R.id.iv_double_ann_down;
      AppCompatImageView ivDoubleAnnDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleAnnDown == null) {
        break missingId;
      }

      id = R.id.tv_announcement_double_group_delimiter;
      View tvAnnouncementDoubleGroupDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementDoubleGroupDelimiter == null) {
        break missingId;
      }

      id = R.id.tv_announcement_double_group_title2;
      TextView tvAnnouncementDoubleGroupTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementDoubleGroupTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_announcement_double_info_tips;
      TextView tvAnnouncementDoubleInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementDoubleInfoTips == null) {
        break missingId;
      }

      id = R.id.tv_announcement_notice_group_info;
      TextView tvAnnouncementNoticeGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementNoticeGroupInfo == null) {
        break missingId;
      }

      // For example, if the first five views are found but this one is not, id stays
      // R.id.tv_announcement_notice_info and the block exits. The message names that resource, and
      // tv_announcement_notice_info_tips and tv_double_ann_info are never looked up.
      id = R.id.tv_announcement_notice_info;
      TextView tvAnnouncementNoticeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementNoticeInfo == null) {
        break missingId;
      }

      id = R.id.tv_announcement_notice_info_tips;
      TextView tvAnnouncementNoticeInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementNoticeInfoTips == null) {
        break missingId;
      }

      id = R.id.tv_double_ann_info;
      TextView tvDoubleAnnInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleAnnInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout, or a
      // ClassCastException is thrown.
      return new BjyFragmentAnnouncementDoubleAnnBinding((RelativeLayout) rootView, ivDoubleAnnDown,
          tvAnnouncementDoubleGroupDelimiter, tvAnnouncementDoubleGroupTitle2,
          tvAnnouncementDoubleInfoTips, tvAnnouncementNoticeGroupInfo, tvAnnouncementNoticeInfo,
          tvAnnouncementNoticeInfoTips, tvDoubleAnnInfo);
    }
    // getResourceName turns the int ID into its full resource name, so the error text identifies
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
