/*
 * Declares dual-teacher room operations. Void request methods act on a user id, and the
 * interaction effect also takes an effect type and the opposite room's id. Observable streams
 * report star changes, interaction effects, the speech chair and layout switches. Synchronous
 * getters expose the supported star-change types and an integer auto-start cloud-record status.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Observable;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPDualTeacherInteractionModel;
import com.baijiayun.livecore.models.LPDualTeacherStarChangeModel;


import java.util.List;

public interface DualTeacherVM {

    /**
     * Star changes are typed by LPDualTeacherStarChangeModel.InterfaceType, the same enum whose
     * supported values getDualTeacherSupportInterfaceType returns.
     */
    void requestDualTeacherUserStarChange(LPDualTeacherStarChangeModel.InterfaceType interfaceType, String userId);

    void requestDualTeacherInteractionEffect(LPConstants.LPDualTeacherInteractionEffect type, String userId,String oppositeSideRoomId);

    void requestDualTeacherKickOutUser(String userId);

    /**
     * This overload adds the onlyAudio flag to the one-argument kick-out request.
     */
    void requestDualTeacherKickOutUser(String userId, boolean onlyAudio);

    List<LPDualTeacherStarChangeModel.InterfaceType> getDualTeacherSupportInterfaceType();

    Observable<LPDualTeacherStarChangeModel> getDualTeacherUserStarChange();

    Observable<LPDualTeacherInteractionModel> getDualTeacherInteractionEffect();

    Observable<String> getObservableOfSetSpeechChair();

    Observable<Boolean> getObservableOfSwitchSpeechLayout();

    Observable<Integer> getObservableOfSwitchGalleyLayout();

    void destroy();

    int getAutoStartCloudRecordStatus();

}
