/*
 * Holds the shared state of one room screen: the LiveRoom handle, plain fields that panels read
 * and write through accessors, and a long set of MutableLiveData channels. Writers post to a
 * channel through its getter, and each active observer of that channel gets the value. Because a
 * LiveData keeps its last value, an observer that attaches later also receives the most recent
 * post, so a one-off action can be delivered again to a newly attached observer. LiveRoomViewModel
 * and SpeakViewModel read liveRoom from here to feed room events into the channels. A few helpers
 * read the room or a channel and turn an unset value into a default.
 */
package com.baijiayun.liveuibase.viewmodel;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResVirtualGoodsModel;
import com.baijiayun.liveuibase.ppt.SwitchablePPTView;
import com.baijiayun.liveuibase.speaklist.Switchable;
import com.baijiayun.liveuibase.speaklist.item.RemoteItem;
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow;
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData;
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData;
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

/**
 * The room's event bus, scoped to the room activity: windows, panels and fragments post room
 * events and UI requests here and observe the ones they act on.
 */
public class RouterViewModel extends ViewModel {

    /**
     * Public like a Kotlin lateinit field: Java callers read it directly.
     */
    public LiveRoom liveRoom;
    /**
     * The plain fields from here on are not observable: changing one notifies no one, so readers
     * must query them when they need the value.
     */
    private boolean liveEE;
    private boolean supportLiveShow;
    private boolean inPiP;
    private boolean doOnStartScreenShare;
    /**
     * Only a reference is kept here. Posting to resetMainVideoItem or removeMainVideo does not
     * touch this field; the two are independent.
     */
    private Switchable mainVideoItem;
    /**
     * Award count per user number.
     */
    private final Map<String, LPAwardUserInfo> awardRecord = new HashMap<>();

    // live show: local media, gifts and rewards
    private boolean videoOn;
    /**
     * Like videoOn, false until a setter runs.
     */
    private boolean audioOn;
    private boolean showSpecialEffects;
    /**
     * Starts empty and is never null, because saveRewardConfig turns null into an empty string.
     * Callers can therefore test isEmpty without a null check.
     */
    private String rewardToken = "";
    private String rewardPhone = "";
    /**
     * Unlike the reward strings, this starts null and setLastOrderCode stores null as given.
     */
    private String lastOrderCode;
    /**
     * There is no setter for this list, so the one returned by getGiftModels is the only instance
     * and callers fill it in place. cashModels, by contrast, can be swapped by setCashModels.
     */
    private ArrayList<LPLiveRewardConfigModel> giftModels = new ArrayList<>();
    private ArrayList<String> cashModels = new ArrayList<>();
    private float minSetupMoney;
    /**
     * -1 lies below any list index, so both selections start empty; the setters store any int
     * without checking it against the list sizes.
     */
    private int lastGiftSelected = -1;
    private int lastCashSelected = -1;
    /**
     * Holds 0 until setLastClickTimeMillis runs.
     */
    private long lastClickTimeMillis;

