/*
 * Shows short-lived reminder labels in a vertical container, a page indicator for the blackboard
 * that hides itself, and, for users allowed to start class, a start-class button. init inflates
 * the container and adds the page indicator, but no event handling starts until onRoomStatusChange
 * reports the room available. At that point initListener runs once, guarded by isInit, and
 * subscribes to the message, error-message and blackboard-page subjects. subscribe is re-run on
 * every later availability change: it rebuilds the room-data subscriptions for speak-apply
 * results, class start and user join or leave. New labels go in at the top, and the container is
 * kept near three labels by dropping the bottom one. onDestroy disposes every subscription and
 * removes the views.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.ShadowUtil;

import io.reactivex.Observable;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class ReminderLayer extends BaseLayerOfProfessionalClass {

    /**
     * Holds the reminder labels with the newest at index 0; addMessage and addErrorMessage assume
     * init has already set this.
     */
    private LinearLayout reminderContainer;
    /**
     * Stays hidden except for about one second after each blackboard page event.
     */
    private FrameLayout bbPage;
    private TextView pageText;

    /**
     * Stays null unless isShowClassStart was true when initListener ran, so showStartClassButton
     * and the class-start handler both check for null.
     */
    private LinearLayout containerClassStart;
    private LinearLayout interactiveClassStartClass;

    private Disposable disposableOfMessage;
    private Disposable disposableOfErrorMessage;
    private Disposable disposableOfUpdateBlackboardPage;
    private Disposable disposableOfUserIn;
    private Disposable disposableOfUserOut;
    private Disposable BBPageShowTimer;
    private Disposable disposableOfClassStart;
    private Disposable disposableOfSpeakApplyResResult;
    /**
     * Set at the start of initListener so later availability changes do not create its one-time
     * subscriptions a second time.
     */
    private boolean isInit;
    private boolean isShowWeakNetworkReminder = false;
    /**
     * Text of the last reconnecting message. Together with reconnectLabel it tells addMessage
     * whether there is an earlier reconnecting label to replace.
     */
    String preReconnectMessage = null;
    private View reconnectLabel;

    public ReminderLayer(@NonNull Context context) {
        super(context);
    }

    public ReminderLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReminderLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a 60x20 dp box centred at the top with a 24 dp top margin, hidden at first. Existing
     * bbPage and pageText objects are reused if already created.
     */
    private void addBlackboardPageView() {
        if (bbPage == null) {
            bbPage = new FrameLayout(getContext());
        }
        if (pageText == null) {
            pageText = new TextView(getContext());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UtilsKt.getDp(60), UtilsKt.getDp(20));
        params.gravity = Gravity.TOP| Gravity.CENTER_HORIZONTAL;
        bbPage.setVisibility(GONE);
        params.topMargin = UtilsKt.getDp(24);
        bbPage.setLayoutParams(params);

        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        pageText.setTextSize(12);
        pageText.setTextColor(Color.WHITE);
        bbPage.addView(pageText, textParams);
        addView(bbPage);
    }

    /**
     * Empty or null text is ignored. With three labels present, the bottom (oldest) one at index 2
     * is removed and the new red label is inserted at index 0, so the count stays at three.
     */
    private void addErrorMessage(String text) {
        if (TextUtils.isEmpty(text)) return;
        if (reminderContainer.getChildCount() >= 3) {
            reminderContainer.removeViewAt(reminderContainer.getChildCount() - 1);
        }
        reminderContainer.addView(newLabel(text, true), 0);
    }

    private void addMessage(String text) {
        if (TextUtils.isEmpty(text)) return;
        // Reconnecting messages bypass the three-label cap. Once a reconnecting message has been
        // shown, each new one replaces the previous reconnecting label instead of stacking.
        if (text.startsWith(getContext().getString(R.string.reconnecting))) {
            if (!TextUtils.isEmpty(preReconnectMessage) && reconnectLabel != null) {
                reminderContainer.removeView(reconnectLabel);
            }
            reconnectLabel = newLabel(text, true);
            reminderContainer.addView(reconnectLabel, 0);
            preReconnectMessage = text;
            return;
        }
        // Same cap as for error messages: removing the last child before inserting keeps the list
        // at three. Reconnecting labels count toward this, although they never trigger it
        // themselves.
        if (reminderContainer.getChildCount() >= 3) {
            reminderContainer.removeViewAt(reminderContainer.getChildCount() - 1);
        }
        // When the weak-network flag is set, ordinary messages go in at index 1, leaving the top
        // slot for the label already there.
        if (isShowWeakNetworkReminder) {
            reminderContainer.addView(newLabel(text, false), 1);
        } else {
            reminderContainer.addView(newLabel(text, false), 0);
        }
    }

    private void initListener() {
        isInit = true;
        if (isShowClassStart()) {
            // Inflated without a parent; it is attached later by showStartClassButton and detached
            // after a start click or a class-start event.
            containerClassStart = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bjy_group_item_start_class, null);
            interactiveClassStartClass = containerClassStart.findViewById(R.id.bjysc_start_class);
            Context context = interactiveClassStartClass.getContext();
            interactiveClassStartClass.setBackground(new DrawableBuilder().solidColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(context,R.attr.base_theme_live_product_color))
                    .cornerRadius(UtilsKt.getDp(4)).build());
            interactiveClassStartClass.setOnClickListener(v -> {
                // Clicks are ignored until the live room has both a recorder and a player.
                if (router.getLiveRoom().getRecorder() == null || router.getLiveRoom().getPlayer() == null){
                    return;
                }
                // Requests class start, publishes CheckSyncPreviewDoc, then removes the button at
                // once rather than waiting for the class-start event.
                router.getLiveRoom().requestClassStart();
                router.getSubjectByKey(EventKey.CheckSyncPreviewDoc).onNext(true);
                if (containerClassStart.getParent() instanceof ViewGroup) {
                    ViewGroup parent = ((ViewGroup) containerClassStart.getParent());
                    parent.removeView(containerClassStart);
                }
            });
        }

        // The button is shown only if the class has not already started when listening begins.
        if (isShowClassStart() && !router.getLiveRoom().isClassStarted()) showStartClassButton();

        // Text events are moved to the main thread before addMessage and addErrorMessage change
        // the label views.
        disposableOfMessage = router.<String>getSubjectByKey(EventKey.ReminderMessage)
                .ofType(String.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> addMessage(s));
        disposableOfErrorMessage = router.<String>getSubjectByKey(EventKey.ReminderErrorMessage)
                .ofType(String.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> addErrorMessage(s));
        // Converts a progress float into a page label using the template's page total.
        disposableOfUpdateBlackboardPage = router.<Float>getSubjectByKey(EventKey.ReminderBlackboardPage)
                .ofType(Float.class)
                .subscribe(progressFloat->{
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMaximumFractionDigits(1);
                    int total;
                    if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE){
                        total = router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages;
                    }else {
                        total = router.getLiveRoom().getPartnerConfig().liveBlackboardPages;
                    }
                    // Page = 1 + (total - 1) × progress, printed with at most one decimal place in
                    // the default locale. With total 5: progress 0.5 gives "3/5", 0.25 gives
                    // "2/5", and 0.3 gives 1 + 4 × 0.3 = 2.2, shown as "2.2/5".
                    String progressText = nf.format((1 + (total -1) *progressFloat)) + "/" +total;
                    pageText.setText(progressText);
                    bbPage.setBackground(getContext().getResources().getDrawable(R.drawable.bg_view_blackboard_page));
                    bbPage.setVisibility(router.getLiveRoom().getSmallClassTemplateType() != LPConstants.SmallClassTemplateType.ONEONONE ?
                            VISIBLE : GONE);
                    // The final visibility is set here: in one-on-one rooms the indicator shows
                    // only when there is more than one 1v1 blackboard page, and in other templates
                    // it always shows.
                    if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE){
                        bbPage.setVisibility(GONE);
                        if (router.getLiveRoom().getPartnerConfig().live1v1BlackboardPages > 1)
                            bbPage.setVisibility(VISIBLE);
                    }else {
                        bbPage.setVisibility(VISIBLE);
                    }
                    // Disposing the previous timer restarts the one-second countdown, so the
                    // indicator hides one second after the latest page event, not the first.
                    RxUtils.dispose(BBPageShowTimer);
                    BBPageShowTimer =  Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        bbPage.setVisibility(GONE);
                    });

                });

    }

    private boolean isShowClassStart() {
        // Java binds && tighter than ||, so the result is Teacher, or Assistant with
        // enableAssistantStartClass equal to 1, and always false in a study room.
        if (router.getLiveRoom().getStudyRoomVM().isStudyRoom()) return false;
        return router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher
                || router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant && router.getLiveRoom().getPartnerConfig().enableAssistantStartClass == 1;
    }

    @SuppressLint("CheckResult")
    private RelativeLayout newLabel(String text, boolean isErrorMessage) {
        final RelativeLayout reminderLabel = new RelativeLayout(getContext());
        // Size comes from dimension resources. The 8 in setMargins is in pixels and gives the gap
        // below each label.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_remind_label_width),
                getContext().getResources().getDimensionPixelSize(R.dimen.bjysc_remind_label_height));
        layoutParams.setMargins(0, 0, 0, 8);
        reminderLabel.setLayoutParams(layoutParams);
        if (isErrorMessage) {
            reminderLabel.setBackground(getContext().getResources().getDrawable(R.drawable.ic_window_reminder_red_bg));
        } else {
            reminderLabel.setBackground(new DrawableBuilder().solidColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(),
                            R.attr.base_theme_brand_container_color)
            ).cornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)).build());
        }

        // A click removes the label through removeLabel, which skips labels carrying the network
        // reminder text.
        reminderLabel.setOnClickListener(v -> removeLabel(reminderLabel, text));
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(12);

        tv.setTextColor(isErrorMessage ? Color.WHITE :
                ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_main_text_color));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        lp.setMarginStart(UtilsKt.getDp(10));
        lp.setMarginEnd(UtilsKt.getDp(10));
        tv.setSingleLine(true);
        // Long text stays on one line, and the middle is cut so both the start and the end stay
        // visible.
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tv.setGravity(Gravity.CENTER);
        tv.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        reminderLabel.addView(tv);
        // Removes the label after three seconds. If a click or the three-label cap has already
        // detached it, removeLabel finds no parent and does nothing.
        io.reactivex.Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> removeLabel(reminderLabel, text));
        ShadowUtil.setViewBoundShadow(reminderLabel);
        return reminderLabel;

    }

    /**
     * Detaches the label only if it still has a parent and its text differs from the network
     * reminder string. Such labels outlive their timer and clicks, and leave the container only
     * when the cap pushes them out or the views are cleared.
     */
    private void removeLabel(View reminderLabel, String text) {
        if (reminderLabel.getParent() instanceof ViewGroup && !(getContext().getString(R.string.bjysc_network_reminder).equals(text))) {
            ViewGroup vg = (ViewGroup) reminderLabel.getParent();
            vg.removeView(reminderLabel);
        }
    }

    private void subscribe() {
        // The old subscriptions are disposed first, so repeated availability changes do not stack
        // duplicate handlers.
        RxUtils.dispose(disposableOfSpeakApplyResResult);
        RxUtils.dispose(disposableOfClassStart);
        RxUtils.dispose(disposableOfUserIn);
        RxUtils.dispose(disposableOfUserOut);
        // Only admins subscribe to speak-apply results; a result that is not agreed adds a plain
        // reminder message.
        if (BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            disposableOfSpeakApplyResResult = router.getLiveRoom().getSpeakQueueVM()
                    .getObservableOfSpeakApplyResResult().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(speakQueueMode -> {
                                if (!speakQueueMode.isApplyAgreed()) {
                                    addMessage(getContext().getString(R.string.bjysc_speak_apply_res_result));
                                }
                            }
                    );
        }

        // For teachers and assistants, a class-start event removes the start-class button if it is
        // attached, whatever the emitted value.
        disposableOfClassStart = router.getLiveRoom().getObservableOfClassStart()
                .filter(integer -> router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher ||
                        router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant)
                .subscribe(isClassStart -> {
                    if (containerClassStart != null && containerClassStart.getParent() != null) {
                        ViewGroup parent = (ViewGroup) containerClassStart.getParent();
                        parent.removeView(containerClassStart);
                    }
                });

        // Only teachers get join and leave reminders, each built as the user's name, two spaces,
        // then a localized suffix.
        disposableOfUserIn = router.getLiveRoom().getOnlineUserVM().getObservableOfUserIn()
                .filter(user ->  router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher)
                .subscribe(user -> addMessage(user.getUser().getName() + "  " + getContext().getString(R.string.bjysc_enter_room)));

        disposableOfUserOut = router.getLiveRoom().getOnlineUserVM().getObservableOfUserOut()
                .filter(user ->  router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher)
                .subscribe(user -> addMessage(user.getName() + "  " + getContext().getString(R.string.bjysc_leave_room)));
    }

    /**
     * Disposes all eight subscriptions, including the blackboard hide timer, so no handler touches
     * views after destroy.
     */
    private void unSubscribe() {
        RxUtils.dispose(disposableOfUserIn);
        RxUtils.dispose(disposableOfUserOut);
        RxUtils.dispose(disposableOfMessage);
        RxUtils.dispose(disposableOfErrorMessage);
        RxUtils.dispose(disposableOfUpdateBlackboardPage);
        RxUtils.dispose(BBPageShowTimer);
        RxUtils.dispose(disposableOfClassStart);
        RxUtils.dispose(disposableOfSpeakApplyResResult);
    }

    @Override
    public void init() {
        super.init();
        // Inflated without a parent and then added, so its layout params come from this layer;
        // reminderContainer must be set before any message arrives.
        LinearLayout container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.bjy_group_window_reminder, null);
        reminderContainer = container.findViewById(R.id.window_reminder_content);
        addView(container);
        addBlackboardPageView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
        removeAllViews();
        // bbPage is cleared and nulled so a later addBlackboardPageView builds a new one instead
        // of reusing a detached view.
        if (bbPage != null) {
            bbPage.removeAllViews();
            bbPage = null;
        }
    }

    @Override
    public boolean onRoomStatusChange(boolean avaliable) {
        // When the base class rejects the change, the method still returns true but skips all
        // subscription work.
        if (!super.onRoomStatusChange(avaliable)) {
            return true;
        }
        // On availability, the one-time listeners are set up once and the room-data subscriptions
        // are rebuilt each time; an unavailable room changes nothing here.
        if (avaliable) {
            if (!isInit) {
                initListener();
            }
            subscribe();

        }
        return true;
    }

    /**
     * Does nothing in a study room or when the button was never built. The button is detached from
     * any current parent first, because Android throws if a view that already has a parent is
     * added again.
     */
    public void showStartClassButton(){
        if (router.getLiveRoom().getStudyRoomVM().isStudyRoom()){
            return;
        }
        if (containerClassStart == null) return;
        UtilsKt.removeViewFromParent(containerClassStart);
        addView(containerClassStart);
    }

}
