/*
 * Holds typed references to the question detail layout's FrameLayout root and six children: two
 * LinearLayout containers, an icon, a TextView, a RecyclerView and a SwipeRefreshLayout. inflate
 * creates the layout unattached, optionally adds it to a parent, and passes it to bind. bind
 * resolves each child by id in a fixed order and, at the first failed lookup, throws a
 * NullPointerException naming that id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentQaDetailBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout qaEmptyContainer;
    @NonNull
    public final AppCompatImageView qaEmptyIconIv;
    @NonNull
    public final TextView qaEmptyTv;
    @NonNull
    public final LinearLayout qaNewReminderContainer;
    @NonNull
    public final RecyclerView qaRecyclerview;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private FragmentQaDetailBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout qaEmptyContainer, @NonNull AppCompatImageView qaEmptyIconIv, @NonNull TextView qaEmptyTv, @NonNull LinearLayout qaNewReminderContainer, @NonNull RecyclerView qaRecyclerview, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.qaEmptyContainer = qaEmptyContainer;
        this.qaEmptyIconIv = qaEmptyIconIv;
        this.qaEmptyTv = qaEmptyTv;
        this.qaNewReminderContainer = qaNewReminderContainer;
        this.qaRecyclerview = qaRecyclerview;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static FragmentQaDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the layout is inflated with no container params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing false returns the inflated root, which bind needs, instead of the parent.
        View view = inflater.inflate(com.baijiayun.liveuibase.R.layout.fragment_qa_detail, root, false);
        if (attachToRoot) {
            // Requires a non-null root whenever attachToRoot is true.
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentQaDetailBinding bind(@NonNull View view) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in declaration order and id tracks the current one; if both qa_empty_tv and
        // qa_recyclerview are missing, the error names qa_empty_tv because it is checked first.
        missingId:
        {
            id = R.id.qa_empty_container;
            // findChildViewById searches descendants of the root, so each of these views must sit
            // inside the root, not be the root.
            LinearLayout qaEmptyContainer = ViewBindings.findChildViewById(view, id);
            if (qaEmptyContainer == null) {
                break missingId;
            }

            id = R.id.qa_empty_icon_iv;
            AppCompatImageView qaEmptyIconIv = ViewBindings.findChildViewById(view, id);
            if (qaEmptyIconIv == null) {
                break missingId;
            }

            id = R.id.qa_empty_tv;
            TextView qaEmptyTv = ViewBindings.findChildViewById(view, id);
            if (qaEmptyTv == null) {
                break missingId;
            }

            id = R.id.qa_new_reminder_container;
            LinearLayout qaNewReminderContainer = ViewBindings.findChildViewById(view, id);
            if (qaNewReminderContainer == null) {
                break missingId;
            }

            id = R.id.qa_recyclerview;
            RecyclerView qaRecyclerview = ViewBindings.findChildViewById(view, id);
            if (qaRecyclerview == null) {
                break missingId;
            }

            // This id is refreshLayout exactly as written in the layout resources, and the lookup
            // must use that spelling.
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Casts the root to FrameLayout; a different root type throws ClassCastException.
            return new FragmentQaDetailBinding((FrameLayout) view, qaEmptyContainer, qaEmptyIconIv, qaEmptyTv,
                    qaNewReminderContainer, qaRecyclerview, refreshLayout);
        }
        // The resource name makes the exception show the missing id's name instead of its number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout root that was passed to bind.
        return rootView;
    }
}
