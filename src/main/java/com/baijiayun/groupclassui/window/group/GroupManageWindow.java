/*
 * Lets the user split the users in the speak queue into groups, with an ungrouped list on one side
 * and a two-column grid of groups on the other. The constructor builds both adapters, can pre-fill
 * groupCount groups from the queue, and wires drag and drop: a long press on an ungrouped row adds
 * a floating copy to the window root, rvUser's item touch listener moves it, and on release its
 * user goes into the group cell under the finger. Closing a group or a user leaving one returns
 * users to the ungrouped list. Confirm turns the grid into an LPDivideGroupModel for the live
 * room, and onDestroy disposes the event subscription.
 */
package com.baijiayun.groupclassui.window.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class GroupManageWindow extends InteractiveBaseWindow {

    private GroupedUserAdapter groupedUserAdapter;
    private RecyclerView rvUser, rvGrouped;
    /**
     * Column count of the group grid.
     */
    private int columns = 2;
    private List<Disposable> disposables;
    /**
     * Number of groups requested at creation; averageGroup and randomGroup count group positions
     * back from it.
     */
    private int currGroupCount = 0;
    /**
     * Floating copy of the pressed row, inflated on the first long press and reused afterwards;
     * its tag holds the dragged user.
     */
    private View dragingItemView;
    /**
     * Shared layout params for the floating row; its margins are the row's offset inside the
     * window root and change on every move.
     */
    private FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Raw screen coordinates of the last touch seen while dragging, used to turn each move into a
     * delta.
     */
    private float originX, originY;
    /**
     * True from a long press until the finger lifts or the gesture is cancelled; while true,
     * rvUser's item touch listener takes the events.
     */
    private boolean isLongPress;
    /**
     * Upper bound on groups, set to the number of users in the speak queue.
     */
    private int maxGroupCount;

    @SuppressLint("ClickableViewAccessibility")
    public GroupManageWindow(Context context, int groupCount) {
        super(context);
        // Consumes every touch on the window so it does not reach views behind it.
        view.setOnTouchListener((v, event) -> true);
        Drawable selectBg = ThemeDataUtil.getCommonWindowBg(context);
        Drawable normalBg = new DrawableBuilder().solidColor(ContextCompat.getColor(context, R.color.bjysc_transparent)).build();
        $.id(R.id.group_window_root_container)
                .view().setBackground(new StateListDrawableBuilder().normal(normalBg).selected(selectBg).build());
        List<GroupedBean> grouped = new ArrayList<>();
        List<IUserModel> users = new ArrayList<>();
        rvGrouped = $.id(R.id.group_manage_window_rv_grouped).view();
        rvUser = $.id(R.id.group_window_rv_user).view();
        // Close hides the layout by publishing false on the GroupManageLayout subject; cancel
        // below does the same.
        $.id(R.id.group_window_iv_close).clicked(v -> iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false));
        $.id(R.id.group_manage_window_btn_create_group).clicked(v -> {
            // With 4 users in the queue, a fifth group is refused with a toast; with no users
            // maxGroupCount is 0, so the button only shows the toast. New groups start empty with
            // position 0.
            if (groupedUserAdapter.getItemCount() == maxGroupCount) {
                showToastMessage("最多只能创建" + maxGroupCount + "个分组");
            } else {
                groupedUserAdapter.addData(new GroupedBean(new ArrayList<>(), 0));
            }
        });
        $.id(R.id.group_window_tv_all_dissolve).clicked(v -> iRouter.getSubjectByKey(EventKey.DisplayWindowAllDissolve).onNext(true));
        $.id(R.id.group_window_tv_cancel)
                .clicked(v -> iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false)).view()
                .setBackground(new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_negative_bg_color))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .build());
        $.id(R.id.group_window_tv_confirm)
                .clicked(v -> {
                    // Confirm first hides the layout, then builds and sends the request.
                    iRouter.getSubjectByKey(EventKey.GroupManageLayout).onNext(false);
                    LPDivideGroupModel groupModel = new LPDivideGroupModel();
                    Map<String, LPDivideGroupModel.GroupInfo> map = new HashMap<>();
                    List<GroupedBean> data = groupedUserAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        LPDivideGroupModel.GroupInfo groupInfo = new LPDivideGroupModel.GroupInfo();
                        GroupedBean groupedBean = data.get(i);
                        // Color and name come from the adapter for this index, not from the
                        // GroupedBean fields.
                        groupInfo.color = groupedUserAdapter.getBgColor(i);
                        groupInfo.name = groupedUserAdapter.getGroupName(i);
                        List<String> userIds = new ArrayList<>();
                        for (int j = 0; j < groupedBean.getGroupUsers().size(); j++) {
                            userIds.add(groupedBean.getGroupUsers().get(j).getUserId());
                        }
                        groupInfo.members = userIds;
                        // Groups are keyed by their index in adapter order as the strings "0", "1"
                        // and so on, and their members are user IDs.
                        map.put(String.valueOf(i), groupInfo);
                    }
                    groupModel.groups = map;
                    iRouter.getLiveRoom().requestDivideGroup(groupModel);
                })
                .view()
                .setBackground(new DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                        .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .build()
                );
        currGroupCount = groupCount;
        UngroupUserAdapter ungroupUserAdapter = new UngroupUserAdapter(context);
        rvUser.setLayoutManager(new LinearLayoutManager(context));
        ungroupUserAdapter.bindToRecyclerView(rvUser);
        rvUser.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Once a long press has started, the RecyclerView passes the rest of the gesture
                // to onTouchEvent below instead of scrolling or clicking.
                return isLongPress;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                Log.d("分组", "onTouchEvent: " + e.getRawX() + "..." + e.getRawY());
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled gesture only removes the floating row; no user moves.
                        isLongPress = false;
                        hideDragView();
                        break;
                    case MotionEvent.ACTION_UP:
                        isLongPress = false;
                        hideDragView();
                        int[] groupedLocation = new int[2];
                        rvGrouped.getLocationOnScreen(groupedLocation);
                        // findChildViewUnder wants coordinates in rvGrouped's own frame, so the
                        // grid's screen position is subtracted from the raw point: with the grid
                        // at (400, 100) and the finger at (520, 260), it looks up (120, 160).
                        View childView = rvGrouped.findChildViewUnder(e.getRawX() - groupedLocation[0], e.getRawY() - groupedLocation[1]);
                        // Dropping outside every group cell leaves the user in the ungrouped list.
                        if (childView != null) {
                            int position = rvGrouped.getChildAdapterPosition(childView);
                            IUserModel userModel = (IUserModel) dragingItemView.getTag();
                            // The adapter position of the cell that was hit is the target group;
                            // the user is added there and then removed from the ungrouped side.
                            groupedUserAdapter.updateViewPager(position, userModel);
                            ungroupUserAdapter.removeData(userModel);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (dragingItemView != null) {
                            // Moves the floating row by the raw delta since the last event: going
                            // from (300, 200) to (310, 195) shifts it 10 right and 5 up.
                            params.leftMargin += (int) (e.getRawX() - originX);
                            params.topMargin += (int) (e.getRawY() - originY);
                            dragingItemView.setLayoutParams(params);
                            // Storing the new point keeps the next delta relative to this event
                            // rather than to the press.
                            originX = e.getRawX();
                            originY = e.getRawY();
                        }
                        break;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        ungroupUserAdapter.setOnUserEventListener(new UngroupUserAdapter.OnUserEventListener() {
            @Override
            public void onUserSelected(List<IUserModel> data) {
                iRouter.getSubjectByKey(EventKey.UngroupSelectedList).onNext(data);
            }

            @Override
            public void onUserLongClick(View view, int position, float x, float y, float rawX, float rawY) {
                Log.d("分组", "长按item的位置= " + position + "....x=" + view.getX() + "....y=" + view.getY());
                // Turns on interception so the following move and up events reach onTouchEvent.
                isLongPress = true;
                originX = rawX;
                originY = rawY;
                if (dragingItemView == null) {
                    dragingItemView = LayoutInflater.from(context).inflate(R.layout.item_group_window_user, null);
                    dragingItemView.setBackground(new StateListDrawableBuilder().normal(normalBg).selected(selectBg).build());
                }
                // On every press this half-white rounded background replaces the state-list one
                // set when the row was first inflated.
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(context.getResources().getColor(R.color.bjysc_half_white));
                gd.setCornerRadius(UtilsKt.getDp(4));
                dragingItemView.setBackgroundDrawable(gd);
                // The dragged user goes into the tag so ACTION_UP knows which user to move.
                IUserModel userModel = ungroupUserAdapter.getData().get(position);
                dragingItemView.setTag(userModel);
                AppCompatImageView ivAvatar = dragingItemView.findViewById(R.id.item_group_window_iv_head);
                TextView textView = dragingItemView.findViewById(R.id.item_group_window_tv_name);
                Glide.with(context.getApplicationContext()).load(userModel.getAvatar()).apply(RequestOptions.circleCropTransform()).into(ivAvatar);
                textView.setText(UtilsKt.getEncodePhoneNumber(userModel.getName()));
                // The copy is sized like the pressed row, placed at the x and y the listener
                // passes, and added to the window root, from which hideDragView later removes it.
                params.width = view.getMeasuredWidth();
                params.height = view.getMeasuredHeight();
                params.leftMargin = (int) x;
                params.topMargin = (int) y;
                ((ViewGroup) GroupManageWindow.this.view).addView(dragingItemView, params);
            }
        });

        groupedUserAdapter = new GroupedUserAdapter(context, iRouter);
        rvGrouped.setLayoutManager(new GridLayoutManager(context, columns));
        rvGrouped.setAdapter(groupedUserAdapter);
        groupedUserAdapter.setData(grouped);
        groupedUserAdapter.setOnEventListener(new GroupedUserAdapter.OnEventListener() {
            @Override
            public void closeGroup(int position, List<IUserModel> users) {
                // Closing a group removes it from the grid and returns its users to the ungrouped
                // list.
                groupedUserAdapter.removeData(position);
                ungroupUserAdapter.addData(users);
            }

            @Override
            public void onUserExitGroup(List<IUserModel> users) {
                ungroupUserAdapter.addData(users);
            }
        });
        // Every user in the speak queue starts out ungrouped, and their count also sets the group
        // limit.
        for (IMediaModel model : iRouter.getLiveRoom().getSpeakQueueVM().getSpeakQueueList()) {
            users.add(model.getUser());
        }
        maxGroupCount = users.size();
        // users is the same list that averageGroup clears and randomGroup shrinks below, so
        // pre-grouped users leave this list object.
        ungroupUserAdapter.setData(users);
        // A groupCount of 0 skips pre-grouping; an even split goes to averageGroup, otherwise
        // randomGroup puts the extra users in the first groups.
        if (groupCount != 0) {
            if (users.size() % groupCount == 0)
                averageGroup(groupCount, users, grouped);
            else
                randomGroup(groupCount, users, grouped);
        }
        disposables = new ArrayList<>();
        // Users reported on JoiningGroupList are dropped from the ungrouped list, and its
        // selection is reset.
        disposables.add(
                iRouter.getSubjectByKey(EventKey.JoiningGroupList)
                        .ofType(List.class)
                        .subscribe(users1 -> {
                            ungroupUserAdapter.removeData(users1);
                            ungroupUserAdapter.clearSelectState();
                        })
        );
    }

    @Override
    public View onCreateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_group_manage, null);
    }

    /**
     * 平均分组
     *
     * @param count   分组个数
     * @param users   用户
     * @param grouped 分好的组
     */
    private void averageGroup(int count, List<IUserModel> users, List<GroupedBean> grouped) {
        // Integer division; callers reach this only when users.size() divides evenly by count, so
        // no user is left over. With 6 users and count 3, num is 2 and the groups take indexes
        // 0–1, 2–3 and 4–5; with no users, every group is empty.
        int num = users.size() / count; //每组人数
        for (int j = 0; j < count; j++) {
            GroupedBean groupedBean = new GroupedBean();
            List<IUserModel> userList = new ArrayList<>();
            for (int i = j * num; i < (j + 1) * num; i++) {
                userList.add(users.get(i));
            }
            // Positions are counted back from currGroupCount, so when randomGroup has already made
            // earlier groups, these take the remaining slots.
            groupedBean.setGroupPosition(currGroupCount - count + j);
            groupedBean.setGroupUsers(userList);
            grouped.add(groupedBean);
        }
        // grouped was handed to the adapter before being filled, so the adapter is told to refresh
        // here.
        groupedUserAdapter.notifyDataSetChanged();
        // Every user is now in a group, so the ungrouped source list is emptied.
        users.clear();
    }

    /**
     * 随机分组
     *
     * @param count   分组个数
     * @param users   用户
     * @param grouped 分好的组
     */
    private void randomGroup(int count, List<IUserModel> users, List<GroupedBean> grouped) {
        // Assigns users in list order: each round takes the first ceil(size / count) users as one
        // group, removes them and recurses with one group fewer until the rest divides evenly.
        // With 7 users, count 3 and currGroupCount 3, it makes a group of 3 at position 0, then
        // averageGroup(2) splits the remaining 4 into positions 1 and 2. Recursion ends when count
        // reaches 1 at the latest, since any size divides by 1.
        int userCount = users.size();
        if (userCount % count != 0) { //无法被整除
            int num = userCount / count + 1;
            GroupedBean groupedBean = new GroupedBean();
            List<IUserModel> user_list = new ArrayList<>();
            for (int j = 0; j < num; j++) {
                user_list.add(users.get(j));
            }
            groupedBean.setGroupUsers(user_list);
            groupedBean.setGroupPosition(currGroupCount - count);
            grouped.add(groupedBean);
            // Removing the taken users lets the next round start again at index 0.
            users.removeAll(user_list);
            randomGroup(count - 1, users, grouped);
        } else {
            averageGroup(count, users, grouped);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the JoiningGroupList subscription before the group adapter is destroyed and the
        // base window cleans up.
        for (Disposable disposable : disposables) {
            RxUtils.dispose(disposable);
        }
        disposables.clear();
        groupedUserAdapter.destroy();
        super.onDestroy();
    }

    /**
     * Removes the floating row from the window root; it stays inflated for the next drag.
     */
    private void hideDragView() {
        ((ViewGroup) view).removeView(dragingItemView);
    }
}
