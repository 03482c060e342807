/*
 * Bridges a web slide player running in a script with the playback room. Script messages arrive as
 * JSON strings in onJSCallBack and are dispatched by name. Each is either forwarded to the view or
 * answered with a JSON envelope through view.callJS. Server-info and login requests get fixed
 * answers built here, while a doc_all_req replays the room's document list and then signals load
 * finished. Separately, start subscribes to the room's page-change stream and pushes each change
 * to the view. setPBRoom must be called before start and before any rs_send message, and destroy
 * ends the subscription and drops the view.
 */
package com.baijiayun.playback.ppt.animppt;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.animppt.LPAnimPPTBaseModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;
import com.baijiayun.playback.util.PBJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;

public class LPAnimPPTPresenter implements LPAnimPPTContract.Presenter {

    private static final String TAG = "LPAnimPPTPresenter";
    /**
     * Set in the constructor and cleared by destroy; the page-change subscriber checks it for null
     * before each push.
     */
    private LPAnimPPTContract.View view;
    /**
     * Kept so destroy can dispose the page-change subscription.
     */
    private Disposable disposableOfPageChange;
    private PBRoom pbRoom;

    public LPAnimPPTPresenter(LPAnimPPTContract.View view) {
        this.view = view;
    }

    @Override
    public void start() {
        // subscribeObservables dereferences pbRoom, so setPBRoom has to run first.
        subscribeObservables();
    }

    /**
     * Builds the server_info_res reply sent when the script's ms_send carries message_type
     * server_info_req: one CDN entry under key 1, a chat server, parent and room servers, one
     * downlink and one uplink address, and fixed user ids.
     */
    private LPLoginModel getMockMasterModel() {
        LPLoginModel mockLoginRoomModel = new LPLoginModel();
        mockLoginRoomModel.message_type = "server_info_res";
        TreeMap<Integer, LPLoginModel.LPNetworkCDN> cdnDomains = new TreeMap<>();
        LPLoginModel.LPNetworkCDN cdn = new LPLoginModel.LPNetworkCDN();
        cdn.pull = "pulltc-live.example";
        cdn.push = "pushtc-live.example";
        cdn.hls = "pulltc-live.example";
        cdn.hls_suffix = "playlist.m3u8";
        cdn.push_rtmpt = "pushtcrtmpt-live.example";
        cdn.speex_to_aac_suffix = "";
        cdn.tag = "default";
        cdnDomains.put(1, cdn);
        mockLoginRoomModel.cdnDomains = cdnDomains;
        LPIpAddress chatServer = new LPIpAddress();
        chatServer.ipAddr = "video-cs.example:292/chat";
        chatServer.port = 292;
        chatServer.url = "ws://video-cs.example:292/chat";
        mockLoginRoomModel.chatServer = chatServer;
        ArrayList<LPIpAddress> chatServerProxyList = new ArrayList<>();
        mockLoginRoomModel.chatServerProxyList = chatServerProxyList;
        // Both proxy lists point to the same empty list instance.
        mockLoginRoomModel.roomServerProxyList = chatServerProxyList;
        LPIpAddress parentRoomServer = new LPIpAddress();
        parentRoomServer.ipAddr = "pro-test-video-ms.example:1295/agent-in-bj/295";
        parentRoomServer.port = 295;
        parentRoomServer.url = "ws://pro-test-video-ms.example:1295/agent-in-bj/295";
        mockLoginRoomModel.parentRoomServer = parentRoomServer;
        LPIpAddress roomServer = new LPIpAddress();
        roomServer.ipAddr = "pro-test-video-ms.example:1295/agent-in-hz";
        roomServer.port = 295;
        roomServer.url = "ws://pro-test-video-ms.example:1295/agent-in-hz";
        mockLoginRoomModel.roomServer = roomServer;
        LPIpAddress downLinkServer = new LPIpAddress();
        downLinkServer.ipAddr = "203.0.113.1";
        downLinkServer.port = 2299;
        ArrayList<LPIpAddress> downLinkServerList = new ArrayList<>();
        downLinkServerList.add(downLinkServer);
        mockLoginRoomModel.downlinkServerList = downLinkServerList;
        LPIpAddress upLinkServer = new LPIpAddress();
        upLinkServer.ipAddr = "203.0.113.2";
        upLinkServer.port = 12297;
        ArrayList<LPIpAddress> upLinkServerList = new ArrayList<>();
        upLinkServerList.add(upLinkServer);
        mockLoginRoomModel.uplinkServerList = upLinkServerList;
        mockLoginRoomModel.userId = 962180;
        mockLoginRoomModel.id2 = 962181;
        mockLoginRoomModel.userIp = "203.0.113.3";
        mockLoginRoomModel.base = 5;

        mockLoginRoomModel.webRTCInfo = new HashMap<>();
        mockLoginRoomModel.webRTCSignalUrl = "";

        return mockLoginRoomModel;
    }

