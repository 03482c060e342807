/*
 * Binds the announcement-edit layout, keeping its LinearLayout root, two EditTexts and one
 * TextView. inflate creates the tree and calls bind. bind looks up the three children in order and
 * builds the binding only when all of them exist; otherwise it throws a NullPointerException
 * naming the first missing ID. Callers then read from and write to the fields directly.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyFragmentAnnouncementEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAnnouncementEditInfo;

  @NonNull
  public final EditText etAnnouncementEditUrl;

  @NonNull
  public final TextView tvAnnouncementEditInfoCount;

  private BjyFragmentAnnouncementEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAnnouncementEditInfo, @NonNull EditText etAnnouncementEditUrl,
      @NonNull TextView tvAnnouncementEditInfoCount) {
    this.rootView = rootView;
    this.etAnnouncementEditInfo = etAnnouncementEditInfo;
    this.etAnnouncementEditUrl = etAnnouncementEditUrl;
    this.tvAnnouncementEditInfoCount = tvAnnouncementEditInfoCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentAnnouncementEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentAnnouncementEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; it is attached below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_fragment_announcement_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentAnnouncementEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup order decides which ID the error names when several are missing:
      // etAnnouncementEditInfo, then etAnnouncementEditUrl, then tvAnnouncementEditInfoCount.
      id = R.id.et_announcement_edit_info;
      EditText etAnnouncementEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (etAnnouncementEditInfo == null) {
        break missingId;
      }

      id = R.id.et_announcement_edit_url;
      EditText etAnnouncementEditUrl = ViewBindings.findChildViewById(rootView, id);
      if (etAnnouncementEditUrl == null) {
        break missingId;
      }

      id = R.id.tv_announcement_edit_info_count;
      TextView tvAnnouncementEditInfoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementEditInfoCount == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout; otherwise a ClassCastException is
      // thrown.
      return new BjyFragmentAnnouncementEditBinding((LinearLayout) rootView, etAnnouncementEditInfo,
          etAnnouncementEditUrl, tvAnnouncementEditInfoCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
