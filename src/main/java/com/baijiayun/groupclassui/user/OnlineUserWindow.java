/*
 * Builds a popup window with two tabbed pages: all online users on page 0 and raised hands on page
 * 1. The window owns its own OnlineUserPresenter, which drives the tab counts and a tip dot on the
 * hands-up tab. onCreateView stores the context and subscribes to two router events. The seat-full
 * event opens the replacement window, using the latest ReplaceUserWithStatus carried by the
 * UserWhenFullActiveAdd event. initView builds the pager and tabs, and it is also re-run on
 * reconnect. Both destroy and onRoomStatusChange tear down the presenter and the pager listeners.
 */
package com.baijiayun.groupclassui.user;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.enums.ResStateType;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.GroupClassActivity;
import com.baijiayun.groupclassui.util.ReplaceWindowGenerateUtil;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * The only listener callbacks that act are seat-full, the hands-up list change and the online
 * count change; the others are empty.
 */
public class OnlineUserWindow extends InteractiveBaseWindow implements IUserInteractionListener {
    private OnlineUserPresenter onlineUserPresenter;
    private ViewPager viewPager;
    private TabLayout.Tab handsUpTab;
    private TabLayout.Tab onlineUserTab;
    private TextView handsUpTabTv;
    private TextView onlineUserTabTv;
    private View handsupTip;
    /**
     * Stored in onCreateView. initView, the tab texts and removeAllFragment all depend on it being
     * set first.
     */
    private Context context;
    private AllOnlineUserListFragment onlineUserListFragment;

    /**
     * Delivers seat-full events on the main thread so that showFullDialog can touch UI.
     */
    private Disposable disposableOfSeatFull;

    public OnlineUserWindow(Context context) {
        super(context);
    }

    /**
     * Must run after onCreateView, because it uses this.context and iRouter. It creates a new
     * presenter on each call.
     */
    private void initView(View view) {
        setAllowTouch(false);
        HandsUpUserListFragment handsUpUserListFragment = HandsUpUserListFragment.newInstance();
        onlineUserListFragment = AllOnlineUserListFragment.newInstance();
        viewPager = view.findViewById(R.id.online_user_viewpager);
        TabLayout tabLayout = view.findViewById(R.id.user_tab);

        onlineUserPresenter = new OnlineUserPresenter(this);
        onlineUserPresenter.setRouter(iRouter);

        // If the context cannot supply a FragmentManager, the method stops before the pager and
        // tabs exist, so handsUpTab, handsupTip and the tab TextViews stay null.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The page order must match the tab indices read below: 0 is all users and 1 is
                // hands up.
                return position == 0 ? onlineUserListFragment : handsUpUserListFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Once the hands-up page has been viewed, the tip stays hidden
                if (position == 1) {
                    hasCheck = true;
                }
                // For example, with 2 raised hands, selecting page 0 before ever visiting page 1
                // shows the tip. Visiting page 1 hides it for later selections.
                if(onlineUserPresenter.getHandsUpUserCount() > 0 && !hasCheck) {
                    handsupTip.setVisibility(View.VISIBLE);
                }else{
                    handsupTip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);

        // The tabs are created by setupWithViewPager, so they can only be read after that call.
        onlineUserTab = tabLayout.getTabAt(0);
        handsUpTab = tabLayout.getTabAt(1);

        // Both backgrounds round only the top corners, by 2dp. The unselected tab gets a 0.5dp
        // stroke and the selected tab a solid theme colour.
        Drawable normal = new DrawableBuilder().rectangle()
                .cornerRadii(UtilsKt.getDp(2), UtilsKt.getDp(2), 0, 0)
                .strokeWidth((int) UtilsKt.getDp(0.5f))
                .strokeColor(ContextCompat.getColor(this.context, R.color.bjysc_bg_stroke)).build();
        Drawable selected = new DrawableBuilder().rectangle()
                .cornerRadii(UtilsKt.getDp(2), UtilsKt.getDp(2), 0, 0)
                .solidColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(this.context, R.attr.base_theme_live_product_color)
                ).build();
        // The text colours come from two theme attributes and switch on the selected state,
        // matching the background selector.
        ColorStateList colorStateList = DisplayUtils.getColorStateList(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(this.context, R.attr.base_theme_dialog_positive_text_color),
                ThemeDataUtil.getColorFromThemeConfigByAttrId(this.context, R.attr.base_theme_window_main_text_color),
                ResStateType.selected);

