/*
 * Holds typed references to the views of the report dialog layout: a button-like TextView, a
 * hotline TextView and a RecyclerView. inflate builds the tree from
 * R.layout.bjy_base_report_dialog and hands the root to bind. bind looks the three up in a fixed
 * order and throws on the first one not found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseReportDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final TextView reportHotlineTv;

  @NonNull
  public final RecyclerView reportRv;

  private BjyBaseReportDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reportBtn, @NonNull TextView reportHotlineTv,
      @NonNull RecyclerView reportRv) {
    this.rootView = rootView;
    this.reportBtn = reportBtn;
    this.reportHotlineTv = reportHotlineTv;
    this.reportRv = reportRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseReportDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root and only borrows LayoutParams
    // from parent. Attaching, when requested, is done on the next line and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bjy_base_report_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseReportDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Order matters for the error: if report_hotline_tv and report_rv are both absent, id stops at
    // R.id.report_hotline_tv, and that is the name reported.
    missingId: {
      id = R.id.report_btn;
      TextView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.report_hotline_tv;
      TextView reportHotlineTv = ViewBindings.findChildViewById(rootView, id);
      if (reportHotlineTv == null) {
        break missingId;
      }

      id = R.id.report_rv;
      RecyclerView reportRv = ViewBindings.findChildViewById(rootView, id);
      if (reportRv == null) {
        break missingId;
      }

      return new BjyBaseReportDialogBinding((ConstraintLayout) rootView, reportBtn, reportHotlineTv,
          reportRv);
    }
    // id is the first id whose lookup returned null; getResourceName formats it for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
