package com.baijiayun.groupclassui.user;

/**
 * What the online-user presenter tells the user list, the hands-up list and the replace dialog
 * when the room's users change.
 */
public interface IUserInteractionListener {
    void notifyOnlineUserDataSetChange();

    void notifyUserDataChange();

    void notifyOnlineUserCountChange();

    void notifyCurrentSeatFull();

    void notifyHandsUpUserDataSetChange();

    void notifyForbidStatus();

    void notifyActiveUserDataChange();

    void notifyForbidHandUp(boolean forbid);

    void notifyStudyRoomSwitch();

    void notifySpeakApplyResult();

    void showBlockedUserFreeAllUI();
}
