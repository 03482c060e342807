/*
 * Finds the views of the uibase_item_responder layout: a RelativeLayout root with an ImageView and
 * four TextViews. inflate creates the item unattached, attaches it to the parent only on request,
 * and passes it to bind. bind finds all five required children by id, one after another. The first
 * one missing throws a NullPointerException naming that resource, and no binding is built.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseItemResponderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivResponderCrown;

  @NonNull
  public final TextView tvResponderCount;

  @NonNull
  public final TextView tvResponderGroupName;

  @NonNull
  public final TextView tvResponderUsername;

  @NonNull
  public final TextView tvSerialNumber;

  private UibaseItemResponderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivResponderCrown, @NonNull TextView tvResponderCount,
      @NonNull TextView tvResponderGroupName, @NonNull TextView tvResponderUsername,
      @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.ivResponderCrown = ivResponderCrown;
    this.tvResponderCount = tvResponderCount;
    this.tvResponderGroupName = tvResponderGroupName;
    this.tvResponderUsername = tvResponderUsername;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseItemResponderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseItemResponderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item itself for bind, while a non-null parent
    // still gives it layout params.
    View root = inflater.inflate(R.layout.uibase_item_responder, parent, false);
    if (attachToParent) {
      // Attaching is optional. When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseItemResponderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first. A break out of this block therefore always carries the id
    // of the view that was not found.
    missingId: {
      id = R.id.iv_responder_crown;
      ImageView ivResponderCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivResponderCrown == null) {
        break missingId;
      }

      id = R.id.tv_responder_count;
      TextView tvResponderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvResponderCount == null) {
        break missingId;
      }

      id = R.id.tv_responder_group_name;
      TextView tvResponderGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvResponderGroupName == null) {
        break missingId;
      }

      id = R.id.tv_responder_username;
      TextView tvResponderUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvResponderUsername == null) {
        break missingId;
      }

      // This is the last of the five required views; only when every lookup succeeds is the
      // binding constructed.
      id = R.id.tv_serial_number;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be a RelativeLayout.
      return new UibaseItemResponderBinding((RelativeLayout) rootView, ivResponderCrown,
          tvResponderCount, tvResponderGroupName, tvResponderUsername, tvSerialNumber);
    }
    // The full resource name, such as package:id/entry, identifies which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