    /**
     * Builds the login_res reply for an rs_send login_req. Only classId (the room id as a string)
     * and timestamp (current clock) vary; every other field is fixed, with code 0 and started
     * true.
     */
    private LPResRoomLoginModel getMockRoomModel(PBRoom room) {
        LPResRoomLoginModel mockLoginRoomModel = new LPResRoomLoginModel();
        mockLoginRoomModel.messageType = "login_res";
        mockLoginRoomModel.classId = String.valueOf(room.getRoomId());
        mockLoginRoomModel.userId = "926180";
        mockLoginRoomModel.timestamp = System.currentTimeMillis();
        mockLoginRoomModel.code = 0;
        mockLoginRoomModel.started = true;
        mockLoginRoomModel.speakState = LPConstants.LPSpeakState.Free;
        mockLoginRoomModel.userCount = 1;
        mockLoginRoomModel.linkType = LPConstants.LPLinkType.TCP;
        mockLoginRoomModel.teacherSwitchable = 1;
        mockLoginRoomModel.switchClass = 0;
        mockLoginRoomModel.agentPolicy = 0;
        mockLoginRoomModel.agentId = "2";
        mockLoginRoomModel.accuUserCount = 1;
        mockLoginRoomModel.sendTo = "926180";
        return mockLoginRoomModel;
    }

    private void subscribeObservables() {

        // Each emitted change is turned into JSON and wrapped under the name rs_receive, the same
        // name used for rs_send replies. The view receives both the serialized envelope and the
        // original model.
        disposableOfPageChange = pbRoom.getDocListVM().getObservableOfPageChangeWithEvent()
                .subscribe(changeModel -> {
                    if (view != null) {
                        LPAnimPPTJSWrapperModel jsBaseModel = new LPAnimPPTJSWrapperModel();
                        jsBaseModel.name = "rs_receive";
                        jsBaseModel.data = PBJsonUtils.toJsonObject(changeModel);
                        view.callJSWithPageChangeFinish(PBJsonUtils.toString(jsBaseModel), changeModel);
                    }
                });
    }

    @Override
    public void destroy() {
        // Disposes before clearing view so no further emission reaches the subscriber.
        RxUtils.dispose(disposableOfPageChange);
        view = null;
    }

