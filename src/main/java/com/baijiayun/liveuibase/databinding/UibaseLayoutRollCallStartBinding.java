/*
 * Binds the roll-call start layout, holding six required children: four TextViews named tv10s,
 * tv20s, tv30s and tv60s, a confirm view and a time text. Both inflate overloads create the view
 * and then call bind, which checks each id in turn and stops at the first one missing. Code that
 * already holds an inflated view can call bind directly and gets the same checks.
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

public final class UibaseLayoutRollCallStartBinding implements ViewBinding {
    /**
     * The root LinearLayout that getRoot returns. It is set from the view bind receives, not
     * looked up by id.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tv10s;

    @NonNull
    public final TextView tv20s;

    @NonNull
    public final TextView tv30s;

    @NonNull
    public final TextView tv60s;

    @NonNull
    public final StateTextView tvConfirm;

    @NonNull
    public final TextView tvRollCallTime;

    private UibaseLayoutRollCallStartBinding(@NonNull LinearLayout rootView, @NonNull TextView tv10s, @NonNull TextView tv20s, @NonNull TextView tv30s, @NonNull TextView tv60s, @NonNull StateTextView tvConfirm, @NonNull TextView tvRollCallTime) {
        this.rootView = rootView;
        this.tv10s = tv10s;
        this.tv20s = tv20s;
        this.tv30s = tv30s;
        this.tv60s = tv60s;
        this.tvConfirm = tvConfirm;
        this.tvRollCallTime = tvRollCallTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UibaseLayoutRollCallStartBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach means the layout params on the XML root are ignored.
        // Callers that need them should use the three-argument overload.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UibaseLayoutRollCallStartBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // the parent. Attaching is then done by hand below.
        View root = inflater.inflate(R.layout.uibase_layout_roll_call_start, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UibaseLayoutRollCallStartBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            // The checks run in this fixed order. If both tv_10s and tv_confirm are missing, only
            // tv_10s is reported because the break happens at the first null.
            id = R.id.tv_10s;
            TextView tv10s = ViewBindings.findChildViewById(rootView, id);
            if (tv10s == null) {
                break missingId;
            }

            id = R.id.tv_20s;
            TextView tv20s = ViewBindings.findChildViewById(rootView, id);
            if (tv20s == null) {
                break missingId;
            }

            id = R.id.tv_30s;
            TextView tv30s = ViewBindings.findChildViewById(rootView, id);
            if (tv30s == null) {
                break missingId;
            }

            id = R.id.tv_60s;
            TextView tv60s = ViewBindings.findChildViewById(rootView, id);
            if (tv60s == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            StateTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_roll_call_time;
            TextView tvRollCallTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRollCallTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed. All six found views are
            // required, so none of the public fields is ever null.
            return new UibaseLayoutRollCallStartBinding((LinearLayout) rootView, tv10s, tv20s,
                    tv30s, tv60s, tvConfirm, tvRollCallTime);
        }
        // getResourceName turns the integer id left by the failed step into its package-qualified
        // name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