    /**
     * Every channel is final and created once, so an observer can keep the instance for the view
     * model's lifetime. A Unit channel carries no data and only signals that something happened. A
     * Pair channel bundles a flag or key with its model.
     */
    private final MutableLiveData<Pair<String, LPInteractionAwardModel>> action2Award = new MutableLiveData<>();
    private final MutableLiveData<Boolean> action2Discussion = new MutableLiveData<>();
    private final MutableLiveData<IMessageModel> action2Report = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionAttachLocalVideo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionAttachLocalAudio = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionAttachLocalAVideo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionAutoMainVideo2FullScreen = new MutableLiveData<>();
    private final MutableLiveData<String> actionCloseWebpage = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionCloseShopFragment = new MutableLiveData<>();
    private final MutableLiveData<LPMessageModel> actionMsgWallState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionNavigateToMain = new MutableLiveData<>();
    private final MutableLiveData<ShapeChangeData> actionNavigateToPPTDrawing = new MutableLiveData<>();
    private final MutableLiveData<LPRoomRollCallResultModel> actionRollCallResult = new MutableLiveData<>();
    private final MutableLiveData<Unit> actionShowBleDialog = new MutableLiveData<>();
    private final MutableLiveData<Pair<Boolean, View>> actionShowPiP = new MutableLiveData<>();
    private final MutableLiveData<String> actionShowSendMessageFragment = new MutableLiveData<>();
    private final MutableLiveData<LPAnswerModel> answerStart = new MutableLiveData<>();
    /**
     * Fed by LiveRoomViewModel with the status field of each room broadcast event.
     */
    private final MutableLiveData<Boolean> broadcastStatus = new MutableLiveData<>();
    private final MutableLiveData<Unit> changeAspectRatio = new MutableLiveData<>();
    private final MutableLiveData<IUserModel> chooseAtUser = new MutableLiveData<>();
    private final MutableLiveData<Unit> classEnd = new MutableLiveData<>();
    private final MutableLiveData<ColorSelectData> drawColorChange = new MutableLiveData<>();
    private final MutableLiveData<BaseGraphMenuWindow.OnShapeChangeModel> drawGraphChange = new MutableLiveData<>();
    private final MutableLiveData<Integer> drawTextSizeChange = new MutableLiveData<>();
    private final MutableLiveData<WidthSelectData> drawWidthChange = new MutableLiveData<>();
    private final MutableLiveData<Pair<String, Switchable>> extCameraData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasNewQa = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasNewQaPublished = new MutableLiveData<>();
    /**
     * LiveRoomViewModel posts room kick-outs to actionKickOut, not to this Unit channel.
     */
    private final MutableLiveData<Unit> kickOut = new MutableLiveData<>();
    private final MutableLiveData<LPInteractionAwardModel> notifyAward = new MutableLiveData<>();
    private final MutableLiveData<Pair<Boolean, Boolean>> notifyLocalPlayableChanged = new MutableLiveData<>();
    private final MutableLiveData<Boolean> notifyLocalVideoChanged = new MutableLiveData<>();
    private final MutableLiveData<IUserModel> notifyMixModePresenterChange = new MutableLiveData<>();
    /**
     * SpeakViewModel posts (presenter id, that presenter's media). The id is empty when there is
     * no presenter, and the media is then a built placeholder, not one of the active users.
     */
    private final MutableLiveData<Pair<String, IMediaModel>> notifyPresenterChange = new MutableLiveData<>();
    /**
     * SpeakViewModel posts only other users' media here; the current user's own media is filtered
     * out before posting.
     */
    private final MutableLiveData<IMediaModel> notifyRemotePlayableChanged = new MutableLiveData<>();
    private final MutableLiveData<IUserModel> privateChatUser = new MutableLiveData<>();
    private final MutableLiveData<Pair<LPMessageReferenceModel, SpannableStringBuilder>> referenceModel = new MutableLiveData<>();
    private final MutableLiveData<Boolean> remarkEnable = new MutableLiveData<>();
    private final MutableLiveData<Switchable> removeMainVideo = new MutableLiveData<>();
    private final MutableLiveData<Unit> resetMainVideoItem = new MutableLiveData<>();
    private final MutableLiveData<Unit> screenShareEndBackstage = new MutableLiveData<>();
    /**
     * Raw status, null until first posted; getSpeakApplyStatusValue reads it with 0 in place of
     * null.
     */
    private final MutableLiveData<Integer> speakApplyStatus = new MutableLiveData<>();
    private final MutableLiveData<Integer> speakListCount = new MutableLiveData<>();
    private final MutableLiveData<Pair<Boolean, Switchable>> switch2FullScreen = new MutableLiveData<>();
    private final MutableLiveData<Switchable> switch2MainVideo = new MutableLiveData<>();
    private final MutableLiveData<Switchable> switch2MaxScreen = new MutableLiveData<>();
    private final MutableLiveData<Switchable> switch2SpeakList = new MutableLiveData<>();
    private final MutableLiveData<Unit> action2Setting = new MutableLiveData<>();
    /**
     * The room's notice list is posted as received.
     */
    private final MutableLiveData<List<LPMainScreenNoticeModel>> action2ShowMainScreenNotice = new MutableLiveData<>();
    /**
     * True for the gallery layout and false for any other. isLiveWall asks the room directly
     * instead of reading this channel.
     */
    private final MutableLiveData<Boolean> actionRoomLayoutSwitch = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionShowAnnouncementFragment = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionShowBonusPointsWindow = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionShowPPTManager = new MutableLiveData<>();
    private final MutableLiveData<Boolean> shouldAttachVideo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showShop = new MutableLiveData<>();
    private final MutableLiveData<LPLotteryResultModel> action2Lottery = new MutableLiveData<>();
    private final MutableLiveData<LPCommandLotteryModel> actionCommandLotteryStart = new MutableLiveData<>();
    private final MutableLiveData<Unit> actionDismissError = new MutableLiveData<>();
    /**
     * Posted with the LPError from the room's online-user kick-out stream.
     */
    private final MutableLiveData<LPError> actionKickOut = new MutableLiveData<>();
    private final MutableLiveData<LPLiveRewardConfigModel> actionLiveGiftSend = new MutableLiveData<>();
    private final MutableLiveData<LPLiveRewardConfigModel> actionMessageGift = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionProductVisible = new MutableLiveData<>();
    private final MutableLiveData<Boolean> actionReEnterRoom = new MutableLiveData<>();
    private final MutableLiveData<String> actionShowToast = new MutableLiveData<>();
    private final MutableLiveData<LPRechargeParamsModel> callUpWePay = new MutableLiveData<>();
    private final MutableLiveData<Boolean> clearScreen = new MutableLiveData<>();
    private final MutableLiveData<Boolean> liveShowNoVideoLivedata = new MutableLiveData<>();
    private final MutableLiveData<Unit> notifyCashConfigChange = new MutableLiveData<>();
    private final MutableLiveData<Unit> notifyGiftConfigChange = new MutableLiveData<>();
    private final MutableLiveData<Unit> notifyRewardConfigChange = new MutableLiveData<>();
    private final MutableLiveData<Unit> settingCameraAndMicStatus = new MutableLiveData<>();
    private final MutableLiveData<LPResVirtualGoodsModel> showActiveInfoChange = new MutableLiveData<>();
    private final MutableLiveData<LPResActiveModel> showActivePublish = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showCardWebViewPreviewDialog = new MutableLiveData<>();
    private final MutableLiveData<Unit> showPhoneBindDialog = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showRechargeFragment = new MutableLiveData<>();
    /**
     * The room posts (true, packet) when a red packet arrives.
     */
    private final MutableLiveData<Pair<Boolean, LPRedPacketModel>> showRedPacketFragment = new MutableLiveData<>();
    private final MutableLiveData<Unit> showRedPacketWindow = new MutableLiveData<>();
    private final MutableLiveData<String> showSavePicDialog = new MutableLiveData<>();
    private final MutableLiveData<Unit> showShareFragment = new MutableLiveData<>();
    /**
     * Only invites addressed to the current user reach this channel: invite code 1 posts true, and
     * any other code posts false.
     */
    private final MutableLiveData<Boolean> showSpeakInviteDlg = new MutableLiveData<>();
    private final MutableLiveData<Integer> showToastMessage = new MutableLiveData<>();
    private final MutableLiveData<Integer> speakApplyCount = new MutableLiveData<>();
    private final MutableLiveData<String> speakMessage = new MutableLiveData<>();
    private final MutableLiveData<Integer> speakStatus = new MutableLiveData<>();
    private final MutableLiveData<Pair<Boolean, IUserModel>> teacherIn = new MutableLiveData<>();
    private final MutableLiveData<Unit> updateTeacherSpeakButton = new MutableLiveData<>();
    /**
     * The getter is named isClassStarted and returns the channel, not a boolean. Kotlin callers
     * therefore reach it as routerViewModel.isClassStarted and set its value.
     */
    private final MutableLiveData<Boolean> classStarted = new MutableLiveData<>();
    /**
     * Same naming as classStarted: isShowEyeCare returns the channel itself.
     */
    private final MutableLiveData<Boolean> showEyeCare = new MutableLiveData<>();
    /**
     * When the flag is false, the timer model may be null, as LiveRoomViewModel posts (false,
     * null) when a timer ends.
     */
    private final MutableLiveData<Pair<Boolean, LPBJTimerModel>> showTimerShowy = new MutableLiveData<>();

