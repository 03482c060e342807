/*
 * Gives typed access to the live-show header layout, which has nineteen required children: three
 * ConstraintLayout containers, a ScrollView with title and content texts, card name and thumbnail
 * views, avatar, arrow and close images, three round user images, two user-count texts and a
 * ViewPager2. inflate builds the tree and passes its root to bind, which resolves each child in a
 * fixed order and throws on the first one absent, so a returned binding has every field set.
 * Callers go through inflate or bind, since the constructor is private.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveshow.ui.R;

/**
 * Instances are immutable: every view reference is final and is assigned once in the constructor.
 */
public final class BjyShowLayoutHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anchorLayout;

  @NonNull
  public final ScrollView announcementScroll;

  @NonNull
  public final ConstraintLayout cardCl;

  @NonNull
  public final TextView cardNameTv;

  @NonNull
  public final AppCompatImageView cardThumbnailIv;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final ConstraintLayout headerAnnouncementContainer;

  @NonNull
  public final AppCompatImageView icAnnouncement;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final TextView tvAnnouncementContent;

  @NonNull
  public final TextView tvAnnouncementTitle;

  @NonNull
  public final TextView tvPresenterName;

  /**
   * tvUserCount and userCountTv are separate required views with different ids, and bind fails if
   * either is absent.
   */
  @NonNull
  public final TextView tvUserCount;

  /**
   * The three RoundImageView fields come from the livebase widgets package, and each is looked up
   * by its own id, user1_iv through user3_iv.
   */
  @NonNull
  public final RoundImageView user1Iv;

  @NonNull
  public final RoundImageView user2Iv;

  @NonNull
  public final RoundImageView user3Iv;

  @NonNull
  public final TextView userCountTv;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only from bind, with arguments in the same order as the lookups; swapping two arguments
   * of the same type would still compile but would bind the wrong views.
   */
  private BjyShowLayoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorLayout, @NonNull ScrollView announcementScroll,
      @NonNull ConstraintLayout cardCl, @NonNull TextView cardNameTv,
      @NonNull AppCompatImageView cardThumbnailIv, @NonNull AppCompatImageView closeIv,
      @NonNull ConstraintLayout headerAnnouncementContainer,
      @NonNull AppCompatImageView icAnnouncement, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivAvatar, @NonNull TextView tvAnnouncementContent,
      @NonNull TextView tvAnnouncementTitle, @NonNull TextView tvPresenterName,
      @NonNull TextView tvUserCount, @NonNull RoundImageView user1Iv,
      @NonNull RoundImageView user2Iv, @NonNull RoundImageView user3Iv,
      @NonNull TextView userCountTv, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.anchorLayout = anchorLayout;
    this.announcementScroll = announcementScroll;
    this.cardCl = cardCl;
    this.cardNameTv = cardNameTv;
    this.cardThumbnailIv = cardThumbnailIv;
    this.closeIv = closeIv;
    this.headerAnnouncementContainer = headerAnnouncementContainer;
    this.icAnnouncement = icAnnouncement;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.tvAnnouncementContent = tvAnnouncementContent;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
    this.tvPresenterName = tvPresenterName;
    this.tvUserCount = tvUserCount;
    this.user1Iv = user1Iv;
    this.user2Iv = user2Iv;
    this.user3Iv = user3Iv;
    this.userCountTv = userCountTv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not applied as layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so root is the header view itself; when attaching is requested,
    // addView does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run top to bottom and stop at the first null, so a layout missing several
    // children reports only the earliest; with card_cl and viewPager both absent, the message
    // names card_cl.
    missingId: {
      id = R.id.anchor_layout;
      // ViewBindings.findChildViewById searches the views below rootView for the id, so a match on
      // rootView itself does not count.
      ConstraintLayout anchorLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorLayout == null) {
        break missingId;
      }

      id = R.id.announcementScroll;
      ScrollView announcementScroll = ViewBindings.findChildViewById(rootView, id);
      if (announcementScroll == null) {
        break missingId;
      }

      id = R.id.card_cl;
      ConstraintLayout cardCl = ViewBindings.findChildViewById(rootView, id);
      if (cardCl == null) {
        break missingId;
      }

      id = R.id.card_name_tv;
      TextView cardNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTv == null) {
        break missingId;
      }

      id = R.id.card_thumbnail_iv;
      AppCompatImageView cardThumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (cardThumbnailIv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.headerAnnouncementContainer;
      ConstraintLayout headerAnnouncementContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerAnnouncementContainer == null) {
        break missingId;
      }

      id = R.id.ic_announcement;
      AppCompatImageView icAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (icAnnouncement == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementContent;
      TextView tvAnnouncementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementContent == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementTitle;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      id = R.id.tvPresenterName;
      TextView tvPresenterName = ViewBindings.findChildViewById(rootView, id);
      if (tvPresenterName == null) {
        break missingId;
      }

      id = R.id.tvUserCount;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      id = R.id.user1_iv;
      RoundImageView user1Iv = ViewBindings.findChildViewById(rootView, id);
      if (user1Iv == null) {
        break missingId;
      }

      id = R.id.user2_iv;
      RoundImageView user2Iv = ViewBindings.findChildViewById(rootView, id);
      if (user2Iv == null) {
        break missingId;
      }

      id = R.id.user3_iv;
      RoundImageView user3Iv = ViewBindings.findChildViewById(rootView, id);
      if (user3Iv == null) {
        break missingId;
      }

      id = R.id.user_count_tv;
      TextView userCountTv = ViewBindings.findChildViewById(rootView, id);
      if (userCountTv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // viewPager is checked last, so reaching the constructor means all nineteen children were
      // found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException even though every child was found.
      return new BjyShowLayoutHeaderBinding((ConstraintLayout) rootView, anchorLayout,
          announcementScroll, cardCl, cardNameTv, cardThumbnailIv, closeIv,
          headerAnnouncementContainer, icAnnouncement, ivArrow, ivAvatar, tvAnnouncementContent,
          tvAnnouncementTitle, tvPresenterName, tvUserCount, user1Iv, user2Iv, user3Iv,
          userCountTv, viewPager);
    }
    // getResourceName turns the failing id back into its package:type/name string for the message;
    // an id the resources do not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
