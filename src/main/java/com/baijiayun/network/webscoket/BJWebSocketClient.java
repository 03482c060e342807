package com.baijiayun.network.webscoket;

import com.baijiayun.bjyutils.log.LPLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * A websocket client over OkHttp. Messages go through a request queue, so messages sent while
 * connecting or offline leave in order once the socket is open. The client never reconnects by
 * itself: the listener decides on onFailure and calls {@link #connect()} again.
 */
public class BJWebSocketClient implements IBJNetworkClient {

    public enum LogLevel {
        None, Debug
    }

    private static final int CLOSE_NORMAL = 1000;

    private final OkHttpClient okHttpClient;
    private final List<BJMessageBody> requestQueue = new CopyOnWriteArrayList<>();
    private volatile BJNetworkClientState state = BJNetworkClientState.Offline;
    private volatile String address;
    private String clientName = "BJWebSocketClient";
    private BJNetworkClientListener listener;
    private LogLevel logLevel = LogLevel.None;
    private volatile WebSocket webSocket;

    public BJWebSocketClient(String address, OkHttpClient okHttpClient) {
        this.address = address;
        this.okHttpClient = okHttpClient;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    @Override
    public void setListener(BJNetworkClientListener listener) {
        this.listener = listener;
    }

    @Override
    public BJNetworkClientState getState() {
        return state;
    }

    @Override
    public List<BJMessageBody> getRequestQueue() {
        return requestQueue;
    }

    @Override
    public void connect() {
        if (state != BJNetworkClientState.Offline && listener != null) {
            listener.onReconnect(this);
        }
        boolean changed;
        synchronized (this) {
            if (webSocket != null) {
                webSocket.cancel();
                webSocket = null;
            }
            changed = changeState(BJNetworkClientState.Connecting);
        }
        // Told before the socket exists, so Connecting can never reach the listener after
        // the new socket's Connected.
        if (changed) notifyState(BJNetworkClientState.Connecting);
        synchronized (this) {
            if (state != BJNetworkClientState.Connecting || webSocket != null) return;
            log("connect " + address);
            // Assigned under the lock, so the socket's first events wait until it is current.
            webSocket = okHttpClient.newWebSocket(new Request.Builder().url(address).build(), new SocketListener());
        }
    }

    @Override
    public void disconnect() {
        boolean changed;
        synchronized (this) {
            if (webSocket != null) {
                webSocket.close(CLOSE_NORMAL, null);
                webSocket = null;
            }
            changed = changeState(BJNetworkClientState.Offline);
        }
        if (changed) notifyState(BJNetworkClientState.Offline);
    }

    @Override
    public void sendMessage(String message) {
        requestQueue.add(new BJMessageBody(message));
        flush();
    }

    /**
     * Hands queued messages to the socket in order while connected. A message the socket refuses
     * stays in the queue and is reported to the listener.
     */
    private void flush() {
        while (true) {
            BJMessageBody body;
            synchronized (this) {
                if (state != BJNetworkClientState.Connected || webSocket == null || requestQueue.isEmpty()) return;
                body = requestQueue.get(0);
                if (webSocket.send(body.getContent())) {
                    log("send " + body.getContent());
                    requestQueue.remove(body);
                    continue;
                }
            }
            if (listener != null) listener.onSentMessageFailure(this, body);
            return;
        }
    }

    /** Called with the lock held; true when the state changed. */
    private boolean changeState(BJNetworkClientState newState) {
        if (state == newState) return false;
        state = newState;
        log("state " + newState);
        return true;
    }

    private void notifyState(BJNetworkClientState newState) {
        if (listener != null) listener.onStateChanged(this, newState);
    }

    private void log(String msg) {
        if (logLevel == LogLevel.Debug) LPLogger.d(clientName, msg);
    }

    /**
     * Events of a socket that the client has since replaced or closed are ignored.
     */
    private class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (BJWebSocketClient.this) {
                if (socket != webSocket || !changeState(BJNetworkClientState.Connected)) return;
            }
            notifyState(BJNetworkClientState.Connected);
            flush();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (socket != webSocket) return;
            log("receive " + text);
            if (listener != null) listener.onMessage(BJWebSocketClient.this, text);
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            if (socket != webSocket) return;
            if (listener != null) listener.onMessage(BJWebSocketClient.this, bytes);
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // 1005 (no status code) is reserved and may not be sent back; other codes are echoed.
            socket.close(code == 1005 ? CLOSE_NORMAL : code, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (!drop(socket)) return;
            notifyState(BJNetworkClientState.Offline);
            if (listener != null) listener.onClose(BJWebSocketClient.this);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (!drop(socket)) return;
            log("failure " + t);
            notifyState(BJNetworkClientState.Offline);
            if (listener != null) listener.onFailure(BJWebSocketClient.this, t);
        }

        /** Forgets the socket if it is the current one; true when it was. */
        private boolean drop(WebSocket socket) {
            synchronized (BJWebSocketClient.this) {
                if (socket != webSocket) return false;
                webSocket = null;
                changeState(BJNetworkClientState.Offline);
                return true;
            }
        }
    }
}