    /**
     * Returns null until setLiveRoom runs. Kotlin callers see a platform type, so dereferencing it
     * before then throws a NullPointerException.
     */
    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    /**
     * Replacing the room later does not move subscriptions already made, since LiveRoomViewModel
     * captured the room it read when it subscribed.
     */
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public boolean isLiveRoomInitialized() {
        // Only a null check: true as soon as a room object is set, whatever state that room is in.
        return liveRoom != null;
    }

    public boolean isLiveEE() {
        return liveEE;
    }

    public void setLiveEE(boolean liveEE) {
        this.liveEE = liveEE;
    }

    public boolean isSupportLiveShow() {
        return supportLiveShow;
    }

    public void setSupportLiveShow(boolean supportLiveShow) {
        this.supportLiveShow = supportLiveShow;
    }

    public boolean isInPiP() {
        return inPiP;
    }

    public void setInPiP(boolean inPiP) {
        this.inPiP = inPiP;
    }

    /**
     * Whether the current user holds drawing auth in the room.
     */
    public boolean isGetDrawingAuth() {
        // Dereferences liveRoom without a null check, so calling this before setLiveRoom throws.
        // The value is read from the speak queue on every call, not cached.
        return liveRoom.getSpeakQueueVM().getDrawingAuth();
    }

