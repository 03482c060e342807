/*
 * Binds the settings navigation layout. inflate builds the view tree from
 * R.layout.fragment_setting_navigation and hands its root to bind. bind looks up six TextViews
 * under that root and stores them in one immutable holder, with the root cast to LinearLayout.
 * Callers use the public final fields to reach the views and getRoot to put the tree on screen. If
 * any of the six lookups fails, bind throws instead of returning a partial binding, so a returned
 * binding has every field non-null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class FragmentSettingNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bjyBaseSettingTypeBeauty;

  @NonNull
  public final TextView bjyBaseSettingTypeCamera;

  @NonNull
  public final TextView bjyBaseSettingTypeMic;

  @NonNull
  public final TextView bjyBaseSettingTypeOther;

  @NonNull
  public final TextView bjyBaseSettingTypePpt;

  @NonNull
  public final TextView bjyBaseSettingTypeRoomControl;

  private FragmentSettingNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bjyBaseSettingTypeBeauty, @NonNull TextView bjyBaseSettingTypeCamera,
      @NonNull TextView bjyBaseSettingTypeMic, @NonNull TextView bjyBaseSettingTypeOther,
      @NonNull TextView bjyBaseSettingTypePpt, @NonNull TextView bjyBaseSettingTypeRoomControl) {
    this.rootView = rootView;
    this.bjyBaseSettingTypeBeauty = bjyBaseSettingTypeBeauty;
    this.bjyBaseSettingTypeCamera = bjyBaseSettingTypeCamera;
    this.bjyBaseSettingTypeMic = bjyBaseSettingTypeMic;
    this.bjyBaseSettingTypeOther = bjyBaseSettingTypeOther;
    this.bjyBaseSettingTypePpt = bjyBaseSettingTypePpt;
    this.bjyBaseSettingTypeRoomControl = bjyBaseSettingTypeRoomControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created with no parent, so it gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params that
    // suit that parent without adding the view yet. The add then happens explicitly on the next
    // lines. For that reason parent must be non-null whenever attachToParent is true, because it
    // is dereferenced there.
    View root = inflater.inflate(R.layout.fragment_setting_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingNavigationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup break out to the shared error path below, with id
    // still holding the id that failed. The constructor is reached only when all six views were
    // found, in the order beauty, camera, mic, other, ppt, room control.
    missingId: {
      id = R.id.bjy_base_setting_type_beauty;
      TextView bjyBaseSettingTypeBeauty = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeBeauty == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_camera;
      TextView bjyBaseSettingTypeCamera = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeCamera == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_mic;
      TextView bjyBaseSettingTypeMic = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeMic == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_other;
      TextView bjyBaseSettingTypeOther = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeOther == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_ppt;
      TextView bjyBaseSettingTypePpt = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypePpt == null) {
        break missingId;
      }

      id = R.id.bjy_base_setting_type_room_control;
      TextView bjyBaseSettingTypeRoomControl = ViewBindings.findChildViewById(rootView, id);
      if (bjyBaseSettingTypeRoomControl == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, since this cast throws ClassCastException for any
      // other view type.
      return new FragmentSettingNavigationBinding((LinearLayout) rootView,
          bjyBaseSettingTypeBeauty, bjyBaseSettingTypeCamera, bjyBaseSettingTypeMic,
          bjyBaseSettingTypeOther, bjyBaseSettingTypePpt, bjyBaseSettingTypeRoomControl);
    }
    // getResourceName turns the failing int id into its readable name. For example, a missing
    // camera entry gives a message ending in "id/bjy_base_setting_type_camera", so the log names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
