/*
 * Binds the settings layout, whose root is a ConstraintLayout. Seven children are looked up in
 * bind: six must exist, and two, the type container and the navigation container, may be absent
 * and are then stored as null. Both inflate overloads go through bind, so every entry point
 * applies the same rule. Callers must therefore null-check bjyBaseSettingTypeContainer and
 * flNavigationContainer before use, while the other fields are guaranteed once a binding is
 * returned.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseSettingFragmentBinding implements ViewBinding {
    /**
     * The ConstraintLayout returned by getRoot. bind casts the passed view to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ScrollView bjyBaseSettingContainer;

    @NonNull
    public final TextView bjyBaseSettingCopyRoomId;

    /**
     * Held as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View bjyBaseSettingDivider;

    @NonNull
    public final LinearLayout bjyBaseSettingRoomIdContainer;

    @NonNull
    public final TextView bjyBaseSettingRoomIdTextview;

    /**
     * Null when the inflated layout has no bjy_base_setting_type_container child, because bind
     * stores the lookup result without checking it.
     */
    @Nullable
    public final ScrollView bjyBaseSettingTypeContainer;

    /**
     * Null under the same condition as bjyBaseSettingTypeContainer: the fl_navigation_container id
     * is not found under the root.
     */
    @Nullable
    public final FrameLayout flNavigationContainer;

    @NonNull
    public final FrameLayout flSettingContainer;

    private UibaseSettingFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView bjyBaseSettingContainer, @NonNull TextView bjyBaseSettingCopyRoomId, @NonNull View bjyBaseSettingDivider, @NonNull LinearLayout bjyBaseSettingRoomIdContainer, @NonNull TextView bjyBaseSettingRoomIdTextview, @Nullable ScrollView bjyBaseSettingTypeContainer, @Nullable FrameLayout flNavigationContainer, @NonNull FrameLayout flSettingContainer) {
        this.rootView = rootView;
        this.bjyBaseSettingContainer = bjyBaseSettingContainer;
        this.bjyBaseSettingCopyRoomId = bjyBaseSettingCopyRoomId;
        this.bjyBaseSettingDivider = bjyBaseSettingDivider;
        this.bjyBaseSettingRoomIdContainer = bjyBaseSettingRoomIdContainer;
        this.bjyBaseSettingRoomIdTextview = bjyBaseSettingRoomIdTextview;
        this.bjyBaseSettingTypeContainer = bjyBaseSettingTypeContainer;
        this.flNavigationContainer = flNavigationContainer;
        this.flSettingContainer = flSettingContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UibaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UibaseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the inflated root itself, which bind
        // requires. Passing true would hand bind the parent instead.
        View root = inflater.inflate(R.layout.uibase_setting_fragment, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UibaseSettingFragmentBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.bjy_base_setting_container;
            ScrollView bjyBaseSettingContainer = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingContainer == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_copy_room_id;
            TextView bjyBaseSettingCopyRoomId = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingCopyRoomId == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_divider;
            // The divider is found as a plain View, so any view type with this id satisfies the
            // check.
            View bjyBaseSettingDivider = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingDivider == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_room_id_container;
            LinearLayout bjyBaseSettingRoomIdContainer = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingRoomIdContainer == null) {
                break missingId;
            }

            id = R.id.bjy_base_setting_room_id_textview;
            TextView bjyBaseSettingRoomIdTextview = ViewBindings.findChildViewById(rootView, id);
            if (bjyBaseSettingRoomIdTextview == null) {
                break missingId;
            }

            // This lookup and the next one do not assign id and do not break. A null result is
            // kept, and id still names the last required view that was found.
            ScrollView bjyBaseSettingTypeContainer = ViewBindings.findChildViewById(rootView, R.id.bjy_base_setting_type_container);

            FrameLayout flNavigationContainer = ViewBindings.findChildViewById(rootView, R.id.fl_navigation_container);

            // fl_setting_container is checked after the two optional lookups. So if it is missing,
            // the message names it and not an optional view.
            id = R.id.fl_setting_container;
            FrameLayout flSettingContainer = ViewBindings.findChildViewById(rootView, id);
            if (flSettingContainer == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root. Only the two optional arguments may be
            // null here.
            return new UibaseSettingFragmentBinding((ConstraintLayout) rootView,
                    bjyBaseSettingContainer, bjyBaseSettingCopyRoomId, bjyBaseSettingDivider,
                    bjyBaseSettingRoomIdContainer, bjyBaseSettingRoomIdTextview,
                    bjyBaseSettingTypeContainer, flNavigationContainer, flSettingContainer);
        }
        // Reached only through a break, so id is always one of the six required ids, never an
        // optional one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
