/*
 * Binds the text-setting panel of the drawing toolbar: a RelativeLayout root with bold and tilt
 * images, a colour container, size-selection views and dividers, eleven views in all. Both inflate
 * overloads end in bind. bind looks each id up under the root in field order and builds the object
 * only when all eleven are present. A missing id stops the search at that point and is named in a
 * NullPointerException, so layout and binding must keep the same ids.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseWindowDrawTextSettingBinding implements ViewBinding {

    /**
     * Private and reachable only through getRoot; it is the view bind received, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView baseToolbarTextSettingBold;

    @NonNull
    public final LinearLayout baseToolbarTextSettingColorContainer;

    @NonNull
    public final RelativeLayout baseToolbarTextSettingContainer;

    /**
     * Typed only as View, so bind accepts any view class for this id; callers needing a subclass
     * API must cast it themselves.
     */
    @NonNull
    public final View baseToolbarTextSettingDivideLine;

    @NonNull
    public final TextView baseToolbarTextSettingSizeSelectorPreview;

    @NonNull
    public final LinearLayout baseToolbarTextSettingSizeSelectorSizes;

    /**
     * The scroll view that the size list sits in; bind checks only that it exists and is a
     * ScrollView, not what it contains.
     */
    @NonNull
    public final ScrollView baseToolbarTextSettingSizes;

    @NonNull
    public final RelativeLayout baseToolbarTextSettingSizesContainer;

    @NonNull
    public final View baseToolbarTextSettingSizesDividerLine;

    /**
     * Also typed as plain View, so any widget under this id passes the type check in bind.
     */
    @NonNull
    public final View baseToolbarTextSettingTextSize;

    @NonNull
    public final AppCompatImageView baseToolbarTextSettingTilt;

    /**
     * Private, so instances come only from bind; all eleven arguments have passed a null check
     * there.
     */
    private UibaseWindowDrawTextSettingBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView baseToolbarTextSettingBold,
            @NonNull LinearLayout baseToolbarTextSettingColorContainer,
            @NonNull RelativeLayout baseToolbarTextSettingContainer, @NonNull View baseToolbarTextSettingDivideLine,
            @NonNull TextView baseToolbarTextSettingSizeSelectorPreview,
            @NonNull LinearLayout baseToolbarTextSettingSizeSelectorSizes, @NonNull ScrollView baseToolbarTextSettingSizes,
            @NonNull RelativeLayout baseToolbarTextSettingSizesContainer,
            @NonNull View baseToolbarTextSettingSizesDividerLine, @NonNull View baseToolbarTextSettingTextSize,
            @NonNull AppCompatImageView baseToolbarTextSettingTilt) {
        this.rootView = rootView;
        this.baseToolbarTextSettingBold = baseToolbarTextSettingBold;
        this.baseToolbarTextSettingColorContainer = baseToolbarTextSettingColorContainer;
        this.baseToolbarTextSettingContainer = baseToolbarTextSettingContainer;
        this.baseToolbarTextSettingDivideLine = baseToolbarTextSettingDivideLine;
        this.baseToolbarTextSettingSizeSelectorPreview = baseToolbarTextSettingSizeSelectorPreview;
        this.baseToolbarTextSettingSizeSelectorSizes = baseToolbarTextSettingSizeSelectorSizes;
        this.baseToolbarTextSettingSizes = baseToolbarTextSettingSizes;
        this.baseToolbarTextSettingSizesContainer = baseToolbarTextSettingSizesContainer;
        this.baseToolbarTextSettingSizesDividerLine = baseToolbarTextSettingSizesDividerLine;
        this.baseToolbarTextSettingTextSize = baseToolbarTextSettingTextSize;
        this.baseToolbarTextSettingTilt = baseToolbarTextSettingTilt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UibaseWindowDrawTextSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no LayoutParams
        // generated from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UibaseWindowDrawTextSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to generate LayoutParams; attachment is done below so that bind
        // always gets the panel root rather than the parent.
        View root = inflater.inflate(R.layout.uibase_window_draw_text_setting, parent, false);
        // Asking for attachment with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can bind a panel that was inflated another way, as long as all eleven ids exist among the
     * children of rootView or their descendants.
     */
    @NonNull
    public static UibaseWindowDrawTextSettingBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view
        int id;
        missingId: {
            id = R.id.base_toolbar_text_setting_bold;
            // Each lookup casts to its declared type, so an id found on a view of another class
            // throws ClassCastException instead of reaching the null check.
            AppCompatImageView baseToolbarTextSettingBold = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingBold == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_color_container;
            LinearLayout baseToolbarTextSettingColorContainer = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingColorContainer == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_container;
            RelativeLayout baseToolbarTextSettingContainer = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingContainer == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_divide_line;
            View baseToolbarTextSettingDivideLine = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingDivideLine == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_size_selector_preview;
            TextView baseToolbarTextSettingSizeSelectorPreview = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingSizeSelectorPreview == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_size_selector_sizes;
            LinearLayout baseToolbarTextSettingSizeSelectorSizes = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingSizeSelectorSizes == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_sizes;
            ScrollView baseToolbarTextSettingSizes = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingSizes == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_sizes_container;
            RelativeLayout baseToolbarTextSettingSizesContainer = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingSizesContainer == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_sizes_divider_line;
            View baseToolbarTextSettingSizesDividerLine = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingSizesDividerLine == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_text_size;
            View baseToolbarTextSettingTextSize = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingTextSize == null) {
                break missingId;
            }

            id = R.id.base_toolbar_text_setting_tilt;
            AppCompatImageView baseToolbarTextSettingTilt = ViewBindings.findChildViewById(rootView, id);
            if (baseToolbarTextSettingTilt == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the RelativeLayout cast on rootView
            // is the last check and throws ClassCastException for any other root class.
            return new UibaseWindowDrawTextSettingBinding((RelativeLayout) rootView, baseToolbarTextSettingBold,
                    baseToolbarTextSettingColorContainer, baseToolbarTextSettingContainer,
                    baseToolbarTextSettingDivideLine, baseToolbarTextSettingSizeSelectorPreview,
                    baseToolbarTextSettingSizeSelectorSizes, baseToolbarTextSettingSizes,
                    baseToolbarTextSettingSizesContainer, baseToolbarTextSettingSizesDividerLine,
                    baseToolbarTextSettingTextSize, baseToolbarTextSettingTilt);
        }
        // getResourceName gives the full package:type/entry name of the id that failed. For
        // example, if only base_toolbar_text_setting_sizes is absent, the first six checks pass
        // and the message ends in id/base_toolbar_text_setting_sizes. Later ids are never checked,
        // so a second missing view shows up only after the first is restored.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
