/*
 * Binds the group header row of the online list: a RelativeLayout root with a CircleTextView, an
 * AppCompatImageView, an ImageView and two TextViews. inflate builds the tree from the layout and
 * passes the root to bind. bind resolves the five children in a fixed order inside a labeled
 * block. The first null result leaves the block, and that id's resource name goes into a
 * NullPointerException. The binding is built only when all five are present, so its public fields
 * are never null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.CircleTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyItemOnlineGroupParentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleTextView ctvItemOnlineParent;

    @NonNull
    public final AppCompatImageView itemOnlineParentEnterSubRoomIv;

    @NonNull
    public final ImageView ivItemOnlineParentState;

    @NonNull
    public final TextView tvItemOnlineParentNumber;

    @NonNull
    public final TextView tvItemOnlineParentTitle;

    /**
     * Private, so instances come only from bind, which has already checked every child argument
     * for null.
     */
    private BjyItemOnlineGroupParentBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleTextView ctvItemOnlineParent,
            @NonNull AppCompatImageView itemOnlineParentEnterSubRoomIv,
            @NonNull ImageView ivItemOnlineParentState, @NonNull TextView tvItemOnlineParentNumber,
            @NonNull TextView tvItemOnlineParentTitle) {
        this.rootView = rootView;
        this.ctvItemOnlineParent = ctvItemOnlineParent;
        this.itemOnlineParentEnterSubRoomIv = itemOnlineParentEnterSubRoomIv;
        this.ivItemOnlineParentState = ivItemOnlineParentState;
        this.tvItemOnlineParentNumber = tvItemOnlineParentNumber;
        this.tvItemOnlineParentTitle = tvItemOnlineParentTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemOnlineGroupParentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemOnlineGroupParentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.bjy_item_online_group_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemOnlineGroupParentBinding bind(@NonNull View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        // id is overwritten before each lookup, so at a break it holds the id that failed. For
        // example, with the enter-sub-room image absent, the message names
        // item_online_parent_enter_sub_room_iv, and the state icon, number and title are not
        // looked up.
        missingId: {
            id = R.id.ctv_item_online_parent;
            CircleTextView ctvItemOnlineParent = ViewBindings.findChildViewById(rootView, id);
            if (ctvItemOnlineParent == null) {
                break missingId;
            }

            id = R.id.item_online_parent_enter_sub_room_iv;
            AppCompatImageView itemOnlineParentEnterSubRoomIv = ViewBindings.findChildViewById(rootView, id);
            if (itemOnlineParentEnterSubRoomIv == null) {
                break missingId;
            }

            id = R.id.iv_item_online_parent_state;
            ImageView ivItemOnlineParentState = ViewBindings.findChildViewById(rootView, id);
            if (ivItemOnlineParentState == null) {
                break missingId;
            }

            id = R.id.tv_item_online_parent_number;
            TextView tvItemOnlineParentNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOnlineParentNumber == null) {
                break missingId;
            }

            id = R.id.tv_item_online_parent_title;
            TextView tvItemOnlineParentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemOnlineParentTitle == null) {
                break missingId;
            }

            // The root is cast, not searched; a root that is not a RelativeLayout throws
            // ClassCastException here.
            return new BjyItemOnlineGroupParentBinding((RelativeLayout) rootView,
                    ctvItemOnlineParent, itemOnlineParentEnterSubRoomIv, ivItemOnlineParentState,
                    tvItemOnlineParentNumber, tvItemOnlineParentTitle);
        }
        // Reached only through a break out of the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
