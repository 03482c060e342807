/*
 * Wraps the inflated blank-tips layout so callers can reach its root RelativeLayout and its one
 * required TextView without repeated lookups. Both inflate overloads end in bind. bind finds the
 * TextView under the root and builds the instance, and it is the only caller of the private
 * constructor. If the view is missing, bind throws a NullPointerException that names the absent
 * ID.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyFragmentAnnouncementBlankTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAnnouncementBlankNoticeInfo;

  private BjyFragmentAnnouncementBlankTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAnnouncementBlankNoticeInfo) {
    this.rootView = rootView;
    this.tvAnnouncementBlankNoticeInfo = tvAnnouncementBlankNoticeInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentAnnouncementBlankTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached, and the inflater gives it no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentAnnouncementBlankTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching happens just below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bjy_fragment_announcement_blank_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentAnnouncementBlankTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before the lookup so that, after the break, it still holds the ID of the view
      // that was not found.
      id = R.id.tv_announcement_blank_notice_info;
      TextView tvAnnouncementBlankNoticeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementBlankNoticeInfo == null) {
        break missingId;
      }

      // The cast assumes the root element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new BjyFragmentAnnouncementBlankTipsBinding((RelativeLayout) rootView, tvAnnouncementBlankNoticeInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
