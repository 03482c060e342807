package com.baijiayun.network.webscoket;

public enum BJNetworkClientState {
    /** No socket: before connect, after disconnect, a close or a failure. */
    Offline,
    /** A socket is being opened. */
    Connecting,
    /** The socket is open; queued messages are sent. */
    Connected
}
