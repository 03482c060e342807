/*
 * Shows a read-only countdown to a student. It starts from the model's duration, ticks down once a
 * second on the main thread, and starts again whenever the live room's toolbox reports a new timer
 * start. Both the constructor and the start subscription reset remainSeconds and timeDuration,
 * then refresh the text and colours before ticking. In its last minute the countdown switches to
 * the warning look. At zero it stops ticking and plays an end sound, and onDestroy releases both
 * subscriptions and the sound.
 */
package com.baijiayun.groupclassui.window.toolbox.timer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.window.InteractiveBaseWindow;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPTimerModel;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import androidx.core.content.ContextCompat;

/**
 * 倒计时窗口
 */
public class StudentTimerWindow extends InteractiveBaseWindow {

    private final TextView tvTimer;
    /**
     * Seconds still to show; each tick decrements it.
     */
    private long remainSeconds;
    /**
     * Starting duration of the current countdown, kept so the tick can tell whether the run was
     * long enough to earn the last-minute warning.
     */
    private long timeDuration;
    private Disposable disposableOfInterval;
    private Disposable disposableOfTimerStart;
    /**
     * Kept so the previous end sound can be released before a new one plays, and released again in
     * onDestroy.
     */
    private SoundPool soundPool;
    private Drawable normalDrawable;
    private Drawable warningDrawable;

    public StudentTimerWindow(Context context, LPTimerModel model) {
        super(context);
        remainSeconds = model.value.duration;
        timeDuration = model.value.duration;
        // Must be looked up before initDrawable, which sets this view's background.
        tvTimer = $.id(R.id.student_timer_main_text).view();
        initDrawable();
        init();
    }

    private void init() {
        setAllowTouch(true);
        // 设置初始倒计时时间记录与显示
        setTimer(remainSeconds);
        // Only an exact 60 starts in warning. A 60-second run would turn red on its first tick
        // anyway, while a 61-second run stays normal until it reaches 60.
        showViewState(remainSeconds != 60);
        // A zero duration shows 00 : 00 with no ticking and no end sound from here.
        if (remainSeconds > 0) {
            startInterval();
        }
        // 监听定时器事件
        disposableOfTimerStart = iRouter.getLiveRoom()
                .getToolBoxVM()
                .getObservableOfTimerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpTimerModel -> {
                    remainSeconds = lpTimerModel.value.duration;
                    timeDuration = lpTimerModel.value.duration;
                    setTimer(remainSeconds);
                    showViewState(remainSeconds != 60);
                    // Starts even for a zero duration; the first tick then falls into the end
                    // branch and plays the sound.
                    startInterval();
                });
    }

    private void initDrawable() {
        normalDrawable = ThemeDataUtil.getCommonWindowBg(context);
        warningDrawable = new DrawableBuilder()
                .solidColor(ContextCompat.getColor(context, R.color.bjysc_warning_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .build();
        tvTimer.setBackground(normalDrawable);
    }

    /**
     * Formats as "MM : SS" with zero-padding below 10, e.g. 125 s gives "02 : 05". Minutes are not
     * capped, so 6000 s gives "100 : 00".
     */
    private void setTimer(long time) {
        long mm = time / 60;
        long ss = time % 60;
        String mathString = "%s : %s";
        String minString;
        if (mm > 9) {
            minString = String.valueOf(mm);
        } else {
            minString = "0" + mm;
        }
        String secondString;
        if (ss > 9) {
            secondString = String.valueOf(ss);
        } else {
            secondString = "0" + ss;
        }
        tvTimer.setText(String.format(mathString, minString, secondString));
    }

    private void showViewState(boolean isNormal) {
        tvTimer.setBackground(isNormal ? normalDrawable : warningDrawable) ;
        tvTimer.setTextColor(isNormal ?
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color) :
                ContextCompat.getColor(context, R.color.bjysc_live_white));
    }

    private void startInterval() {
        // Drops any running tick first, so a new timer start never leaves two intervals
        // decrementing remainSeconds.
        RxUtils.dispose(disposableOfInterval);
        disposableOfInterval = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    if (remainSeconds > 0) {
                        remainSeconds--;
                        setTimer(remainSeconds);
                        // The warning applies only to runs of at least a minute. A 300 s run turns
                        // red at 60 s left, while a 30 s run stays normal until zero.
                        if (remainSeconds <= 60 && timeDuration >= 60) {
                            showViewState(false);
                        }
                    } else {
                        // Stops further ticks, so the end sound plays once per run.
                        RxUtils.dispose(disposableOfInterval);
                        if (soundPool != null) soundPool.release();
                        soundPool = UtilsKt.playAudio(context, R.raw.timer_end);
                        showViewState(false);
                    }
                });
    }

    @Override
    public View onCreateView(Context context) {
        setNeedShowShadow(true);
        return LayoutInflater.from(context).inflate(R.layout.bjy_group_window_timer_student, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtils.dispose(disposableOfTimerStart);
        RxUtils.dispose(disposableOfInterval);
        if (soundPool != null) soundPool.release();
    }
}
