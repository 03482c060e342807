/*
 * Holds typed references to the root ConstraintLayout of R.layout.kqzj_pb_announcement and its
 * three required children: a ViewStub and two TextViews. Both inflate overloads build the view
 * tree and pass it to bind. bind finds each child by ID and throws a NullPointerException naming
 * the first absent one; otherwise it builds a holder whose final fields never change after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;

public final class AnnouncementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the stub itself; once ViewStub.inflate() runs, the stub leaves the hierarchy, so the
   * expanded view has to be taken from that call's return value.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final TextView noticeInfo;

  @NonNull
  public final TextView noticeInfoTips;

  public AnnouncementBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub emptyStub,
      @NonNull TextView noticeInfo, @NonNull TextView noticeInfoTips) {
    this.rootView = rootView;
    this.emptyStub = emptyStub;
    this.noticeInfo = noticeInfo;
    this.noticeInfoTips = noticeInfoTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater does not apply the root's own XML layout parameters, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root gets parent-based layout parameters
    // but is added only by the explicit addView below; attachToParent true with a null parent
    // throws at that call.
    View root = inflater.inflate(R.layout.kqzj_pb_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.empty_announcement_layout;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = R.id.tv_announcement_notice_info;
      TextView noticeInfo = ViewBindings.findChildViewById(rootView, id);
      if (noticeInfo == null) {
        break missingId;
      }

      id = R.id.tv_announcement_notice_info_tips;
      TextView noticeInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (noticeInfoTips == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all three children were found.
      return new AnnouncementBinding((ConstraintLayout) rootView, emptyStub, noticeInfo,
          noticeInfoTips);
    }
    // getResourceName returns the package:type/entry form; for example, a missing
    // tv_announcement_notice_info gives a message ending in :id/tv_announcement_notice_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
