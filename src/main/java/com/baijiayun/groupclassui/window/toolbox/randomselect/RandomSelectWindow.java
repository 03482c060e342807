/*
 * Shows a titled, fixed-size window that scrolls through a list of names and stops on a chosen
 * one. initValues builds the name list from a model and records where the selected user sits.
 * startMission hides the operate button and, after a short delay, asks the adapter to scroll to
 * that index. The adapter's scroll-finished callback clears the busy flag and shows the button
 * again. The button itself starts no scrolling: it publishes a new LPRandomSelectValueModel on the
 * router's OpenRandomSelectWindow subject.
 */
package com.baijiayun.groupclassui.window.toolbox.randomselect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.LayerDrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.widget.AutoScrollAdapter;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import androidx.core.content.ContextCompat;

public class RandomSelectWindow extends BaseTitledWindow  {

    private AutoScrollAdapter autoScrollAdapter;

    /**
     * True from startMission until the adapter reports the scroll finished, so a second
     * startMission in that span does nothing.
     */
    private boolean isOnMission = false;

    /**
     * Position in the list handed to the adapter that the scroll must stop on; reset to -1 at the
     * start of each initValues.
     */
    private int targetIndex = -1;

    public RandomSelectWindow(Context context) {
        super(context);
        initUi(context);
    }

    private void initDrawable() {
        // Two rounded layers: an 8dp ring in the window background color, then a 1px stroke ring
        // drawn over it.
        $.id(R.id.bjysc_random_select_border_container).view().setBackground(
                new LayerDrawableBuilder()
                        .add(new DrawableBuilder()
                                .solidColor(Color.TRANSPARENT)
                                .cornerRadius(UtilsKt.getDp(8))
                                .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                                .strokeWidth(UtilsKt.getDp(8))
                                .build()
                        )
                        .add(new DrawableBuilder()
                                .solidColor(Color.TRANSPARENT)
                                .cornerRadius(UtilsKt.getDp(8))
                                .strokeColor(ContextCompat.getColor(context,R.color.bjysc_bg_stroke))
                                .strokeWidth(1)
                                .build()
                        )
                        .build()
        );
    }

    private void initUi(Context context) {
        title(context.getResources().getString(R.string.bjysc_tool_box_random_select));
        this.allowTouch = true;
        autoScrollAdapter = AutoScrollAdapter.initListView((ListView) $.id(R.id.bjysc_random_select_names_container).view(), context);
        autoScrollAdapter.setMaxNum(3);
        autoScrollAdapter.setTextColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context,R.attr.base_theme_window_assistant_text_color),
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context,R.attr.base_theme_window_main_text_color));
        // Called when the adapter's scroll ends; a destroyed window returns early so no views are
        // touched after teardown.
        autoScrollAdapter.setOnAutoScrollListener(() -> {
            if (isDestroy()) {
                return;
            }
            isOnMission = false;
            $.id(R.id.bjysc_random_select_operate_btn).visible();

        });
        $.id(R.id.bjysc_random_select_operate_btn).clicked(view -> {
            // Only emits an empty model on the router subject; it does not call startMission
            // itself.
            this.iRouter.getSubjectByKey(EventKey.OpenRandomSelectWindow).onNext(new LPRandomSelectValueModel());
        });
        setCanScale(false);
        showScaleIcon(false);
        showClose(false);
        showFull(false);
        showSync(false);
        this.hideContentMask();
        initDrawable();
    }

    public void initValues(@NotNull LPRandomSelectValueModel lpRandomSelectValueModel) {
        List<String> allNames = new ArrayList<>();
        targetIndex = -1;
        // The loop stops at the first name equal to the selected user, so names after it are never
        // added. With names [A, B, C] and selected B the list is [A, B] and targetIndex is 1.
        for (int i = 0 ; i < lpRandomSelectValueModel.nameList.length; i++) {
            allNames.add(lpRandomSelectValueModel.nameList[i]);
            if (lpRandomSelectValueModel.selectUser.name != null && lpRandomSelectValueModel.selectUser.name.equals(lpRandomSelectValueModel.nameList[i])) {
                targetIndex = i;
                break;
            }
        }
        // When the selected name is not in nameList it is appended. With [A, B, C] and selected D
        // the list becomes [A, B, C, D] and targetIndex is 3, so the target is always the last
        // entry.
        if (targetIndex == -1) {
            allNames.add(lpRandomSelectValueModel.selectUser.name);
            targetIndex = allNames.size() - 1;
        }

        autoScrollAdapter.initValues(allNames);
    }

    @Override
    public boolean onRoomStatusChange(boolean isConnected) {
        // Acts only when the base class reports the change as handled; a disconnect destroys the
        // window. The method returns true in every case.
        if (super.onRoomStatusChange(isConnected)) {
            if (isConnected) {
                subscribe();
            } else {
                onDestroy();
            }
        }
        return true;
    }

    public void startMission() {
        if (!isOnMission) {
            $.id(R.id.bjysc_random_select_operate_btn).invisible();
            isOnMission = true;
            // The scroll is posted on the window view with a 100 ms delay instead of running at
            // once, and targetIndex is read only when it runs.
            view.postDelayed(() -> autoScrollAdapter.updateSelect(targetIndex), 100);
        }

    }

    private void subscribe() {
    }

    @Override
    public void onCreateContentView(Context context) {
        // The ids that initUi and initDrawable look up with $ come from this layout.
        LayoutInflater.from(context).inflate(R.layout.bjysc_window_random_select, this.rlContentContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
