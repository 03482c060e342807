/*
 * Holds the user-list layout's FrameLayout root and the single ExpandableListView inside it.
 * inflate creates the layout unattached, optionally adds it to a parent, then calls bind, which
 * finds the list by id or throws naming the missing id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadUserListBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ExpandableListView elvOnlineGroup;

    private FragmentPadUserListBinding(@NonNull FrameLayout rootView, @NonNull ExpandableListView elvOnlineGroup) {
        this.rootView = rootView;
        this.elvOnlineGroup = elvOnlineGroup;
    }

    @NonNull
    public static FragmentPadUserListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPadUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating unattached returns the layout root itself; attachment happens separately so
        // that bind still gets that root.
        View view = inflater.inflate(com.baijiayun.liveuibase.R.layout.fragment_pad_user_list, root, false);
        if (attachToRoot) {
            // Throws if attachToRoot is true but root is null.
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentPadUserListBinding bind(@NonNull View view) {
        // Breaks out with the id of the first missing view.
        int id;
        // With one required child, the only id that can be reported missing is elv_online_group.
        missingId:
        {
            id = R.id.elv_online_group;
            ExpandableListView elvOnlineGroup = ViewBindings.findChildViewById(view, id);
            if (elvOnlineGroup == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new FragmentPadUserListBinding((FrameLayout) view, elvOnlineGroup);
        }
        // Turns the numeric id into its resource name for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
