/*
 * Base for a named WebSocket connection built on BJWebSocketClient over the shared OkHttp client,
 * with 5-second pings and 10-second connect, read and write timeouts. The constructor builds the
 * client, copies the backup address list and sets the shared Gson. connect() then points the
 * client at the primary address or at the backup chosen by backupIndex. The class listens to its
 * own client: reaching Connected resets the backup choice and the retry count, and incoming text
 * is handed to the parent as JSON. Failures are pushed to a lazily created subject.
 */
package com.baijiayun.livecore.network;

import io.reactivex.subjects.PublishSubject;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.network.BJYWSServer;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.network.webscoket.BJMessageBody;
import com.baijiayun.network.webscoket.BJNetworkClientListener;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import com.baijiayun.network.webscoket.BJWebSocketClient;
import com.baijiayun.network.webscoket.IBJNetworkClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


public abstract class LPWSServer extends BJYWSServer implements BJNetworkClientListener {

    private static final String LOG_USE = " use ";
    public IBJNetworkClient wsClient;
    /**
     * -1 selects the primary address; 0 or more selects an entry of backupIpAddrs. This class only
     * resets it and never advances it.
     */
    public int backupIndex = -1;
    private static final int TIME_OUT = 10;
    private static final int PING_INTERVAL = 5;
    public PublishSubject<LPError> subjectOfFailure;
    /**
     * Reset to 0 together with backupIndex when a connection succeeds; nothing in this class
     * increments it.
     */
    public int reconnectCount = 0;

    /**
     * Never null after construction, because setBackupIpAddrs stores either a copy or an empty
     * list; getCurrentIpAddress relies on that.
     */
    public List<LPIpAddress> backupIpAddrs;

    public LPWSServer() {
        this(null);
    }

    public LPWSServer(String wsAddr) {
        this(wsAddr, 0);
    }

    public LPWSServer(String wsAddr, int portNumber) {
        this(wsAddr, portNumber, null);
    }

    public LPWSServer(String wsAddr, List<LPIpAddress> backupIpAddrs) {
        this(wsAddr, 0, backupIpAddrs);
    }

    /**
     * The client is built first, so it exists before any address is set. The backup list is then
     * copied, so later changes to the caller's list do not reach this server.
     */
    public LPWSServer(String wsAddr, int portNumber, List<LPIpAddress> backupIpAddrs) {
        wsClient = createWSClient(wsAddr, portNumber);
        setBackupIpAddrs(backupIpAddrs);
        gson = LPJsonUtils.gson;
    }

    public abstract String getWSServerName();

    private IBJNetworkClient createWSClient(String wsAddr, int portNumber) {
        BJWebSocketClient client = new BJWebSocketClient(wsAddr, OkHttpClientSingleton.getInstance().newBuilder()
                .pingInterval(PING_INTERVAL, TimeUnit.SECONDS)//只为 webSocket 配置 ping 设置 客户端会每隔 5s 发送一个 ping 帧
                .readTimeout(TIME_OUT, TimeUnit.SECONDS) //配置读取超时时间为10s
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS) //配置写的超时时间为10s
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)//配置连接超时时间为10s
                .build());
        wsClient = client;
        client.setLogLevel(BJWebSocketClient.LogLevel.None);
        if (portNumber == 0) {
            wsClient.setAddress("wss://" + wsAddr);
        } else {
            wsClient.setAddress("wss://" + wsAddr + ":" + portNumber);
        }

        // Registers this server as the listener, so the client's state, reconnect, message and
        // send-failure events arrive in the overrides below.
        wsClient.setListener(this);
        return wsClient;
    }

    public BJNetworkClientState getWSConnectionState() {
        return wsClient.getState();
    }

    /**
     * Sets the client address directly. A later connect() replaces it with getCurrentIpAddress().
     */
    public void setAddress(LPIpAddress address) {
        wsClient.setAddress(address.url);
    }

    /**
     * With backupIndex at -1 or an empty backup list, returns the client's own address. With index
     * 1 and three backups, it returns the second backup's url.
     */
    public String getCurrentIpAddress() {
        if (!backupIpAddrs.isEmpty() && backupIndex >= 0) {
            return backupIpAddrs.get(backupIndex).url;
        }
        return wsClient.getAddress();
    }

    public void setClientName(String clientName) {
        wsClient.setClientName(clientName);
    }

    /**
     * Created on first use, so subscribers and emitFailure share one subject. Being a
     * PublishSubject, it does not replay errors emitted before someone subscribes.
     */
    public PublishSubject<LPError> getSubjectOfFailure() {
        if (subjectOfFailure == null) {
            subjectOfFailure = PublishSubject.create();
        }
        return subjectOfFailure;
    }

    public void disconnect() {
        wsClient.disconnect();
    }

    public void sendLoginRequest(String wsMessage) {
        wsClient.sendMessage(wsMessage);
    }

    /**
     * The address is refreshed before connecting so that a changed backupIndex takes effect.
     */
    public void connect() {
        wsClient.setAddress(getCurrentIpAddress());
        wsClient.connect();
        AliYunLogHelper.getInstance().addDebugLog(getWSServerName() + LOG_USE + " connect " + getCurrentIpAddress());
    }

    /**
     * Copies the list, using an empty one for null, and returns to the primary address.
     */
    public void setBackupIpAddrs(List<LPIpAddress> backupIpAddrs) {
        if (backupIpAddrs != null) {
            this.backupIpAddrs = new ArrayList<>(backupIpAddrs);
        } else {
            this.backupIpAddrs = new ArrayList<>();
        }
        backupIndex = -1;
    }

    public void emitFailure(LPError lpError) {
        AliYunLogHelper.getInstance().addErrorLog("LPRoomServer 连接失败  " + lpError.getMessage());
        getSubjectOfFailure().onNext(lpError);
    }

    @Override
    public void onStateChanged(IBJNetworkClient IBJNetworkClient, BJNetworkClientState state) {
        LPLogger.e("LPWSServer", "onStateChanged " + getWSServerName() + ", " + state.name());
        // A successful connection clears the backup choice and the retry count, so the next
        // connect() starts from the primary address.
        if (state == BJNetworkClientState.Connected) {
            reset();
        }
    }

    @Override
    public void onReconnect(IBJNetworkClient IBJNetworkClient) {
        wsClient.disconnect();
    }

    public void reset() {
        backupIndex = -1;
        reconnectCount = 0;
    }

    @Override
    public void onSentMessageFailure(IBJNetworkClient client, BJMessageBody messageBody) {
        AliYunLogHelper.getInstance().addErrorLog(getWSServerName() + " 发送消息失败： " + messageBody.getContent());
    }

    @Override
    public void onMessage(IBJNetworkClient client, String message) {
        // The raw text is parsed once for dispatch and again for the type. A missing type is read
        // as empty so it stays non-null for the contains checks below.
        super.onMessage(client, LPJsonUtils.toJsonObject(message));
        String messageType = LPJsonUtils.toJsonObject(message).has("message_type")
                ? LPJsonUtils.toJsonObject(message).get("message_type").getAsString() : "";
        // heart_beat and any type containing user or shape are not logged; user_count_change is
        // skipped, for example. Every other type is logged with its raw text.
        if (!("heart_beat".equals(messageType)
                || messageType.contains("user") || messageType.contains("shape"))) {
            LPLogger.d("LPWSServer", messageType + "::" + message);
        }
    }

    /**
     * True for every type except heart_beat and user_count_change, including the empty string.
     */
    public boolean isImportantMessage(String messageType) {
        return !"heart_beat".equals(messageType)
                && !"user_count_change".equals(messageType);
    }
}
