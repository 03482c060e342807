/*
 * Holds typed references to the child views of the bjy_base_fragment_device_testing_camera layout,
 * so callers can reach them without their own lookups. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or passes an already inflated root
 * straight to bind. bind resolves the ten child IDs one after another and passes them, with the
 * root cast to ConstraintLayout, to the private constructor. A missing view stops binding with a
 * NullPointerException that names the resource, so no half-filled binding is ever returned.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, and all fields are final, so
 * a binding stays tied to the view tree it was built from.
 */
public final class BjyBaseFragmentDeviceTestingCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bjyBaseFragmentDeviceTestingCameraAnother;

    @NonNull
    public final TextView bjyBaseFragmentDeviceTestingCameraCurrent;

    @NonNull
    public final TextView bjyBaseFragmentDeviceTestingCameraDescriptionTv;

    @NonNull
    public final ImageView bjyBaseFragmentDeviceTestingCameraDropDownIv;

    @NonNull
    public final ConstraintLayout bjyBaseFragmentDeviceTestingCameraNameContainer;

    @NonNull
    public final Button bjyBaseFragmentDeviceTestingCameraNegativeBtn;

    @NonNull
    public final ImageView bjyBaseFragmentDeviceTestingCameraNotConnect;

    @NonNull
    public final Button bjyBaseFragmentDeviceTestingCameraPositiveBtn;

    @NonNull
    public final TextureView bjyBaseFragmentDeviceTestingCameraPreview;

    @NonNull
    public final TextView bjyBaseFragmentDeviceTestingSelectCameraTitleTv;

    /**
     * Only stores the references. All lookups and null checks happen in bind before this runs,
     * which is why every parameter can be declared non-null.
     */
    private BjyBaseFragmentDeviceTestingCameraBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bjyBaseFragmentDeviceTestingCameraAnother,
            @NonNull TextView bjyBaseFragmentDeviceTestingCameraCurrent,
            @NonNull TextView bjyBaseFragmentDeviceTestingCameraDescriptionTv,
            @NonNull ImageView bjyBaseFragmentDeviceTestingCameraDropDownIv,
            @NonNull ConstraintLayout bjyBaseFragmentDeviceTestingCameraNameContainer,
            @NonNull Button bjyBaseFragmentDeviceTestingCameraNegativeBtn,
            @NonNull ImageView bjyBaseFragmentDeviceTestingCameraNotConnect,
            @NonNull Button bjyBaseFragmentDeviceTestingCameraPositiveBtn,
            @NonNull TextureView bjyBaseFragmentDeviceTestingCameraPreview,
            @NonNull TextView bjyBaseFragmentDeviceTestingSelectCameraTitleTv) {
        this.rootView = rootView;
        this.bjyBaseFragmentDeviceTestingCameraAnother = bjyBaseFragmentDeviceTestingCameraAnother;
        this.bjyBaseFragmentDeviceTestingCameraCurrent = bjyBaseFragmentDeviceTestingCameraCurrent;
        this.bjyBaseFragmentDeviceTestingCameraDescriptionTv = bjyBaseFragmentDeviceTestingCameraDescriptionTv;
        this.bjyBaseFragmentDeviceTestingCameraDropDownIv = bjyBaseFragmentDeviceTestingCameraDropDownIv;
        this.bjyBaseFragmentDeviceTestingCameraNameContainer = bjyBaseFragmentDeviceTestingCameraNameContainer;
        this.bjyBaseFragmentDeviceTestingCameraNegativeBtn = bjyBaseFragmentDeviceTestingCameraNegativeBtn;
        this.bjyBaseFragmentDeviceTestingCameraNotConnect = bjyBaseFragmentDeviceTestingCameraNotConnect;
        this.bjyBaseFragmentDeviceTestingCameraPositiveBtn = bjyBaseFragmentDeviceTestingCameraPositiveBtn;
        this.bjyBaseFragmentDeviceTestingCameraPreview = bjyBaseFragmentDeviceTestingCameraPreview;
        this.bjyBaseFragmentDeviceTestingSelectCameraTitleTv = bjyBaseFragmentDeviceTestingSelectCameraTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseFragmentDeviceTestingCameraBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the root's layout params from the XML are not resolved against any
        // container, and the returned view is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseFragmentDeviceTestingCameraBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params can be built, and attach is always
        // false here. Attaching by hand below keeps bind working on the layout's own root rather
        // than on the parent, which inflate would return if asked to attach.
        View root = inflater.inflate(R.layout.bjy_base_fragment_device_testing_camera, parent, false);
        // A caller passing true must also supply a non-null parent, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a child is missing the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    @NonNull
    public static BjyBaseFragmentDeviceTestingCameraBinding bind(@NonNull View rootView) {
        // Look up each required child view; the first one missing is reported by its ID.
        int id;
        // id is reassigned before each lookup, so at any break it holds exactly the ID that
        // failed, and the return below is reached only when all ten lookups succeed. Example: if
        // name_container is absent, the four earlier views are found, id still equals the
        // name_container ID, and the message names that resource.
        missingId: {
            id = R.id.bjy_base_fragment_device_testing_camera_another;
            TextView bjyBaseFragmentDeviceTestingCameraAnother = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingCameraAnother == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_camera_current;
            TextView bjyBaseFragmentDeviceTestingCameraCurrent = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingCameraCurrent == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_camera_description_tv;
            TextView bjyBaseFragmentDeviceTestingCameraDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingCameraDescriptionTv == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_camera_drop_down_iv;
            ImageView bjyBaseFragmentDeviceTestingCameraDropDownIv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingCameraDropDownIv == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_camera_name_container;
            ConstraintLayout bjyBaseFragmentDeviceTestingCameraNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingCameraNameContainer == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_camera_negative_btn;
            Button bjyBaseFragmentDeviceTestingCameraNegativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingCameraNegativeBtn == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_camera_not_connect;
            ImageView bjyBaseFragmentDeviceTestingCameraNotConnect = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingCameraNotConnect == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_camera_positive_btn;
            Button bjyBaseFragmentDeviceTestingCameraPositiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingCameraPositiveBtn == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_camera_preview;
            TextureView bjyBaseFragmentDeviceTestingCameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingCameraPreview == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_select_camera_title_tv;
            TextView bjyBaseFragmentDeviceTestingSelectCameraTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingSelectCameraTitleTv == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. A root of another type would
            // throw ClassCastException here, after all the child lookups had passed.
            return new BjyBaseFragmentDeviceTestingCameraBinding((ConstraintLayout) rootView,
                    bjyBaseFragmentDeviceTestingCameraAnother, bjyBaseFragmentDeviceTestingCameraCurrent,
                    bjyBaseFragmentDeviceTestingCameraDescriptionTv, bjyBaseFragmentDeviceTestingCameraDropDownIv,
                    bjyBaseFragmentDeviceTestingCameraNameContainer, bjyBaseFragmentDeviceTestingCameraNegativeBtn,
                    bjyBaseFragmentDeviceTestingCameraNotConnect, bjyBaseFragmentDeviceTestingCameraPositiveBtn,
                    bjyBaseFragmentDeviceTestingCameraPreview, bjyBaseFragmentDeviceTestingSelectCameraTitleTv);
        }
        // getResourceName turns the int ID into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown before any binding object exists, so callers never see a binding with some views
        // unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
