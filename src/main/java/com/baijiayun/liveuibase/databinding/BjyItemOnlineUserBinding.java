/*
 * Binds the online user row: a RelativeLayout root holding an award LinearLayout, a TextView
 * count, an AppCompatImageView icon, a CircleImageView avatar, a name and three tag TextViews.
 * inflate builds the tree and passes its root to bind. bind looks up eight children in field order
 * and breaks out of a labeled block at the first null, so the error names only that child. On
 * success the root is stored twice, as rootView and as itemPrivateChatUser, making getRoot and
 * that field the same view.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyItemOnlineUserBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout itemAwardContainer;

    @NonNull
    public final TextView itemAwardCount;

    @NonNull
    public final AppCompatImageView itemAwardIcon;

    @NonNull
    public final TextView itemOnlineUserAssistTag;

    @NonNull
    public final CircleImageView itemOnlineUserAvatar;

    @NonNull
    public final TextView itemOnlineUserName;

    @NonNull
    public final TextView itemOnlineUserPresenterTag;

    @NonNull
    public final TextView itemOnlineUserTeacherTag;

    @NonNull
    public final RelativeLayout itemPrivateChatUser;

    /**
     * When called from bind, receives the same RelativeLayout for both rootView and
     * itemPrivateChatUser.
     */
    private BjyItemOnlineUserBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout itemAwardContainer, @NonNull TextView itemAwardCount,
            @NonNull AppCompatImageView itemAwardIcon,
            @NonNull TextView itemOnlineUserAssistTag,
            @NonNull CircleImageView itemOnlineUserAvatar, @NonNull TextView itemOnlineUserName,
            @NonNull TextView itemOnlineUserPresenterTag,
            @NonNull TextView itemOnlineUserTeacherTag,
            @NonNull RelativeLayout itemPrivateChatUser) {
        this.rootView = rootView;
        this.itemAwardContainer = itemAwardContainer;
        this.itemAwardCount = itemAwardCount;
        this.itemAwardIcon = itemAwardIcon;
        this.itemOnlineUserAssistTag = itemOnlineUserAssistTag;
        this.itemOnlineUserAvatar = itemOnlineUserAvatar;
        this.itemOnlineUserName = itemOnlineUserName;
        this.itemOnlineUserPresenterTag = itemOnlineUserPresenterTag;
        this.itemOnlineUserTeacherTag = itemOnlineUserTeacherTag;
        this.itemPrivateChatUser = itemPrivateChatUser;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root gets no parent-derived layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below handles it and needs parent non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.bjy_item_online_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemOnlineUserBinding bind(@NonNull View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        // The order of checks decides the message: if both the award count and the avatar were
        // missing, id would hold R.id.item_award_count at the break, so only the count is
        // reported.
        missingId: {
            id = R.id.item_award_container;
            LinearLayout itemAwardContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemAwardContainer == null) {
                break missingId;
            }

            id = R.id.item_award_count;
            TextView itemAwardCount = ViewBindings.findChildViewById(rootView, id);
            if (itemAwardCount == null) {
                break missingId;
            }

            id = R.id.item_award_icon;
            AppCompatImageView itemAwardIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemAwardIcon == null) {
                break missingId;
            }

            id = R.id.item_online_user_assist_tag;
            TextView itemOnlineUserAssistTag = ViewBindings.findChildViewById(rootView, id);
            if (itemOnlineUserAssistTag == null) {
                break missingId;
            }

            id = R.id.item_online_user_avatar;
            CircleImageView itemOnlineUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemOnlineUserAvatar == null) {
                break missingId;
            }

            id = R.id.item_online_user_name;
            TextView itemOnlineUserName = ViewBindings.findChildViewById(rootView, id);
            if (itemOnlineUserName == null) {
                break missingId;
            }

            id = R.id.item_online_user_presenter_tag;
            TextView itemOnlineUserPresenterTag = ViewBindings.findChildViewById(rootView, id);
            if (itemOnlineUserPresenterTag == null) {
                break missingId;
            }

            // Last child lookup; getting past it means all eight children exist.
            id = R.id.item_online_user_teacher_tag;
            TextView itemOnlineUserTeacherTag = ViewBindings.findChildViewById(rootView, id);
            if (itemOnlineUserTeacherTag == null) {
                break missingId;
            }

            // No lookup here: the root view itself fills this field, and the cast throws
            // ClassCastException if the root is not a RelativeLayout.
            RelativeLayout itemPrivateChatUser = (RelativeLayout) rootView;

            return new BjyItemOnlineUserBinding((RelativeLayout) rootView, itemAwardContainer,
                    itemAwardCount, itemAwardIcon, itemOnlineUserAssistTag, itemOnlineUserAvatar,
                    itemOnlineUserName, itemOnlineUserPresenterTag, itemOnlineUserTeacherTag,
                    itemPrivateChatUser);
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
