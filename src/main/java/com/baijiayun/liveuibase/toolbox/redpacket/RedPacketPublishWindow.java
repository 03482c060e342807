/*
 * Builds the window where a host sets a red packet count, a total score and one of four durations
 * (5, 10, 15 or 30), then publishes them through the live room. onCreateContentView inflates the
 * layout, wires the duration options with 15 preselected, and keeps the start button disabled
 * until checkInput accepts both fields. It then reads the room's red packet limit to fill the
 * hints and suggestions. Pressing start runs sendPublish; a zero status makes it request the red
 * packet by the returned package id and dismiss the window. All room access goes through
 * routerListener.
 */
package com.baijiayun.liveuibase.toolbox.redpacket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher;
import com.baijiayun.livebase.context.LPException;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.PublishRedPacketModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.base.BaseTitleWindow;
import com.baijiayun.liveuibase.base.RouterListener;

import io.reactivex.disposables.Disposable;

import androidx.core.content.ContextCompat;

public class RedPacketPublishWindow extends BaseTitleWindow {
    /**
     * nowSelectTime is set only by the duration option listeners. maxRedPacketLimit comes from the
     * room's partner config and caps both count and score. If no live room exists it stays 0, so
     * checkInput rejects every input, because num must be above 0 and also at most 0.
     */
    private int nowSelectTime, maxRedPacketLimit;
    /**
     * Holds the publish request in flight; sendPublish disposes it before starting another, so at
     * most one request from this window is pending.
     */
    private Disposable disposableOfPublish;
    private TextView tvNumSuggest, tvTime1, tvTime2, tvTime3, tvTime4, tvScoreSuggest, tvStart;
    private EditText etNum, etScore;

    public RedPacketPublishWindow(Context context) {
        super(context);
        setTitle(getString(R.string.base_red_packet_title));
    }

