/*
 * Gives typed access to the seven child views of the bjy_base_fragment_device_testing_mic layout.
 * The two inflate methods build the view tree and hand its root to bind, and bind can also be
 * called on a root that was inflated elsewhere. bind looks the views up one by one and stops at
 * the first absent ID with a NullPointerException that names it. Otherwise it casts the root to
 * ConstraintLayout and hands everything to the private constructor, so a binding object either has
 * every view or does not exist.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so getRoot gives code that only knows the interface the inflated root.
 */
public final class BjyBaseFragmentDeviceTestingMicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bjyBaseFragmentDeviceTestingMicDescriptionTv;

    @NonNull
    public final TextView bjyBaseFragmentDeviceTestingMicNameTv;

    @NonNull
    public final Button bjyBaseFragmentDeviceTestingMicNegativeBtn;

    @NonNull
    public final Button bjyBaseFragmentDeviceTestingMicPositiveBtn;

    @NonNull
    public final TextView bjyBaseFragmentDeviceTestingMicTipTv;

    /**
     * Declared as LinearLayout, so the element with this ID must be a LinearLayout or a subclass;
     * otherwise the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout bjyBaseFragmentDeviceTestingMicVolumeContainer;

    @NonNull
    public final TextView bjyBaseFragmentDeviceTestingSelectMicTitleTv;

    /**
     * Stores references that bind has already checked, so no field can end up null.
     */
    private BjyBaseFragmentDeviceTestingMicBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bjyBaseFragmentDeviceTestingMicDescriptionTv,
            @NonNull TextView bjyBaseFragmentDeviceTestingMicNameTv,
            @NonNull Button bjyBaseFragmentDeviceTestingMicNegativeBtn,
            @NonNull Button bjyBaseFragmentDeviceTestingMicPositiveBtn,
            @NonNull TextView bjyBaseFragmentDeviceTestingMicTipTv,
            @NonNull LinearLayout bjyBaseFragmentDeviceTestingMicVolumeContainer,
            @NonNull TextView bjyBaseFragmentDeviceTestingSelectMicTitleTv) {
        this.rootView = rootView;
        this.bjyBaseFragmentDeviceTestingMicDescriptionTv = bjyBaseFragmentDeviceTestingMicDescriptionTv;
        this.bjyBaseFragmentDeviceTestingMicNameTv = bjyBaseFragmentDeviceTestingMicNameTv;
        this.bjyBaseFragmentDeviceTestingMicNegativeBtn = bjyBaseFragmentDeviceTestingMicNegativeBtn;
        this.bjyBaseFragmentDeviceTestingMicPositiveBtn = bjyBaseFragmentDeviceTestingMicPositiveBtn;
        this.bjyBaseFragmentDeviceTestingMicTipTv = bjyBaseFragmentDeviceTestingMicTipTv;
        this.bjyBaseFragmentDeviceTestingMicVolumeContainer = bjyBaseFragmentDeviceTestingMicVolumeContainer;
        this.bjyBaseFragmentDeviceTestingSelectMicTitleTv = bjyBaseFragmentDeviceTestingSelectMicTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseFragmentDeviceTestingMicBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Returns a detached root whose XML layout params were not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseFragmentDeviceTestingMicBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root itself, which bind
        // needs; when a parent is given, it is used only for layout params.
        View root = inflater.inflate(R.layout.bjy_base_fragment_device_testing_mic, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseFragmentDeviceTestingMicBinding bind(@NonNull View rootView) {
        // Look up each required child view; the first one missing is reported by its ID.
        int id;
        // Each null check leaves this labeled block with id still set to the failing ID. Example:
        // if tip_tv is missing, the first four lookups succeed, id is left at the tip_tv ID, the
        // break skips the constructor call, and the error names tip_tv.
        missingId: {
            id = R.id.bjy_base_fragment_device_testing_mic_description_tv;
            TextView bjyBaseFragmentDeviceTestingMicDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingMicDescriptionTv == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_mic_name_tv;
            TextView bjyBaseFragmentDeviceTestingMicNameTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingMicNameTv == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_mic_negative_btn;
            Button bjyBaseFragmentDeviceTestingMicNegativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingMicNegativeBtn == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_mic_positive_btn;
            Button bjyBaseFragmentDeviceTestingMicPositiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingMicPositiveBtn == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_mic_tip_tv;
            TextView bjyBaseFragmentDeviceTestingMicTipTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingMicTipTv == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_mic_volume_container;
            LinearLayout bjyBaseFragmentDeviceTestingMicVolumeContainer = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingMicVolumeContainer == null) {
                break missingId;
            }

            id = R.id.bjy_base_fragment_device_testing_select_mic_title_tv;
            TextView bjyBaseFragmentDeviceTestingSelectMicTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseFragmentDeviceTestingSelectMicTitleTv == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, and it runs only after all seven lookups
            // have passed.
            return new BjyBaseFragmentDeviceTestingMicBinding((ConstraintLayout) rootView,
                    bjyBaseFragmentDeviceTestingMicDescriptionTv, bjyBaseFragmentDeviceTestingMicNameTv,
                    bjyBaseFragmentDeviceTestingMicNegativeBtn, bjyBaseFragmentDeviceTestingMicPositiveBtn,
                    bjyBaseFragmentDeviceTestingMicTipTv, bjyBaseFragmentDeviceTestingMicVolumeContainer,
                    bjyBaseFragmentDeviceTestingSelectMicTitleTv);
        }
        // Converts the failing int ID into its resource name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
