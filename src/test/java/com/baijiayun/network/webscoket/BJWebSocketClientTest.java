/*
 * Tests run BJWebSocketClient against a MockWebServer started for each test, with the client's
 * address rewritten from http to ws. A RecordingListener collects messages, failures and state
 * changes, and counts reconnects and closes. Its callbacks can arrive off the test thread, so it
 * uses concurrent collections and volatile fields, and the tests wait with timed polls. Each test
 * enqueues server responses in the order the client will connect. One test instead checks
 * OkHttpHelper's GET query encoding.
 */
package com.baijiayun.network.webscoket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

/**
 * The websocket client against a local MockWebServer: queueing, state changes, failure and the
 * reconnect a server listener makes from onFailure.
 */
public class BJWebSocketClientTest {
    private MockWebServer server;
    private BJWebSocketClient client;
    private final RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        client = new BJWebSocketClient(null, new OkHttpClient());
        client.setAddress(server.url("/ws").toString().replace("http", "ws"));
        client.setListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        // The client is disconnected before the server shuts down.
        client.disconnect();
        server.shutdown();
    }

    @Test
    public void aGetParameterWithAnAmpersandKeepsItsWholeValue() {
        okhttp3.Request request = com.baijiayun.network.OkHttpHelper.newGetCall("http://localhost/search",
                java.util.Collections.singletonMap("q", "Tom & Jerry"));
        // The & must be encoded inside the value, not taken as a parameter separator, so the whole
        // "Tom & Jerry" comes back.
        assertEquals("Tom & Jerry", request.url().queryParameter("q"));
    }

    @Test
    public void queuedMessagesLeaveInOrderOnceOpenAndRepliesArrive() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The server records each text and echoes it back prefixed with "echo:".
        server.enqueue(new MockResponse().withWebSocketUpgrade(new ServerSide() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
                webSocket.send("echo:" + text);
            }
        }));
        // "login" is sent before connect and must wait in the queue; "hello" is sent just after
        // connect, and both must reach the server in send order.
        client.sendMessage("login");
        client.connect();
        client.sendMessage("hello");

        assertEquals("login", received.poll(5, TimeUnit.SECONDS));
        assertEquals("hello", received.poll(5, TimeUnit.SECONDS));
        assertEquals("echo:login", listener.messages.poll(5, TimeUnit.SECONDS));
        assertEquals("echo:hello", listener.messages.poll(5, TimeUnit.SECONDS));
        assertEquals(BJNetworkClientState.Connected, client.getState());
        // An open connection leaves nothing in the request queue.
        assertTrue(client.getRequestQueue().isEmpty());
        assertEquals(BJNetworkClientState.Connecting, listener.states.get(0));
        assertEquals(BJNetworkClientState.Connected, listener.states.get(1));
    }

    @Test
    public void failedHandshakeGoesOfflineAndAListenerReconnectSucceeds() throws Exception {
        // The first response, a 500, fails the handshake; the second upgrades the connection for
        // the reconnect the listener makes.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().withWebSocketUpgrade(new ServerSide()));
        listener.reconnectOnFailure = true;
        client.sendMessage("kept");
        client.connect();

        assertTrue(listener.failures.poll(5, TimeUnit.SECONDS) != null);
        assertTrue(listener.awaitState(BJNetworkClientState.Connected));
        assertEquals(BJNetworkClientState.Connecting, listener.states.get(0));
        assertEquals(BJNetworkClientState.Offline, listener.states.get(1));
        assertEquals(BJNetworkClientState.Connecting, listener.states.get(2));
        // A reconnect made from onFailure is not announced through onReconnect.
        assertEquals(0, listener.reconnects);
    }

    @Test
    public void connectWhileConnectedAnnouncesReconnectAndDropsTheOldSocket() throws Exception {
        BlockingQueue<String> closedByServer = new LinkedBlockingQueue<>();
        WebSocketListener serverSide = new ServerSide() {
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                closedByServer.add("closing");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closedByServer.add("failure");
            }
        };
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        server.enqueue(new MockResponse().withWebSocketUpgrade(new ServerSide()));
        client.connect();
        assertTrue(listener.awaitState(BJNetworkClientState.Connected));
        // Cleared so that awaitState, which also checks the recorded states, waits for a new
        // Connected.
        listener.states.clear();

        // A second connect while already connected must replace the socket.
        client.connect();
        assertTrue(listener.awaitState(BJNetworkClientState.Connected));
        // The old server-side socket saw either a close or a failure.
        assertTrue(closedByServer.poll(5, TimeUnit.SECONDS) != null);
        // The replacement is announced exactly once through onReconnect, without any failure.
        assertEquals(1, listener.reconnects);
        assertTrue(listener.failures.isEmpty());
    }

    @Test
    public void disconnectIsImmediateAndSendsNothingUntilTheNextConnect() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new ServerSide()));
        client.connect();
        assertTrue(listener.awaitState(BJNetworkClientState.Connected));

        client.disconnect();
        // A message sent while offline is kept in the queue rather than sent.
        client.sendMessage("later");
        assertEquals(BJNetworkClientState.Offline, client.getState());
        assertEquals(1, client.getRequestQueue().size());
        // Gives any late callback time to arrive before asserting that none did.
        Thread.sleep(200);
        assertTrue(listener.failures.isEmpty());
        assertEquals(0, listener.closes);
    }

    /** Server end that answers the client's close frame. */
    private static class ServerSide extends WebSocketListener {
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }
    }

    /**
     * Callbacks here are tied to the outer test's client; awaitState reads its state directly.
     */
    private class RecordingListener implements BJNetworkClientListener {
        final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        final BlockingQueue<Throwable> failures = new LinkedBlockingQueue<>();
        final List<BJNetworkClientState> states = new CopyOnWriteArrayList<>();
        volatile int reconnects;
        volatile int closes;
        volatile boolean reconnectOnFailure;

        boolean awaitState(BJNetworkClientState state) throws InterruptedException {
            // Up to 100 polls 50 ms apart, about 5 s. The state must be current and must also have
            // been announced to onStateChanged.
            for (int i = 0; i < 100; i++) {
                if (client.getState() == state && states.contains(state)) return true;
                Thread.sleep(50);
            }
            return false;
        }

        @Override
        public void onMessage(IBJNetworkClient c, ByteString message) {
        }

        @Override
        public void onMessage(IBJNetworkClient c, String message) {
            messages.add(message);
        }

        @Override
        public void onClose(IBJNetworkClient c) {
            closes++;
        }

        @Override
        public void onStateChanged(IBJNetworkClient c, BJNetworkClientState state) {
            states.add(state);
        }

        @Override
        public void onReconnect(IBJNetworkClient c) {
            // Counts the announcement and then disconnects the client that made it.
            reconnects++;
            c.disconnect();
        }

        @Override
        public void onFailure(IBJNetworkClient c, Throwable throwable) {
            failures.add(throwable);
            if (reconnectOnFailure) {
                // The flag is cleared before connecting, so a second failure does not reconnect
                // again.
                reconnectOnFailure = false;
                c.connect();
            }
        }

        @Override
        public void onSentMessageFailure(IBJNetworkClient c, BJMessageBody body) {
        }
    }
}