    @Override
    public void onCloseWindow() {
        if (routerListener != null) {
            routerListener.onDismissRedPacketPublish();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onCreateContentView(Context context) {

        // In portrait only the top two corners get the 12dp radius.
        if (DisplayUtils.isPortrait(context)) {
            view.setBackground(new DrawableBuilder()
                    .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                    .cornerRadii(UtilsKt.getDp(12), UtilsKt.getDp(12), 0, 0)
                    .build());
        }
        LayoutInflater.from(context).inflate(R.layout.uibase_window_red_packet_publish_layout, clContentContainer);

        tvNumSuggest = clContentContainer.findViewById(R.id.base_red_packet_num_suggest);
        etNum = clContentContainer.findViewById(R.id.base_red_packet_num_input);

        tvTime1 = clContentContainer.findViewById(R.id.base_red_packet_num_time_1);
        initTimeSelView(tvTime1, 5);
        tvTime2 = clContentContainer.findViewById(R.id.base_red_packet_num_time_2);
        initTimeSelView(tvTime2, 10);
        tvTime3 = clContentContainer.findViewById(R.id.base_red_packet_num_time_3);
        initTimeSelView(tvTime3, 15);
        tvTime4 = clContentContainer.findViewById(R.id.base_red_packet_num_time_4);
        initTimeSelView(tvTime4, 30);

        // Runs the option's listener, so nowSelectTime starts at 15 and that option shows as
        // selected. It must follow all four assignments, because the listener touches every tvTime
        // field.
        tvTime3.performClick();

        tvScoreSuggest = clContentContainer.findViewById(R.id.base_red_packet_score_suggest);
        etScore = clContentContainer.findViewById(R.id.base_red_packet_score_input);

        tvStart = clContentContainer.findViewById(R.id.base_red_packet_bt_start);
        tvStart.setBackground(ThemeDataUtil.getEnableProductBgWithCorner(context));
        tvStart.setTextColor(ThemeDataUtil.getColorEnableWhite2NegativeText(context));
        // Starts disabled; only the text watcher below re-enables it.
        tvStart.setEnabled(false);
        // Clearing before the watcher is attached means these setText calls do not trigger
        // checkInput.
        clearInput();
        // One watcher is shared by both fields, so an edit to either re-checks the whole input.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (tvStart != null) {
                    tvStart.setEnabled(checkInput());
                }
            }
        };
        etScore.addTextChangedListener(textWatcher);
        etNum.addTextChangedListener(textWatcher);
        tvStart.setOnClickListener(v -> sendPublish());
        initRoomData();
    }

    /**
     * Public, non-final hooks for the duration option style; getTimeSelLayoutParams returns the
     * params unchanged.
     */
    public ColorStateList getTimeSelTextBg() {
        return ThemeDataUtil.getColorSelectWhite2MainText(context);
    }

    public Drawable getTimeSelBg() {
        return new StateListDrawableBuilder()
                .selected(new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)).cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)).build())
                .normal(new DrawableBuilder().cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke))
                        .strokeWidth(UtilsKt.getDp(1))
                        .build()).build();
    }

    public ViewGroup.LayoutParams getTimeSelLayoutParams(ViewGroup.LayoutParams params) {
        return params;
    }

    private void initTimeSelView(TextView textView, final int time) {
        textView.setLayoutParams(getTimeSelLayoutParams(textView.getLayoutParams()));
        textView.setBackground(getTimeSelBg());
        textView.setTextColor(getTimeSelTextBg());
        // Clears all four options before selecting the clicked one, so exactly one stays selected.
        textView.setOnClickListener(view -> {
            RedPacketPublishWindow.this.nowSelectTime = time;
            tvTime1.setSelected(false);
            tvTime2.setSelected(false);
            tvTime3.setSelected(false);
            tvTime4.setSelected(false);
            textView.setSelected(true);
        });
    }

    /**
     * Example with limit 100: num 10, score 50 gives true; num 10, score 5 gives false since score
     * is below num; num 120 gives false. Empty or non-numeric text throws NumberFormatException,
     * which the catch turns into false.
     */
    private boolean checkInput() {
        try {
            if (routerListener.getLiveRoom() == null) {
                return false;
            }
            int num = Integer.parseInt(etNum.getText().toString());
            int score = Integer.parseInt(etScore.getText().toString());
            return num > 0 && score >= num &&
                    num <= maxRedPacketLimit &&
                    score <= maxRedPacketLimit;
        } catch (Exception e) {
            return false;
        }
    }

    private void clearInput() {
        etScore.setText("");
        etNum.setText("");
    }

    private void initRoomData() {
        if (routerListener.getLiveRoom() == null)
            return;
        // Must be read before the hints and suggestions, which both use the limit.
        maxRedPacketLimit = routerListener.getLiveRoom().getPartnerConfig().maxRedPacketCount;
        etNum.setHint(context.getString(R.string.base_red_packet_num_hint, String.valueOf(maxRedPacketLimit)));
        etScore.setHint(context.getString(R.string.base_red_packet_score_hint, String.valueOf(maxRedPacketLimit)));
        initSuggestViews();
    }

    /**
     * Scales per-user rates by the online count and caps them at the limit. With 8 users, rates 5
     * and 20 and a limit of 100 it gives min 40 and max min(160, 100) = 100, so "40~100". With 0
     * users both are 0 and the single value is passed as an int.
     */
    private String initSuggestString(int minCount, int maxCount, int maxRedPacketLimit, int resId) {
        if (routerListener == null || routerListener.getLiveRoom() == null) {
            return "";
        }
        int onlineCount = routerListener.getLiveRoom().getOnlineUserVM().getUserCount();
        int min = Math.min(onlineCount * minCount, maxRedPacketLimit);
        int max = Math.min(onlineCount * maxCount, maxRedPacketLimit);
        if (min == max) {
            return context.getString(resId, max);
        }
        return context.getString(resId, min + "~" + max);
    }

    private void initSuggestViews() {
        if (routerListener.getLiveRoom() == null)
            return;
        // Suggested count is 5 to 20 per online user and score is 10 to 40, matching checkInput's
        // rule that score be at least count.
        tvNumSuggest.setText(initSuggestString(5, 20, maxRedPacketLimit, R.string.base_red_packet_num_suggest));
        tvScoreSuggest.setText(initSuggestString(10, 40, maxRedPacketLimit, R.string.base_red_packet_score_suggest));
    }

    private void sendPublish() {
        if (routerListener.getLiveRoom() == null)
            return;
        if (!checkInput())
            return;
        // Re-checks input, since the button state can lag behind the room state.
        DisplayUtils.hideKeyboard(etNum);
        RxUtils.dispose(disposableOfPublish);
        disposableOfPublish = routerListener.getLiveRoom()
                .requestPublishRedPacket(Integer.parseInt(etNum.getText().toString())
                        , Integer.parseInt(etScore.getText().toString())
                        , nowSelectTime)
                .subscribe(publishRedPacketModel -> {
                    // Only status 0 counts as success. Any other status does nothing, and the
                    // window stays open.
                    if (publishRedPacketModel.status == 0) {
                        if (routerListener != null) {
                            // nowSelectTime is read when the response arrives, so a duration
                            // changed while waiting is the one used here.
                            routerListener.getLiveRoom()
                                    .requestRedPacket(new LPRedPacketModel(String.valueOf(publishRedPacketModel.packageId), nowSelectTime));
                            routerListener.onDismissRedPacketPublish();
                        }
                    }
                }, throwable -> {
                    // Only LPException errors are shown to the user; other errors are dropped.
                    if (throwable instanceof LPException) {
                        ToastCompat.showToastCenter(context, throwable.getMessage(), Toast.LENGTH_LONG);
                    }
                });
        // Adding it to compositeDisposable ties the request to the window's own disposal.
        compositeDisposable.add(disposableOfPublish);
        // Runs right after subscribing, not after the result. The fields are emptied and the
        // watcher disables start whatever the outcome.
        clearInput();
    }

}