        if (handsUpTab != null) {
            handsUpTab.setCustomView(R.layout.user_dialog_tab_left_item);
            handsUpTabTv = Objects.requireNonNull(handsUpTab.getCustomView()).findViewById(R.id.left_tab_tv);
            handsupTip = Objects.requireNonNull(handsUpTab.getCustomView()).findViewById(R.id.view_tip);
            // The label is formatted with the current count, for example 3 raised hands fills the
            // format argument with 3.
            handsUpTabTv.setText(this.context.getString(R.string.hands_up_user, onlineUserPresenter.getHandsUpUserCount()));
            handsUpTabTv.setTextColor(colorStateList);
            handsUpTabTv.setBackground(new StateListDrawableBuilder()
                    .normal(normal)
                    .selected(selected)
                    .build());
        }
        if (onlineUserTab != null) {
            onlineUserTab.setCustomView(R.layout.user_dialog_tab_right_item);
            onlineUserTabTv = Objects.requireNonNull(onlineUserTab.getCustomView()).findViewById(R.id.right_tab_tv);
            onlineUserTabTv.setText(this.context.getString(R.string.all_online_user, onlineUserPresenter.getAllUserCount()));
            onlineUserTabTv.setTextColor(colorStateList);
            onlineUserTabTv.setBackground(new StateListDrawableBuilder()
                    .normal(normal)
                    .selected(selected)
                    .build());
        }

        ImageView close = view.findViewById(R.id.online_user_close_iv);
        close.setOnClickListener(v -> onlineUserPresenter.closeWindow());

