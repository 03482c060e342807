/*
 * Gives typed access to the views of R.layout.kqzj_pb_layout_room_outline_component, whose root is
 * a FrameLayout. Data flows one way: inflate builds the tree, bind resolves five required children
 * by ID, and the constructor stores them with the root in final fields. If a child is absent, bind
 * throws a NullPointerException whose message names the first missing ID. The holder keeps no
 * other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvonia.videoplayer.ui.R;

public final class RoomOutlineComponentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Looked up under the root by R.id.bjplayer_rl_room_outline_container; getRoot returns the
     * FrameLayout, not this container.
     */
    @NonNull
    public final ConstraintLayout bjplayerRoomOutlineContainer;

    /**
     * R.id.close_iv is also the ID PipLayoutBinding looks up. Each bind searches only under its
     * own rootView, so the two lookups do not mix.
     */
    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Typed as plain View, so bind accepts any view class under R.id.view_div and no narrower cast
     * can fail for it.
     */
    @NonNull
    public final View viewDiv;

    @NonNull
    public final ViewPager viewPager;

    public RoomOutlineComponentBinding(@NonNull FrameLayout rootView,
                                       @NonNull ConstraintLayout bjplayerRoomOutlineContainer,
                                       @NonNull ImageView closeIv, @NonNull TabLayout tabLayout,
                                       @NonNull View viewDiv, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.bjplayerRoomOutlineContainer = bjplayerRoomOutlineContainer;
        this.closeIv = closeIv;
        this.tabLayout = tabLayout;
        this.viewDiv = viewDiv;
        this.viewPager = viewPager;
    }

    /**
     * Returns the FrameLayout root, which is the outermost view of the inflated layout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomOutlineComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomOutlineComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // parent only supplies layout params here. Attaching is done by the branch below when
        // attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.kqzj_pb_layout_room_outline_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order bjplayer_rl_room_outline_container, close_iv, tab_layout, view_div,
     * view_pager. The first null leaves the block with id naming that child; for example, a
     * missing view_pager after four hits yields a message naming view_pager.
     */
    @NonNull
    public static RoomOutlineComponentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.bjplayer_rl_room_outline_container;
            ConstraintLayout bjplayerRoomOutlineContainer = ViewBindings.findChildViewById(rootView, id);
            if (bjplayerRoomOutlineContainer == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_div;
            View viewDiv = ViewBindings.findChildViewById(rootView, id);
            if (viewDiv == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after every lookup succeeds, and it throws
            // ClassCastException for any other root type.
            return new RoomOutlineComponentBinding((FrameLayout) rootView, bjplayerRoomOutlineContainer, closeIv,
                    tabLayout, viewDiv, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
