/*
 * Holds typed references to the views of the fragment_pad_interactive layout, whose RelativeLayout
 * root contains a TabLayout and a CustomViewPager. inflate builds the layout without attaching it,
 * adds it to the parent when asked, and hands it to bind. bind looks up each child by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadInteractiveBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout interactiveContainer;
    @NonNull
    public final TabLayout userChatTablayout;
    @NonNull
    public final CustomViewPager userChatViewpager;

    private FragmentPadInteractiveBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout interactiveContainer, @NonNull TabLayout userChatTablayout, @NonNull CustomViewPager userChatViewpager) {
        this.rootView = rootView;
        this.interactiveContainer = interactiveContainer;
        this.userChatTablayout = userChatTablayout;
        this.userChatViewpager = userChatViewpager;
    }

    @NonNull
    public static FragmentPadInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing false keeps the layout's own root as the return value, so bind receives it and
        // not the parent; root, when given, still supplies layout params.
        View view = inflater.inflate(com.baijiayun.liveuibase.R.layout.fragment_pad_interactive, root, false);
        if (attachToRoot) {
            // If attachToRoot is true and root is null, this throws a NullPointerException.
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPadInteractiveBinding bind(@NonNull View view) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each failed lookup breaks out with id still set to that lookup, so a missing viewpager
        // with a present tablayout reports user_chat_viewpager.
        missingId:
        {
            id = R.id.user_chat_tablayout;
            TabLayout userChatTablayout = ViewBindings.findChildViewById(view, id);
            if (userChatTablayout == null) {
                break missingId;
            }

            id = R.id.user_chat_viewpager;
            CustomViewPager userChatViewpager = ViewBindings.findChildViewById(view, id);
            if (userChatViewpager == null) {
                break missingId;
            }

            // The container is the root view itself, not looked up by id; the cast fails if the
            // layout root is not a RelativeLayout.
            RelativeLayout interactiveContainer = (RelativeLayout) view;

            return new FragmentPadInteractiveBinding((RelativeLayout) view, interactiveContainer, userChatTablayout,
                    userChatViewpager);
        }
        // Gives the full package:type/entry name, so the message identifies the layout id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
