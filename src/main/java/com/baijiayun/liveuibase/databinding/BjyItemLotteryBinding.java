/*
 * Binds the lottery item layout, a ConstraintLayout root with two TextViews, tvGiftName and
 * tvUserName. inflate builds the tree and passes the root to bind. bind resolves both children by
 * id and throws a NullPointerException naming the first one not found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyItemLotteryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvGiftName;

    @NonNull
    public final TextView tvUserName;

    private BjyItemLotteryBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvGiftName, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.tvGiftName = tvGiftName;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemLotteryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters have no container to be generated for,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemLotteryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since the view is added by addView after
        // inflation rather than by the inflater.
        View root = inflater.inflate(R.layout.bjy_item_lottery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemLotteryBinding bind(@NonNull View rootView) {
        // These ids are camel case as in the layout; on failure getResourceName gives the
        // qualified form, for example package:id/tvGiftName.
        int id = R.id.tvGiftName;
        TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
        if (tvGiftName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = R.id.tvUserName;
        TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
        if (tvUserName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if rootView is not a ConstraintLayout.
        return new BjyItemLotteryBinding((ConstraintLayout) rootView, tvGiftName, tvUserName);
    }
}
