/*
 * Binds the common window frame: a RelativeLayout root with a content container and a title bar,
 * which is bound in turn by UibaseWindowCommonTitleLayoutBinding. bind checks the content
 * container first, then hands the title view to the title binding's bind. The result reaches the
 * title's close button, icon and name through a nested binding object, and puts window content
 * into the content container.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseWindowCommonLayoutBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout uibaseWindowContentContainer;

    /**
     * Holds a nested binding rather than the raw view; its getRoot is the view found under
     * uibase_window_title_container.
     */
    @NonNull
    public final UibaseWindowCommonTitleLayoutBinding uibaseWindowTitleContainer;

    private UibaseWindowCommonLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout uibaseWindowContentContainer,
            @NonNull UibaseWindowCommonTitleLayoutBinding uibaseWindowTitleContainer) {
        this.rootView = rootView;
        this.uibaseWindowContentContainer = uibaseWindowContentContainer;
        this.uibaseWindowTitleContainer = uibaseWindowTitleContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UibaseWindowCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UibaseWindowCommonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Same order as the other bindings: inflate without attaching, add to the parent only on
        // request, then bind the returned root.
        View root = inflater.inflate(R.layout.uibase_window_common_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UibaseWindowCommonLayoutBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view
        int id;
        missingId: {
            id = R.id.uibase_window_content_container;
            RelativeLayout uibaseWindowContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (uibaseWindowContentContainer == null) {
                break missingId;
            }

            id = R.id.uibase_window_title_container;
            // Looked up as a plain View because the nested bind checks its type and children.
            View uibaseWindowTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (uibaseWindowTitleContainer == null) {
                break missingId;
            }
            // If a title child is missing, the nested bind throws its own NullPointerException
            // naming that inner id, and the exception passes through here unchanged.
            UibaseWindowCommonTitleLayoutBinding binduibaseWindowTitleContainer = UibaseWindowCommonTitleLayoutBinding
                    .bind(uibaseWindowTitleContainer);

            return new UibaseWindowCommonLayoutBinding((RelativeLayout) rootView, uibaseWindowContentContainer,
                    binduibaseWindowTitleContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
