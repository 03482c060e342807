/*
 * Lets a teacher set a countdown in four single-digit fields (minute tens, minute ones, second
 * tens, second ones), publish it to the live room, watch it run and revoke it. The same fields
 * serve as input and as the live display: publish locks them and the tick rewrites them each
 * second, while revoke unlocks them and shows the published duration again. One button toggles
 * between publish and revoke by its selected state, and a text watcher enables it only when all
 * fields are filled and the total is positive. Start and revoke events from other admins are
 * mirrored locally without sending requests again. Closing the window revokes the timer and
 * requests destruction of the component.
 */
package com.baijiayun.groupclassui.window.toolbox.timer;

import android.content.Context;
import android.media.SoundPool;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.models.LPTimerModel;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import androidx.core.content.ContextCompat;

/**
 * 定时器窗口，老师端
 */
public class TeacherTimerWindow extends BaseTitledWindow {

    private CompositeDisposable disposables;
    private EditText etMinHigh, etMinLow, etSecondHigh, etSecondLow;
    private TextView tvPublish;
    /**
     * True while a countdown runs. While it is set, the text watcher ignores the per-second field
     * rewrites.
     */
    private boolean isPublish;
    private long remainSeconds;
    private Disposable timeDisposable;
    /**
     * The raw digits entered at the last publish, or null before any publish. They are saved
     * before publish normalises the fields.
     */
    private long[] lastTimerSetting;
    private SoundPool soundPool;
    /**
     * Recomputes the button state on each edit. Here isEnable is true when publishing must be
     * blocked: any field is empty or the total is zero.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (isPublish) return;
            if (TextUtils.isEmpty(charSequence)) {
                tvPublish.setSelected(false);
                tvPublish.setEnabled(false);
                return;
            }
            boolean isEnable = TextUtils.isEmpty(etMinHigh.getText()) ||
                    TextUtils.isEmpty(etMinLow.getText()) ||
                    TextUtils.isEmpty(etSecondHigh.getText()) ||
                    TextUtils.isEmpty(etSecondLow.getText()) || !isLegal();
            tvPublish.setSelected(!isEnable);
            tvPublish.setEnabled(!isEnable);
        }
    };
    /**
     * Duration of the current or last published run; a non-zero value passed to the model
     * constructor makes init publish immediately.
     */
    private long timeDuration;

