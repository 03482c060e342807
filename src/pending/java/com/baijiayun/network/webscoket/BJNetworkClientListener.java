package com.baijiayun.network.webscoket;

import v30.p_2;

public interface BJNetworkClientListener {
    /**
     * This overload takes p_2 messages, and the next one takes text.
     */
    void onMessage(IBJNetworkClient client, p_2 message);

    void onMessage(IBJNetworkClient client, String message);

    void onClose(IBJNetworkClient client);

    void onStateChanged(IBJNetworkClient client, BJNetworkClientState state);

    void onReconnect(IBJNetworkClient client);

    void onFailure(IBJNetworkClient client, Throwable throwable);

    /**
     * Receives the body that failed to send.
     */
    void onSentMessageFailure(IBJNetworkClient client, BJMessageBody body);
}
