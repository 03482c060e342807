/*
 * Contract for the online user list: a count, lookup by position or id, and RxJava streams for
 * list and count changes.
 */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.livebase.models.imodels.IUserModel;

import io.reactivex.Observable;

import java.util.List;

public interface OnlineUserVM {
    int getUserCount();

    Observable<List<IUserModel>> getObservableOfOnlineUser();

    Observable<Integer> getPublishSubjectUserCount();

    IUserModel getUser(int position);

    IUserModel getUserById(String userId);

    void destroy();
}
