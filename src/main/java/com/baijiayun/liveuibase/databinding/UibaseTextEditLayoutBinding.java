/*
 * Binds a text edit layout with two required children: a LinearLayout used as the send button and
 * an EditText. Both inflate paths finish in bind, which checks the button id first and then the
 * edit text id, and throws naming the first one missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseTextEditLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout rather than a button widget, so any click handling must be set on this
     * container.
     */
    @NonNull
    public final LinearLayout baseMessageSendBtn;

    @NonNull
    public final EditText baseMessageSendEt;

    private UibaseTextEditLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout baseMessageSendBtn, @NonNull EditText baseMessageSendEt) {
        this.rootView = rootView;
        this.baseMessageSendBtn = baseMessageSendBtn;
        this.baseMessageSendEt = baseMessageSendEt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UibaseTextEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout attributes on the XML root element are discarded.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UibaseTextEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the inflater returns the inflated root, which bind then
        // uses.
        View root = inflater.inflate(R.layout.uibase_text_edit_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true is not allowed.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UibaseTextEditLayoutBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.base_message_send_btn;
            LinearLayout baseMessageSendBtn = ViewBindings.findChildViewById(rootView, id);
            if (baseMessageSendBtn == null) {
                break missingId;
            }

            id = R.id.base_message_send_et;
            EditText baseMessageSendEt = ViewBindings.findChildViewById(rootView, id);
            if (baseMessageSendEt == null) {
                break missingId;
            }

            // Casting requires the passed root to be a LinearLayout.
            return new UibaseTextEditLayoutBinding((LinearLayout) rootView, baseMessageSendBtn,
                    baseMessageSendEt);
        }
        // If base_message_send_btn is missing, id equals R.id.base_message_send_btn and the edit
        // text is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
