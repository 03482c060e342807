/*
 * Holds typed references to the views of the device-testing quit layout, found once by id so
 * callers need no findViewById. Instances come only from inflate or bind. inflate creates the
 * layout and passes its root to bind, which looks up each of the five child views in turn and
 * either builds the binding or throws an exception naming the first id it could not find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * Views of the device-testing confirm dialog (bjy_base_fragment_device_testing_quit): the
 * full-window background, title, content and the two buttons.
 */
public final class BjyBaseFragmentDeviceTestingQuitBinding implements ViewBinding {
    /**
     * The layout's root, cast to ConstraintLayout in bind and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bjyBaseDeviceTestingDialogBackground;

    @NonNull
    public final TextView bjyBaseDeviceTestingDialogContentTv;

    @NonNull
    public final Button bjyBaseDeviceTestingDialogNegativeBtn;

    @NonNull
    public final Button bjyBaseDeviceTestingDialogPositiveBtn;

    @NonNull
    public final TextView bjyBaseDeviceTestingDialogTitleTv;

    /**
     * The constructor is private, so the only way to get a binding is through bind, which makes
     * sure every field is non-null.
     */
    private BjyBaseFragmentDeviceTestingQuitBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bjyBaseDeviceTestingDialogBackground,
            @NonNull TextView bjyBaseDeviceTestingDialogContentTv,
            @NonNull Button bjyBaseDeviceTestingDialogNegativeBtn,
            @NonNull Button bjyBaseDeviceTestingDialogPositiveBtn,
            @NonNull TextView bjyBaseDeviceTestingDialogTitleTv) {
        this.rootView = rootView;
        this.bjyBaseDeviceTestingDialogBackground = bjyBaseDeviceTestingDialogBackground;
        this.bjyBaseDeviceTestingDialogContentTv = bjyBaseDeviceTestingDialogContentTv;
        this.bjyBaseDeviceTestingDialogNegativeBtn = bjyBaseDeviceTestingDialogNegativeBtn;
        this.bjyBaseDeviceTestingDialogPositiveBtn = bjyBaseDeviceTestingDialogPositiveBtn;
        this.bjyBaseDeviceTestingDialogTitleTv = bjyBaseDeviceTestingDialogTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyBaseFragmentDeviceTestingQuitBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached, and the root's layout attributes are not turned
        // into layout params for any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyBaseFragmentDeviceTestingQuitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false even when attaching, then adds the root itself; the
        // parent is still passed so the root gets layout params that fit it.
        View root = inflater.inflate(R.layout.bjy_base_fragment_device_testing_quit, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyBaseFragmentDeviceTestingQuitBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break out to the single throw below, with id
        // still holding the id that was not found.
        missingId: {
            // Lookups run in a fixed order, so when several views are missing, the error names the
            // first one in this order, starting with the background.
            id = R.id.bjy_base_device_testing_dialog_background;
            View bjyBaseDeviceTestingDialogBackground = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseDeviceTestingDialogBackground == null) {
                break missingId;
            }

            id = R.id.bjy_base_device_testing_dialog_content_tv;
            TextView bjyBaseDeviceTestingDialogContentTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseDeviceTestingDialogContentTv == null) {
                break missingId;
            }

            id = R.id.bjy_base_device_testing_dialog_negative_btn;
            Button bjyBaseDeviceTestingDialogNegativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseDeviceTestingDialogNegativeBtn == null) {
                break missingId;
            }

            id = R.id.bjy_base_device_testing_dialog_positive_btn;
            Button bjyBaseDeviceTestingDialogPositiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseDeviceTestingDialogPositiveBtn == null) {
                break missingId;
            }

            id = R.id.bjy_base_device_testing_dialog_title_tv;
            TextView bjyBaseDeviceTestingDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseDeviceTestingDialogTitleTv == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast assumes the layout's root is
            // a ConstraintLayout.
            return new BjyBaseFragmentDeviceTestingQuitBinding((ConstraintLayout) rootView,
                    bjyBaseDeviceTestingDialogBackground, bjyBaseDeviceTestingDialogContentTv,
                    bjyBaseDeviceTestingDialogNegativeBtn, bjyBaseDeviceTestingDialogPositiveBtn,
                    bjyBaseDeviceTestingDialogTitleTv);
        }
        // Turns the numeric id into its full resource name, in the form package:id/name, for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
