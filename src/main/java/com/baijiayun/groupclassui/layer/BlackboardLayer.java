/*
 * Builds the blackboard in code as a background ImageView, a BlackImageWindow on top and a group
 * label. initView creates these views and sizes the board as the measured layer height times the
 * configured page count. It then posts initWhiteboardBackground, which fills the background with
 * the theme color or a tiled image loaded by Glide. It also subscribes to group updates from the
 * online user view model, showing a label with the user's group name or reminder messages when
 * grouping changes. When the room goes inactive or onDestroy runs, the posted runnable, the window
 * and the Glide target are released.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.container.ShapePaint;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.blackboard.BlackImageWindow;
import com.baijiayun.groupclassui.window.blackboard.BlackboardListener;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPGroupItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * 黑板
 * 所有UI尽量采用动态代码添加
 */
public class BlackboardLayer extends BaseLayerOfProfessionalClass implements BlackboardListener {
    private BlackImageWindow blackImageWindow;
    /**
     * Total board height in pixels: the measured layer height times the page count.
     */
    private int whiteboardHeight = 0;
    private ImageView bgLayout;
    /**
     * True while the group label is showing. It limits the set-group reminder to the first label,
     * and the end or remove reminders to when a label was showing.
     */
    private boolean showGroupLabel;
    private RelativeLayout groupLabel;
    private Disposable disposableOfGroupUpdate;
    /**
     * Kept so unSubscribe can clear the pending image load.
     */
    private SimpleTarget<Bitmap> simpleTarget;
    /**
     * The posted background setup, kept so unSubscribe can remove it before it runs.
     */
    private Runnable runnable;

    @Override
    public BlackImageWindow getBlackImageWindow() {
        return blackImageWindow;
    }

    @Override
    public void scrollTo(float v) {
        // Forwards to the current window, which initView replaces and unSubscribe sets to null.
        blackImageWindow.scrollTo(v);
    }

    public BlackboardLayer(@NonNull Context context) {
        super(context);
    }

    /**
     * Paint from setShapePaint, applied to each new window that initView creates.
     */
    private ShapePaint shapePaint;

