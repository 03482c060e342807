/*
 * Declares the view model for a room's online users: counts and paging, lookup by position, id or
 * number, the active-user list, kick-out and blocking, media state and group data. Queries are
 * synchronous getters and commands are void methods. Changes arrive on RxJava Observables for
 * users joining, updating, leaving, being kicked, blocked or paged in. Unlike LiveShowVM, it
 * declares destroy but no start.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Observable;
import android.util.SparseArray;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.imodels.IUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;


import java.util.List;

public interface OnlineUserVM {
    /**
     * getAllCount and getUserCount are separate counts, and the interface does not define how they
     * differ. Check the implementation before using either as the bound for getUser(position).
     */
    int getAllCount();

    int getUserCount();

    IUserModel getUser(int position);

    IUserModel getUserById(String userId);

    IUserModel getUserByNumber(String number);

    void loadMoreUser();

    /**
     * Page-numbered overload of loadMoreUser. Both forms return nothing, and
     * getObservableOfUserMore is the member typed to carry a further list of users.
     */
    void loadMoreUser(int page);

    List<IUserModel> getActiveUserList();

    boolean isActiveUser(IUserModel user);

    void requestAddActiveUser(IUserModel user);

    void requestRemoveActiveUser(IUserModel user);

    List<IUserModel> getUnActiveUserList();

    List<IUserModel> getOnlineUserList();

    /**
     * Although these three getters are named PublishSubject, they return Observable, so
     * subscribers can listen but cannot emit through them.
     */
    Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserAdd();

    Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserRemove();

    Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserAddDeny();

    Observable<List<IUserModel>> getObservableOfOnlineUser();

    List<IUserModel> getPrivateUser();

    Observable<Integer> getObservableOfOnLineUserCount();

    Observable<IUserInModel> getObservableOfUserIn();

    Observable<LPUserModel> getObservableOfUserUpdate();

    Observable<IUserModel> getObservableOfUserOut();

    void requestKickOutUser(String userId);

    void requestKickOutUser(String userId, boolean isBlock);

    Observable<LPError> getObservableOfKickOut();

    Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser();

    List<LPUserModel> getStudentList();

    Observable<List<LPGroupItem>> getObservableOfOnGroupItem();

    List<LPGroupItem> getGroupList();

    /**
     * Returns an Android SparseArray, so groups are looked up by int key rather than by position
     * as in getGroupList.
     */
    SparseArray<LPGroupItem> getGroupMap();

    boolean isMediaGroup();

    void freeAllBlockedUser();

    void freeBlockedUser(String userId);

    List<IUserModel> getBlockedUserList();

    Observable<List<IUserModel>> getObservableOfBlockedUserList();

    Observable<List<IUserModel>> getObservableOfUserMore();

    void updateMediaState();

    void updateMediaState(LPConstants.MediaState state, LPConstants.MediaState defaultState);

    /**
     * 标记用户号码替换成功
     */
    void updateReplacedNumber(String number);

    /**
     * 请求组信息、新的组播需要调用这个接口获取组列表。
     */
    void requestGroupInfoReq();

    /**
     * 是否允许小组内查看rtc用户列表
     */
    boolean enableMyGroupUsersPublish();

    /**
     * 是否允许小组内查看其他小组举手用户信息
     */
    boolean enableGroupUserPublic();

    /**
     * 1V1授课老师不在台上时，是否允许查看用户列表信息
     */
    boolean enable1v1TeacherOffStage();

    void destroy();
}
