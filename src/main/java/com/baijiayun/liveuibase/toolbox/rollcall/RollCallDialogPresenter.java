/*
 * Runs a roll-call window's countdown and its answer. setRollCallInfo stores the seconds and the
 * roll call, then restarts the timer; each tick updates the view, and the last tick calls timeOut.
 * rollCallConfirm answers through rollCall.call() once and clears the roll call, so a later
 * confirm or timeout no longer reaches the room. timeOut and destroy also stop the timer and clear
 * the roll call.
 */
package com.baijiayun.liveuibase.toolbox.rollcall;

import com.baijiayun.livecore.listener.OnPhoneRollCallListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The student's side of a roll call: counts the answer time down on the window, answers the
 * room through the roll call's callback, and dismisses the window when time runs out.
 */
public class RollCallDialogPresenter implements RollCallDialogContract.Presenter {

    private final RollCallDialogContract.View view;
    private int duration;
    private OnPhoneRollCallListener.RollCall rollCall;
    private Disposable countDown;

    public RollCallDialogPresenter(RollCallDialogContract.View view) {
        this.view = view;
    }

    /**
     * duration in seconds; the countdown starts at once.
     */
    public void setRollCallInfo(int duration, OnPhoneRollCallListener.RollCall rollCall) {
        this.duration = duration;
        this.rollCall = rollCall;
        unSubscribe();
        subscribe();
    }

    @Override
    public void subscribe() {
        // Without a roll call nothing starts, and a timer that is still running is kept, so
        // repeated subscribe calls never stack timers.
        if (rollCall == null || (countDown != null && !countDown.isDisposed())) {
            return;
        }
        view.timerDown(duration);
        countDown = Observable.interval(1, TimeUnit.SECONDS)
                .take(duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // tick counts from 0. With duration 30, the first tick shows 29 and tick 29
                    // shows 0 and calls timeOut, and take(duration) ends the stream there. With
                    // duration 0 no tick arrives, so timeOut is not reached from here.
                    int left = (int) (duration - tick - 1);
                    view.timerDown(left);
                    if (left == 0) {
                        timeOut();
                    }
                });
    }

    @Override
    public void rollCallConfirm() {
        unSubscribe();
        if (rollCall != null) {
            rollCall.call();
            rollCall = null;
        }
    }

    @Override
    public void timeOut() {
        unSubscribe();
        rollCall = null;
        view.timeOutSoDismiss();
    }

    @Override
    public void unSubscribe() {
        if (countDown != null) {
            countDown.dispose();
        }
    }

    @Override
    public void destroy() {
        unSubscribe();
        rollCall = null;
    }
}
