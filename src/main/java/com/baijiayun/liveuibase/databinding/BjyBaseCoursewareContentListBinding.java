/*
 * Binds the views of the bjy_base_courseware_content_list layout, which holds tabs, a search bar,
 * a file list inside a SmartRefreshLayout, upload controls and empty-state text, to typed fields.
 * The inflate overloads create the tree and end in bind; callers with an existing tree call bind
 * themselves. bind searches for 26 ids one after another, in the same order as the fields. It
 * builds the binding only when all are found and otherwise throws a NullPointerException naming
 * the first missing id. Because bind makes one tree search per id, it is best called once per
 * inflated tree, with the binding kept for later use.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.DirRecordTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All 27 fields are final and set once by the private constructor, so a binding always refers to
 * the views of the tree it was built from.
 */
public final class BjyBaseCoursewareContentListBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * windowCourseWareClassFilesTab, windowCourseWareCloudFilesTab and windowCourseWareHomeworkTab
   * share the StateTextView type from livebase, so only their ids keep them apart.
   */
  @NonNull
  public final StateTextView windowCourseWareClassFilesTab;

  @NonNull
  public final StateTextView windowCourseWareCloudFilesTab;

  /**
   * The four RelativeLayout fields likewise differ only by id.
   */
  @NonNull
  public final RelativeLayout windowCourseWareDocOperateContainer;

  @NonNull
  public final RelativeLayout windowCourseWareEmptyFileContainer;

  @NonNull
  public final TextView windowCourseWareEmptyFileDes;

  /**
   * If the view with this id is not a CheckBox, the typed lookup in bind throws ClassCastException
   * rather than returning null.
   */
  @NonNull
  public final CheckBox windowCourseWareEnableStudentUploadCheckBox;

  @NonNull
  public final TextView windowCourseWareEnableStudentUploadTv;

  /**
   * The file list is an androidx RecyclerView; the binding only holds it, and adapters and layout
   * managers are set elsewhere.
   */
  @NonNull
  public final RecyclerView windowCourseWareFileListRl;

  /**
   * The footer and the refresh layout both come from the SmartRefreshLayout library, and bind
   * requires both ids to exist.
   */
  @NonNull
  public final ClassicsFooter windowCourseWareFileRefreshFooter;

  @NonNull
  public final SmartRefreshLayout windowCourseWareFileRefreshLayout;

  @NonNull
  public final StateTextView windowCourseWareHomeworkTab;

  /**
   * One of five AppCompatImageView fields, together with windowCourseWareRefresh,
   * windowCourseWareSearchClear, windowCourseWareSearchIcon and windowCourseWareTabHintIcon.
   */
  @NonNull
  public final AppCompatImageView windowCourseWareLoading;

  /**
   * DirRecordTextView is the widget from liveuibase's common widgets package.
   */
  @NonNull
  public final DirRecordTextView windowCourseWareRecordDirMore;

  @NonNull
  public final TextView windowCourseWareRecordDirRoot;

  @NonNull
  public final AppCompatImageView windowCourseWareRefresh;

  /**
   * Declared as a plain View, so any view class carrying window_course_ware_search_base satisfies
   * the lookup and callers get only View methods.
   */
  @NonNull
  public final View windowCourseWareSearchBase;

  @NonNull
  public final AppCompatImageView windowCourseWareSearchClear;

  @NonNull
  public final RelativeLayout windowCourseWareSearchContainer;

  @NonNull
  public final AppCompatImageView windowCourseWareSearchIcon;

  /**
   * Text typed here is read through this EditText reference.
   */
  @NonNull
  public final EditText windowCourseWareSearcher;

  @NonNull
  public final RelativeLayout windowCourseWareTabContainer;

  @NonNull
  public final TextView windowCourseWareTabHint;

  @NonNull
  public final AppCompatImageView windowCourseWareTabHintIcon;

  /**
   * windowCourseWareUpload and windowCourseWareUploadImage are both LinearLayout, so a swapped id
   * would bind the wrong one without any error.
   */
  @NonNull
  public final LinearLayout windowCourseWareUpload;

  @NonNull
  public final LinearLayout windowCourseWareUploadImage;

  @NonNull
  public final TextView windowCourseWareUploadName;

  /**
   * Parameters follow the field order. Many share a type, with five TextViews, five
   * AppCompatImageViews and four RelativeLayouts, so arguments swapped in bind would compile yet
   * point fields at the wrong views.
   */
  private BjyBaseCoursewareContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateTextView windowCourseWareClassFilesTab,
      @NonNull StateTextView windowCourseWareCloudFilesTab,
      @NonNull RelativeLayout windowCourseWareDocOperateContainer,
      @NonNull RelativeLayout windowCourseWareEmptyFileContainer,
      @NonNull TextView windowCourseWareEmptyFileDes,
      @NonNull CheckBox windowCourseWareEnableStudentUploadCheckBox,
      @NonNull TextView windowCourseWareEnableStudentUploadTv,
      @NonNull RecyclerView windowCourseWareFileListRl,
      @NonNull ClassicsFooter windowCourseWareFileRefreshFooter,
      @NonNull SmartRefreshLayout windowCourseWareFileRefreshLayout,
      @NonNull StateTextView windowCourseWareHomeworkTab,
      @NonNull AppCompatImageView windowCourseWareLoading,
      @NonNull DirRecordTextView windowCourseWareRecordDirMore,
      @NonNull TextView windowCourseWareRecordDirRoot,
      @NonNull AppCompatImageView windowCourseWareRefresh, @NonNull View windowCourseWareSearchBase,
      @NonNull AppCompatImageView windowCourseWareSearchClear,
      @NonNull RelativeLayout windowCourseWareSearchContainer,
      @NonNull AppCompatImageView windowCourseWareSearchIcon,
      @NonNull EditText windowCourseWareSearcher,
      @NonNull RelativeLayout windowCourseWareTabContainer, @NonNull TextView windowCourseWareTabHint,
      @NonNull AppCompatImageView windowCourseWareTabHintIcon,
      @NonNull LinearLayout windowCourseWareUpload,
      @NonNull LinearLayout windowCourseWareUploadImage,
      @NonNull TextView windowCourseWareUploadName) {
    this.rootView = rootView;
    this.windowCourseWareClassFilesTab = windowCourseWareClassFilesTab;
    this.windowCourseWareCloudFilesTab = windowCourseWareCloudFilesTab;
    this.windowCourseWareDocOperateContainer = windowCourseWareDocOperateContainer;
    this.windowCourseWareEmptyFileContainer = windowCourseWareEmptyFileContainer;
    this.windowCourseWareEmptyFileDes = windowCourseWareEmptyFileDes;
    this.windowCourseWareEnableStudentUploadCheckBox = windowCourseWareEnableStudentUploadCheckBox;
    this.windowCourseWareEnableStudentUploadTv = windowCourseWareEnableStudentUploadTv;
    this.windowCourseWareFileListRl = windowCourseWareFileListRl;
    this.windowCourseWareFileRefreshFooter = windowCourseWareFileRefreshFooter;
    this.windowCourseWareFileRefreshLayout = windowCourseWareFileRefreshLayout;
    this.windowCourseWareHomeworkTab = windowCourseWareHomeworkTab;
    this.windowCourseWareLoading = windowCourseWareLoading;
    this.windowCourseWareRecordDirMore = windowCourseWareRecordDirMore;
    this.windowCourseWareRecordDirRoot = windowCourseWareRecordDirRoot;
    this.windowCourseWareRefresh = windowCourseWareRefresh;
    this.windowCourseWareSearchBase = windowCourseWareSearchBase;
    this.windowCourseWareSearchClear = windowCourseWareSearchClear;
    this.windowCourseWareSearchContainer = windowCourseWareSearchContainer;
    this.windowCourseWareSearchIcon = windowCourseWareSearchIcon;
    this.windowCourseWareSearcher = windowCourseWareSearcher;
    this.windowCourseWareTabContainer = windowCourseWareTabContainer;
    this.windowCourseWareTabHint = windowCourseWareTabHint;
    this.windowCourseWareTabHintIcon = windowCourseWareTabHintIcon;
    this.windowCourseWareUpload = windowCourseWareUpload;
    this.windowCourseWareUploadImage = windowCourseWareUploadImage;
    this.windowCourseWareUploadName = windowCourseWareUploadName;
  }

  /**
   * Returns the root bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseCoursewareContentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not resolved against a parent and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseCoursewareContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the layout root, which bind expects; a parent, when
    // given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.bjy_base_courseware_content_list, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseCoursewareContentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The 26 ids are checked in field order. If, say, both the search icon and the upload name are
    // absent, the error names window_course_ware_search_icon, which comes first.
    missingId: {
      // Each typed local takes the generic result of findChildViewById, which finds the view
      // anywhere below rootView; a found view of the wrong class fails with ClassCastException
      // here.
      id = R.id.window_course_ware_class_files_tab;
      StateTextView windowCourseWareClassFilesTab = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareClassFilesTab == null) {
        break missingId;
      }

      id = R.id.window_course_ware_cloud_files_tab;
      StateTextView windowCourseWareCloudFilesTab = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareCloudFilesTab == null) {
        break missingId;
      }

      id = R.id.window_course_ware_doc_operate_container;
      RelativeLayout windowCourseWareDocOperateContainer = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareDocOperateContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_empty_file_container;
      RelativeLayout windowCourseWareEmptyFileContainer = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEmptyFileContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_empty_file_des;
      TextView windowCourseWareEmptyFileDes = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEmptyFileDes == null) {
        break missingId;
      }

      id = R.id.window_course_ware_enable_student_upload_check_box;
      CheckBox windowCourseWareEnableStudentUploadCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEnableStudentUploadCheckBox == null) {
        break missingId;
      }

      id = R.id.window_course_ware_enable_student_upload_tv;
      TextView windowCourseWareEnableStudentUploadTv = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEnableStudentUploadTv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_list_rl;
      RecyclerView windowCourseWareFileListRl = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareFileListRl == null) {
        break missingId;
      }

      // The footer is looked up before the refresh layout, and each needs its own id present,
      // whatever their nesting in the layout.
      id = R.id.window_course_ware_file_refresh_footer;
      ClassicsFooter windowCourseWareFileRefreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareFileRefreshFooter == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_refresh_layout;
      SmartRefreshLayout windowCourseWareFileRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareFileRefreshLayout == null) {
        break missingId;
      }

      id = R.id.window_course_ware_homework_tab;
      StateTextView windowCourseWareHomeworkTab = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareHomeworkTab == null) {
        break missingId;
      }

      id = R.id.window_course_ware_loading;
      AppCompatImageView windowCourseWareLoading = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareLoading == null) {
        break missingId;
      }

      // A view with this id must be a DirRecordTextView; a plain TextView would fail the typed
      // assignment.
      id = R.id.window_course_ware_record_dir_more;
      DirRecordTextView windowCourseWareRecordDirMore = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareRecordDirMore == null) {
        break missingId;
      }

      id = R.id.window_course_ware_record_dir_root;
      TextView windowCourseWareRecordDirRoot = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareRecordDirRoot == null) {
        break missingId;
      }

      id = R.id.window_course_ware_refresh;
      AppCompatImageView windowCourseWareRefresh = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareRefresh == null) {
        break missingId;
      }

      // Typed View, so this step can fail only through a missing id, never through a class
      // mismatch.
      id = R.id.window_course_ware_search_base;
      View windowCourseWareSearchBase = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchBase == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_clear;
      AppCompatImageView windowCourseWareSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchClear == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_container;
      RelativeLayout windowCourseWareSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_icon;
      AppCompatImageView windowCourseWareSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchIcon == null) {
        break missingId;
      }

      // Must be an EditText or a subclass of it.
      id = R.id.window_course_ware_searcher;
      EditText windowCourseWareSearcher = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearcher == null) {
        break missingId;
      }

      id = R.id.window_course_ware_tab_container;
      RelativeLayout windowCourseWareTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareTabContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_tab_hint;
      TextView windowCourseWareTabHint = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareTabHint == null) {
        break missingId;
      }

      id = R.id.window_course_ware_tab_hint_icon;
      AppCompatImageView windowCourseWareTabHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareTabHintIcon == null) {
        break missingId;
      }

      // The last three lookups cover the upload row; a tree built from another layout usually
      // stops earlier in the sequence.
      id = R.id.window_course_ware_upload;
      LinearLayout windowCourseWareUpload = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareUpload == null) {
        break missingId;
      }

      id = R.id.window_course_ware_upload_image;
      LinearLayout windowCourseWareUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareUploadImage == null) {
        break missingId;
      }

      id = R.id.window_course_ware_upload_name;
      TextView windowCourseWareUploadName = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareUploadName == null) {
        break missingId;
      }

      // Reached only after all 26 lookups return non-null views, with the arguments listed in
      // constructor order.
      return new BjyBaseCoursewareContentListBinding((ConstraintLayout) rootView,
          windowCourseWareClassFilesTab, windowCourseWareCloudFilesTab,
          windowCourseWareDocOperateContainer, windowCourseWareEmptyFileContainer,
          windowCourseWareEmptyFileDes, windowCourseWareEnableStudentUploadCheckBox,
          windowCourseWareEnableStudentUploadTv, windowCourseWareFileListRl,
          windowCourseWareFileRefreshFooter, windowCourseWareFileRefreshLayout,
          windowCourseWareHomeworkTab, windowCourseWareLoading, windowCourseWareRecordDirMore,
          windowCourseWareRecordDirRoot, windowCourseWareRefresh, windowCourseWareSearchBase,
          windowCourseWareSearchClear, windowCourseWareSearchContainer, windowCourseWareSearchIcon,
          windowCourseWareSearcher, windowCourseWareTabContainer, windowCourseWareTabHint,
          windowCourseWareTabHintIcon, windowCourseWareUpload, windowCourseWareUploadImage,
          windowCourseWareUploadName);
    }
    // id still holds the id that triggered the break, and getResourceName turns it into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
