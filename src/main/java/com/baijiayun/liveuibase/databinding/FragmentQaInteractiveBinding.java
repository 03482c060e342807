/*
 * Holds typed references to the question-interaction layout's LinearLayout root and four children:
 * an exit icon, a TabLayout, a ViewPager and a send TextView. inflate creates the layout
 * unattached, adds it to a parent when requested, and hands it to bind. bind looks up each child
 * by id and throws a NullPointerException naming the first id it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.liveuibase.R;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentQaInteractiveBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView qaExitTv;
    @NonNull
    public final TabLayout qaTablayout;
    @NonNull
    public final ViewPager qaViewpager;
    @NonNull
    public final TextView sendQaBtn;

    private FragmentQaInteractiveBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView qaExitTv, @NonNull TabLayout qaTablayout, @NonNull ViewPager qaViewpager, @NonNull TextView sendQaBtn) {
        this.rootView = rootView;
        this.qaExitTv = qaExitTv;
        this.qaTablayout = qaTablayout;
        this.qaViewpager = qaViewpager;
        this.sendQaBtn = sendQaBtn;
    }

    @NonNull
    public static FragmentQaInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQaInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating unattached returns this layout's own root; attachment is done separately so
        // bind receives that root.
        View view = inflater.inflate(com.baijiayun.liveuibase.R.layout.fragment_qa_interactive, root, false);
        if (attachToRoot) {
            // Throws if attachToRoot is true and root is null.
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentQaInteractiveBinding bind(@NonNull View view) {
        // Breaks out with the id of the first missing view.
        int id;
        // Checks run in order from qa_exit_tv to send_qa_btn; id holds whichever check failed, so
        // only the first missing view is reported.
        missingId:
        {
            id = R.id.qa_exit_tv;
            // findChildViewById searches only the root's descendants, never the root itself.
            AppCompatImageView qaExitTv = ViewBindings.findChildViewById(view, id);
            if (qaExitTv == null) {
                break missingId;
            }

            id = R.id.qa_tablayout;
            TabLayout qaTablayout = ViewBindings.findChildViewById(view, id);
            if (qaTablayout == null) {
                break missingId;
            }

            id = R.id.qa_viewpager;
            ViewPager qaViewpager = ViewBindings.findChildViewById(view, id);
            if (qaViewpager == null) {
                break missingId;
            }

            id = R.id.send_qa_btn;
            TextView sendQaBtn = ViewBindings.findChildViewById(view, id);
            if (sendQaBtn == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new FragmentQaInteractiveBinding((LinearLayout) view, qaExitTv, qaTablayout, qaViewpager,
                    sendQaBtn);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that was passed to bind.
        return rootView;
    }
}
