/*
 * Shows a list of users as a ViewPager with up to three pages of five rows each, and tracks which
 * rows have been tapped. getCount picks the page count from the list size, getUsers slices the
 * shared list for each page, and instantiateItem turns that slice into rows whose click toggles
 * the user in selectedUsers and reports the list to the listener. addData and removeData change
 * the list given to the constructor and call notifyDataSetChanged, after which getItemPosition
 * makes the pager rebuild every page and clears the selection. Call bindToViewPager to attach the
 * adapter before relying on getCurrentItem.
 */
package com.baijiayun.groupclassui.window.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.ThemeDataUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupManagePagerAdapter extends PagerAdapter {
    private OnSelectedListener onSelectedListener;
    /**
     * The list passed to the constructor, kept by reference, so addData and removeData also change
     * the caller's list.
     */
    private List<IUserModel> groupUsers;
    private ViewPager mViewPager;
    private Context context;
    //存放选中的学生
    private List<IUserModel> selectedUsers;

    public GroupManagePagerAdapter(Context context, List<IUserModel> users) {
        this.context = context;
        this.groupUsers = users;
        selectedUsers = new ArrayList<>();
    }

    /**
     * Returns the rows for one page as subList views backed by groupUsers, or groupUsers itself
     * when it holds at most five. With 12 users, page 0 gets indexes 0–4, page 1 gets 5–9 and page
     * 2 gets 10–11.
     */
    private List<IUserModel> getUsers(@IntRange(from = 0, to = 2) int position) {
        List<IUserModel> users = new ArrayList<>();
        switch (position) {
            case 0:
                if (groupUsers.size() <= 5) users = groupUsers;
                if (groupUsers.size() > 5) users = groupUsers.subList(0, 5);
                break;
            case 1:
                // Page 1 exists only when getCount sees more than five users, so starting the
                // slice at 5 stays in range.
                if (groupUsers.size() <= 10) users = groupUsers.subList(5, groupUsers.size());
                if (groupUsers.size() > 10) users = groupUsers.subList(5, 10);
                break;
            case 2:
                // The last page takes everything from index 10 on, so with 18 users it shows eight
                // rows.
                users = groupUsers.subList(10, groupUsers.size());
                break;
        }
        return users;
    }

    public void addData(IUserModel user) {
        if (groupUsers != null && user != null) {
            groupUsers.add(user);
            notifyDataSetChanged();
        }
    }

    public void bindToViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        viewPager.setAdapter(this);
    }

    @Override
    public int getCount() {
        if (groupUsers == null) return 0;
        // More than 10 users gives 3 pages, 6 to 10 gives 2, 1 to 5 gives 1, and an empty list
        // gives none.
        return groupUsers.size() > 10 ? 3 : groupUsers.size() > 5 ? 2 : groupUsers.size() > 0 ? 1 : 0;
    }

    public int getCurrentItem() {
        // Returns -1 until bindToViewPager has stored a pager.
        return mViewPager == null ? -1 : mViewPager.getCurrentItem();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View mRootView = LayoutInflater.from(context).inflate(R.layout.item_group_manage_window_viewpager, container, false);
        LinearLayout mLl = mRootView.findViewById(R.id.item_group_manage_window_viewpager_ll);
        List<IUserModel> users = getUsers(position);
        for (int idx = 0; idx < users.size(); idx++) {
            // Copied into an effectively final local so the click lambda can capture this row's
            // index.
            int index = idx;
            Drawable selectBg = ThemeDataUtil.getCommonWindowBg(context);
            Drawable normalBg = new DrawableBuilder().solidColor(ContextCompat.getColor(context, R.color.bjysc_transparent)).build();
            View child = LayoutInflater.from(context).inflate(R.layout.item_group_window_user, null);
            // Rows show the window background while selected and stay transparent otherwise; the
            // click handler switches between them through setSelected.
            Drawable specialBg = new StateListDrawableBuilder().normal(normalBg).selected(selectBg).build();
            child.setBackground(specialBg);
            TextView textView = child.findViewById(R.id.item_group_window_tv_name);
            AppCompatImageView imageView = child.findViewById(R.id.item_group_window_iv_head);
            textView.setText(UtilsKt.getEncodePhoneNumber(users.get(idx).getName()));
            Glide.with(context.getApplicationContext()).load(users.get(idx).getAvatar()).apply(RequestOptions.circleCropTransform()).into(imageView);
            // Each tap flips the row's selected state and adds or removes its user; the listener
            // always receives the same selectedUsers list object.
            child.setOnClickListener(v -> {
                child.setSelected(!child.isSelected());
                if (child.isSelected()) {
                    selectedUsers.add(users.get(index));
                } else {
                    if (selectedUsers.size() > 0) {
                        // remove(Object) drops only the first element equal to this user.
                        selectedUsers.remove(users.get(index));
                    }
                }
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(selectedUsers);
                }
            });
            mLl.addView(child);
        }
        container.addView(mRootView);
        return mRootView;
    }

    public void removeData(List<IUserModel> members) {
        if (groupUsers != null && members != null) {
            // removeAll drops every element equal to one in members.
            groupUsers.removeAll(members);
            notifyDataSetChanged();
        }
    }

    public void addData(List<IUserModel> members) {
        if (groupUsers != null && members != null) {
            groupUsers.addAll(members);
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public List<IUserModel> getGroupUsers() {
        return groupUsers;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Called for each page after notifyDataSetChanged; POSITION_NONE makes the pager destroy
        // and re-create every page, and because rebuilt rows start unselected, the selection list
        // is emptied to match.
        selectedUsers.clear();
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(List<IUserModel> users);
    }
}
