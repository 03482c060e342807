/*
 * Binds the views of the chat user row layout into typed fields. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up each required child by id and either
 * builds the binding or throws, naming the first child it could not find. The RelativeLayout root
 * is exposed twice, as getRoot and as itemPrivateChatUser, so both refer to the same view. All
 * fields are final and set once in the private constructor.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyItemChatUserBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemChatUserAssistTag;

    @NonNull
    public final RoundImageView itemChatUserAvatar;

    @NonNull
    public final TextView itemChatUserName;

    @NonNull
    public final TextView itemChatUserTeacherTag;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout itemPrivateChatUser;

    private BjyItemChatUserBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemChatUserAssistTag, @NonNull RoundImageView itemChatUserAvatar, @NonNull TextView itemChatUserName, @NonNull TextView itemChatUserTeacherTag, @NonNull RelativeLayout itemPrivateChatUser) {
        this.rootView = rootView;
        this.itemChatUserAssistTag = itemChatUserAssistTag;
        this.itemChatUserAvatar = itemChatUserAvatar;
        this.itemChatUserName = itemChatUserName;
        this.itemChatUserTeacherTag = itemChatUserTeacherTag;
        this.itemPrivateChatUser = itemPrivateChatUser;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BjyItemChatUserBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the XML have no container to be
        // generated for, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyItemChatUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, while parent still supplies layout
        // parameters; attaching happens below through addView, so attachToParent true needs a
        // non-null parent or the call throws a NullPointerException.
        View root = inflater.inflate(R.layout.bjy_item_chat_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BjyItemChatUserBinding bind(@NonNull View rootView) {
        // The first required child that is missing is reported by its resource name.
        int id;
        // Each lookup first stores its id in id, and a null result breaks out with that id still
        // set. For example, if the avatar is absent, id still holds R.id.item_chat_user_avatar,
        // the message below names that resource, and the children after it are never looked up.
        missingId: {
            id = R.id.item_chat_user_assist_tag;
            TextView itemChatUserAssistTag = ViewBindings.findChildViewById(rootView, id);
            if (itemChatUserAssistTag == null) {
                break missingId;
            }

            id = R.id.item_chat_user_avatar;
            RoundImageView itemChatUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemChatUserAvatar == null) {
                break missingId;
            }

            id = R.id.item_chat_user_name;
            TextView itemChatUserName = ViewBindings.findChildViewById(rootView, id);
            if (itemChatUserName == null) {
                break missingId;
            }

            id = R.id.item_chat_user_teacher_tag;
            TextView itemChatUserTeacherTag = ViewBindings.findChildViewById(rootView, id);
            if (itemChatUserTeacherTag == null) {
                break missingId;
            }

            // The root itself fills this field instead of a child lookup; the cast throws
            // ClassCastException when rootView is not a RelativeLayout.
            RelativeLayout itemPrivateChatUser = (RelativeLayout) rootView;

            return new BjyItemChatUserBinding((RelativeLayout) rootView, itemChatUserAssistTag,
                    itemChatUserAvatar, itemChatUserName, itemChatUserTeacherTag, itemPrivateChatUser);
        }
        // Reached only through a break; the failure is reported as a NullPointerException carrying
        // the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
