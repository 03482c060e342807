/*
 * Holds typed references to the views of the uibase_courseware_file_item_layout resource, so
 * callers look each one up once instead of on every use. inflate builds the view tree from that
 * resource and hands the root to bind. bind looks up each required child id in a fixed order and
 * passes the results to the private constructor. A missing id stops binding with a
 * NullPointerException that names the id. bind can also be called directly on a tree inflated
 * elsewhere, and every field is final and set once, so a binding always reflects the tree it was
 * built from.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;

/**
 * Instances exist only through bind, so holding one means every field below refers to a view that
 * was present when the binding was built.
 */
public final class UibaseCoursewareFileItemLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, kept as RelativeLayout because bind casts it to that type; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView baseCourseCommonUploadTime;

  /**
   * Each field's declared type is enforced when bind assigns the generic lookup result, so a
   * layout that puts another widget class at this id fails there with ClassCastException rather
   * than with the missing-view error.
   */
  @NonNull
  public final RelativeLayout baseCourseFileItemCloudContainer;

  @NonNull
  public final AppCompatImageView baseCourseFileItemCloudDelete;

  @NonNull
  public final AppCompatImageView baseCourseFileItemCloudMore;

  @NonNull
  public final AppCompatImageView baseCourseFileItemCloudPlay;

  @NonNull
  public final TextView baseCourseFileItemCloudSize;

  @NonNull
  public final TextView baseCourseFileItemCloudUploadTime;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDeleteHomework;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDeleteUploading;

  @NonNull
  public final RelativeLayout baseCourseFileItemDocContainer;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocDelete;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocIsRelate;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocMore;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocPlay;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDocPreview;

  @NonNull
  public final TextView baseCourseFileItemDocSize;

  @NonNull
  public final TextView baseCourseFileItemDocUserName;

  @NonNull
  public final AppCompatImageView baseCourseFileItemDownload;

  /**
   * ProgressCircleView is this library's own widget; the layout must declare that class, or a
   * subclass, at this id for bind's assignment to succeed.
   */
  @NonNull
  public final ProgressCircleView baseCourseFileItemDownloadProgress;

  @NonNull
  public final TextView baseCourseFileItemFailDir;

  @NonNull
  public final RelativeLayout baseCourseFileItemHomeworkContainer;

  /**
   * Declared as plain View, so any widget class at this id binds without a cast failure; only its
   * presence is checked.
   */
  @NonNull
  public final View baseCourseFileItemHomeworkGuideView;

  @NonNull
  public final AppCompatImageView baseCourseFileItemHomeworkMore;

  @NonNull
  public final TextView baseCourseFileItemHomeworkUploadTime;

  @NonNull
  public final TextView baseCourseFileItemHomeworkUploadUserName;

  @NonNull
  public final AppCompatImageView baseCourseFileItemIcon;

  @NonNull
  public final TextView baseCourseFileItemName;

  @NonNull
  public final RelativeLayout baseCourseFileItemNameContainer;

  @NonNull
  public final AppCompatImageView baseCourseFileItemOpenFile;

  @NonNull
  public final AppCompatImageView baseCourseFileItemPlayHomework;

  @NonNull
  public final AppCompatImageView baseCourseFileItemPreviewHomework;

  @NonNull
  public final AppCompatImageView baseCourseFileItemReUpload;

  @NonNull
  public final TextView baseCourseFileItemSizeHomework;

  /**
   * StateTextView comes from the livebase widgets package and, like the other fields, is
   * type-checked at bind's assignment.
   */
  @NonNull
  public final StateTextView baseCourseFileItemState;

  @NonNull
  public final AppCompatImageView baseCourseFileItemStickyIcon;

  @NonNull
  public final AppCompatImageView baseCourseFileItemUploadByNormal;

  @NonNull
  public final TextView baseCourseFileItemUploadCancel;

  /**
   * The only ConstraintLayout field; the other containers are RelativeLayout, and each must match
   * its declared type in the layout.
   */
  @NonNull
  public final ConstraintLayout baseCourseFileItemUploadingContainer;

  private UibaseCoursewareFileItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView baseCourseCommonUploadTime,
      @NonNull RelativeLayout baseCourseFileItemCloudContainer,
      @NonNull AppCompatImageView baseCourseFileItemCloudDelete,
      @NonNull AppCompatImageView baseCourseFileItemCloudMore,
      @NonNull AppCompatImageView baseCourseFileItemCloudPlay,
      @NonNull TextView baseCourseFileItemCloudSize,
      @NonNull TextView baseCourseFileItemCloudUploadTime,
      @NonNull AppCompatImageView baseCourseFileItemDeleteHomework,
      @NonNull AppCompatImageView baseCourseFileItemDeleteUploading,
      @NonNull RelativeLayout baseCourseFileItemDocContainer,
      @NonNull AppCompatImageView baseCourseFileItemDocDelete,
      @NonNull AppCompatImageView baseCourseFileItemDocIsRelate,
      @NonNull AppCompatImageView baseCourseFileItemDocMore,
      @NonNull AppCompatImageView baseCourseFileItemDocPlay,
      @NonNull AppCompatImageView baseCourseFileItemDocPreview,
      @NonNull TextView baseCourseFileItemDocSize, @NonNull TextView baseCourseFileItemDocUserName,
      @NonNull AppCompatImageView baseCourseFileItemDownload,
      @NonNull ProgressCircleView baseCourseFileItemDownloadProgress,
      @NonNull TextView baseCourseFileItemFailDir,
      @NonNull RelativeLayout baseCourseFileItemHomeworkContainer,
      @NonNull View baseCourseFileItemHomeworkGuideView,
      @NonNull AppCompatImageView baseCourseFileItemHomeworkMore,
      @NonNull TextView baseCourseFileItemHomeworkUploadTime,
      @NonNull TextView baseCourseFileItemHomeworkUploadUserName,
      @NonNull AppCompatImageView baseCourseFileItemIcon, @NonNull TextView baseCourseFileItemName,
      @NonNull RelativeLayout baseCourseFileItemNameContainer,
      @NonNull AppCompatImageView baseCourseFileItemOpenFile,
      @NonNull AppCompatImageView baseCourseFileItemPlayHomework,
      @NonNull AppCompatImageView baseCourseFileItemPreviewHomework,
      @NonNull AppCompatImageView baseCourseFileItemReUpload,
      @NonNull TextView baseCourseFileItemSizeHomework, @NonNull StateTextView baseCourseFileItemState,
      @NonNull AppCompatImageView baseCourseFileItemStickyIcon,
      @NonNull AppCompatImageView baseCourseFileItemUploadByNormal,
      @NonNull TextView baseCourseFileItemUploadCancel,
      @NonNull ConstraintLayout baseCourseFileItemUploadingContainer) {
    // Only references are stored, with no copying, so changes made through these fields act
    // directly on the views in the live tree.
    this.rootView = rootView;
    this.baseCourseCommonUploadTime = baseCourseCommonUploadTime;
    this.baseCourseFileItemCloudContainer = baseCourseFileItemCloudContainer;
    this.baseCourseFileItemCloudDelete = baseCourseFileItemCloudDelete;
    this.baseCourseFileItemCloudMore = baseCourseFileItemCloudMore;
    this.baseCourseFileItemCloudPlay = baseCourseFileItemCloudPlay;
    this.baseCourseFileItemCloudSize = baseCourseFileItemCloudSize;
    this.baseCourseFileItemCloudUploadTime = baseCourseFileItemCloudUploadTime;
    this.baseCourseFileItemDeleteHomework = baseCourseFileItemDeleteHomework;
    this.baseCourseFileItemDeleteUploading = baseCourseFileItemDeleteUploading;
    this.baseCourseFileItemDocContainer = baseCourseFileItemDocContainer;
    this.baseCourseFileItemDocDelete = baseCourseFileItemDocDelete;
    this.baseCourseFileItemDocIsRelate = baseCourseFileItemDocIsRelate;
    this.baseCourseFileItemDocMore = baseCourseFileItemDocMore;
    this.baseCourseFileItemDocPlay = baseCourseFileItemDocPlay;
    this.baseCourseFileItemDocPreview = baseCourseFileItemDocPreview;
    this.baseCourseFileItemDocSize = baseCourseFileItemDocSize;
    this.baseCourseFileItemDocUserName = baseCourseFileItemDocUserName;
    this.baseCourseFileItemDownload = baseCourseFileItemDownload;
    this.baseCourseFileItemDownloadProgress = baseCourseFileItemDownloadProgress;
    this.baseCourseFileItemFailDir = baseCourseFileItemFailDir;
    this.baseCourseFileItemHomeworkContainer = baseCourseFileItemHomeworkContainer;
    this.baseCourseFileItemHomeworkGuideView = baseCourseFileItemHomeworkGuideView;
    this.baseCourseFileItemHomeworkMore = baseCourseFileItemHomeworkMore;
    this.baseCourseFileItemHomeworkUploadTime = baseCourseFileItemHomeworkUploadTime;
    this.baseCourseFileItemHomeworkUploadUserName = baseCourseFileItemHomeworkUploadUserName;
    this.baseCourseFileItemIcon = baseCourseFileItemIcon;
    this.baseCourseFileItemName = baseCourseFileItemName;
    this.baseCourseFileItemNameContainer = baseCourseFileItemNameContainer;
    this.baseCourseFileItemOpenFile = baseCourseFileItemOpenFile;
    this.baseCourseFileItemPlayHomework = baseCourseFileItemPlayHomework;
    this.baseCourseFileItemPreviewHomework = baseCourseFileItemPreviewHomework;
    this.baseCourseFileItemReUpload = baseCourseFileItemReUpload;
    this.baseCourseFileItemSizeHomework = baseCourseFileItemSizeHomework;
    this.baseCourseFileItemState = baseCourseFileItemState;
    this.baseCourseFileItemStickyIcon = baseCourseFileItemStickyIcon;
    this.baseCourseFileItemUploadByNormal = baseCourseFileItemUploadByNormal;
    this.baseCourseFileItemUploadCancel = baseCourseFileItemUploadCancel;
    this.baseCourseFileItemUploadingContainer = baseCourseFileItemUploadingContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to build LayoutParams from, so the root's layout_
   * attributes in the XML are dropped and the container's defaults apply when the root is added
   * later.
   */
  @NonNull
  public static UibaseCoursewareFileItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseCoursewareFileItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent turn the root's layout_ attributes
    // into LayoutParams, while the call still returns the inflated root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.uibase_courseware_file_item_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout. ViewBindings.findChildViewById searches the
   * descendants of rootView and returns null rather than throwing when an id is absent, which is
   * what the null checks below rely on.
   */
  @NonNull
  public static UibaseCoursewareFileItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block when its view is missing; id then names the missing view.
    int id;
    // Lookups stop at the first absent view, so only that id is reported even if later ones are
    // missing too. For example, if the layout lacks base_course_file_item_cloud_container, the
    // first lookup succeeds and the second finds null. The break then skips the return, and the
    // message names that container.
    missingId: {
      // Each step stores its id before the lookup so that the throw after the block can name it;
      // storing it after the lookup would leave the previous id in place.
      id = R.id.base_course_common_upload_time;
      TextView baseCourseCommonUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseCommonUploadTime == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_container;
      RelativeLayout baseCourseFileItemCloudContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudContainer == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_delete;
      AppCompatImageView baseCourseFileItemCloudDelete = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudDelete == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_more;
      AppCompatImageView baseCourseFileItemCloudMore = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudMore == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_play;
      AppCompatImageView baseCourseFileItemCloudPlay = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudPlay == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_size;
      TextView baseCourseFileItemCloudSize = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudSize == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_cloud_upload_time;
      TextView baseCourseFileItemCloudUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemCloudUploadTime == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_delete_homework;
      AppCompatImageView baseCourseFileItemDeleteHomework = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDeleteHomework == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_delete_uploading;
      AppCompatImageView baseCourseFileItemDeleteUploading = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDeleteUploading == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_container;
      RelativeLayout baseCourseFileItemDocContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocContainer == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_delete;
      AppCompatImageView baseCourseFileItemDocDelete = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocDelete == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_is_relate;
      AppCompatImageView baseCourseFileItemDocIsRelate = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocIsRelate == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_more;
      AppCompatImageView baseCourseFileItemDocMore = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocMore == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_play;
      AppCompatImageView baseCourseFileItemDocPlay = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocPlay == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_preview;
      AppCompatImageView baseCourseFileItemDocPreview = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocPreview == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_size;
      TextView baseCourseFileItemDocSize = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocSize == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_doc_user_name;
      TextView baseCourseFileItemDocUserName = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDocUserName == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_download;
      AppCompatImageView baseCourseFileItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDownload == null) {
        break missingId;
      }

      // The type parameter of findChildViewById is inferred from this local, so a different widget
      // class at this id fails here with ClassCastException.
      id = R.id.base_course_file_item_download_progress;
      ProgressCircleView baseCourseFileItemDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemDownloadProgress == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_fail_dir;
      TextView baseCourseFileItemFailDir = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemFailDir == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_homework_container;
      RelativeLayout baseCourseFileItemHomeworkContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkContainer == null) {
        break missingId;
      }

      // Typed as View, so this lookup checks only that the id exists, not which widget class it
      // is.
      id = R.id.base_course_file_item_homework_guide_view;
      View baseCourseFileItemHomeworkGuideView = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkGuideView == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_homework_more;
      AppCompatImageView baseCourseFileItemHomeworkMore = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkMore == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_homework_upload_time;
      TextView baseCourseFileItemHomeworkUploadTime = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkUploadTime == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_homework_upload_user_name;
      TextView baseCourseFileItemHomeworkUploadUserName = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemHomeworkUploadUserName == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_icon;
      AppCompatImageView baseCourseFileItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemIcon == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_name;
      TextView baseCourseFileItemName = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemName == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_name_container;
      RelativeLayout baseCourseFileItemNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemNameContainer == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_open_file;
      AppCompatImageView baseCourseFileItemOpenFile = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemOpenFile == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_play_homework;
      AppCompatImageView baseCourseFileItemPlayHomework = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemPlayHomework == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_preview_homework;
      AppCompatImageView baseCourseFileItemPreviewHomework = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemPreviewHomework == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_re_upload;
      AppCompatImageView baseCourseFileItemReUpload = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemReUpload == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_size_homework;
      TextView baseCourseFileItemSizeHomework = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemSizeHomework == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_state;
      StateTextView baseCourseFileItemState = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemState == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_sticky_icon;
      AppCompatImageView baseCourseFileItemStickyIcon = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemStickyIcon == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_upload_by_normal;
      AppCompatImageView baseCourseFileItemUploadByNormal = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemUploadByNormal == null) {
        break missingId;
      }

      id = R.id.base_course_file_item_upload_cancel;
      TextView baseCourseFileItemUploadCancel = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemUploadCancel == null) {
        break missingId;
      }

      // Last of 38 lookups; reaching the return below means every child view was found.
      id = R.id.base_course_file_item_uploading_container;
      ConstraintLayout baseCourseFileItemUploadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseCourseFileItemUploadingContainer == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error.
      return new UibaseCoursewareFileItemLayoutBinding((RelativeLayout) rootView,
          baseCourseCommonUploadTime, baseCourseFileItemCloudContainer,
          baseCourseFileItemCloudDelete, baseCourseFileItemCloudMore, baseCourseFileItemCloudPlay,
          baseCourseFileItemCloudSize, baseCourseFileItemCloudUploadTime,
          baseCourseFileItemDeleteHomework, baseCourseFileItemDeleteUploading,
          baseCourseFileItemDocContainer, baseCourseFileItemDocDelete, baseCourseFileItemDocIsRelate,
          baseCourseFileItemDocMore, baseCourseFileItemDocPlay, baseCourseFileItemDocPreview,
          baseCourseFileItemDocSize, baseCourseFileItemDocUserName, baseCourseFileItemDownload,
          baseCourseFileItemDownloadProgress, baseCourseFileItemFailDir,
          baseCourseFileItemHomeworkContainer, baseCourseFileItemHomeworkGuideView,
          baseCourseFileItemHomeworkMore, baseCourseFileItemHomeworkUploadTime,
          baseCourseFileItemHomeworkUploadUserName, baseCourseFileItemIcon, baseCourseFileItemName,
          baseCourseFileItemNameContainer, baseCourseFileItemOpenFile,
          baseCourseFileItemPlayHomework, baseCourseFileItemPreviewHomework,
          baseCourseFileItemReUpload, baseCourseFileItemSizeHomework, baseCourseFileItemState,
          baseCourseFileItemStickyIcon, baseCourseFileItemUploadByNormal, baseCourseFileItemUploadCancel,
          baseCourseFileItemUploadingContainer);
    }
    // Reached only through a break. getResourceName turns the integer id into a package:type/entry
    // string, so the message reads like …:id/base_course_file_item_name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are signalled as NullPointerException, so callers that want to recover must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
