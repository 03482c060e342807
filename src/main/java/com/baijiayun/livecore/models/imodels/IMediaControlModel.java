package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.models.imodels.IUserModel;

/**
 * Result of a media control action. The sender is only a String id, while the target is a full
 * IUserModel.
 */
public interface IMediaControlModel {

    /**
     * @return 是否同意上麦申请
     */
    boolean isApplyAgreed();

    /**
     * @return 操作人id
     */
    String getSenderUserId();

    /**
     * @return 被操作人
     */
    IUserModel getUser();

    /**
     * @return 被操作人音频是否开启
     */
    boolean isAudioOn();

    /**
     * @return 被操作人视频是否开启
     */
    boolean isVideoOn();

}