    @SuppressLint("CheckResult")
    private void addText(String string) {
        // The reminder goes out only on the change from no label to a label; a later update for
        // the same group just redraws the text.
        if (!showGroupLabel) {
            router.getSubjectByKey(EventKey.ReminderMessage).onNext(getContext().getString(R.string.bjy_group_set_group));
        }
        showGroupLabel = true;
        // The label is rebuilt from scratch on each call.
        groupLabel.removeAllViews();
        groupLabel.setVisibility(VISIBLE);
        groupLabel.setBackground(new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_brand_container_color))
                .bottomRightRadius(getContext().getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build());
        TextView textView = new TextView(getContext());
        textView.setText(string);
        textView.setTextSize(12);
        textView.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_assistant_text_color));
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.setMarginStart(UtilsKt.getDp(10));
        textLayoutParams.setMarginEnd(UtilsKt.getDp(10));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the natural single-line
        // width of the text.
        textView.measure(0, 0);
        int width = textView.getMeasuredWidth();
        // The label width is the text width plus getDp(20), matching the 10 dp start and end
        // margins given to the text.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width + UtilsKt.getDp(20), getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_remind_label_height));
        groupLabel.setLayoutParams(layoutParams);
        groupLabel.addView(textView, textLayoutParams);
    }

    private void initWhiteboardBackground() {
        // The router is nulled in onDestroy by default, and this posted method can run after that,
        // so it returns early.
        if (router == null) {
            return;
        }
        String whiteboardImgUrl = router.getLiveRoom().getWhiteboardBackgroundUrl();
        // Example: a measured height of 600 px with 3 configured pages gives a board height of
        // 1800 px.
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages;
        } else {
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().liveBlackboardPages;
        }
        // The background view is one layer tall, not the full board height.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getMeasuredHeight()));
        blackImageWindow.initWhiteBoardHeight(whiteboardHeight);
        // The theme color is used when the room uses the default board or has no image URL.
        if (router.getLiveRoom().isDefaultWhiteBoard() || TextUtils.isEmpty(whiteboardImgUrl)) {
            ColorDrawable colorDrawable = new ColorDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_blackboard_color));
            bgLayout.setImageDrawable(colorDrawable);
        } else {
            simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), resource);
                    // Tiling in both directions lets a small image cover the whole view.
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bgLayout.setImageDrawable(bitmapDrawable);
                }
            };
            Glide.with(getContext()).asBitmap().load(whiteboardImgUrl).into(simpleTarget);
        }
    }

    private void initWhiteboardViewHeight() {
        // Computed from the current measured height, which is 0 if the layer has not been measured
        // yet. The posted initWhiteboardBackground repeats the computation later on the UI thread.
        if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE) {
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages;
        } else {
            whiteboardHeight = getMeasuredHeight() * router.getLiveRoom().getPartnerConfig().liveBlackboardPages;
        }
        blackImageWindow.initWhiteBoardHeight(whiteboardHeight);
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getMeasuredHeight()));
        runnable = () -> initWhiteboardBackground();
        post(runnable);
    }

    public void initView() {
        // initView can run more than once, so old children are removed and the old window is
        // destroyed first.
        removeAllViews();
        if (blackImageWindow != null) {
            blackImageWindow.onDestroy();
        }
        blackImageWindow = new BlackImageWindow(getContext());
        blackImageWindow.initListener();
        bgLayout = new ImageView(getContext());
        bgLayout.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(blackImageWindow.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initWhiteboardViewHeight();
        // Reapplies a paint set before this window existed.
        if (shapePaint != null) {
            blackImageWindow.setShapePaint(shapePaint);
        }
        groupLabel = new RelativeLayout(getContext());
        addView(groupLabel);
        // Disposes the previous group subscription so repeated initView calls do not stack
        // handlers.
        RxUtils.dispose(disposableOfGroupUpdate);
        disposableOfGroupUpdate = router.getLiveRoom().getOnlineUserVM().getObservableOfOnGroupItem().observeOn(AndroidSchedulers.mainThread()).subscribe(groupItems -> {
                    // Group 0, or grouping that is not a media group, means no group label. The
                    // label is hidden and students may get an end or remove reminder.
                    if (router.getLiveRoom().getCurrentUser().getGroup() == 0 || !router.getLiveRoom().getOnlineUserVM().isMediaGroup()) {
                        showGroupToast(groupItems);
                        groupLabel.removeAllViews();
                        groupLabel.setVisibility(GONE);
                        showGroupLabel = false;
                    } else {
                        for (LPGroupItem groupItem :
                                groupItems) {
                            // The label is shown only for the item whose id matches the user's
                            // group and has a model. If none matches, the label keeps its previous
                            // state.
                            if (groupItem.id == router.getLiveRoom().getCurrentUser().getGroup()) {
                                if (groupItem.groupItemModel != null) {
                                    addText(getContext().getString(R.string.bjy_group_locate, groupItem.groupItemModel.name));
                                    break;
                                }
                            }
                        }
                    }
                }
        );
    }

    private void showGroupToast(List<LPGroupItem> groupItems) {
        // Sums the member counts across all groups.
        int number = 0;
        for (LPGroupItem item :
                groupItems) {
            number += item.count;
        }
        if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Student) {
            // For students with a label showing, a total of 0 or an empty list means grouping
            // ended. Any other result means the user was taken out of a group.
            if (number == 0 || groupItems.size() == 0) {
                if (showGroupLabel) {
                    router.getSubjectByKey(EventKey.ReminderMessage)
                            .onNext(getContext().getString(R.string.bjy_group_group_end));
                }
            } else {
                if (showGroupLabel) {
                    router.getSubjectByKey(EventKey.ReminderMessage)
                            .onNext(getContext().getString(R.string.bjy_group_group_remove));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops group updates, then releases the board resources.
        RxUtils.dispose(disposableOfGroupUpdate);
        unSubscribe();
    }

    private void unSubscribe() {
        LPLogger.d("wtf", "blackboardLayer unSubscribe");
        if (runnable != null) {
            removeCallbacks(runnable);
        }
        if (blackImageWindow != null) {
            blackImageWindow.onDestroy();
        }
        blackImageWindow = null;
        // Clears the image target, so a load still in flight no longer sets the background.
        Glide.with(getContext().getApplicationContext()).clear(simpleTarget);
    }

    @Override
    public boolean onRoomStatusChange(boolean roomActive) {
        // Tears down only when the change is handled now and the room is inactive. A stored change
        // comes back through this override when the layer attaches.
        if (super.onRoomStatusChange(roomActive)) {
            if (!roomActive) {
                unSubscribe();
            }
        }
        // Reports true whether or not the base handled the change.
        return true;

    }

    @Override
    public void setShapePaint(ShapePaint shapePaint) {

        // Only stores the paint; it takes effect when initView next creates a window.
        this.shapePaint = shapePaint;
    }
}