        // Subscribed only after the tab views exist, because the callbacks write to them.
        onlineUserPresenter.subscribe();
        // Honours a startHandsUpList call that arrived before the tabs were built.
        if (startHandsUpList) {
            if (handsUpTab != null) {
                handsUpTab.select();
            }
        }
    }

    /**
     * Context must be an AppCompatActivity. Only this window's two pages are removed.
     */
    private void removeAllFragment() {
        if (context == null) {
            return;
        }
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        List<Fragment> allFragments = fragmentManager.getFragments();
        for (Fragment fragment : allFragments) {
            if (fragment instanceof AllOnlineUserListFragment || fragment instanceof HandsUpUserListFragment) {
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
    }

    /**
     * Full teardown: presenter, page listener, both router subscriptions and the pager's
     * fragments. onDestroy only stops the presenter.
     */
    public void destroy() {
        if (onlineUserPresenter != null) {
            onlineUserPresenter.destroy();
        }
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        RxUtils.dispose(disposableOfSeatFull);
        RxUtils.dispose(disposableOfSeatFullUserAdd);
        removeAllFragment();
    }

    /**
     * Pending request to open the hands-up tab, consumed at the end of initView.
     */
    private boolean startHandsUpList;

    /**
     * True once page 1 has been selected. notifyHandsUpUserDataSetChange overwrites it with the
     * tab's current selection.
     */
    private boolean hasCheck;

    public void startHandsUpList() {
        if (handsUpTab != null) {
            handsUpTab.select();
        } else {
            // Tabs are not created yet; select the hands-up tab once initView runs
            startHandsUpList = true;
        }
    }

    @Override
    public void showBlockedUserFreeAllUI() {

    }

    /**
     * Opens the replacement window only while the activity is alive. It passes the latest
     * ReplaceUserWithStatus, which is null if no such event has arrived yet.
     */
    private void showFullDialog() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                ReplaceWindowGenerateUtil.generateWindow((GroupClassActivity) activity,iRouter,userWhenFullActiveAdd);
            }
        }
    }

    private Disposable disposableOfSeatFullUserAdd;

    /**
     * Overwritten by every UserWhenFullActiveAdd event, so only the most recent one is used.
     */
    private ReplaceUserWithStatus userWhenFullActiveAdd;

    @Override
    public void notifyCurrentSeatFull() {
        showFullDialog();
    }

    @Override
    public void notifyUserDataChange() {
    }

    /**
     * Relies on initView having built the tabs, because handsUpTab, handsupTip and handsUpTabTv
     * are dereferenced.
     */
    @Override
    public void notifyHandsUpUserDataSetChange() {
        // Resetting hasCheck here means the tip returns on any list change while page 0 is shown,
        // even if page 1 was viewed earlier.
        hasCheck = handsUpTab.isSelected();
        if(onlineUserPresenter.getHandsUpUserCount() > 0 && !hasCheck) {
            handsupTip.setVisibility(View.VISIBLE);
        }else{
            handsupTip.setVisibility(View.GONE);
        }
        handsUpTabTv.setText(context.getString(R.string.hands_up_user, onlineUserPresenter.getHandsUpUserCount()));
    }

    @Override
    public void notifyOnlineUserCountChange() {
        // Relies on onlineUserTabTv, which exists only after initView has set up the tabs.
        onlineUserTabTv.setText(context.getString(R.string.all_online_user, onlineUserPresenter.getAllUserCount()));
    }

    @Override
    public void notifyOnlineUserDataSetChange() {

    }

    @Override
    public void notifyStudyRoomSwitch() {

    }

    @Override
    public void notifyForbidHandUp(boolean forbid) {

    }

    @Override
    public void notifyActiveUserDataChange() {

    }

    @Override
    public void notifyForbidStatus() {

    }

    @Override
    public void notifySpeakApplyResult() {

    }

    /**
     * Needs a non-null iRouter, because both subscriptions are made on it here.
     */
    @Override
    public View onCreateView(Context context) {
        View view = View.inflate(context, R.layout.bjy_group_dialog_online_user, null);
        view.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        this.context = context;
        // Disposes of any earlier subscriptions first, so that a repeated onCreateView does not
        // stack duplicate handlers.
        RxUtils.dispose(disposableOfSeatFull);
        RxUtils.dispose(disposableOfSeatFullUserAdd);
        disposableOfSeatFull = iRouter.getPublishSubjectByKey(EventCode.NotifyCurrentSeatFull)
                .ofType(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> notifyCurrentSeatFull());
        // There is no observeOn here, so the field is written on whichever thread emits the event.
        disposableOfSeatFullUserAdd = iRouter.getPublishSubjectByKey(EventCode.UserWhenFullActiveAdd)
                .ofType(ReplaceUserWithStatus.class)
                .subscribe(replaceUserWithStatus -> userWhenFullActiveAdd = replaceUserWithStatus);
        return view;
    }

    /**
     * Leaves the router subscriptions and fragments in place; destroy is what releases those.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onlineUserPresenter != null) {
            onlineUserPresenter.destroy();
        }
    }

    /**
     * When the base reports a change, a non-reconnect status tears everything down. A reconnect
     * stops the old presenter and page listener, then rebuilds with initView.
     */
    @Override
    public boolean onRoomStatusChange(boolean isReconnect) {
        if (super.onRoomStatusChange(isReconnect)) {
            if (!isReconnect) {
                destroy();
            } else {
                if (onlineUserPresenter != null) {
                    onlineUserPresenter.destroy();
                }
                if (viewPager != null) {
                    viewPager.clearOnPageChangeListeners();
                }
                initView(view);
            }
        }
        // Returns true whatever the base class returned.
        return true;
    }
}
