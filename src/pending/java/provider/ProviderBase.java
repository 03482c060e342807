/*
 * Implements listener dispatch for Provider subclasses, which call the notify methods to forward
 * results to whichever Listener was last set. Success goes out through onEvent with CODE_SUCCESS,
 * and errors go through onMessage with CODE_ERROR. With no listener set, every notification is
 * dropped.
 */
package provider;

import android.os.Bundle;

import androidx.annotation.NonNull;
import model.Player;
import util.BundleUtils;

/**
 * 事件通知器基础类
 */
public abstract class ProviderBase implements Provider {
    public Listener listener;

    /**
     * 完成任务
     */
    public final void notifyFinish() {
        // Reading the field once means the null check and the call use the same listener even if
        // setOnProviderListener replaces it in between.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * 通知事件
     */
    public final void notifyProgress(int event, Bundle bundle) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onEvent(event, bundle);
        }
    }

    /**
     * 通知消息
     */
    public final void notifyMessage(int message, Bundle bundle) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onMessage(message, bundle);
        }
    }

    /**
     * 通知成功
     */
    public final void notifySuccess(@NonNull Bundle data) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onEvent(CODE_SUCCESS, data);
        }
    }

    /**
     * 通知错误消息
     */
    @Deprecated
    public final void notifyError(@NonNull Bundle data) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onMessage(CODE_ERROR, data);
        }
    }

    /**
     * 通知错误对象
     */
    public final void notifyErrorData(@NonNull Player error) {
        Bundle data = BundleUtils.create();
        // The Player is stored under the key serializable_data, so receivers must read that key;
        // the bundle is built even when no listener is set.
        data.putSerializable("serializable_data", error);
        Listener listener = this.listener;
        if (listener != null) {
            listener.onMessage(CODE_ERROR, data);
        }
    }

    @Override
    public final void setOnProviderListener(Listener listener) {
        this.listener = listener;
    }
}
