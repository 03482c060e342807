/* Stand-in for KK PlayerBase (com.kk.taurus.playerbase, not served here): a receiver of the player's events
 * that may ask the video view for something through its event handler. */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;

/**
 * Keeps the context, the group it is attached to and a single bound listener; each request helper
 * sends its code and bundle to that listener, and a request with no listener bound goes nowhere.
 */
public abstract class BaseReceiver implements OnPlayerEventListener, OnErrorEventListener {
    /** Where the requests of the receivers go: the video view. */
    public interface OnReceiverEventListener {
        void onReceiverEvent(int eventCode, Bundle bundle);
    }

    private final Context context;
    private ReceiverGroup group;
    private OnReceiverEventListener onReceiverEventListener;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    void attach(ReceiverGroup group) {
        this.group = group;
    }

    public void bindReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    protected Context getContext() {
        return context;
    }

    public GroupValue getGroupValue() {
        return group.getGroupValue();
    }

    protected void onGroupValueUpdate(String key, Object value) {
    }

    public void onReceiverBind() {
    }

    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (onReceiverEventListener != null) {
            onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    protected final void requestPause(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle);
    }

    protected final void requestResume(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle);
    }

    protected final void requestSeek(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, position);
        notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
    }

    protected final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle);
    }
}
