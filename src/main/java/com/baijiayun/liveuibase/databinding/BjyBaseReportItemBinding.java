/*
 * Wraps the report-item layout, a LinearLayout holding a checkbox and a reason TextView, so
 * callers get typed references instead of repeated id lookups. Both inflate overloads go through
 * bind, which resolves each child by id and builds the instance only when every view is found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox reportItemCheckbox;

  @NonNull
  public final TextView reportItemReason;

  private BjyBaseReportItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox reportItemCheckbox, @NonNull TextView reportItemReason) {
    this.rootView = rootView;
    this.reportItemCheckbox = reportItemCheckbox;
    this.reportItemReason = reportItemReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build LayoutParams from it,
    // while the actual attaching is left to the addView below; attachToParent true therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseReportItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.report_item_checkbox;
      AppCompatCheckBox reportItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reportItemCheckbox == null) {
        break missingId;
      }

      id = R.id.report_item_reason;
      TextView reportItemReason = ViewBindings.findChildViewById(rootView, id);
      if (reportItemReason == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BjyBaseReportItemBinding((LinearLayout) rootView, reportItemCheckbox,
          reportItemReason);
    }
    // Reached only through a break; the resource name makes the message show, for example,
    // report_item_reason instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