    @Override
    public void onJSCallBack(String dataStr) {
        // Malformed JSON or a missing key throws here or in the switch; the exception is only
        // printed, so the script gets no reply and the view no callback.
        try {
            LPAnimPPTBaseModel baseModel = PBJsonUtils.parseString(dataStr, LPAnimPPTBaseModel.class);

            // True only when the key is present and its integer value is 1. For example, absent
            // gives false and 0 gives false. Only the size_change branch uses it.
            boolean useRelativePage = baseModel.data.get("use_relative_page") != null && baseModel.data.get("use_relative_page").getAsInt() == 1;
            switch (baseModel.name) {
                // Recognised but ignored; names not listed in the switch are also ignored.
                case "max_page_change":
                    //页码最大值有可能变化
                    break;
                case "page_change_start":
                    //（页码或步骤有可能）变化了
                    view.onPageChangeStart(baseModel.data.get("is_step_change").getAsBoolean());
                    break;
                case "page_change_end":
                    //页码完成变化（本次翻页切换completed）
                    LPAnimChangeModel changeModel = PBJsonUtils.parseJsonObject(baseModel.data, LPAnimChangeModel.class);
                    view.onPageChangeFinish(changeModel);
                    break;
                case "size_change":
                    //获取当前文档的宽高
                    view.onPageSize(baseModel.data.get("width").getAsInt(), baseModel.data.get("height").getAsInt(), useRelativePage);
                    break;
                case "page_count_change":
                    //文档页数变化
                    view.onPageCountChange(baseModel.data.get("doc_id").getAsString(), baseModel.data.get("page_count").getAsInt());
                    break;
                case "ms_send":
                    //当前文档需要的jsonObject
                    if ("server_info_req".equals(baseModel.data.get("message_type").getAsString())) {
                        LPAnimPPTJSWrapperModel jsBaseModel = new LPAnimPPTJSWrapperModel();
                        jsBaseModel.name = "ms_receive";
                        jsBaseModel.data = PBJsonUtils.toJsonObject(getMockMasterModel());
                        view.callJS(PBJsonUtils.toString(jsBaseModel));
                    }
                    break;
                case "rs_send":
                    //当前多个文档需要的jsonObject
                    String messageType = baseModel.data.get("message_type").getAsString();
                    if ("login_req".equals(messageType)) {
                        LPAnimPPTJSWrapperModel jsBaseModel = new LPAnimPPTJSWrapperModel();
                        jsBaseModel.name = "rs_receive";
                        // Needs pbRoom for the room id, so setPBRoom must have been called.
                        jsBaseModel.data = PBJsonUtils.toJsonObject(getMockRoomModel(pbRoom));
                        view.callJS(PBJsonUtils.toString(jsBaseModel));
                    } else if ("doc_all_req".equals(messageType)) {
                        List<LPResRoomDocListModel> docListModels = pbRoom.getDocListVM().getListModels();
                        // Searches for the first doc_add entry for document "0" whose
                        // offsetTimestamp is below 1, i.e. 0 or negative, and stops at the first
                        // match.
                        LPResRoomDocListModel defaultModel = null;//0号文档
                        for (int i = 0; i < docListModels.size(); i++) {
                            LPResRoomDocListModel model = docListModels.get(i);
                            if ("doc_add".equals(model.messageType)) {
                                if (model.doc != null && "0".equals(model.doc.id) && model.offsetTimestamp < 1) {
                                    defaultModel = model;
                                    break;
                                }
                            }
                        }
                        // Moves that entry to the front so it is sent first. Example: [A, B, D0]
                        // becomes [D0, A, B]. The list returned by getListModels is reordered in
                        // place; without a match the order is unchanged.
                        if (defaultModel != null) {
                            docListModels.remove(defaultModel);
                            docListModels.add(0, defaultModel);
                        }
                        // Sends one rs_receive envelope per entry in list order, then calls
                        // onLoadFinish once after all of them. An empty list yields only
                        // onLoadFinish.
                        for (int i = 0; i < docListModels.size(); i++) {
                            LPResRoomDocListModel model = docListModels.get(i);
                            LPAnimPPTJSWrapperModel jsBaseModel = new LPAnimPPTJSWrapperModel();
                            jsBaseModel.name = "rs_receive";
                            jsBaseModel.data = PBJsonUtils.toJsonObject(model);
                            view.callJS(PBJsonUtils.toString(jsBaseModel));
                        }
                        view.onLoadFinish();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPageSize(int width, int height) {

    }

    @Override
    public void setPBRoom(PBRoom pbRoom) {
        // Only stores the room; the subscription is made later in start.
        this.pbRoom = pbRoom;
    }
}
