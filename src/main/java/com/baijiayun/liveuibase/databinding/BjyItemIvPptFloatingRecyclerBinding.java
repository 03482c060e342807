/*
 * Binds the floating recycler row layout, a LinearLayout holding a TextView and a CheckImageView,
 * into final fields. inflate creates the tree and passes the root to bind. bind checks the two
 * children in order and throws at the first one absent, so a returned binding always has both
 * views.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyItemIvPptFloatingRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView floatChatUserTv;

    @NonNull
    public final CheckImageView floatImgMsgIv;

    private BjyItemIvPptFloatingRecyclerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView floatChatUserTv, @NonNull CheckImageView floatImgMsgIv) {
        this.rootView = rootView;
        this.floatChatUserTv = floatChatUserTv;
        this.floatImgMsgIv = floatImgMsgIv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemIvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemIvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding afterwards keeps parent's layout parameters on
        // the root while leaving the attach to addView; a true flag with a null parent throws.
        View root = inflater.inflate(R.layout.bjy_item_iv_ppt_floating_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemIvPptFloatingRecyclerBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so if the text view is missing the image lookup never
        // happens.
        int id = R.id.float_chat_user_tv;
        TextView floatChatUserTv = ViewBindings.findChildViewById(rootView, id);
        if (floatChatUserTv == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // id is reused, so each error message names exactly the id just searched.
        id = R.id.float_img_msg_iv;
        CheckImageView floatImgMsgIv = ViewBindings.findChildViewById(rootView, id);
        if (floatImgMsgIv == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // ClassCastException arises here if the root is not a LinearLayout.
        return new BjyItemIvPptFloatingRecyclerBinding((LinearLayout) rootView, floatChatUserTv,
                floatImgMsgIv);
    }
}
