/*
 * Translates Android call-state callbacks into the three-value PHONESTATE and forwards each one to
 * the PhoneStateListener passed at construction. The class does not register itself with
 * TelephonyManager. It only reacts when some caller has subscribed it for call-state events.
 */
package com.baijiayun.bjyrtcengine.Tools;

import android.content.Context;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

public class AppRTCPhoneListener extends android.telephony.PhoneStateListener {

    private Context mContext;

    public interface PhoneStateListener {
         void onPhoneStateChanged(PHONESTATE state);
    }

    private PhoneStateListener phonestateListener;

    public static enum PHONESTATE {
        PHONE_STATE_HANGUP,
        PHONE_STATE_RING,
        PHONE_STATE_CONNECT
    }

    /**
     * The listener is called without a null check on every recognised call state, so a null
     * listener fails on the first such callback.
     */
    public AppRTCPhoneListener(Context context, PhoneStateListener listener) {
        super();
        mContext = context;
        phonestateListener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // IDLE maps to HANGUP, OFFHOOK to CONNECT and RINGING to RING. Any other code is dropped
        // without notifying the listener, and incomingNumber is never used.
        switch ( state )
        {
            case TelephonyManager.CALL_STATE_IDLE:
                phonestateListener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_HANGUP);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                phonestateListener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_CONNECT);
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                phonestateListener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_RING);
                break;

            default:
                break;
        }
    }

    @Override
    public void onServiceStateChanged(ServiceState state) {
        super.onServiceStateChanged(state);
    }
}
