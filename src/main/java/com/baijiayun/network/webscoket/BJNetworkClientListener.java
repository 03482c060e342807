/*
 * Callbacks a network client uses to report incoming text or binary messages, closing, state
 * changes, reconnects, failures and messages it could not send, each passing the reporting client.
 */
package com.baijiayun.network.webscoket;

import okio.ByteString;

public interface BJNetworkClientListener {
    /**
     * This overload takes binary messages, and the next one takes text.
     */
    void onMessage(IBJNetworkClient client, ByteString message);

    void onMessage(IBJNetworkClient client, String message);

    void onClose(IBJNetworkClient client);

    void onStateChanged(IBJNetworkClient client, BJNetworkClientState state);

    void onReconnect(IBJNetworkClient client);

    void onFailure(IBJNetworkClient client, Throwable throwable);

    void onSentMessageFailure(IBJNetworkClient client, BJMessageBody body);
}
