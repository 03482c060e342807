/*
 * Shows a live class's online users in three exclusive tabs: users on seat, users off seat, and
 * the blacklist. onCreateView builds an OnlineUserPresenter and shares it with the three adapters
 * as their data source. It then wires the views and listeners and calls expandLayout followed by
 * notifyDataChange. Presenter callbacks rerun notifyDataChange to refresh the counts and lists.
 * User actions raised by the adapters come back through the IUserInteractionListener methods and
 * go straight to the presenter. The router must be taken from the host in onAttach, because
 * setPresenter and showStudyRoomItems use it during onCreateView.
 */
package com.baijiayun.groupclassui.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.widgets.dialog.CommonDialog;
import com.baijiayun.livecore.models.LPGroupItem;

/**
 * 所有在线用户列表界面
 */

public class AllOnlineUserListFragment extends Fragment implements IUserContract, IUserInteractionListener {
    private OnlineUserPresenter onlineUserPresenter;
    private LinearLayout activeUserContainer;
    private LinearLayout unActiveUserContainer;
    private ExpandableListView activeListView;
    private ExpandableListView unActiveListView;
    private TextView activeUserTextView;
    private TextView unActiveUserTextView;
    private TextView mTvInteractiveOnlineTitsle;
    private RecyclerView mRlvInteractiveClassBlacklist;
    private RelativeLayout mRlInteractiveClassBlacklist;
    private BlockListRecyclerViewAdapter blockListRecyclerViewAdapter;
    private ActiveGroupExpandAdapter activeGroupExpandAdapter;
    private UnActiveGroupExpandAdapter unActiveGroupExpandAdapter;
    private View viewActiveDiv;
    private View viewUnActiveDiv;
    private View viewKickoutDiv;
    private LinearLayout activeUserLayout;
    private LinearLayout unActiveUserLayout;
    private RelativeLayout mRlClassBlacklist;
    private View mIvInteractiveClassUpIcon;
    private View mIvInteractiveClassDownIcon;
    private View mIvInteractiveClassBlacklistIcon;
    private View mIvFreeBlockAll;

    /**
     * Remembers which tab is open, so notifyDataChange can apply the same free-all button rule as
     * expandLayout without being told the tab.
     */
    private int expandType = EXPAND_ACTIVE;
    public static final int EXPAND_ACTIVE = 0;
    public static final int EXPAND_UNACTIVE = 1;
    public static final int EXPAND_KICKOUT = 2;

    private IRouter iRouter;

