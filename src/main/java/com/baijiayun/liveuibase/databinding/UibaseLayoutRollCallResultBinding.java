/*
 * Binds the roll-call result layout to typed fields. The inflate overloads load the layout and may
 * add it to a parent, then both paths end in bind, which looks up four required children by id and
 * pairs them with the root. Because bind is the only place these views are checked, a layout that
 * lacks one fails here with a NullPointerException naming the missing id, not later when a field
 * is read.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseLayoutRollCallResultBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it by casting the view it receives, so it is the same object
     * the caller passed in.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llUserContainer;

    @NonNull
    public final StateTextView tvRollCall;

    @NonNull
    public final TextView tvRollCallAckCount;

    @NonNull
    public final TextView tvRollCallNackCount;

    private UibaseLayoutRollCallResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llUserContainer, @NonNull StateTextView tvRollCall, @NonNull TextView tvRollCallAckCount, @NonNull TextView tvRollCallNackCount) {
        this.rootView = rootView;
        this.llUserContainer = llUserContainer;
        this.tvRollCall = tvRollCall;
        this.tvRollCallAckCount = tvRollCallAckCount;
        this.tvRollCallNackCount = tvRollCallNackCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UibaseLayoutRollCallResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so any layout
        // attributes on the XML root element are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UibaseLayoutRollCallResultBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but false lets the parent supply layout params while the inflater
        // still returns the inflated view itself, which bind needs. With true it would return the
        // parent instead.
        View root = inflater.inflate(R.layout.uibase_layout_roll_call_result, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent, so callers that pass attachToParent true must
            // also pass parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UibaseLayoutRollCallResultBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.ll_user_container;
            // ViewBindings.findChildViewById searches under rootView's children, so these ids must
            // be reachable below the root.
            LinearLayout llUserContainer = ViewBindings.findChildViewById(rootView, id);
            if (llUserContainer == null) {
                break missingId;
            }

            id = R.id.tv_roll_call;
            StateTextView tvRollCall = ViewBindings.findChildViewById(rootView, id);
            if (tvRollCall == null) {
                break missingId;
            }

            id = R.id.tv_roll_call_ack_count;
            TextView tvRollCallAckCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRollCallAckCount == null) {
                break missingId;
            }

            id = R.id.tv_roll_call_nack_count;
            TextView tvRollCallNackCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRollCallNackCount == null) {
                break missingId;
            }

            // The cast requires the root view to be a LinearLayout. Any other type throws
            // ClassCastException even after every lookup has succeeded.
            return new UibaseLayoutRollCallResultBinding((LinearLayout) rootView, llUserContainer,
                    tvRollCall, tvRollCallAckCount, tvRollCallNackCount);
        }
        // id still holds the lookup that failed. For example, if tv_roll_call_ack_count is absent,
        // id equals R.id.tv_roll_call_ack_count and its full resource name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
