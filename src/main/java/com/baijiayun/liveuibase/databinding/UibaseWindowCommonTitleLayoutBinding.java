/*
 * Binds the shared window title bar: a ConstraintLayout root holding a close image, an icon image
 * and a name text. inflate feeds bind, which checks the three ids in that order and throws a
 * NullPointerException naming the first one that is absent. The common window layout calls bind
 * directly on its embedded title view, so this class serves both standalone inflation and nesting.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseWindowCommonTitleLayoutBinding implements ViewBinding {

    /**
     * The title bar root, returned by getRoot; when nested, it is the same view the outer binding
     * found as its title container.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView baseWindowTitleClose;

    @NonNull
    public final AppCompatImageView baseWindowTitleIcon;

    @NonNull
    public final TextView baseWindowTitleName;

    private UibaseWindowCommonTitleLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView baseWindowTitleClose, @NonNull AppCompatImageView baseWindowTitleIcon,
            @NonNull TextView baseWindowTitleName) {
        this.rootView = rootView;
        this.baseWindowTitleClose = baseWindowTitleClose;
        this.baseWindowTitleIcon = baseWindowTitleIcon;
        this.baseWindowTitleName = baseWindowTitleName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UibaseWindowCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UibaseWindowCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with the parent only for LayoutParams and not attached, so bind receives the
        // title root itself; asking for attachment with a null parent throws from addView.
        View root = inflater.inflate(R.layout.uibase_window_common_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can be called on a title view inside another layout, as the common window binding does. Each
     * id is searched among the children of rootView and their descendants, not on rootView itself.
     */
    @NonNull
    public static UibaseWindowCommonTitleLayoutBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view
        int id;
        missingId: {
            id = R.id.base_window_title_close;
            AppCompatImageView baseWindowTitleClose = ViewBindings.findChildViewById(rootView, id);
            if (baseWindowTitleClose == null) {
                break missingId;
            }

            id = R.id.base_window_title_icon;
            AppCompatImageView baseWindowTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (baseWindowTitleIcon == null) {
                break missingId;
            }

            id = R.id.base_window_title_name;
            TextView baseWindowTitleName = ViewBindings.findChildViewById(rootView, id);
            if (baseWindowTitleName == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all three children are found, so a wrong
            // root class is reported as ClassCastException, not as a missing id.
            return new UibaseWindowCommonTitleLayoutBinding((ConstraintLayout) rootView, baseWindowTitleClose,
                    baseWindowTitleIcon, baseWindowTitleName);
        }
        // For example, if only base_window_title_name is missing, the close and icon checks pass,
        // id holds that name's id, and the message ends in id/base_window_title_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