    public TeacherTimerWindow(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onCreateContentView(Context context) {
        View.inflate(context, R.layout.bjy_group_window_timer_teacher_content, rlContentContainer);
    }

    public TeacherTimerWindow(Context context, LPTimerModel model) {
        super(context);
        timeDuration = model.value.duration;
        init(context);
    }

    private void init(Context context) {
        title(context.getResources().getString(R.string.bjysc_tool_box_timer))
                .showClose(true)
                .showFull(false)
                .showSync(false)
                .showScaleIcon(false);
        disposables = new CompositeDisposable();
        tvPublish = $.id(R.id.tv_publish).view();
        // Selected means the button acts as publish; publish clears it so the next click revokes.
        tvPublish.setSelected(true);
        etMinHigh = $.id(R.id.et_min_high).view();
        etMinLow = $.id(R.id.et_min_low).view();
        etSecondHigh = $.id(R.id.et_second_high).view();
        etSecondLow = $.id(R.id.et_second_low).view();
        // 剩余时间初始分钟 5 分钟
        etMinLow.setText(String.valueOf(5));
        etMinHigh.addTextChangedListener(textWatcher);
        etMinLow.addTextChangedListener(textWatcher);
        etSecondHigh.addTextChangedListener(textWatcher);
        etSecondLow.addTextChangedListener(textWatcher);
        ((TextView)$.id(R.id.tv_risk).view()).setTextColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)
        );
        // 监听定时器事件
        disposables.add(iRouter.getLiveRoom().getToolBoxVM()
                .getObservableOfTimerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpTimerModel -> {
                    // Mirrors a timer another admin started. Our own start was already published
                    // locally by the click handler, so it is skipped.
                    if (isAdmin() && !isSelf(lpTimerModel.userId)) {
                        remainSeconds = lpTimerModel.value.duration;
                        timeDuration = lpTimerModel.value.duration;
                        publish(remainSeconds);
                    }
                }));
        disposables.add(iRouter.getLiveRoom().getToolBoxVM()
                .getObservableOfTimerRevoke()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(revokeModel -> {
                    if (isAdmin() && !isSelf(revokeModel.userId)) revoke();
                }));

        // Order: the component and timer requests go out first, then the window asks to be closed
        // through the event subject.
        ivClose.setOnClickListener(v -> {
            sendRequestComponentDestroy();
            sendRequestTimerRevoke();
            closeSelf();
        });

        // throttleFirst keeps only the first click in any 500 ms, so a double tap cannot publish
        // and revoke at once.
        disposables.add($.id(R.id.tv_publish).clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (!tvPublish.isEnabled()) {
                        showToastMessage("请填入时间，时间不能为空");
                        return;
                    }
                    if (tvPublish.isSelected()) {
                        // Saved before publish, whose setTimer rewrites the fields normalised. For
                        // example, digits 0,0,7,5 give 75 s and are shown back as 0,1,1,5.
                        saveTimerSetting();
                        timeDuration = getTimerSeconds();
                        publish(timeDuration);
                        // Uses remainSeconds, which publish has just set equal to timeDuration, so
                        // this call must stay after publish.
                        sendRequestTimerStart(remainSeconds);
                    } else {
                        sendRequestTimerRevoke();
                        revoke();
                    }
                }));
        if (timeDuration > 0) {
            publish(timeDuration);
        }
    }

    private void publish(long time) {
        timeDuration = time;
        remainSeconds = time;
        showViewState(time != 60);
        // Set before setTimer, so the watcher returns early on these writes and does not reselect
        // or re-enable the button.
        isPublish = true;
        setTimer(timeDuration);
        showEditable(false);
        tvPublish.setSelected(false);
        tvPublish.setText(getString(R.string.bjysc_revoke));
        startTime();
    }

    private void revoke() {
        RxUtils.dispose(timeDisposable);
        // Cleared before setTimer, so the watcher re-evaluates the restored fields and enables the
        // button if they are valid.
        isPublish = false;
        setTimer(timeDuration);
        showEditable(true);
        showViewState(true);
        tvPublish.setSelected(true);
        tvPublish.setText(getString(R.string.bjysc_timer_publish));
    }

    private void saveTimerSetting() {
        lastTimerSetting = new long[4];
        lastTimerSetting[0] = Long.parseLong(etMinHigh.getText().toString());
        lastTimerSetting[1] = Long.parseLong(etMinLow.getText().toString());
        lastTimerSetting[2] = Long.parseLong(etSecondHigh.getText().toString());
        lastTimerSetting[3] = Long.parseLong(etSecondLow.getText().toString());
    }

    public long[] getLastTimerSetting() {
        return lastTimerSetting;
    }

    public void recoverTimerSetting(long[] settingArray) {
        // Ignores null or wrongly sized input. Each setText fires the watcher, which updates the
        // button.
        if (settingArray == null || settingArray.length != 4) return;
        etMinHigh.setText(String.valueOf(settingArray[0]));
        etMinLow.setText(String.valueOf(settingArray[1]));
        etSecondHigh.setText(String.valueOf(settingArray[2]));
        etSecondLow.setText(String.valueOf(settingArray[3]));
    }

    /**
     * Combines the digits, e.g. 1,2,3,4 gives 12*60+34 = 754 s. A parse failure, such as an empty
     * field, keeps whatever was summed before it, so an empty second field still counts the
     * minutes.
     */
    private long getTimerSeconds() {
        long minutes = 0;
        long seconds = 0;
        try {
            minutes = Long.parseLong(etMinHigh.getText().toString()) * 10
                    + Long.parseLong(etMinLow.getText().toString());
            long secondHigh = Long.parseLong(etSecondHigh.getText().toString()) * 10;
            seconds = Long.parseLong(etSecondLow.getText().toString()) + secondHigh;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return minutes * 60 + seconds;
    }

    private boolean isLegal() {
        return getTimerSeconds() > 0;
    }

    private void sendRequestTimerStart(long remainSecond) {
        LPTimerModel lpTimerModel = new LPTimerModel();
        lpTimerModel.value = new LPTimerModel.ValueBean();
        lpTimerModel.value.duration = remainSecond;
        iRouter.getLiveRoom().getToolBoxVM().requestTimerStart(lpTimerModel);
    }

    /**
     * Splits back into digits, e.g. 754 s gives 12 min 34 s, so the fields read 1,2,3,4. From 100
     * minutes up, the minute-tens field holds two digits.
     */
    private void setTimer(long time) {
        long mm = time / 60;
        long ss = time % 60;
        etMinHigh.setText(String.valueOf(mm / 10));
        etMinLow.setText(String.valueOf(mm % 10));
        etSecondHigh.setText(String.valueOf(ss / 10));
        etSecondLow.setText(String.valueOf(ss % 10));
    }

    private void showEditable(boolean isEditable) {
        etMinHigh.setFocusable(isEditable);
        etMinLow.setFocusable(isEditable);
        etSecondHigh.setFocusable(isEditable);
        etSecondLow.setFocusable(isEditable);
        etMinHigh.setFocusableInTouchMode(isEditable);
        etMinLow.setFocusableInTouchMode(isEditable);
        etSecondHigh.setFocusableInTouchMode(isEditable);
        etSecondLow.setFocusableInTouchMode(isEditable);
        etMinHigh.setCursorVisible(isEditable);
        etMinLow.setCursorVisible(isEditable);
        etSecondHigh.setCursorVisible(isEditable);
        etSecondLow.setCursorVisible(isEditable);
    }

    /**
     * False disables the fields and paints tv_risk in the warning colour; true restores the theme
     * text colour.
     */
    private void showViewState(boolean isPrepare) {
        etMinHigh.setEnabled(isPrepare);
        etMinLow.setEnabled(isPrepare);
        etSecondHigh.setEnabled(isPrepare);
        etSecondLow.setEnabled(isPrepare);
        if (isPrepare) {
            ((TextView)$.id(R.id.tv_risk).view()).setTextColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)
            );
        } else {
            ((TextView)$.id(R.id.tv_risk).view()).setTextColor(ContextCompat.getColor(context, R.color.bjysc_warning_color));
        }

    }

    /**
     * Checks zero before decrementing. The tick that brings the count to 0 only updates the
     * display, and the sound plays one second later.
     */
    private void startTime() {
        RxUtils.dispose(timeDisposable);
        timeDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (remainSeconds == 0) {
                        if (soundPool != null) soundPool.release();
                        soundPool = UtilsKt.playAudio(context, R.raw.timer_end);
                        RxUtils.dispose(timeDisposable);
                        showViewState(false);
                    }
                    if (remainSeconds > 0) {
                        remainSeconds--;
                        setTimer(remainSeconds);
                        // Warning only for runs of at least a minute, e.g. a 300 s run turns red
                        // at 60 s left.
                        if (remainSeconds <= 60 && timeDuration >= 60) {
                            showViewState(false);
                        }
                    }
                });
    }

    /**
     * True when the event's user is the current user, so events this client caused are not applied
     * twice.
     */
    private boolean isSelf(String userId) {
        return TextUtils.equals(iRouter.getLiveRoom().getCurrentUser().getUserId(), userId);
    }

    @Override
    public void onDestroy() {
        // Subscriptions and the tick are stopped before the watchers are detached, so no late tick
        // writes to the fields during teardown.
        if (disposables != null) disposables.dispose();
        RxUtils.dispose(timeDisposable);
        etMinHigh.removeTextChangedListener(textWatcher);
        etMinLow.removeTextChangedListener(textWatcher);
        etSecondHigh.removeTextChangedListener(textWatcher);
        etSecondLow.removeTextChangedListener(textWatcher);
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    private void closeSelf() {
        iRouter.getSubjectByKey(EventKey.TeacherTimerWindow).onNext(false);
    }

    private void sendRequestComponentDestroy() {
        iRouter.getLiveRoom().getToolBoxVM().requestComponentDestroy(LPConstants.ComponentType.Timer);
    }

    private void sendRequestTimerRevoke() {
        iRouter.getLiveRoom().getToolBoxVM().requestTimerRevoke();
    }
}
