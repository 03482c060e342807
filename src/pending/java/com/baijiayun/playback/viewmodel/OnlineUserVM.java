package com.baijiayun.playback.viewmodel;

import com.baijiayun.livebase.models.imodels.IUserModel;

import iy.b0_2;

import java.util.List;

/**
 * Online users for playback, read by position or by id, with the user count published as its own
 * stream.
 */
public interface OnlineUserVM {
    int getUserCount();

    b0_2<List<IUserModel>> getObservableOfOnlineUser();

    b0_2<Integer> getPublishSubjectUserCount();

    IUserModel getUser(int position);

    IUserModel getUserById(String userId);

    void destroy();
}
