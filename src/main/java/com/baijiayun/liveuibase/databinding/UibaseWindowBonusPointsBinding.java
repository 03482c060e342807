/*
 * Gives typed access to the bonus-points window layout: a ConstraintLayout root and nineteen named
 * views below it, so callers use fields instead of repeated lookups. Both inflate overloads end in
 * bind. bind looks up each id under the root in a fixed order and builds the object only after
 * every view is found. The first missing view stops the search and is reported by resource name in
 * a NullPointerException. So a layout edit that drops or renames any listed id fails when the
 * window is inflated, not later when a field is read.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.liveuibase.R;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseWindowBonusPointsBinding implements ViewBinding {

    /**
     * Private and exposed only through getRoot; it is the exact view bind received, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view below is assigned once, from a lookup that bind has already checked against
     * null, so callers need no null checks on these fields.
     */
    @NonNull
    public final AppCompatImageView bonusPointsCloseIv;

    @NonNull
    public final AppCompatImageView bonusPointsHelpIv;

    @NonNull
    public final ImageView bonusPointsIv;

    @NonNull
    public final TextView bonusPointsMyTv;

    @NonNull
    public final TabLayout bonusPointsTab;

    @NonNull
    public final AppCompatImageView bonusPointsTabHelpIv;

    @NonNull
    public final TextView bonusPointsTv;

    @NonNull
    public final ViewPager bonusPointsViewpager;

    @NonNull
    public final ConstraintLayout bottomContainer;

    @NonNull
    public final View divBottom;

    @NonNull
    public final View divSubtitle;

    @NonNull
    public final View divTab;

    @NonNull
    public final ConstraintLayout pointsRankDescContainer;

    @NonNull
    public final TextView remainTv;

    @NonNull
    public final RelativeLayout selectLlContainer;

    @NonNull
    public final AppCompatImageView selectTopArrowIv;

    @NonNull
    public final TextView selectTopTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final RelativeLayout topRl;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null; the
     * constructor stores them without further checks.
     */
    private UibaseWindowBonusPointsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView bonusPointsCloseIv, @NonNull AppCompatImageView bonusPointsHelpIv,
            @NonNull ImageView bonusPointsIv, @NonNull TextView bonusPointsMyTv, @NonNull TabLayout bonusPointsTab,
            @NonNull AppCompatImageView bonusPointsTabHelpIv, @NonNull TextView bonusPointsTv,
            @NonNull ViewPager bonusPointsViewpager, @NonNull ConstraintLayout bottomContainer, @NonNull View divBottom,
            @NonNull View divSubtitle, @NonNull View divTab, @NonNull ConstraintLayout pointsRankDescContainer,
            @NonNull TextView remainTv, @NonNull RelativeLayout selectLlContainer,
            @NonNull AppCompatImageView selectTopArrowIv, @NonNull TextView selectTopTv, @NonNull TextView titleTv,
            @NonNull RelativeLayout topRl) {
        this.rootView = rootView;
        this.bonusPointsCloseIv = bonusPointsCloseIv;
        this.bonusPointsHelpIv = bonusPointsHelpIv;
        this.bonusPointsIv = bonusPointsIv;
        this.bonusPointsMyTv = bonusPointsMyTv;
        this.bonusPointsTab = bonusPointsTab;
        this.bonusPointsTabHelpIv = bonusPointsTabHelpIv;
        this.bonusPointsTv = bonusPointsTv;
        this.bonusPointsViewpager = bonusPointsViewpager;
        this.bottomContainer = bottomContainer;
        this.divBottom = divBottom;
        this.divSubtitle = divSubtitle;
        this.divTab = divTab;
        this.pointsRankDescContainer = pointsRankDescContainer;
        this.remainTv = remainTv;
        this.selectLlContainer = selectLlContainer;
        this.selectTopArrowIv = selectTopArrowIv;
        this.selectTopTv = selectTopTv;
        this.titleTv = titleTv;
        this.topRl = topRl;
    }

    /**
     * Returns the root with the narrower ConstraintLayout type while still meeting the ViewBinding
     * contract.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and the root gets no LayoutParams generated
     * from a parent.
     */
    @NonNull
    public static UibaseWindowBonusPointsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UibaseWindowBonusPointsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachment is false, so the inflater can build LayoutParams for
        // the root from the parent without adding it. Attaching is done separately below so that
        // bind always gets the layout root rather than the parent.
        View root = inflater.inflate(R.layout.uibase_window_bonus_points, parent, false);
        // Passing attachToParent as true with a null parent makes addView throw a
        // NullPointerException, so a parent is required whenever attachment is asked for.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that is already inflated, as long as every required id exists below it.
     * Lookups run in field order, and each local is used only after its own null check.
     */
    @NonNull
    public static UibaseWindowBonusPointsBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view
        int id;
        missingId: {
            id = R.id.bonus_points_close_iv;
            // findChildViewById searches the children of rootView and their descendants, and
            // returns null if rootView is not a ViewGroup. Its generic result is cast to the
            // declared local type, so a view with this id but another class throws
            // ClassCastException instead of failing the null check.
            AppCompatImageView bonusPointsCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (bonusPointsCloseIv == null) {
                break missingId;
            }

            id = R.id.bonus_points_help_iv;
            AppCompatImageView bonusPointsHelpIv = ViewBindings.findChildViewById(rootView, id);
            if (bonusPointsHelpIv == null) {
                break missingId;
            }

            id = R.id.bonus_points_iv;
            ImageView bonusPointsIv = ViewBindings.findChildViewById(rootView, id);
            if (bonusPointsIv == null) {
                break missingId;
            }

            id = R.id.bonus_points_my_tv;
            TextView bonusPointsMyTv = ViewBindings.findChildViewById(rootView, id);
            if (bonusPointsMyTv == null) {
                break missingId;
            }

            id = R.id.bonus_points_tab;
            TabLayout bonusPointsTab = ViewBindings.findChildViewById(rootView, id);
            if (bonusPointsTab == null) {
                break missingId;
            }

            id = R.id.bonus_points_tab_help_iv;
            AppCompatImageView bonusPointsTabHelpIv = ViewBindings.findChildViewById(rootView, id);
            if (bonusPointsTabHelpIv == null) {
                break missingId;
            }

            id = R.id.bonus_points_tv;
            TextView bonusPointsTv = ViewBindings.findChildViewById(rootView, id);
            if (bonusPointsTv == null) {
                break missingId;
            }

            id = R.id.bonus_points_viewpager;
            // Only presence and type are checked here; no adapter or tab link is set up, so the
            // ViewPager and TabLayout still need wiring by the caller.
            ViewPager bonusPointsViewpager = ViewBindings.findChildViewById(rootView, id);
            if (bonusPointsViewpager == null) {
                break missingId;
            }

            id = R.id.bottom_container;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.div_bottom;
            View divBottom = ViewBindings.findChildViewById(rootView, id);
            if (divBottom == null) {
                break missingId;
            }

            id = R.id.div_subtitle;
            View divSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (divSubtitle == null) {
                break missingId;
            }

            id = R.id.div_tab;
            View divTab = ViewBindings.findChildViewById(rootView, id);
            if (divTab == null) {
                break missingId;
            }

            id = R.id.points_rank_desc_container;
            ConstraintLayout pointsRankDescContainer = ViewBindings.findChildViewById(rootView, id);
            if (pointsRankDescContainer == null) {
                break missingId;
            }

            id = R.id.remain_tv;
            TextView remainTv = ViewBindings.findChildViewById(rootView, id);
            if (remainTv == null) {
                break missingId;
            }

            id = R.id.select_ll_container;
            RelativeLayout selectLlContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectLlContainer == null) {
                break missingId;
            }

            id = R.id.select_top_arrow_iv;
            AppCompatImageView selectTopArrowIv = ViewBindings.findChildViewById(rootView, id);
            if (selectTopArrowIv == null) {
                break missingId;
            }

            id = R.id.select_top_tv;
            TextView selectTopTv = ViewBindings.findChildViewById(rootView, id);
            if (selectTopTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.top_rl;
            RelativeLayout topRl = ViewBindings.findChildViewById(rootView, id);
            if (topRl == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed. The cast of rootView comes after
            // every child lookup, so a root of the wrong class throws ClassCastException only once
            // all children have been found.
            return new UibaseWindowBonusPointsBinding((ConstraintLayout) rootView, bonusPointsCloseIv,
                    bonusPointsHelpIv, bonusPointsIv, bonusPointsMyTv, bonusPointsTab, bonusPointsTabHelpIv,
                    bonusPointsTv, bonusPointsViewpager, bottomContainer, divBottom, divSubtitle, divTab,
                    pointsRankDescContainer, remainTv, selectLlContainer, selectTopArrowIv, selectTopTv, titleTv,
                    topRl);
        }
        // getResourceName turns the numeric id into its full package:type/entry name. For example,
        // if bonus_points_tab is absent, the close, help, image and my-text checks pass, id then
        // holds R.id.bonus_points_tab, and the message ends in id/bonus_points_tab.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
