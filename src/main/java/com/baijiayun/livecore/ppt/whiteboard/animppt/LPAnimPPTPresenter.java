/*
 * Turns JSON messages posted by the slide page into replies, room requests and View events.
 * onJSCallBack dispatches on each message's name. Room-server and master-server requests are
 * answered from the live room, or from the receive presenter's cache and document model, through
 * View.callJS. Other room-server messages go to the room, and page events go to the View. Replies
 * to user_active_req and doc_all_req need setPPTPresenter to have been called first. setPreviewDoc
 * switches off forwarding to the room. After destroy the view is null, so later callbacks end in
 * the catch block without effect.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.context.LiveRoomImpl;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTBaseModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.utils.LPJsonUtils;

import org.json.JSONObject;

public class LPAnimPPTPresenter implements LPAnimPPTContract.Presenter {

    private LPAnimPPTContract.View view;
    private LPAnimPPTReceivePresenter pptReceivePresenter;
    private LiveRoomImpl liveRoom;
    /**
     * True while the deck is only previewed: the full-document reply is reset to page 0, step 0,
     * and no page message is forwarded to the room.
     */
    private boolean isPreview;

    /**
     * The room is cast to LiveRoomImpl here, so passing any other LiveRoom implementation fails
     * with ClassCastException at construction.
     */
    public LPAnimPPTPresenter(LPAnimPPTContract.View view, LiveRoom liveRoom) {
        this.view = view;
        this.liveRoom = (LiveRoomImpl) liveRoom;
    }

    @Override
    public void onPageSize(int width, int height) {

    }

    @Override
    public void setPPTPresenter(LPAnimPPTReceivePresenter pptReceivePresenter) {
        this.pptReceivePresenter = pptReceivePresenter;
    }

    @Override
    public void setPreviewDoc(boolean isPreview) {
        this.isPreview = isPreview;
    }

    @Override
    public void destroy() {
        pptReceivePresenter = null;
        liveRoom = null;
        view = null;
    }

    /**
     * Any parse error, missing field or null reference ends in the catch, which only prints the
     * stack trace, so a malformed message is dropped without reply.
     */
    @Override
    public void onJSCallBack(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String name = jsonObject.getString("name");
            // A message named log is taken as the page's connect signal; nothing else in it is
            // read.
            if ("log".equals(name)) {
                view.onClassRoomConnect();
                return;
            }
            LPAnimPPTBaseModel lpAnimPPTBaseModel = LPJsonUtils.parseString(jsonString, LPAnimPPTBaseModel.class);
            // use_relative_page equal to 1 marks sizes as relative; the flag is read for every
            // message but used only by size_change.
            boolean isRelativePage = false;
            if (lpAnimPPTBaseModel.data.get("use_relative_page") != null && lpAnimPPTBaseModel.data.get("use_relative_page").getAsInt() == 1) {
                isRelativePage = true;
            }

            switch (lpAnimPPTBaseModel.name) {
                case "rs_send":
                    String messageType = lpAnimPPTBaseModel.data.get("message_type").getAsString();
                    // login_req is answered with the room's login model wrapped as rs_receive.
                    if ("login_req".equals(messageType)) {
                        LPAnimPPTJSWrapperModel jsWrapperModel = new LPAnimPPTJSWrapperModel();
                        jsWrapperModel.name = "rs_receive";
                        jsWrapperModel.data = LPJsonUtils.toJsonObject(liveRoom.getRoomLoginModel());
                        view.callJS(LPJsonUtils.toString(jsWrapperModel), false);
                    } else if ("user_active_req".equals(messageType)) {
                        // Without a receive presenter there is no cache or document model to reply
                        // from, so the request goes unanswered.
                        if (pptReceivePresenter == null) {
                            return;
                        }
                        LPAnimPPTJSWrapperModel jsWrapperModel = new LPAnimPPTJSWrapperModel();
                        jsWrapperModel.name = "rs_receive";
                        // The reply is the last raw user_active_res message the receive presenter
                        // cached from the room.
                        jsWrapperModel.data = LPJsonUtils.toJsonObject(pptReceivePresenter.getCache().get("user_active_res"));
                        view.callJS(LPJsonUtils.toString(jsWrapperModel), false);
                    } else if ("doc_all_req".equals(messageType)) {
                        if (pptReceivePresenter == null) {
                            return;
                        }
                        LPAnimPPTJSWrapperModel jsWrapperModel = new LPAnimPPTJSWrapperModel();
                        jsWrapperModel.name = "rs_receive";
                        // getDocAllModel returns the receive presenter's own object, so this reset
                        // changes shared state in place. The top-level page and step and each
                        // document's page and step become 0, and later readers see them too.
                        if (isPreview) {
                            LPResRoomDocAllModel lpResRoomDocAllModel = pptReceivePresenter.getDocAllModel();
                            lpResRoomDocAllModel.page = 0;
                            lpResRoomDocAllModel.step = 0;
                            for (LPDocumentModel documentModel : lpResRoomDocAllModel.docList) {
                                documentModel.extraModel.page = 0;
                                documentModel.extraModel.step = 0;
                            }
                        }
                        jsWrapperModel.data = LPJsonUtils.toJsonObject(pptReceivePresenter.getDocAllModel());
                        view.callJS(LPJsonUtils.toString(jsWrapperModel), false);
                        // Sent after the document list so the View learns the page now holds room
                        // data.
                        view.onClassRoomReceiveData();
                    } else {
                        // Every remaining type would reach the room, so preview mode stops all of
                        // them here.
                        if (isPreview) {
                            return;
                        }
                        // A page turn from the page is relayed only when the doc list view model
                        // allows changing pages; otherwise it is logged and dropped.
                        if ("page_change_trigger".equals(messageType) && !liveRoom.getDocListVM().isEnableChangePPTPage()) {
                            AliYunLogHelper.getInstance().addDebugLog("动态ppt转发page_change_trigger, 但是没有权限，拒绝转发。");
                            return;
                        }
                        // doc_update_trigger is never relayed to the room.
                        if ("doc_update_trigger".equals(messageType)) {
                            return;
                        }

                        // Any other room-server message is sent on as the raw data JSON.
                        liveRoom.sendJSCommonRoomRequest(lpAnimPPTBaseModel.data.toString());
                    }
                    break;

                case "ms_send":
                    String messageType2 = lpAnimPPTBaseModel.data.get("message_type").getAsString();
                    // Only server_info_req gets a reply on the master-server channel, built from
                    // the room's master info; other ms_send types are ignored.
                    if ("server_info_req".equals(messageType2)) {
                        LPAnimPPTJSWrapperModel jsWrapperModel = new LPAnimPPTJSWrapperModel();
                        jsWrapperModel.name = "ms_receive";
                        jsWrapperModel.data = LPJsonUtils.toJsonObject(liveRoom.getMasterInfo());
                        view.callJS(LPJsonUtils.toString(jsWrapperModel), false);
                    }
                    break;

                case "page_change_end":
                    // The data object is mapped onto the page-change-end model before it reaches
                    // the View.
                    LPAnimPPTPageChangeEndModel model = LPJsonUtils.parseJsonObject(lpAnimPPTBaseModel.data, LPAnimPPTPageChangeEndModel.class);
                    view.onPageChangeFinish(model);
                    break;

                case "page_change_start":
                    view.onPageChangeStart(lpAnimPPTBaseModel.data.get("is_step_change").getAsBoolean());
                    break;

                case "h5_records_all_req":
                    view.onRecordsAllReq();
                    break;

                case "size_change":
                    // A missing width or height throws and drops the event; the relative flag
                    // comes from use_relative_page above.
                    view.onPageSize(lpAnimPPTBaseModel.data.get("width").getAsInt(), lpAnimPPTBaseModel.data.get("height").getAsInt(), isRelativePage);
                    break;

                case "page_count_change":
                    view.onPageCountChange(lpAnimPPTBaseModel.data.get("doc_id").getAsString(), lpAnimPPTBaseModel.data.get("page_count").getAsInt());
                    break;

                default:
                    break;
            }
        } catch (Exception de) {
            de.printStackTrace();
        }
    }

    private void subscribeObservables() {

    }

    @Override
    public void start() {
        subscribeObservables();
    }
}
