/*
 * Shows a popup listing the live room's enabled award types, each with the selected user's
 * received count, and passes a tap on one to the listener when the current user may give awards.
 * Each show rebuilds the rows from the room's award configs and subscribes to layout switches and
 * award events. The dismiss listener clears both the rows and the subscriptions, so each show and
 * dismiss pair starts fresh. The hosting Context must implement RouterListener, which supplies the
 * LiveRoom used throughout. Counts come from awardUserInfo, which is refreshed from the toolbox's
 * stored award value and from each matching award event.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.RouterListener;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

public class AwardPopupWindow extends BaseAutoArrangePopupWindow {

    /**
     * Holds the layout-switch and award subscriptions made in subscribe. It is cleared on dismiss
     * and in onDestroy, and clear leaves it usable for the next show.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private RouterListener routerListener;
    private IOnItemClickListener onItemClickListener;
    private IUserModel userModel;
    private boolean isGalleryLayout;
    /**
     * Null until updateAwardCount finds a record for userModel's number; while null,
     * getCountFromModel reports 0.
     */
    private LPAwardUserInfo awardUserInfo;//学生的打赏信息

    private RelativeLayout contentView;

    /*记录UI*/
    private HashMap<String, TextView> tvAwardCounts;
    /**
     * With -1 as the start value, the first show always passes the 200 ms check in show.
     */
    private long lastDismissTime = -1;

    public AwardPopupWindow(Context context, IOnItemClickListener onItemClickListener) {
        // Uses a fresh LPUserModel so that show does not return early on a null user; setUserModel
        // can replace it.
        this(context, new LPUserModel(), onItemClickListener);
    }

    public AwardPopupWindow(Context context, Lifecycle lifecycle, IOnItemClickListener onItemClickListener) {
        // Passes a null user, so show returns without displaying anything until setUserModel is
        // called.
        this(context, null, lifecycle, onItemClickListener);
    }

    public AwardPopupWindow(Context context, IUserModel userModel, IOnItemClickListener onItemClickListener) {
        super(context);
        init(context, userModel, onItemClickListener);
    }

    public AwardPopupWindow(Context context, IUserModel userModel, Lifecycle lifecycle, IOnItemClickListener onItemClickListener) {
        super(context, lifecycle);
        init(context, userModel, onItemClickListener);
    }

    /**
     * Without a room, or before class starts, nothing can be awarded. In a multi room with
     * newGroupLive == 1, a teacher or assistant may award anyone, but a group teacher or assistant
     * may only award users of their own group, and a null target is refused. In other rooms either
     * role may award.
     */
    private boolean canAward(IUserModel userModel) {
        if (routerListener.getLiveRoom() == null || !routerListener.getLiveRoom().isClassStarted()) {
            return false;
        }
        if (routerListener.getLiveRoom().getRoomInfo().roomType == LPConstants.LPRoomType.Multi && routerListener.getLiveRoom().getRoomInfo().newGroupLive == 1) {
            if (routerListener.getLiveRoom().isTeacherOrAssistant()) {
                return true;
            } else if (routerListener.getLiveRoom().isGroupTeacherOrAssistant()) {
                if (userModel == null) {
                    return false;
                }
                return routerListener.getLiveRoom().getCurrentUser().getGroup() == userModel.getGroup();
            }
            return false;
        } else {
            return routerListener.getLiveRoom().isTeacherOrAssistant() || routerListener.getLiveRoom().isGroupTeacherOrAssistant();
        }
    }

    /**
     * Adds one row per config with isEnable == 1, in config order, and stacks each row BELOW the
     * previous one by its generated id; the first row has no BELOW rule, so it sits at the top.
     * Each count TextView is stored under its config key so that award events can update it later.
     */
    private void generateContentView(RelativeLayout contentView) {
        if (routerListener.getLiveRoom() == null) {
            return;
        }
        contentView.setBackground(ThemeDataUtil.getCommonWindowBgWithBorder(context));
        tvAwardCounts = new HashMap<>();

        int itemPadding = context.getResources().getDimensionPixelOffset(R.dimen.bjy_base_award_popup_window_item_margin);
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.bjy_base_award_popup_window_icon_size);
        int awardCountWidth = context.getResources().getDimensionPixelOffset(R.dimen.bjy_base_award_popup_window_award_count_tv_width);
        int textColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color);
        LPAwardConfig[] awardConfigs = routerListener.getLiveRoom().getToolBoxVM().getAwardConfigs();
        RelativeLayout previousView = null;
        for (LPAwardConfig awardConfig : awardConfigs) {
            if (awardConfig.isEnable == 1) {
                RelativeLayout relativeItemLayout = new RelativeLayout(context);
                ImageView imgAward = new ImageView(context);
                Glide.with(imgAward).load(awardConfig.logoUrl).into(imgAward);
                // The icon needs an id before the count view can be placed END_OF it.
                imgAward.setId(View.generateViewId());
                relativeItemLayout.addView(imgAward, new RelativeLayout.LayoutParams(iconSize, iconSize));

                TextView tvAwardCount = new TextView(context);
                RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(awardCountWidth, iconSize);
                tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
                tvParams.addRule(RelativeLayout.END_OF, imgAward.getId());
                tvAwardCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bjy_base_award_popup_window_text_size));
                tvAwardCount.setTextColor(textColor);
                // The text comes from awardUserInfo as it is at build time; show calls subscribe,
                // which reloads it, only after building.
                tvAwardCount.setText(getCountFromModel(awardConfig.key));
                tvAwardCount.setLayoutParams(tvParams);
                tvAwardCount.setGravity(Gravity.CENTER_VERTICAL);
                relativeItemLayout.addView(tvAwardCount, tvParams);
                // A duplicate key overwrites the earlier entry, so only the last view with that
                // key gets event updates.
                tvAwardCounts.put(awardConfig.key, tvAwardCount);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relativeItemLayout.setId(View.generateViewId());
                if (previousView != null) {
                    params.addRule(RelativeLayout.BELOW, previousView.getId());
                }
                params.setMargins(itemPadding, itemPadding, itemPadding, itemPadding);
                // The lambda captures this row's config, so a tap passes the matching award key.
                relativeItemLayout.setOnClickListener(v -> {
                    onItemClick(awardConfig.key);
                });
                contentView.addView(relativeItemLayout, params);

                previousView = relativeItemLayout;
            }
        }
    }

    /**
     * For example, typeCount {a: 3} gives "3" for key a and "0" for any other key; a null record
     * or a null map also gives "0".
     */
    private String getCountFromModel(String key) {
        if (awardUserInfo != null && awardUserInfo.typeCount != null) {
            Integer value;
            return String.valueOf((value = awardUserInfo.typeCount.get(key)) == null ? 0 : value);
        }
        return "0";
    }

    private void init(Context context, IUserModel userModel, IOnItemClickListener onItemClickListener) {
        this.userModel = userModel;
        // Fails at construction because every later room lookup goes through this cast.
        if (!(context instanceof RouterListener)) {
            throw new RuntimeException("context is not extends RouterListener");
        }
        this.routerListener = (RouterListener) context;
        this.onItemClickListener = onItemClickListener;
        contentView = new RelativeLayout(context);

        initCustomOffset(-8, -4);
        createView(contentView, false);

        setDirectionMode(1);
        // Recording the dismiss time lets show ignore a request made within 200 ms of it. Clearing
        // the rows keeps the next generateContentView from adding duplicates.
        setOnDismissListener(() -> {
            lastDismissTime = System.currentTimeMillis();
            contentView.removeAllViews();
            unSubscribe();
        });
    }

    /**
     * Rechecks permission at tap time. The popup is dismissed on every path, and the listener is
     * called only when awarding is allowed.
     */
    private void onItemClick(String key) {
        if (routerListener.getLiveRoom() == null) {
            dismiss();
            return;
        }
        if (!canAward(userModel)) {
            dismiss();
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(userModel, key);
        }
        dismiss();
    }

    /**
     * Sets isGalleryLayout first because show reads it to pick the popup direction after this
     * returns.
     */
    private void subscribe() {
        if (routerListener.getLiveRoom() == null) {
            return;
        }
        isGalleryLayout = routerListener.getLiveRoom().getCurrentRoomLayout() == LPConstants.RoomLayoutMode.GALLERY;
        updateAwardCount(routerListener.getLiveRoom().getToolBoxVM().getAwardValue());
        // Any room layout switch closes the popup.
        compositeDisposable.add(routerListener.getLiveRoom().getObservableOfRoomLayoutSwitch().observeOn(AndroidSchedulers.mainThread()).subscribe(mode -> {
            dismiss();
        }));

        // Keeps cached events, events addressed to userModel's number and events whose target is
        // "-1". userModel is read at each event, so setUserModel changes what passes.
        compositeDisposable.add(routerListener.getLiveRoom().getToolBoxVM().getObservableOfAward()
                .ofType(LPInteractionAwardModel.class)
                .filter(interactionAwardModel -> interactionAwardModel.isFromCache || interactionAwardModel.value.to.equals(userModel.getNumber()) || interactionAwardModel.value.to.equals("-1"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(interactionAwardModel -> {
                    updateAwardCount(interactionAwardModel);
                    // A cached event may change any type, so every row is refreshed; a single
                    // award rewrites only the row for its awardType, and it is skipped if that
                    // type has no row.
                    if (interactionAwardModel.isFromCache) {
                        for (Map.Entry<String, TextView> stringTextViewEntry : tvAwardCounts.entrySet()) {
                            stringTextViewEntry.getValue().setText(getCountFromModel(stringTextViewEntry.getKey()));
                        }
                    } else {
                        TextView tvCount = tvAwardCounts.get(interactionAwardModel.value.awardType);
                        if (tvCount != null) {
                            tvCount.setText(getCountFromModel(interactionAwardModel.value.awardType));
                        }
                    }
                }));
    }

    private void unSubscribe() {
        compositeDisposable.clear();
    }

    /**
     * Call when the host is destroyed; after this, show and taps must not be used, since they look
     * up the room through routerListener.
     */
    public void onDestroy() {
        compositeDisposable.clear();
        onItemClickListener = null;
        routerListener = null;
    }

    @Override
    public void initViewDataHashMap() {

    }

    /**
     * Picks userModel's own record out of the map for all users; a missing entry sets
     * awardUserInfo to null, which counts as zero for every type.
     */
    private void updateAwardCount(LPInteractionAwardModel interactionAwardModel) {
        if (interactionAwardModel == null) {
            return;
        }
        awardUserInfo = interactionAwardModel.value.recordAwardAll.recordAward.get(userModel.getNumber());
    }

    @Override
    public void show(View anchor) {
        // A null user occurs with the lifecycle-only constructor until setUserModel is called.
        if (userModel == null) {
            return;
        }
        // ignore a show request that comes right after a dismiss
        if (System.currentTimeMillis() - lastDismissTime > 200) {
            generateContentView(contentView);
            subscribe();
            // The direction depends on the layout read in subscribe just above, which is why
            // subscribe runs before this call.
            super.showWithViewOfDirection(anchor, isGalleryLayout ? 1 : -1);
        }
    }

    public void setUserModel(IUserModel userModel) {
        this.userModel = userModel;
    }

    public interface IOnItemClickListener {
        void onItemClick(IUserModel userModel, String awardKey);
    }
}
