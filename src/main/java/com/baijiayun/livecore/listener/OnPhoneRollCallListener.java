package com.baijiayun.livecore.listener;

/**
 * Roll call addressed to this user: answer within the duration by calling {@link RollCall#call()}.
 */
public interface OnPhoneRollCallListener {
    void onRollCall(int duration, RollCall rollCall);

    void onRollCallTimeOut();

    interface RollCall {
        void call();
    }
}
