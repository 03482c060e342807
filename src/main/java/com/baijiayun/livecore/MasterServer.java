/*
 * Client for the master server, used to ask for server information before entering a room.
 * requestServerInfo builds one server_info_req from room, capability and user fields and passes it
 * to sendLoginRequest from the base class. getObservableOfServerInfo exposes the server_info_res
 * replies, parsed to LPLoginModel, on the Android main thread. On failure it steps through the
 * backup addresses and reconnects. Once reconnectCount reaches the number of backups, it reports a
 * lose-connection error through subjectOfFailure instead. Binary frames, close events and state
 * changes are ignored.
 */
package com.baijiayun.livecore;

import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okio.ByteString;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import com.baijiayun.network.webscoket.IBJNetworkClient;


import java.util.List;
import java.util.Map;

public class MasterServer extends LPWSServer {
    public static final String SERVER_INFO_REQ = "server_info_req";
    public static final String SERVER_INFO_RES = "server_info_res";
    public Observable<LPLoginModel> serverInfoObservable;

    /**
     * The primary address and the backup list are handed to the base class. Only the client name
     * is set here.
     */
    public MasterServer(String ipAddress, List<LPIpAddress> backupIpAddrs) {
        super(ipAddress, backupIpAddrs);
        setClientName(MasterServer.class.getSimpleName());
    }

    /**
     * 发送 server_info_req 请求
     *
     * @param number          class_id
     * @param parentId        parent_class_id，为空时不发送
     * @param classTypeCode   class_type
     * @param link            link_capability
     * @param udpForeignProxy udp_foreign_proxy
     * @param tcpForeignProxy tcp_foreign_proxy
     * @param audioCodec      audio_codec
     * @param tcpType         webrtc_type
     * @param msConfig        ms_config，为空时不发送
     * @param partnerId       partner id
     * @param user            user 对象
     */
    public void requestServerInfo(
            String number, String parentId,
            int classTypeCode,
            int link, int udpForeignProxy, int tcpForeignProxy,
            int audioCodec, int tcpType,
            Map<Object, Object> msConfig, String partnerId,
            LPUserModel user
    ) {
        // Every field is always sent except parent_class_id and ms_config, which are left out when
        // empty or null.
        JsonObject json = new JsonObject();
        json.addProperty("message_type", SERVER_INFO_REQ);
        json.addProperty("class_id", number);
        // teacher_number takes the user's number whatever the user type.
        json.addProperty("teacher_number", user.getNumber());
        json.addProperty("user_type", user.getType().getType());
        json.addProperty("class_type", classTypeCode);
        // end_type is always the Android end type.
        json.addProperty("end_type", LPConstants.LPEndType.Android.getType());
        json.addProperty("link_capability", link);
        json.addProperty("udp_foreign_proxy", udpForeignProxy);
        json.addProperty("tcp_foreign_proxy", tcpForeignProxy);
        json.addProperty("audio_codec", audioCodec);
        json.addProperty("webrtc_type", tcpType);
        json.addProperty("partner_id", partnerId);
        if (!TextUtils.isEmpty(parentId)) {
            json.addProperty("parent_class_id", parentId);
        }
        if (msConfig != null) {
            // The map is written by gson and parsed back, so ms_config is a nested JSON object,
            // not a string.
            json.add("ms_config", LPJsonUtils.jsonParser.parse(LPJsonUtils.gson.toJson(msConfig)));
        }
        // The whole user model is also sent under "user", next to the separate number and type
        // fields above.
        json.add("user", LPJsonUtils.toJsonObject(user));
        String jsonStr = LPJsonUtils.toString(json);
        sendLoginRequest(jsonStr);
        // Logged after sending, and the log includes the full request with the user object.
        AliYunLogHelper.getInstance().addVerboseLog(getWSServerName() + " 登录参数：" + jsonStr);
    }

    @Override
    public String getWSServerName() {
        return "LPMasterServer";
    }

    @Override
    public void onMessage(IBJNetworkClient client, ByteString bytes) {

    }

    @Override
    public void onClose(IBJNetworkClient client) {

    }

    @Override
    public void onFailure(IBJNetworkClient client, Throwable t) {
        // Trace: with 2 backups, failures 1 and 2 rotate and reconnect, and failure 3 reports the
        // error. With no backups, the first failure reports. Nothing here resets reconnectCount,
        // so later failures also report.
        if (reconnectCount >= backupIpAddrs.size()) {
            //Reconnection failed
            if (subjectOfFailure != null) {
                subjectOfFailure.onNext(new LPError(LPError.CODE_ERROR_MASTERSERVER_LOSE_CONNECTION, t));
            }
            return;
        }
        // The size check avoids a modulo by zero.
        if (backupIpAddrs.size() > 0) {
            backupIndex = (++backupIndex) % backupIpAddrs.size();
        }
        // Counted before connect, so the cap above limits the total retries to the number of
        // backups.
        reconnectCount++;
        connect();
        AliYunLogHelper.getInstance().addErrorLog(getWSServerName() + " onFailure 重连次数=" + reconnectCount + ", 当前备用地址下标=" + backupIndex + ", 备用地址个数：" + backupIpAddrs.size());
    }

    @Override
    public void onStateChanged(IBJNetworkClient client, BJNetworkClientState state) {

    }

    public Observable<LPLoginModel> getObservableOfServerInfo() {
        if (serverInfoObservable == null) {
            // observeOn is applied before caching, so every subscriber of the cached instance
            // receives replies on the Android main thread.
            serverInfoObservable = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPLoginModel.class,
                    SERVER_INFO_RES)).observeOn(AndroidSchedulers.mainThread());
        }
        return serverInfoObservable;
    }

}