    public boolean getDoOnStartScreenShare() {
        return doOnStartScreenShare;
    }

    public void setDoOnStartScreenShare(boolean doOnStartScreenShare) {
        this.doOnStartScreenShare = doOnStartScreenShare;
    }

    public Switchable getMainVideoItem() {
        return mainVideoItem;
    }

    public void setMainVideoItem(Switchable mainVideoItem) {
        this.mainVideoItem = mainVideoItem;
    }

    /**
     * Returns the map itself, not a copy, keyed by the user-number string. Callers add or update
     * entries in place. HashMap is unsynchronized, so all access needs to happen on one thread.
     */
    public Map<String, LPAwardUserInfo> getAwardRecord() {
        return awardRecord;
    }

    /**
     * The speak-apply status, 0 while none has been posted.
     */
    public int getSpeakApplyStatusValue() {
        // getValue is null before any post, and unboxing null would throw. With no post the result
        // is 0; after a post of 2 it is 2.
        Integer status = speakApplyStatus.getValue();
        return status == null ? 0 : status;
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    public void setVideoOn(boolean videoOn) {
        this.videoOn = videoOn;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    /**
     * The get prefix on a boolean makes Kotlin see this as the property showSpecialEffects; it is
     * false until set.
     */
    public boolean getShowSpecialEffects() {
        return showSpecialEffects;
    }

    public void setShowSpecialEffects(boolean showSpecialEffects) {
        this.showSpecialEffects = showSpecialEffects;
    }

    public String getRewardToken() {
        return rewardToken;
    }

    public String getRewardPhone() {
        return rewardPhone;
    }

    /**
     * Keeps the reward account (token and bound phone); empty strings unbind it.
     */
    public void saveRewardConfig(String token, String phone) {
        // Each argument is mapped on its own: saveRewardConfig(null, "x") stores an empty token
        // and the phone "x".
        rewardToken = token == null ? "" : token;
        rewardPhone = phone == null ? "" : phone;
    }

    public String getLastOrderCode() {
        return lastOrderCode;
    }

    public void setLastOrderCode(String lastOrderCode) {
        this.lastOrderCode = lastOrderCode;
    }

    /**
     * Returns the live list, so additions made through it are seen by every later caller.
     */
    public ArrayList<LPLiveRewardConfigModel> getGiftModels() {
        return giftModels;
    }

    public ArrayList<String> getCashModels() {
        return cashModels;
    }

    /**
     * Replaces the list reference. A list fetched earlier through getCashModels still points to
     * the old list and will not see new entries.
     */
    public void setCashModels(ArrayList<String> cashModels) {
        this.cashModels = cashModels;
    }

    /**
     * 0 until setMinSetupMoney runs.
     */
    public float getMinSetupMoney() {
        return minSetupMoney;
    }

    public void setMinSetupMoney(float minSetupMoney) {
        this.minSetupMoney = minSetupMoney;
    }

    public int getLastGiftSelected() {
        return lastGiftSelected;
    }

    /**
     * Stored as given, with no check against giftModels' size; -1 restores the "none selected"
     * state.
     */
    public void setLastGiftSelected(int lastGiftSelected) {
        this.lastGiftSelected = lastGiftSelected;
    }

    public int getLastCashSelected() {
        return lastCashSelected;
    }

    public void setLastCashSelected(int lastCashSelected) {
        this.lastCashSelected = lastCashSelected;
    }

    public long getLastClickTimeMillis() {
        return lastClickTimeMillis;
    }

    public void setLastClickTimeMillis(long lastClickTimeMillis) {
        this.lastClickTimeMillis = lastClickTimeMillis;
    }

    /**
     * The String half travels with the award model; this class never reads or builds it.
     */
    public MutableLiveData<Pair<String, LPInteractionAwardModel>> getAction2Award() {
        return action2Award;
    }

    public MutableLiveData<Boolean> getAction2Discussion() {
        return action2Discussion;
    }

    public MutableLiveData<IMessageModel> getAction2Report() {
        return action2Report;
    }

    public MutableLiveData<Boolean> getActionAttachLocalVideo() {
        return actionAttachLocalVideo;
    }

    public MutableLiveData<Boolean> getActionAttachLocalAudio() {
        return actionAttachLocalAudio;
    }

    public MutableLiveData<Boolean> getActionAttachLocalAVideo() {
        return actionAttachLocalAVideo;
    }

    public MutableLiveData<Boolean> getActionAutoMainVideo2FullScreen() {
        return actionAutoMainVideo2FullScreen;
    }

    public MutableLiveData<String> getActionCloseWebpage() {
        return actionCloseWebpage;
    }

    public MutableLiveData<Boolean> getActionCloseShopFragment() {
        return actionCloseShopFragment;
    }

    public MutableLiveData<LPMessageModel> getActionMsgWallState() {
        return actionMsgWallState;
    }

    public MutableLiveData<Boolean> getActionNavigateToMain() {
        return actionNavigateToMain;
    }

    public MutableLiveData<ShapeChangeData> getActionNavigateToPPTDrawing() {
        return actionNavigateToPPTDrawing;
    }

    public MutableLiveData<LPRoomRollCallResultModel> getActionRollCallResult() {
        return actionRollCallResult;
    }

    public MutableLiveData<Unit> getActionShowBleDialog() {
        return actionShowBleDialog;
    }

    public MutableLiveData<Pair<Boolean, View>> getActionShowPiP() {
        return actionShowPiP;
    }

    public MutableLiveData<String> getActionShowSendMessageFragment() {
        return actionShowSendMessageFragment;
    }

    public MutableLiveData<LPAnswerModel> getAnswerStart() {
        return answerStart;
    }

    public MutableLiveData<Boolean> getBroadcastStatus() {
        return broadcastStatus;
    }

    public MutableLiveData<Unit> getChangeAspectRatio() {
        return changeAspectRatio;
    }

    public MutableLiveData<IUserModel> getChooseAtUser() {
        return chooseAtUser;
    }

    public MutableLiveData<Unit> getClassEnd() {
        return classEnd;
    }

    public MutableLiveData<ColorSelectData> getDrawColorChange() {
        return drawColorChange;
    }

    public MutableLiveData<BaseGraphMenuWindow.OnShapeChangeModel> getDrawGraphChange() {
        return drawGraphChange;
    }

    public MutableLiveData<Integer> getDrawTextSizeChange() {
        return drawTextSizeChange;
    }

    public MutableLiveData<WidthSelectData> getDrawWidthChange() {
        return drawWidthChange;
    }

    public MutableLiveData<Pair<String, Switchable>> getExtCameraData() {
        return extCameraData;
    }

    public MutableLiveData<Boolean> getHasNewQa() {
        return hasNewQa;
    }

    public MutableLiveData<Boolean> getHasNewQaPublished() {
        return hasNewQaPublished;
    }

    /**
     * Nothing shown here posts to this channel; room kick-outs go through getActionKickOut.
     */
    public MutableLiveData<Unit> getKickOut() {
        return kickOut;
    }

    public MutableLiveData<LPInteractionAwardModel> getNotifyAward() {
        return notifyAward;
    }

    public MutableLiveData<Pair<Boolean, Boolean>> getNotifyLocalPlayableChanged() {
        return notifyLocalPlayableChanged;
    }

    public MutableLiveData<Boolean> getNotifyLocalVideoChanged() {
        return notifyLocalVideoChanged;
    }

    public MutableLiveData<IUserModel> getNotifyMixModePresenterChange() {
        return notifyMixModePresenterChange;
    }

    public MutableLiveData<Pair<String, IMediaModel>> getNotifyPresenterChange() {
        return notifyPresenterChange;
    }

    public MutableLiveData<IMediaModel> getNotifyRemotePlayableChanged() {
        return notifyRemotePlayableChanged;
    }

    public MutableLiveData<IUserModel> getPrivateChatUser() {
        return privateChatUser;
    }

    public MutableLiveData<Pair<LPMessageReferenceModel, SpannableStringBuilder>> getReferenceModel() {
        return referenceModel;
    }

    public MutableLiveData<Boolean> getRemarkEnable() {
        return remarkEnable;
    }

    public MutableLiveData<Switchable> getRemoveMainVideo() {
        return removeMainVideo;
    }

    public MutableLiveData<Unit> getResetMainVideoItem() {
        return resetMainVideoItem;
    }

    public MutableLiveData<Unit> getScreenShareEndBackstage() {
        return screenShareEndBackstage;
    }

    /**
     * The raw channel, null before any post; use getSpeakApplyStatusValue when a number is needed.
     */
    public MutableLiveData<Integer> getSpeakApplyStatus() {
        return speakApplyStatus;
    }

    public MutableLiveData<Integer> getSpeakListCount() {
        return speakListCount;
    }

    public MutableLiveData<Pair<Boolean, Switchable>> getSwitch2FullScreen() {
        return switch2FullScreen;
    }

    public MutableLiveData<Switchable> getSwitch2MainVideo() {
        return switch2MainVideo;
    }

    public MutableLiveData<Switchable> getSwitch2MaxScreen() {
        return switch2MaxScreen;
    }

    public MutableLiveData<Switchable> getSwitch2SpeakList() {
        return switch2SpeakList;
    }

    public MutableLiveData<Unit> getAction2Setting() {
        return action2Setting;
    }

    public MutableLiveData<List<LPMainScreenNoticeModel>> getAction2ShowMainScreenNotice() {
        return action2ShowMainScreenNotice;
    }

    public MutableLiveData<Boolean> getActionRoomLayoutSwitch() {
        return actionRoomLayoutSwitch;
    }

    public MutableLiveData<Boolean> getActionShowAnnouncementFragment() {
        return actionShowAnnouncementFragment;
    }

    public MutableLiveData<Boolean> getActionShowBonusPointsWindow() {
        return actionShowBonusPointsWindow;
    }

    public MutableLiveData<Boolean> getActionShowPPTManager() {
        return actionShowPPTManager;
    }

    /**
     * Null until a value is posted; getShouldAttachVideoValue reads it as false in that case.
     */
    public MutableLiveData<Boolean> getShouldAttachVideo() {
        return shouldAttachVideo;
    }

    public MutableLiveData<Boolean> getShowShop() {
        return showShop;
    }

    public MutableLiveData<LPLotteryResultModel> getAction2Lottery() {
        return action2Lottery;
    }

    public MutableLiveData<LPCommandLotteryModel> getActionCommandLotteryStart() {
        return actionCommandLotteryStart;
    }

    public MutableLiveData<Unit> getActionDismissError() {
        return actionDismissError;
    }

    /**
     * LiveRoomViewModel posts the room's kick-out error here, on the main thread.
     */
    public MutableLiveData<LPError> getActionKickOut() {
        return actionKickOut;
    }

    public MutableLiveData<LPLiveRewardConfigModel> getActionLiveGiftSend() {
        return actionLiveGiftSend;
    }

    public MutableLiveData<LPLiveRewardConfigModel> getActionMessageGift() {
        return actionMessageGift;
    }

    public MutableLiveData<Boolean> getActionProductVisible() {
        return actionProductVisible;
    }

    public MutableLiveData<Boolean> getActionReEnterRoom() {
        return actionReEnterRoom;
    }

    public MutableLiveData<String> getActionShowToast() {
        return actionShowToast;
    }

    public MutableLiveData<LPRechargeParamsModel> getCallUpWePay() {
        return callUpWePay;
    }

    public MutableLiveData<Boolean> getClearScreen() {
        return clearScreen;
    }

    public MutableLiveData<Boolean> getLiveShowNoVideoLivedata() {
        return liveShowNoVideoLivedata;
    }

    public MutableLiveData<Unit> getNotifyCashConfigChange() {
        return notifyCashConfigChange;
    }

    public MutableLiveData<Unit> getNotifyGiftConfigChange() {
        return notifyGiftConfigChange;
    }

    public MutableLiveData<Unit> getNotifyRewardConfigChange() {
        return notifyRewardConfigChange;
    }

    public MutableLiveData<Unit> getSettingCameraAndMicStatus() {
        return settingCameraAndMicStatus;
    }

    public MutableLiveData<LPResVirtualGoodsModel> getShowActiveInfoChange() {
        return showActiveInfoChange;
    }

    public MutableLiveData<LPResActiveModel> getShowActivePublish() {
        return showActivePublish;
    }

    public MutableLiveData<Boolean> getShowCardWebViewPreviewDialog() {
        return showCardWebViewPreviewDialog;
    }

    public MutableLiveData<Unit> getShowPhoneBindDialog() {
        return showPhoneBindDialog;
    }

    public MutableLiveData<Boolean> getShowRechargeFragment() {
        return showRechargeFragment;
    }

    /**
     * Posted as (true, packet) when the room's red-packet stream fires.
     */
    public MutableLiveData<Pair<Boolean, LPRedPacketModel>> getShowRedPacketFragment() {
        return showRedPacketFragment;
    }

    public MutableLiveData<Unit> getShowRedPacketWindow() {
        return showRedPacketWindow;
    }

    public MutableLiveData<String> getShowSavePicDialog() {
        return showSavePicDialog;
    }

    public MutableLiveData<Unit> getShowShareFragment() {
        return showShareFragment;
    }

    /**
     * True opens the invite dialog and false withdraws it; LiveRoomViewModel filters the events to
     * the current user before posting.
     */
    public MutableLiveData<Boolean> getShowSpeakInviteDlg() {
        return showSpeakInviteDlg;
    }

    public MutableLiveData<Integer> getShowToastMessage() {
        return showToastMessage;
    }

    public MutableLiveData<Integer> getSpeakApplyCount() {
        return speakApplyCount;
    }

    public MutableLiveData<String> getSpeakMessage() {
        return speakMessage;
    }

    public MutableLiveData<Integer> getSpeakStatus() {
        return speakStatus;
    }

    public MutableLiveData<Pair<Boolean, IUserModel>> getTeacherIn() {
        return teacherIn;
    }

    public MutableLiveData<Unit> getUpdateTeacherSpeakButton() {
        return updateTeacherSpeakButton;
    }

    /**
     * The initial value comes from LiveRoomViewModel's seed of the room's started state; start and
     * end events overwrite it afterwards.
     */
    public MutableLiveData<Boolean> isClassStarted() {
        return classStarted;
    }

    public MutableLiveData<Boolean> isShowEyeCare() {
        return showEyeCare;
    }

    /** The showy timer: (show, the timer it shows). */
    public MutableLiveData<Pair<Boolean, LPBJTimerModel>> getShowTimerShowy() {
        return showTimerShowy;
    }

    /** Whether the room is laid out as a video wall (gallery) instead of the board. */
    public boolean isLiveWall() {
        // Unlike isGetDrawingAuth and requestPPTVideoSwitch, this checks for a missing room and
        // returns false in that case. Otherwise it reads the room's current layout rather than a
        // channel.
        return liveRoom != null && liveRoom.getCurrentRoomLayout() == LPConstants.RoomLayoutMode.GALLERY;
    }

    /**
     * A plain field, null until setPpt runs; setting it notifies no observer.
     */
    private SwitchablePPTView ppt;

    /** The room's PPT view, made by the room activity when the room is laid out. */
    public SwitchablePPTView getPpt() {
        return ppt;
    }

    public void setPpt(SwitchablePPTView ppt) {
        this.ppt = ppt;
    }

    /** Asks the room to swap PPT and video for everyone. */
    public void requestPPTVideoSwitch(boolean isOpen) {
        // Forwards the flag unchanged, and dereferences liveRoom without a check, so it throws if
        // no room has been set.
        liveRoom.requestPPTVideoSwitch(isOpen);
    }

    /**
     * A channel like the ones above, posted with the remote item that was closed.
     */
    private final MutableLiveData<RemoteItem> notifyCloseRemoteVideo = new MutableLiveData<>();

    /** A remote video the user closed on this device. */
    public MutableLiveData<RemoteItem> getNotifyCloseRemoteVideo() {
        return notifyCloseRemoteVideo;
    }

    /** Whether the local video should be attached, false while nothing has been posted. */
    public boolean getShouldAttachVideoValue() {
        // Comparing from the Boolean.TRUE side never unboxes the value: null gives false, FALSE
        // gives false, and only TRUE gives true.
        return Boolean.TRUE.equals(shouldAttachVideo.getValue());
    }
}
