/*
 * Binds the chat user load-more row, a LinearLayout whose only tracked child is a ProgressBar.
 * inflate creates the view tree and bind checks for the progress bar, failing with its resource
 * name when it is absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyItemChatUserLoadmoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar itemChatUserProgress;

    private BjyItemChatUserLoadmoreBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar itemChatUserProgress) {
        this.rootView = rootView;
        this.itemChatUserProgress = itemChatUserProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemChatUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemChatUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only lends layout parameters here; attaching is done afterwards by addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_item_chat_user_loadmore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemChatUserLoadmoreBinding bind(@NonNull View rootView) {
        int id = R.id.item_chat_user_progress;
        ProgressBar itemChatUserProgress = ViewBindings.findChildViewById(rootView, id);
        // A missing progress bar stops construction, and the exception message gives the resource
        // name so the layout lacking it can be identified.
        if (itemChatUserProgress == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the bound root is not a LinearLayout.
        return new BjyItemChatUserLoadmoreBinding((LinearLayout) rootView, itemChatUserProgress);
    }
}
