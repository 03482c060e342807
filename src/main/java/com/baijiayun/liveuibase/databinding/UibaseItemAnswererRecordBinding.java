/*
 * Finds the views of the uibase_item_answerer_record layout: a LinearLayout root holding an
 * ImageView and three TextViews. inflate creates the layout without attaching it, adds it to the
 * parent only on request, then hands it to bind. bind looks up each required child by id, in a
 * fixed order, and wraps them with the root. A missing child stops the lookup and throws a
 * NullPointerException naming the resource.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseItemAnswererRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAnswererRecordIvState;

  @NonNull
  public final TextView uibaseItemAnswererRecordTvSelected;

  @NonNull
  public final TextView uibaseItemAnswererRecordTvTime;

  @NonNull
  public final TextView uibaseItemAnswererRecordTvTitle;

  private UibaseItemAnswererRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemAnswererRecordIvState,
      @NonNull TextView uibaseItemAnswererRecordTvSelected,
      @NonNull TextView uibaseItemAnswererRecordTvTime,
      @NonNull TextView uibaseItemAnswererRecordTvTitle) {
    this.rootView = rootView;
    this.itemAnswererRecordIvState = itemAnswererRecordIvState;
    this.uibaseItemAnswererRecordTvSelected = uibaseItemAnswererRecordTvSelected;
    this.uibaseItemAnswererRecordTvTime = uibaseItemAnswererRecordTvTime;
    this.uibaseItemAnswererRecordTvTitle = uibaseItemAnswererRecordTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseItemAnswererRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseItemAnswererRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate returns the inflated view itself instead of the parent, while a
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.uibase_item_answerer_record, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent. Calling with attachToParent true and a null parent
      // fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseItemAnswererRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves the failing id behind for
    // the error. For example, if the time view is absent, id holds
    // uibase_item_answerer_record_tv_time and the exception names it.
    missingId: {
      id = R.id.item_answerer_record_iv_state;
      ImageView itemAnswererRecordIvState = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswererRecordIvState == null) {
        break missingId;
      }

      id = R.id.uibase_item_answerer_record_tv_selected;
      TextView uibaseItemAnswererRecordTvSelected = ViewBindings.findChildViewById(rootView, id);
      if (uibaseItemAnswererRecordTvSelected == null) {
        break missingId;
      }

      id = R.id.uibase_item_answerer_record_tv_time;
      TextView uibaseItemAnswererRecordTvTime = ViewBindings.findChildViewById(rootView, id);
      if (uibaseItemAnswererRecordTvTime == null) {
        break missingId;
      }

      id = R.id.uibase_item_answerer_record_tv_title;
      TextView uibaseItemAnswererRecordTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (uibaseItemAnswererRecordTvTitle == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new UibaseItemAnswererRecordBinding((LinearLayout) rootView,
          itemAnswererRecordIvState, uibaseItemAnswererRecordTvSelected,
          uibaseItemAnswererRecordTvTime, uibaseItemAnswererRecordTvTitle);
    }
    // getResourceName returns the fully qualified package:type/entry name, which makes the message
    // identify the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
