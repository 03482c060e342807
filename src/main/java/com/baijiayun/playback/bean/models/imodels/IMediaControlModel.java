/*
 * Read-only contract for a media-control message: sender id, user, audio and video state, and
 * apply agreement.
 */
package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.livebase.models.imodels.IUserModel;

public interface IMediaControlModel {

    String getSenderUserId();

    IUserModel getUser();

    boolean isVideoOn();

    boolean isAudioOn();

    boolean isApplyAgreed();
}
