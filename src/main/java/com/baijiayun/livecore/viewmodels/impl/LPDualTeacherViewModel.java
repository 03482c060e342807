/*
 * Exposes dual-teacher classroom features by delegating to the SDK context and holds no state of
 * its own. Reads come from room info, partner config and global view-model observables. Requests
 * either send room-server broadcasts, which only act for a teacher or assistant, or call the
 * global kick-out request.
 */
package com.baijiayun.livecore.viewmodels.impl;

import io.reactivex.Observable;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPDualTeacherInteractionModel;
import com.baijiayun.livecore.models.LPDualTeacherStarChangeModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.DualTeacherVM;


import java.util.ArrayList;
import java.util.List;

/**
 * 双师
 */
public class LPDualTeacherViewModel extends LPBaseViewModel implements DualTeacherVM {

    public LPDualTeacherViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    @Override
    public int getAutoStartCloudRecordStatus() {
        // Reads the field from room info on every call, so it reflects whatever that object holds
        // at the time.
        return getLPSDKContext().getRoomInfo().autoStartCloudRecord;
    }

    @Override
    public Observable<LPDualTeacherInteractionModel> getDualTeacherInteractionEffect() {
        return getLPSDKContext().getGlobalVM().getObservableOfDualTeacherInteractionEffect();
    }

    @Override
    public Observable<LPDualTeacherStarChangeModel> getDualTeacherUserStarChange() {
        return getLPSDKContext().getGlobalVM().getDualTeacherInteraction();
    }

    @Override
    public Observable<String> getObservableOfSetSpeechChair() {
        return getLPSDKContext().getGlobalVM().getObservableOfSetSpeechChair();
    }

    @Override
    public Observable<Integer> getObservableOfSwitchGalleyLayout() {
        return getLPSDKContext().getGlobalVM().getObservableOfSwitchGalleyLayout();
    }

    @Override
    public Observable<Boolean> getObservableOfSwitchSpeechLayout() {
        return getLPSDKContext().getGlobalVM().getObservableOfSwitchSpeechLayout();
    }

    @Override
    public List<LPDualTeacherStarChangeModel.InterfaceType> getDualTeacherSupportInterfaceType() {
        // Builds one entry per comma-separated token, in config order, keeping duplicates and not
        // trimming, so "a,b" yields from("a") then from("b"). A null config string makes split
        // throw.
        String[] typeStr = getLPSDKContext().getPartnerConfig().notStarStudentInterfaceType.split(",");
        List<LPDualTeacherStarChangeModel.InterfaceType> list = new ArrayList<>();
        for (String type : typeStr) {
            list.add(LPDualTeacherStarChangeModel.InterfaceType.from(type));
        }
        return list;
    }

    @Override
    public void requestDualTeacherInteractionEffect(LPConstants.LPDualTeacherInteractionEffect value, String userName, String targetDevice) {
        // A user who is neither teacher nor assistant gets no broadcast and no error; the call
        // just returns.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            LPDualTeacherInteractionModel model = new LPDualTeacherInteractionModel();
            model.value = value;
            model.deviceId = targetDevice;
            model.name = userName;
            // The model goes out as JSON under interaction_effect with false as the third flag,
            // unlike the user_star_change send below, which passes true.
            getLPSDKContext().getRoomServer().requestBroadcastSend("interaction_effect",
                    LPJsonUtils.toJsonObject(model), false, true);
        }
    }

    @Override
    public void requestDualTeacherKickOutUser(String hostPeerId) {
        getLPSDKContext().getGlobalVM().requestKickOutUser(hostPeerId, true, true);
    }

    @Override
    public void requestDualTeacherUserStarChange(LPDualTeacherStarChangeModel.InterfaceType targetInterface, String userId) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            // Only targetInterface.getType() and the user id are sent, so a null targetInterface
            // throws before anything is broadcast.
            getLPSDKContext().getRoomServer().requestBroadcastSend("user_star_change",
                    LPJsonUtils.toJsonObject(new LPDualTeacherStarChangeModel(targetInterface.getType(), userId)), true,
                    true);
        }
    }

    @Override
    public void requestDualTeacherKickOutUser(String userPeerId, boolean successClosePage) {
        // Issues the kick-out twice, first with the second argument true and then with false,
        // passing successClosePage to both. The one-argument overload makes only the first call,
        // with true as the last flag.
        getLPSDKContext().getGlobalVM().requestKickOutUser(userPeerId, true, successClosePage);
        getLPSDKContext().getGlobalVM().requestKickOutUser(userPeerId, false, successClosePage);
    }
}
