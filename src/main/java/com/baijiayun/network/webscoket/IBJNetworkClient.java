package com.baijiayun.network.webscoket;

import java.util.List;

public interface IBJNetworkClient {
    void setAddress(String address);

    String getAddress();

    void setClientName(String clientName);

    void setListener(BJNetworkClientListener listener);

    /**
     * Opens a socket to the address. On a client that is not offline the listener first gets
     * onReconnect and the old socket is closed.
     */
    void connect();

    void disconnect();

    /**
     * Queues the message; queued messages are sent in order while connected.
     */
    void sendMessage(String message);

    BJNetworkClientState getState();

    /**
     * The messages not yet taken by the socket, oldest first; callers may reorder it.
     */
    List<BJMessageBody> getRequestQueue();
}