    @Override
    public void notifyCurrentSeatFull() {
        // Forwards the event on the router's subject for NotifyCurrentSeatFull; it does nothing if
        // the host never supplied a router.
        if (iRouter != null) {
            iRouter.getPublishSubjectByKey(EventCode.NotifyCurrentSeatFull).onNext(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // iRouter stays null when the host context is not a RouterListener; only
        // notifyCurrentSeatFull checks for that.
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
        }
    }

    /**
     * Works like an accordion: the chosen tab's list is shown and the other two are hidden. The
     * chosen tab's arrow icon is hidden, its title gets the wide width and bold type, and its
     * divider is shown. Example: EXPAND_UNACTIVE shows unActiveListView, hides the active list and
     * the blacklist, hides the down icon and shows the up and blacklist icons.
     */
    private void expandLayout(int type) {
        expandType = type;
        boolean isActive = type == EXPAND_ACTIVE;
        boolean isUnActive = type == EXPAND_UNACTIVE;
        boolean isKickout = type == EXPAND_KICKOUT;
        activeListView.setVisibility(isActive ? View.VISIBLE : View.GONE);
        unActiveListView.setVisibility(isUnActive ? View.VISIBLE : View.GONE);
        mRlInteractiveClassBlacklist.setVisibility(isKickout ? View.VISIBLE : View.GONE);
        mIvInteractiveClassUpIcon.setVisibility(isActive ? View.GONE : View.VISIBLE);
        mIvInteractiveClassDownIcon.setVisibility(isUnActive ? View.GONE : View.VISIBLE);
        mIvInteractiveClassBlacklistIcon.setVisibility(isKickout ? View.GONE : View.VISIBLE);
        zoomTextWidth(activeUserTextView, isActive);
        zoomTextWidth(unActiveUserTextView, isUnActive);

        // The action containers are toggled only for admins; for other users showStudyRoomItems
        // has already hidden them and they stay hidden.
        if (onlineUserPresenter.isAdmin()) {
            activeUserContainer.setVisibility(isActive ? View.VISIBLE : View.GONE);
            unActiveUserContainer.setVisibility(isUnActive ? View.VISIBLE : View.GONE);
        }
        viewActiveDiv.setVisibility(isActive ? View.VISIBLE : View.GONE);
        viewUnActiveDiv.setVisibility(isUnActive ? View.VISIBLE : View.GONE);
        viewKickoutDiv.setVisibility(isKickout ? View.VISIBLE : View.GONE);
        // The free-all button appears only on the blacklist tab with at least one blocked user;
        // with zero blocked users it stays gone even on that tab.
        mIvFreeBlockAll.setVisibility((!isKickout || onlineUserPresenter.getBlockedUserListCount() <= 0) ? View.GONE : View.VISIBLE);
        activeUserTextView.setTypeface(isActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        unActiveUserTextView.setTypeface(isUnActive ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvInteractiveOnlineTitsle.setTypeface(isKickout ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void notifyDataChange() {
        // setPresenter subscribes before the views are looked up, so a callback that arrives that
        // early returns here instead of touching views that are not yet assigned.
        if (activeUserTextView == null) {
            return;
        }
        activeUserTextView.setText(getString(R.string.active_user, onlineUserPresenter.getUpUserCount()));
        unActiveUserTextView.setText(getString(R.string.un_active_user, onlineUserPresenter.getDownUserCount()));
        mTvInteractiveOnlineTitsle.setText(getString(R.string.string_blacklist, onlineUserPresenter.getBlockedUserListCount()));
        activeGroupExpandAdapter.setDatas(onlineUserPresenter.getActiveGroupList());
        unActiveGroupExpandAdapter.setDatas(onlineUserPresenter.getUnActiveGroupList());

        // After the data is replaced, the first group is expanded only when its id is 0. The
        // expand listeners ignore id 0, so this does not call updateGroupInfo.
        LPGroupItem item = (LPGroupItem) activeGroupExpandAdapter.getGroup(0);
        if (item != null && item.id == 0) activeListView.expandGroup(0);
        LPGroupItem item2 = (LPGroupItem) unActiveGroupExpandAdapter.getGroup(0);
        if (item2 != null && item2.id == 0) unActiveListView.expandGroup(0);

        // The blacklist adapter reads its count and items straight from the presenter, so it only
        // needs a refresh here.
        blockListRecyclerViewAdapter.notifyDataSetChanged();
        // The blocked count may have changed, so the visibility rule from expandLayout is
        // reapplied using the stored expandType.
        mIvFreeBlockAll.setVisibility(expandType != EXPAND_KICKOUT || onlineUserPresenter.getBlockedUserListCount() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The router must be set before subscribe. iRouter is whatever onAttach obtained.
     */
    private void setPresenter(OnlineUserPresenter onlineUserPresenter) {
        this.onlineUserPresenter = onlineUserPresenter;
        this.onlineUserPresenter.setRouter(iRouter);
        this.onlineUserPresenter.subscribe();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.bjysc_fragment_online_list, container, false);
        Context context = root.getContext();
        // A new presenter is created each time the view is built and destroyed in onDestroyView,
        // so every view lifetime has its own subscription.
        setPresenter(new OnlineUserPresenter(this));
        // All three adapters read from the same presenter and report user actions back to this
        // fragment.
        blockListRecyclerViewAdapter = new BlockListRecyclerViewAdapter(onlineUserPresenter, this);
        activeGroupExpandAdapter = new ActiveGroupExpandAdapter(onlineUserPresenter, this);
        unActiveGroupExpandAdapter = new UnActiveGroupExpandAdapter(onlineUserPresenter, this);
        mIvInteractiveClassUpIcon = root.findViewById(R.id.bjysc_ic_expand_online_up);
        mIvInteractiveClassDownIcon = root.findViewById(R.id.bjysc_ic_expand_online_down);
        mIvInteractiveClassBlacklistIcon = root.findViewById(R.id.bjysc_ic_expand_online_kickout);

        activeUserTextView = root.findViewById(R.id.bjysc_online_up_text);
        unActiveUserTextView = root.findViewById(R.id.bjysc_online_down_text);
        activeListView = root.findViewById(R.id.active_listview);
        activeUserContainer = root.findViewById(R.id.bjysc_user_container_online_up);
        unActiveUserContainer = root.findViewById(R.id.bjysc_user_container_online_down);

        viewActiveDiv = root.findViewById(R.id.view_space_active);
        viewUnActiveDiv = root.findViewById(R.id.view_space_unactive);
        viewKickoutDiv = root.findViewById(R.id.view_space_kick_out);
        mIvFreeBlockAll = root.findViewById(R.id.bjysc_iv_remove_block_list);

        activeListView.setAdapter(activeGroupExpandAdapter);
        activeUserLayout = root.findViewById(R.id.bjysc_active_user_button);
        unActiveUserLayout = root.findViewById(R.id.bjysc_un_active_user_button);

        unActiveListView = root.findViewById(R.id.unactive_listview);
        unActiveListView.setAdapter(unActiveGroupExpandAdapter);


        // The off-seat action row never offers camera or mic buttons.
        View cameraButton = unActiveUserContainer.findViewById(R.id.tv_user_camera);
        cameraButton.setVisibility(View.GONE);
        View micButton = unActiveUserContainer.findViewById(R.id.tv_user_mic);
        micButton.setVisibility(View.GONE);
        showStudyRoomItems();

        // Keeps at most one group with a nonzero id open, while the id 0 group may stay open
        // beside it. Example: with groups of ids [0,5,7] and 7 open, expanding 5 collapses index
        // 2, leaves index 0 alone, and calls updateGroupInfo(5).
        activeListView.setOnGroupExpandListener(groupPosition -> {
            Object obj = activeGroupExpandAdapter.getGroup(groupPosition);
            if (obj == null) return;

            LPGroupItem clickGroupItem = (LPGroupItem) obj;
            if (clickGroupItem.id == 0) return;

            for (int i = 0; i < activeGroupExpandAdapter.getGroupCount(); i++) {
                LPGroupItem groupItem = (LPGroupItem) activeGroupExpandAdapter.getGroup(i);
                if (i != groupPosition && groupItem != null && groupItem.id != 0)
                    activeListView.collapseGroup(i);
            }
            onlineUserPresenter.updateGroupInfo(clickGroupItem.id);
        });


        // Same single-open rule for the off-seat list.
        unActiveListView.setOnGroupExpandListener(groupPosition -> {
            Object obj = unActiveGroupExpandAdapter.getGroup(groupPosition);
            if (obj == null) return;

            LPGroupItem clickGroupItem = (LPGroupItem) obj;
            if (clickGroupItem.id == 0) return;

            for (int i = 0; i < unActiveGroupExpandAdapter.getGroupCount(); i++) {
                LPGroupItem groupItem = (LPGroupItem) unActiveGroupExpandAdapter.getGroup(i);
                if (i != groupPosition && groupItem != null && groupItem.id != 0)
                    unActiveListView.collapseGroup(i);
            }
            onlineUserPresenter.updateGroupInfo(clickGroupItem.id);
        });

        activeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pages in more users only when scrolling stops with the last flattened row
                // visible and the list holds more than 10 rows. With 8 rows, reaching the bottom
                // loads nothing.
                if (SCROLL_STATE_IDLE == scrollState && //当滑到底部时
                        view.getLastVisiblePosition() == (activeListView.getCount() - 1) &&
                        activeListView.getCount() > 10) {
                    onlineUserPresenter.loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        unActiveListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same paging rule for the off-seat list; both lists call the same loadMore.
                if (SCROLL_STATE_IDLE == scrollState && //当滑到底部时
                        view.getLastVisiblePosition() == (unActiveListView.getCount() - 1) &&
                        unActiveListView.getCount() > 10) {
                    onlineUserPresenter.loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mIvFreeBlockAll.setOnClickListener(v -> showConfirmFreeAll());
        mRlClassBlacklist = root.findViewById(R.id.ll_interactive_class_blacklist);
        mTvInteractiveOnlineTitsle = root.findViewById(R.id.tv_interactive_online_title);
        mRlvInteractiveClassBlacklist = root.findViewById(R.id.rlv_interactive_class_blacklist);
        mRlInteractiveClassBlacklist = root.findViewById(R.id.rl_interactive_class_blacklist);
        mRlvInteractiveClassBlacklist.setLayoutManager(new LinearLayoutWrapManager(context));
        mRlvInteractiveClassBlacklist.setAdapter(blockListRecyclerViewAdapter);

        // Non-admins never see the blacklist tab header, so they cannot open EXPAND_KICKOUT.
        if (!onlineUserPresenter.isAdmin()) {
            mRlClassBlacklist.setVisibility(View.GONE);
        }

        activeUserLayout.setOnClickListener(v -> {
            expandLayout(EXPAND_ACTIVE);
        });
        unActiveUserLayout.setOnClickListener(v -> {
            expandLayout(EXPAND_UNACTIVE);
        });
        mRlClassBlacklist.setOnClickListener(v -> {
            expandLayout(EXPAND_KICKOUT);
        });
        // Starts on the on-seat tab. The views are all assigned by now, so notifyDataChange passes
        // its null guard and fills the lists.
        expandLayout(EXPAND_ACTIVE);
        notifyDataChange();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never ran.
        if (onlineUserPresenter != null) {
            onlineUserPresenter.destroy();
        }
    }

    /**
     * Public way to switch back to the on-seat tab; it is ignored until the views exist.
     */
    public void showActiveUser() {
        if (activeListView == null || unActiveListView == null) {
            return;
        }
        expandLayout(EXPAND_ACTIVE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static AllOnlineUserListFragment newInstance() {
        return new AllOnlineUserListFragment();
    }

    @Override
    public void notifyOnlineUserDataSetChange() {
        // Each of the three data callbacks that act here goes through notifyDataChange; the other
        // notify callbacks do nothing in this fragment.
        notifyDataChange();
    }

    @Override
    public void notifyHandsUpUserDataSetChange() {

    }

    @Override
    public void notifySpeakApplyResult() {

    }

    @Override
    public void notifyForbidHandUp(boolean needUp) {

    }

    @Override
    public void notifyActiveUserDataChange() {

    }

    @Override
    public void notifyOnlineUserCountChange() {

    }

    @Override
    public void notifyUserDataChange() {
        notifyDataChange();
    }

    @Override
    public void notifyForbidStatus() {
        notifyDataChange();
    }

    @Override
    public void forbidChat(IUserModel item) {
        // The adapters call these listener methods, and the fragment only forwards them to the
        // presenter.
        onlineUserPresenter.forbidChat(item);
    }

    @Override
    public void unForbidChat(IUserModel item) {
        onlineUserPresenter.unForbidChat(item);
    }

    @Override
    public void kickUserOut(IUserModel item) {
        onlineUserPresenter.kickOutUser(item);
    }

    @Override
    public void upOrDownSeatContainer(IUserModel userModel, boolean upSeaContainer) {
        onlineUserPresenter.upOrDownFromSeatContainer(userModel, upSeaContainer);
    }

    @Override
    public void showBlockedUserFreeAllUI() {
    }

    private void showConfirmFreeAll() {
        // The dialog opens only when the context is an Activity that is neither finishing nor
        // destroyed.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed() || activity.isFinishing()) return;
            new CommonDialog(getContext(), CommonDialog.ChoiceMode.Double_Blue)
                    .setMainDisplayText(getString(R.string.bjysc_blocked_user_free_all))
                    .setNegative(getString(R.string.bjysc_about_cancel), (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositive(getString(R.string.bjysc_all_lift), (dialog, which) -> {
                        // The presenter may be gone if the view was destroyed while the dialog was
                        // open.
                        if (onlineUserPresenter != null) {
                            onlineUserPresenter.setBlockedUserFreeAll();
                        }
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * 自习室画廊布局下隐藏相关功能按钮
     */
    private void showStudyRoomItems() {
        // In the study room gallery layout, hides the PPT auth, paint and screen share buttons in
        // both containers and shows them otherwise. notifyStudyRoomSwitch reruns this when the
        // mode changes.
        if (activeUserContainer == null) return;
        int show = iRouter.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout() ? View.GONE : View.VISIBLE;
        activeUserContainer.findViewById(R.id.tv_user_ppt_auth).setVisibility(show);
        activeUserContainer.findViewById(R.id.tv_user_ppt_paint).setVisibility(show);
        activeUserContainer.findViewById(R.id.tv_user_screen_share).setVisibility(show);
        unActiveUserContainer.findViewById(R.id.tv_user_ppt_auth).setVisibility(show);
        unActiveUserContainer.findViewById(R.id.tv_user_ppt_paint).setVisibility(show);
        unActiveUserContainer.findViewById(R.id.tv_user_screen_share).setVisibility(show);
        // For non-admins, both containers are hidden whatever the layout mode.
        if (!onlineUserPresenter.isAdmin()) {
            activeUserContainer.setVisibility(View.GONE);
            unActiveUserContainer.setVisibility(View.GONE);
        }
    }

    private void zoomTextWidth(TextView textView, boolean addWidth) {
        // Returns when the fragment is detached, because the dimension lookup needs a context.
        if (getContext() == null) return;
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Only LinearLayout parameters are changed; any other parameter type leaves the width
        // untouched. The selected title gets the wide dimension and the others get the normal one.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLP = (LinearLayout.LayoutParams) layoutParams;
            if (addWidth) {
                linearLP.width = getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_window_user_title_width);
            } else {
                linearLP.width = getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_window_user_title_width_normal);
            }
        }
    }

    @Override
    public void notifyStudyRoomSwitch() {
        showStudyRoomItems();
    }
}
