/*
 * Binds the online user load-more row, a LinearLayout root with one ProgressBar. bind fails with
 * the progress bar's resource name when it is absent, so a returned binding always holds it.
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

public final class BjyItemOnlineUserLoadmoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar itemOnlineUserProgress;

    private BjyItemOnlineUserLoadmoreBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar itemOnlineUserProgress) {
        this.rootView = rootView;
        this.itemOnlineUserProgress = itemOnlineUserProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent null and attach false: the row is created standalone, and the caller must add it
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView does, so attachToParent true demands a non-null
        // parent.
        View root = inflater.inflate(R.layout.bjy_item_online_user_loadmore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemOnlineUserLoadmoreBinding bind(@NonNull View rootView) {
        int id = R.id.item_online_user_progress;
        ProgressBar itemOnlineUserProgress = ViewBindings.findChildViewById(rootView, id);
        // A null result means the bound layout has no view with this id below the root.
        if (itemOnlineUserProgress == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast fails with ClassCastException if the root is not a LinearLayout.
        return new BjyItemOnlineUserLoadmoreBinding((LinearLayout) rootView, itemOnlineUserProgress);
    }
}
