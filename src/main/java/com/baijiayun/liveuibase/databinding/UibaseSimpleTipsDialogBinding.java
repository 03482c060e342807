/*
 * Binds the simple tips dialog layout: a title, a content text inside a content container, and two
 * StateTextView controls for negative and positive. Inflating loads the layout, optionally adds it
 * to a parent, and passes the result to bind. bind resolves all five children by id and fails on
 * the first one missing, so a returned binding always has every field set.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseSimpleTipsDialogBinding implements ViewBinding {
    /**
     * The LinearLayout root that getRoot returns. It is the view passed to bind, cast, and never
     * null.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView simpleTipsContent;

    @NonNull
    public final LinearLayout simpleTipsContentLl;

    @NonNull
    public final StateTextView simpleTipsDialogNegative;

    @NonNull
    public final StateTextView simpleTipsDialogPositive;

    @NonNull
    public final TextView simpleTipsTitle;

    private UibaseSimpleTipsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView simpleTipsContent, @NonNull LinearLayout simpleTipsContentLl, @NonNull StateTextView simpleTipsDialogNegative, @NonNull StateTextView simpleTipsDialogPositive, @NonNull TextView simpleTipsTitle) {
        this.rootView = rootView;
        this.simpleTipsContent = simpleTipsContent;
        this.simpleTipsContentLl = simpleTipsContentLl;
        this.simpleTipsDialogNegative = simpleTipsDialogNegative;
        this.simpleTipsDialogPositive = simpleTipsDialogPositive;
        this.simpleTipsTitle = simpleTipsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UibaseSimpleTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout params declared on the layout's root element are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UibaseSimpleTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from adding the view, so it returns the new root.
        // Adding it here and again below would otherwise put it into the parent twice.
        View root = inflater.inflate(R.layout.uibase_simple_tips_dialog, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UibaseSimpleTipsDialogBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            // simple_tips_content is looked up first. If both it and simple_tips_title are
            // missing, the exception names simple_tips_content.
            id = R.id.simple_tips_content;
            TextView simpleTipsContent = ViewBindings.findChildViewById(rootView, id);
            if (simpleTipsContent == null) {
                break missingId;
            }

            id = R.id.simple_tips_content_ll;
            // The content container is required separately from the content text. Finding the
            // TextView does not prove this LinearLayout exists under the root.
            LinearLayout simpleTipsContentLl = ViewBindings.findChildViewById(rootView, id);
            if (simpleTipsContentLl == null) {
                break missingId;
            }

            id = R.id.simple_tips_dialog_negative;
            StateTextView simpleTipsDialogNegative = ViewBindings.findChildViewById(rootView, id);
            if (simpleTipsDialogNegative == null) {
                break missingId;
            }

            id = R.id.simple_tips_dialog_positive;
            StateTextView simpleTipsDialogPositive = ViewBindings.findChildViewById(rootView, id);
            if (simpleTipsDialogPositive == null) {
                break missingId;
            }

            id = R.id.simple_tips_title;
            TextView simpleTipsTitle = ViewBindings.findChildViewById(rootView, id);
            if (simpleTipsTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new UibaseSimpleTipsDialogBinding((LinearLayout) rootView, simpleTipsContent,
                    simpleTipsContentLl, simpleTipsDialogNegative, simpleTipsDialogPositive,
                    simpleTipsTitle);
        }
        // id holds the last id assigned before the break, which is the view that was not found.
        // getResourceName expands it to a package-qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
