/*
 * Binds the bjy_dialog_simple_text layout, rooted in a RelativeLayout, to one Button and two
 * TextView fields. Inflation goes through bind, which resolves the three children in a fixed order
 * and builds the instance, or throws a NullPointerException naming the first id it could not find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyDialogSimpleTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogOk;

  @NonNull
  public final TextView tvDialogInfo;

  @NonNull
  public final TextView tvDialogTitle;

  private BjyDialogSimpleTextBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDialogOk,
      @NonNull TextView tvDialogInfo, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogOk = btnDialogOk;
    this.tvDialogInfo = tvDialogInfo;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters here; attachToParent true requires a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.bjy_dialog_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogSimpleTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_dialog_ok;
      Button btnDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_info;
      TextView tvDialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogInfo == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when btn_dialog_ok, tv_dialog_info and tv_dialog_title were all found; the
      // root must be a RelativeLayout for the cast.
      return new BjyDialogSimpleTextBinding((RelativeLayout) rootView, btnDialogOk, tvDialogInfo,
          tvDialogTitle);
    }
    // If both text views are missing, tv_dialog_info is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
