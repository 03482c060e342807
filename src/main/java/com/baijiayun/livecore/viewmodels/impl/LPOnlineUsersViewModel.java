/*
 * Keeps the live room's online-user state: who is in the room, who is active on media, group
 * membership, the user count and the blocked list. Server and global signals arrive through Rx
 * subscriptions, and each handler runs on the main thread. Additions, removals and group changes
 * are queued into an LPUserHandler, which the constructor gives onlineUserSource and
 * groupListSource. Whatever is emitted on those two subjects is throttled to one list per second,
 * copied into the local caches and then sent on to listeners. Queries such as getUser and
 * getUserCount read those caches in a fixed order: teacher, assistants, current user, then
 * students. destroy completes the subjects and disposes every subscription.
 */
package com.baijiayun.livecore.viewmodels.impl;

import androidx.core.content.ContextCompat;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserListMOdel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;





/**
 * 在线用户模块数据类
 */

public class LPOnlineUsersViewModel extends LPBaseViewModel implements OnlineUserVM {

    /**
     * Page size sent with every requestUserMore call from both loadMoreUser overloads. It is
     * static and public, so changing it affects every instance.
     */
    public static int pageSize = 20;

    /**
     * Each handle is kept so that destroy can dispose it on its own. Only the two throttled source
     * subscriptions go into the composite below.
     */
    public Disposable activeUserSubscription,
            userMoreSubscription,
            userInOutSubscription,
            activeUserAddSubscription,
            activeUserRemoveSubscription,
            activeUserAddDenySubscription,
            userUpdateSubscription,
            mediaControlSubscription,
            speakApplySubscription,
            groupInfoSubscription,
            groupInfoUpdateSubscription,
            groupMemberSubscription,
            userCountSubscription,
            blockedUserSubscription,
            blockedUserFreeSubscription,
            blockedUserListSubscription,
            blockedUserFreeAllSubscription;

    /**
     * Holds the throttled subscriptions on onlineUserSource and groupListSource. It is disposed at
     * the end of destroy, after the subjects are completed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Receives queued user additions, removals and group updates. Snapshots such as
     * getStudentUserList, getGroupAssistants and getGroupItems are read back from it.
     */
    public LPUserHandler userHandler;

    /**
     * 在线用户模块数据类
     * 负责 获取数据、拉取信息请求、注册接口回调
     */
    public LPOnlineUsersViewModel(LPSDKContext lpSDKContext, LPGlobalViewModel globalVM) {
        super(lpSDKContext);

        // Instance field initializers run right after super(), so the subjects declared near the
        // bottom of the class are already non-null when they are passed here.
        userHandler = new LPUserHandler(lpSDKContext, onlineUserSource, groupListSource);
        // Copy-on-write backing means loops in getUser, getPrivateUser and getUnActiveUserList
        // read a snapshot while updateOnlineUsers clears and refills these lists.
        groupStudentList = Collections.synchronizedList(new CopyOnWriteArrayList<LPUserModel>());
        groupOtherList = Collections.synchronizedList(new CopyOnWriteArrayList<LPUserModel>());

        // The server's active-user list is copied, flattened and reduced to each entry's user.
        // Users with a non-empty replace number are dropped before handleInitialUser sees them.
        activeUserSubscription = getLPSDKContext().getRoomServer().getObservableOfUserActive()
                .map(lpResRoomActiveUserListModel -> new ArrayList<>(lpResRoomActiveUserListModel.user_list))
                .flatMap(Observable::fromIterable)
                .map(IMediaModel::getUser)
                .filter(user -> TextUtils.isEmpty(user.getReplaceNumber()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> handleInitialUser(user));


        // handleUserMore both republishes the page and decides whether it continues, so null or
        // empty pages stop here. Each remaining user must pass checkUserOnline, which also records
        // any teacher in the page.
        userMoreSubscription = getLPSDKContext().getRoomServer().getObservableOfUserMore()
                .filter(lpResRoomUserMoreModel -> handleUserMore(lpResRoomUserMoreModel))
                .flatMap(lpResRoomUserMoreModel -> Observable.fromIterable(lpResRoomUserMoreModel.userList))
                .filter(user -> checkUserOnline(user))
                .doOnNext(user -> {
                    // joinTime is the local receipt time. A missing type defaults to Visitor and a
                    // missing end type to PC_HTML, so later enum comparisons never see null for
                    // these fields.
                    user.joinTime = new Date();
                    if (user.type == null) {
                        user.type = LPConstants.LPUserType.Visitor;
                    }
                    if (user.endType == null) {
                        user.endType = LPConstants.LPEndType.PC_HTML;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> addMoreUser(user), Throwable::printStackTrace);


        // Enter and leave signals are merged into one stream, so events for the same user reach
        // handleUserInOut in arrival order. BUFFER keeps every event, and null models are filtered
        // out.
        userInOutSubscription =
                Flowable.merge(
                        globalVM.getPublishSubjectUserIn().toFlowable(BackpressureStrategy.BUFFER),
                        globalVM.getPublishSubjectUserOut().toFlowable(BackpressureStrategy.BUFFER)
                )
                        .filter(model -> model != null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(m -> handleUserInOut(m));


        // Each of the three active-user streams is forwarded to its handler, which updates the
        // active containers before republishing through its own subject.
        activeUserAddSubscription = getLPSDKContext().getRoomServer().getObservableOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomUserInModel -> handleActiveUserAdd(lpResRoomUserInModel));

        activeUserRemoveSubscription = getLPSDKContext().getRoomServer().getObservableOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomUserInModel -> handleActiveUserRemove(lpResRoomUserInModel));

        activeUserAddDenySubscription = getLPSDKContext().getRoomServer().getObservableOfActiveUserAddDeny()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomUserInModel -> handleActiveUserAddDeny(lpResRoomUserInModel));


        // Only update events whose user is an LPUserModel reach handleUserUpdate. Other IUserModel
        // implementations are dropped by ofType.
        userUpdateSubscription = getLPSDKContext().getRoomServer().getObservableOfUserUpdate()
                .filter(event -> event.user != null)
                .map(lpUserUpdateEvent -> lpUserUpdateEvent.user)
                .ofType(LPUserModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> handleUserUpdate(user));

        // Media changes from users that carry a replacement user number are ignored. Here
        // observeOn sits before the filter, so the filter also runs on the main thread.
        mediaControlSubscription = getLPSDKContext().getMediaVM().getObservableOfMediaChange()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpMediaModel -> TextUtils.isEmpty(lpMediaModel.user.replaceUserNumber))
                .subscribe(media -> handleMediaUpdate(media));

        // Remote-control models get a user built from sendTo so handleSpeakApply can read
        // getUser() the same way for both sources. Like the other subscriptions, the handler
        // runs on the main thread.
        speakApplySubscription =
                getLPSDKContext().getRoomServer().getObservableOfSpeakApplyRes()
                        .map(lpResRoomSpeakApplyResModel -> (IMediaControlModel) lpResRoomSpeakApplyResModel)
                        .mergeWith(getLPSDKContext().getRoomServer()
                                .getObservableOfMediaRemoteControl()
                                .map(lpResRoomMediaControlModel -> {
                                    lpResRoomMediaControlModel.user = new LPUserModel(lpResRoomMediaControlModel.sendTo);
                                    return lpResRoomMediaControlModel;
                                }))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(lpUserModelIMediaModel -> handleSpeakApply(lpUserModelIMediaModel));


        // Group info passes through filterGroups, which also records mediaGroup, and the filtered
        // list is then handed to updateGroupList.
        groupInfoSubscription = getLPSDKContext().getRoomServer().getObservableOfGroupInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .map(info -> filterGroups(info))
                .subscribe(list -> updateGroupList(list));

        groupInfoUpdateSubscription = getLPSDKContext().getRoomServer().getObservableOfGroupInfoUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> handleGroupInfoUpdate(info));


        // Member updates with an empty groups collection are dropped. Each group item in the rest
        // is handled separately by handleGroupMemberUpdate.
        groupMemberSubscription = getLPSDKContext().getRoomServer().getObservableOfGroupMemberUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(lpResRoomGroupMemberModel -> !lpResRoomGroupMemberModel.groups.isEmpty())
                .flatMap(lpResRoomGroupMemberModel -> Observable.fromIterable(lpResRoomGroupMemberModel.groups))
                .subscribe(item -> handleGroupMemberUpdate(item));


        userCountSubscription = getLPSDKContext().getRoomServer().getObservableOfUserCountChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomUserCountModel -> handleUserCount(lpResRoomUserCountModel));

        //blocked user listener
        blockedUserSubscription = getLPSDKContext().getRoomServer().getObservableOfBlockedUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> handleBlockedUserChange(model));

        blockedUserFreeSubscription = getLPSDKContext().getRoomServer().getObservableOfBlockedUserFree()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomBlockedUserModel -> handleBlockedUserChange(lpResRoomBlockedUserModel));


        // Full blocked-user lists replace blockedUserList and are republished through
        // blockedUserSubject.
        blockedUserListSubscription = getLPSDKContext().getRoomServer().getObservableOfBlockedUserList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userList -> handleBlockedUserList(userList));

        // The free-all signal empties the local blocked list without waiting for a new list from
        // the server.
        blockedUserFreeAllSubscription = getLPSDKContext().getRoomServer().getObservableOfBlockedUserFreeAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpResRoomModel -> clearBlockedUsers(lpResRoomModel));

        // throttleLast passes on at most one list per second, the last one in each window, and
        // drops the others. For example, lists emitted at 0.1s, 0.4s and 0.9s result in only the
        // 0.9s list being delivered, at the 1s mark.
        disposables.add(onlineUserSource
                .throttleLast(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> updateOnlineUsers(list)));

        // The group list is throttled the same way. updateGroupItems rereads the handler's current
        // items rather than relying on the sampled list alone.
        disposables.add(groupListSource
                .throttleLast(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> updateGroupItems(list)));


        // When group users are public, the current user is queued into the handler so they show up
        // inside the group lists. Otherwise getUser and getUserCount add the current user
        // themselves.
        if (enableGroupUserPublic()) {
            userHandler.enqueueUserAdd(getLPSDKContext().getCurrentUser());
        }

        // Only NewSmallGroup rooms ask for group info at construction. The reply arrives on
        // groupInfoSubscription.
        boolean requestGroupInfoReq = false;
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            requestGroupInfoReq = true;
        }
        if (requestGroupInfoReq) {
            requestGroupInfoReq();
        }
        // The blocked list is requested once at startup, and the reply comes through
        // blockedUserListSubscription.
        getLPSDKContext().getRoomServer().requestBlockUserList();
    }

    /**
     * 处理房间初始的活跃用户
     */
    private void handleInitialUser(IUserModel user) throws Exception {

        // With public group users and my-group-only publishing, a student or visitor skips active
        // users from other groups. Group 0 always passes. For example, with own group 3, a user in
        // group 5 is skipped and users in groups 0 or 3 are kept.
        if (enableGroupUserPublic() && getLPSDKContext().enableMyGroupUsersPublish() && !getLPSDKContext().isTeacherOrAssistant()
                && (user.getGroup() != 0 && user.getGroup() != getLPSDKContext().getGroupId())) {
            LPLogger.d("******LPOnlineUsersViewModel", "getObservableOfActiveUsers");
            return;
        }

        // The user is queued into the handler before the active bookkeeping below, so they are
        // listed even if they are already active.
        userHandler.enqueueUserAdd((LPUserModel) user);

        // The list keeps insertion order and the set guards it against duplicates. Both depend on
        // IUserModel equals and hashCode, and the set is what isActiveUser checks.
        if (!isActiveUser(user)) {
            activeUserList.add(user);
        }
        activeUserSet.add(user);
    }

    /**
     * Users from paged results only go to the handler. They are not marked active here.
     */
    private void addMoreUser(LPUserModel user) throws Exception {
        userHandler.enqueueUserAdd(user);
    }

    @Override
    public void destroy() {
        super.destroy();

        userHandler.release();
        // Completing these subjects signals onComplete to external listeners obtained through the
        // getObservableOf... getters, as well as to the throttled pipelines.
        onlineUserSource.onComplete();
        onlineUserSubject.onComplete();
        groupListSubject.onComplete();
        activeUserAddSubject.onComplete();
        activeUserRemoveSubject.onComplete();
        activeUserAddDenySubject.onComplete();
        blockedUserSubject.onComplete();
        userInSubject.onComplete();
        userOutSubject.onComplete();
        userUpdateSubject.onComplete();
        userMoreSubject.onComplete();

        RxUtils.dispose(userMoreSubscription);
        RxUtils.dispose(userInOutSubscription);
        RxUtils.dispose(activeUserSubscription);
        RxUtils.dispose(activeUserAddSubscription);
        RxUtils.dispose(activeUserAddDenySubscription);
        RxUtils.dispose(activeUserRemoveSubscription);
        RxUtils.dispose(mediaControlSubscription);
        RxUtils.dispose(groupInfoSubscription);
        RxUtils.dispose(groupInfoUpdateSubscription);
        RxUtils.dispose(groupMemberSubscription);
        RxUtils.dispose(userCountSubscription);
        RxUtils.dispose(blockedUserSubscription);
        RxUtils.dispose(blockedUserListSubscription);
        RxUtils.dispose(blockedUserFreeSubscription);
        RxUtils.dispose(blockedUserFreeAllSubscription);
        RxUtils.dispose(speakApplySubscription);
        RxUtils.dispose(userUpdateSubscription);

        disposables.dispose();


        // Both active containers are cleared together so isActiveUser and getActiveUserList agree
        // after destroy.
        if (activeUserSet != null) {
            activeUserSet.clear();
            activeUserList.clear();
        }
    }

    @Override
    public boolean enable1v1TeacherOffStage() {
        // True only when room info is present, the template is ONEONONE and the partner
        // configuration enables it. Any null along the chain makes it false.
        return getLPSDKContext().getRoomInfo() != null &&
                getLPSDKContext().getRoomInfo().templateType != null &&
                getLPSDKContext().getRoomInfo().templateType == LPConstants.SmallClassTemplateType.ONEONONE &&
                getLPSDKContext().getPartnerConfig().enable1v1TeacherOffStage;
    }

    @Override
    public int getAllCount() {
        // A non-zero server total from handleUserCount always wins. Otherwise the count is
        // computed locally: the sum of all group list sizes when groups are public, or else
        // teacher + current user + students + assistants. For example, a teacher present, an
        // online student as current user, 3 students and 1 assistant give 1+1+3+1=6.
        if (totalUserCount != 0) return totalUserCount;
        int count = 0;
        if (enableGroupUserPublic()) {
            for (LPGroupItem item : getGroupList()) {
                count += item.userModelList.size();
            }
        } else {
            int otherSize = 0;
            if (getLPSDKContext().getTeacherUser() != null
                    && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
                otherSize = 1;
            }
            if (getLPSDKContext().getCurrentUser().status == LPConstants.LPUserState.Online) {
                otherSize += 1;
            }
            otherSize += groupStudentList.size() + groupOtherList.size();

            count = otherSize;
        }
        return count;
    }

    @Override
    public SparseArray<LPGroupItem> getGroupMap() {
        SparseArray<LPGroupItem> map = new SparseArray<>();
        // The group list is copied before iterating. Null items are skipped, and a later item with
        // the same id overwrites an earlier one in the map.
        ArrayList<LPGroupItem> groupItems = new ArrayList<>(getGroupList());
        for (LPGroupItem item : groupItems) {
            if (item == null) continue;
            map.put(item.id, item);
        }
        return map;
    }

    @Override
    public Observable<Integer> getObservableOfOnLineUserCount() {
        // Each subscriber gets its own throttle of at most one count per second, delivered on the
        // main thread.
        return onlineCountSubject.throttleLast(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<IUserModel> getPrivateUser() {
        List<IUserModel> users = new ArrayList<>();
        // The list is built in display order (teacher first, unless the current user is the
        // teacher, then assistants, then students), or as a concatenation of group members when
        // groups are public.
        if (enableGroupUserPublic()) {
            for (LPGroupItem groupItem : getGroupList()) {
                users.addAll(groupItem.userModelList);
            }
        } else {
            boolean showTeacher = getLPSDKContext().getTeacherUser() != null;
            if (showTeacher && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
                users.add(getLPSDKContext().getTeacherUser());
                users.addAll(groupOtherList);
                users.addAll(groupStudentList);
            } else {
                users.addAll(groupOtherList);
                users.addAll(groupStudentList);
            }
        }
        // The current user is matched by userId rather than by equals because the list entries can
        // be different instances. Only the first match is removed.
        int i = 0;
        IUserModel currentUser = null;
        for (i = 0; i < users.size(); i++) {
            IUserModel user = users.get(i);
            if (getLPSDKContext().getCurrentUser().getUserId().equals(user.getUserId())) {
                currentUser = user;
                break;
            }
        }
        if (currentUser != null) {
            users.remove(currentUser);
        }
        return users;
    }

    @Override
    public List<LPUserModel> getStudentList() {
        List<LPUserModel> students = new ArrayList<>();
        // The current user is put first unless they are a teacher or assistant, and the handler's
        // student snapshot follows.
        if (getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Teacher
                && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Assistant) {
            students.add(getLPSDKContext().getCurrentUser());
        }
        students.addAll(userHandler.getStudentUserList());
        return students;
    }

    @Override
    public List<IUserModel> getUnActiveUserList() {
        List<IUserModel> unActiveUsers = new ArrayList<>();
        // When every counted user is already active there is nothing to report. The comparison
        // uses getUserCount, not the server total.
        if (activeUserSet.size() == getUserCount()) {
            return unActiveUsers;
        }
        // Results follow display order: teacher (skipped when the current user is the teacher),
        // current user, assistants, then students, keeping only users not in activeUserSet.
        if (getLPSDKContext().getTeacherUser() != null
                && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher
                && !isActiveUser(getLPSDKContext().getTeacherUser())) {
            unActiveUsers.add(getLPSDKContext().getTeacherUser());
        }
        if (!isActiveUser(getLPSDKContext().getCurrentUser())) {
            unActiveUsers.add(getLPSDKContext().getCurrentUser());
        }
        if (!groupOtherList.isEmpty()) {
            for (IUserModel user : groupOtherList) {
                if (!isActiveUser(user)) {
                    unActiveUsers.add(user);
                }
            }
        }
        if (!groupStudentList.isEmpty()) {
            for (IUserModel user : groupStudentList) {
                if (!isActiveUser(user)) {
                    unActiveUsers.add(user);
                }
            }
        }
        return unActiveUsers;
    }

    @Override
    public IUserModel getUser(int i) {
        // Indices at or past getUserCount return null instead of throwing.
        if (i >= getUserCount()) return null;
        if (enableGroupUserPublic()) {
            // With public groups outside NewSmallGroup rooms, the index goes straight into the
            // first group's member list.
            if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
                return groupList.get(0).userModelList.get(i);
            }
        }
        int groupOtherSize = groupOtherList.size();
        boolean showTeacher = getLPSDKContext().getTeacherUser() != null;
        boolean showCurrentUser = getLPSDKContext().getCurrentUser().status == LPConstants.LPUserState.Online;
        // Layout when a teacher exists and the current user is not the teacher: 0 is the teacher,
        // then the assistants, then the current user if Online, then the students. For example,
        // with 2 assistants and an online current user, i=4 becomes 3 after the teacher and 1
        // after the assistants, which gives groupStudentList.get(0).
        if (showTeacher && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            if (i == 0) {
                return getLPSDKContext().getTeacherUser();
            }
            i--;
            if (i < groupOtherSize) {
                return groupOtherList.get(i);
            }
            i = i - groupOtherSize;
            if (i == 0 && showCurrentUser) {
                return getLPSDKContext().getCurrentUser();
            }
            if (showCurrentUser) {
                return groupStudentList.get(i - 1);
            } else {
                return groupStudentList.get(i);
            }
        } else if (!showTeacher) {
            if (i < groupOtherSize) {
                return groupOtherList.get(i);
            }
            i = i - groupOtherSize;
            if (i == 0 && showCurrentUser) {
                return getLPSDKContext().getCurrentUser();
            }
            if (showCurrentUser) {
                return groupStudentList.get(i - 1);
            } else {
                return groupStudentList.get(i);
            }
        } else {
            if (i == 0) {
                return getLPSDKContext().getCurrentUser();
            }
            i--;
            if (i < groupOtherSize) {
                return groupOtherList.get(i);
            }
            return groupStudentList.get(i - groupOtherSize);
        }
    }

    @Override
    public IUserModel getUserByNumber(String userNumber) {
        // 优先获取老师 自己的用户信息
        if (getLPSDKContext().getTeacherUser() != null &&
                getLPSDKContext().getTeacherUser().getNumber().equals(userNumber)) {
            return getLPSDKContext().getTeacherUser();
        }

        if (getLPSDKContext().getCurrentUser() != null &&
                getLPSDKContext().getCurrentUser().getNumber().equals(userNumber)) {
            return getLPSDKContext().getCurrentUser();
        }
        if (enableGroupUserPublic()) {
            // TextUtils.equals lets a null number on either side fail the match instead of
            // throwing.
            for (LPGroupItem item : getGroupList()) {
                for (LPUserModel user : item.userModelList) {
                    if (TextUtils.equals(userNumber, user.number)) {
                        return user;
                    }
                }
            }
        } else {
            // The handler lists are copied into sets before iterating. Iteration order is then
            // unspecified, and entries that are equal collapse to one.
            Set<LPUserModel> assistantList = new HashSet<>(userHandler.getGroupAssistants());
            Set<LPUserModel> studentList = new HashSet<>(userHandler.getStudentUserList());
            for (LPUserModel user : assistantList) {
                if (user.getNumber().equals(userNumber)) {
                    return user;
                }
            }
            for (LPUserModel user : studentList) {
                if (user.getNumber().equals(userNumber)) {
                    return user;
                }
            }
        }
        return null;
    }

    @Override
    public IUserModel getUserById(String userId) {
        // 优先获取老师 自己的用户信息
        if (getLPSDKContext().getTeacherUser() != null) {
            if (getLPSDKContext().getTeacherUser().getUserId().equals(userId)) {
                return getLPSDKContext().getTeacherUser();
            }
        }
        if (getLPSDKContext().getCurrentUser() != null) {
            if (getLPSDKContext().getCurrentUser().getUserId().equals(userId)) {
                return getLPSDKContext().getCurrentUser();
            }
        }
        if (enableGroupUserPublic()) {
            for (LPGroupItem item : getGroupList()) {
                if (item == null) continue;
                for (LPUserModel user : item.userModelList) {
                    if (TextUtils.equals(userId, user.userId)) {
                        return user;
                    }
                }
            }
        } else {
            // Copy-on-write sets keep the snapshot's insertion order, so the first matching
            // assistant or student in handler order is returned.
            Set<LPUserModel> assistantList = new CopyOnWriteArraySet<>(userHandler.getGroupAssistants());
            Set<LPUserModel> studentList = new CopyOnWriteArraySet<>(userHandler.getStudentUserList());
            for (LPUserModel user : assistantList) {
                if (user.getUserId().equals(userId)) {
                    return user;
                }
            }
            for (LPUserModel user : studentList) {
                if (user.getUserId().equals(userId)) {
                    return user;
                }
            }

        }
        return null;
    }


    @Override
    public int getUserCount() {
        int count = 0;
        if (enableGroupUserPublic()) {
            // In NewSmallGroup rooms the count follows the same formula as the non-group branch,
            // even though groups are public.
            if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                int otherSize = 0;
                if (getLPSDKContext().getTeacherUser() != null &&
                        getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
                    otherSize = 1;
                }
                boolean showCurrentUser = getLPSDKContext().getCurrentUser().status == LPConstants.LPUserState.Online;
                if (showCurrentUser) {
                    otherSize = otherSize + 1;
                }

                otherSize += groupStudentList.size() + groupOtherList.size();
                count = otherSize;
            } else {
                // In other group-public rooms, only the first group is counted, and only if its
                // first member has groupId 0. For example, 5 members whose first has groupId 0
                // gives 5, and a first member with groupId 2 gives 0.
                List<LPGroupItem> groups = getGroupList();
                if (groups.size() > 0 && groups.get(0).userModelList.size() > 0 &&
                        groups.get(0).userModelList.get(0).groupId == 0) {
                    count = groups.get(0).userModelList.size();
                }
            }
        } else {
            int otherSize = 0;
            if (getLPSDKContext().getTeacherUser() != null
                    && getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) {
                otherSize = 1;
            }
            if (getLPSDKContext().getCurrentUser().status == LPConstants.LPUserState.Online) {
                otherSize += 1;
            }
            otherSize += groupStudentList.size() + groupOtherList.size();
            count = otherSize;
        }
        return count;
    }


    @Override
    public boolean enableGroupUserPublic() {
        // Read from the context on every call, so the result follows later changes to room
        // settings.
        return getLPSDKContext().enableGroupUsersPublic();
    }

    @Override
    public boolean enableMyGroupUsersPublish() {
        return getLPSDKContext().enableMyGroupUsersPublish();
    }

    @Override
    public void freeAllBlockedUser() {
        // Only sends the request. The local list is emptied when the free-all signal comes back.
        getLPSDKContext().getRoomServer().requestBlockUserFreeAll();
    }

    @Override
    public void freeBlockedUser(String number) {
        // Only sends the request. The resulting unblock event triggers a full blocked-list reload.
        getLPSDKContext().getRoomServer().requestBlockedUserFree(number);
    }

    @Override
    public List<IUserModel> getActiveUserList() {
        // Returns the live internal list, so callers see later changes and any edits they make
        // change this state too.
        return activeUserList;
    }

    @Override
    public List<IUserModel> getBlockedUserList() {
        return blockedUserList;
    }

    @Override
    public List<LPGroupItem> getGroupList() {
        return groupList;
    }

    @Override
    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        // Blocked-user events are served by the global view model, not by this class's
        // subscriptions.
        return getLPSDKContext().getGlobalVM().getObservableOfBlockedUser();
    }

    @Override
    public Observable<List<IUserModel>> getObservableOfBlockedUserList() {
        // Each emission carries the same blockedUserList instance, which is changed in place.
        return blockedUserSubject;
    }

    @Override
    public Observable<LPError> getObservableOfKickOut() {
        return getLPSDKContext().getGlobalVM().getObservableOfKickOut();
    }

    @Override
    public Observable<List<LPGroupItem>> getObservableOfOnGroupItem() {
        return groupListSubject;
    }

    @Override
    public Observable<List<IUserModel>> getObservableOfOnlineUser() {
        return onlineUserSubject;
    }

    @Override
    public Observable<IUserInModel> getObservableOfUserIn() {
        return userInSubject;
    }

    @Override
    public Observable<List<IUserModel>> getObservableOfUserMore() {
        return userMoreSubject;
    }

    @Override
    public Observable<IUserModel> getObservableOfUserOut() {
        return userOutSubject;
    }

    @Override
    public Observable<LPUserModel> getObservableOfUserUpdate() {
        return userUpdateSubject;
    }

    @Override
    public List<IUserModel> getOnlineUserList() {
        // Replaced in place by updateOnlineUsers after listeners of onlineUserSubject have been
        // notified.
        return onlineUserList;
    }

    @Override
    public Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserAdd() {
        // Backed by a BehaviorSubject, so a new subscriber immediately receives the latest
        // active-user add. The remove and deny streams have no replay.
        return activeUserAddSubject;
    }

    @Override
    public Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserAddDeny() {
        return activeUserAddDenySubject;
    }

    @Override
    public Observable<LPResRoomUserInModel> getPublishSubjectOfActiveUserRemove() {
        return activeUserRemoveSubject;
    }

    @Override
    public boolean isActiveUser(IUserModel user) {
        // Membership relies on IUserModel equals and hashCode, as used by the HashSet.
        return activeUserSet.contains(user);
    }

    @Override
    public boolean isMediaGroup() {
        return mediaGroup;
    }

    @Override
    public void loadMoreUser() {
        // Passes -1 as the position. The int overload passes the caller's position instead.
        getLPSDKContext().getRoomServer().requestUserMore(pageSize, -1);
    }

    @Override
    public void requestAddActiveUser(IUserModel user) {
        // Requests for PC_H5 users are dropped without any callback.
        if (user.getEndType() == LPConstants.LPEndType.PC_H5) {
            return;
        }
        getLPSDKContext().getRoomServer().requestAddActiveUser(user);
    }

    @Override
    public void requestGroupInfoReq() {
        getLPSDKContext().getRoomServer().requestGroupInfoReq();
    }

    @Override
    public void requestKickOutUser(String number) {
        getLPSDKContext().getGlobalVM().requestKickOutUser(number, false, true);
    }

    @Override
    public void requestRemoveActiveUser(IUserModel user) {
        getLPSDKContext().getRoomServer().requestRemoveActiveUser(user);
    }

    @Override
    public void updateMediaState(LPConstants.MediaState audioState, LPConstants.MediaState videoState) {
        // The call is skipped only when both states are None. Otherwise the current user's fields
        // are set locally first and then sent to the room server, None included.
        if (audioState == LPConstants.MediaState.None && videoState == LPConstants.MediaState.None) {
            return;
        }
        getLPSDKContext().getCurrentUser().audioState = audioState;
        getLPSDKContext().getCurrentUser().videoState = videoState;
        getLPSDKContext().getRoomServer().requestUserUpdate(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getCurrentUser().getNumber(),
                audioState, videoState);
    }

    @Override
    public void updateMediaState() {
        // A backgrounded app reports Backstage for both states. In the foreground each state is
        // Normal unless its permission is missing. For example, a denied camera with a granted
        // microphone sends audio Normal and video PermissionDeny.
        boolean isAppForeground = UtilsKt.isAppForeground(getLPSDKContext().getContext());
        if (!isAppForeground) {
            updateMediaState(LPConstants.MediaState.Backstage, LPConstants.MediaState.Backstage);
            return;
        }
        LPConstants.MediaState lpAudioState = LPConstants.MediaState.Normal;
        LPConstants.MediaState lpVideoState = LPConstants.MediaState.Normal;
        if (ContextCompat.checkSelfPermission(getLPSDKContext().getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            lpVideoState = LPConstants.MediaState.PermissionDeny;
        }
        if (ContextCompat.checkSelfPermission(getLPSDKContext().getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            lpAudioState = LPConstants.MediaState.PermissionDeny;
        }
        updateMediaState(lpAudioState, lpVideoState);

    }

    @Override
    public void updateReplacedNumber(final String userNumber) {
        String num = userNumber;
        // A null or empty number is normalised to an empty string, so null is never stored on the
        // user or sent.
        if (TextUtils.isEmpty(num)) {
            num = "";
        }
        getLPSDKContext().getCurrentUser().userNumberReplaceMe = num;
        getLPSDKContext().getRoomServer().requestUserUpdate(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getCurrentUser().getNumber(), num);
    }

    @Override
    public void loadMoreUser(int position) {
        getLPSDKContext().getRoomServer().requestUserMore(pageSize, position);
    }

    @Override
    public void requestKickOutUser(String number, boolean resetJWT) {
        // The first boolean argument is fixed at false. The one-argument overload passes true for
        // resetJWT, while this one passes the caller's value.
        getLPSDKContext().getGlobalVM().requestKickOutUser(number, false, resetJWT);
    }


    /**
     * The two Source subjects carry input from the handler. The matching Subject fields carry
     * throttled output to listeners.
     */
    public PublishSubject<List<IUserModel>> onlineUserSource = PublishSubject.create();
    public PublishSubject<List<IUserModel>> onlineUserSubject = PublishSubject.create();
    public PublishSubject<List<LPGroupItem>> groupListSource = PublishSubject.create();
    public PublishSubject<List<LPGroupItem>> groupListSubject = PublishSubject.create();
    public PublishSubject<Integer> onlineCountSubject = PublishSubject.create();
    public BehaviorSubject<LPResRoomUserInModel> activeUserAddSubject = BehaviorSubject.create();
    public PublishSubject<LPResRoomUserInModel> activeUserRemoveSubject = PublishSubject.create();
    public PublishSubject<LPResRoomUserInModel> activeUserAddDenySubject = PublishSubject.create();
    public PublishSubject<List<IUserModel>> blockedUserSubject = PublishSubject.create();
    public PublishSubject<IUserInModel> userInSubject = PublishSubject.create();
    public PublishSubject<IUserModel> userOutSubject = PublishSubject.create();
    public PublishSubject<LPUserModel> userUpdateSubject = PublishSubject.create();
    public PublishSubject<List<IUserModel>> userMoreSubject = PublishSubject.create();

    /**
     * Kept in step with activeUserList: the set answers isActiveUser and the list keeps order.
     * Writes happen only in main-thread handlers and in destroy.
     */
    public Set<IUserModel> activeUserSet = new HashSet<>();
    public List<IUserModel> activeUserList = new ArrayList<>();
    public List<LPGroupItem> groupList = new ArrayList<>();
    public List<IUserModel> blockedUserList = new ArrayList<>();
    public List<IUserModel> onlineUserList = new ArrayList<>();
    public boolean mediaGroup;

    /**
     * Filled only by updateOnlineUsers from handler snapshots and read by index in getUser. Both
     * lists start empty until the first throttled emission.
     */
    public List<LPUserModel> groupStudentList;
    public List<LPUserModel> groupOtherList;
    /**
     * Last total computed in handleUserCount. Zero makes getAllCount fall back to a local count.
     */
    public int totalUserCount;

    /**
     * 处理用户进入和离开房间
     */
    private void handleUserInOut(LPResRoomModel roomModel) throws Exception {
        if (roomModel instanceof LPResRoomUserInModel) {
            LPResRoomUserInModel userInModel = (LPResRoomUserInModel) roomModel;
            // An entering teacher is stored in the context before being queued, so lookups that
            // run later find them.
            if (userInModel.getUser().getType() == LPConstants.LPUserType.Teacher) {
                getLPSDKContext().setTeacherUser((LPUserModel) userInModel.getUser());
            }
            userHandler.enqueueUserAdd(userInModel.user);
            userInSubject.onNext(userInModel);
        } else {
            // A leave signal carries only a userId. A known user is looked up so listeners get the
            // full model, and otherwise a placeholder is filled from signalSendBy when it is
            // present.
            LPUserModel out = new LPUserModel();
            out.userId = roomModel.userId;
            IUserModel temp = getUserById(out.userId);
            if (temp == null) {
                if (((LPResRoomUserOutModel) roomModel).signalSendBy != null) {
                    out.number = ((LPResRoomUserOutModel) roomModel).signalSendBy.number;
                    out.name = ((LPResRoomUserOutModel) roomModel).signalSendBy.name;
                    out.endType = LPConstants.LPEndType.from(((LPResRoomUserOutModel) roomModel).signalSendBy.endType);
                    out.type = LPConstants.LPUserType.from(((LPResRoomUserOutModel) roomModel).signalSendBy.type);
                }
                temp = out;
            }
            // Listeners are told before the handler queue and the active containers change.
            userOutSubject.onNext(temp);
            userHandler.enqueueUserRemoval((LPUserModel) temp);
            activeUserList.remove(out);
            activeUserSet.remove(out);
            // 老师如果离开教室，置为 null
            if (getLPSDKContext().getTeacherUser() != null && out.userId.equals(getLPSDKContext().getTeacherUser().getUserId())) {
                getLPSDKContext().setTeacherUser(null);
            }

        }
    }

    private void handleActiveUserAdd(LPResRoomUserInModel model) throws Exception {
        // The group id is copied onto the incoming user from the current user, or from a known
        // user with the same number, so group filters see the local value. Unknown users keep
        // their own.
        if (getLPSDKContext().getCurrentUser().equals(model.getUser())) {
            ((LPUserModel) model.getUser()).groupId = getLPSDKContext().getCurrentUser().groupId;
        } else {
            IUserModel u = getUserByNumber(model.getUser().getNumber());
            if (u != null) {
                ((LPUserModel) model.getUser()).groupId = u.getGroup();
            }
        }

        if (!isActiveUser(model.getUser())) {
            activeUserList.add(model.getUser());
        }
        activeUserSet.add(model.getUser());

        // Listeners are notified after the active containers are updated, so isActiveUser is
        // already true inside their callbacks.
        activeUserAddSubject.onNext(model);
    }

    private void handleActiveUserAddDeny(LPResRoomUserInModel model) throws Exception {
        activeUserAddDenySubject.onNext(model);
    }


    private void handleActiveUserRemove(LPResRoomUserInModel model) throws Exception {
        LPLogger.d("wtf", "remove user " + model.getUser().toString());
        // The user is removed from both containers before listeners hear of the removal.
        activeUserSet.remove(model.getUser());
        activeUserList.remove(model.getUser());
        activeUserRemoveSubject.onNext(model);
        LPLogger.d("wtf", "activeUserList " + activeUserSet.size());
    }


    private void handleMediaUpdate(LPMediaModel model) throws Exception {
        // In NewSmallGroup rooms, a student receiving media from a student in a different non-zero
        // group queues that user to the handler. For example, own group 2 and theirs 4 is queued,
        // while group 0 on either side is not.
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student && model.user.getType() == LPConstants.LPUserType.Student) {
            if (getLPSDKContext().getCurrentUser().groupId != 0 && model.user.groupId != 0 && model.user.groupId != getLPSDKContext().getCurrentUser().groupId) {
                userHandler.enqueueUserAdd(model.user);
            }
        }

        // 音视频都关闭且不保活时移出活跃列表
        if (model.audioOn || model.videoOn || model.keepAlive) {
            if (!isActiveUser(model.getUser())) {
                activeUserList.add(model.getUser());
            }
            activeUserSet.add(model.getUser());
        } else {
            activeUserSet.remove(model.getUser());
            activeUserList.remove(model.getUser());
        }
    }


    private void handleSpeakApply(IMediaControlModel model) throws Exception {
        // Only the current user's own agreed application marks an active user, matched by userId.
        // For remote-control models, that user was built from sendTo.
        if (model.isApplyAgreed() && getLPSDKContext().getCurrentUser().getUserId().equals(model.getUser().getUserId())) {
            if (!isActiveUser(model.getUser())) {
                activeUserList.add(model.getUser());
            }
            activeUserSet.add(model.getUser());
        }
    }


    private ArrayList filterGroups(LPResRoomGroupInfoModel info) throws Exception {
        // mediaGroup is recorded even when groups is null.
        mediaGroup = info.isMediaGroup;
        ArrayList groupItems = new ArrayList();

        if (info.groups == null) {
            return groupItems;
        }

        // With my-group-only publishing, at most one group is kept, the first whose id matches,
        // and the loop stops there. Otherwise all groups are kept in order. For example, groups
        // [1,2,3] with own group 2 give [2], and own group 9 gives [].
        for (int i = 0; i < info.groups.length; i++) {
            if (getLPSDKContext().enableMyGroupUsersPublish()) {
                if (info.groups[i].id == getLPSDKContext().getGroupId()) {
                    groupItems.add(info.groups[i]);
                    break;
                }
            } else {
                groupItems.add(info.groups[i]);
            }
        }

        return groupItems;
    }


    private void handleGroupInfoUpdate(LPResRoomGroupInfoModel info) throws Exception {
        // With null groups nothing is queued and no award request is sent, but mediaGroup still
        // changes.
        mediaGroup = info.isMediaGroup;

        if (info.groups != null) {
            userHandler.enqueueGroupInfoUpdate(new ArrayList<GroupItem>(Arrays.asList(info.groups)));
            getLPSDKContext().getRoomServer().requestGroupInfoAward();
        }
    }


    private void updateGroupList(ArrayList groupItems) throws Exception {
        // Group lists matter only when group users are public, so otherwise the update is
        // discarded.
        if (!enableGroupUserPublic()) {
            return;
        }
        // An empty NewSmallGroup result is replaced by one item from newGroupItem(0), so the
        // handler always gets at least one group in these rooms.
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup && groupItems.isEmpty()) {
            LPResRoomGroupInfoModel info = new LPResRoomGroupInfoModel();
            groupItems.add(info.newGroupItem(0));
        }
        if (groupItems.isEmpty()) {
            return;
        }
        userHandler.enqueueGroupModelUpdate(groupItems);
    }


    private void updateGroupItems(List groupItems) throws Exception {
        // groupList is rebuilt from the handler's current items, while listeners receive the
        // sampled list that came through groupListSource.
        groupList.clear();
        groupList.addAll(userHandler.getGroupItems());
        groupListSubject.onNext(groupItems);
    }


    private void handleGroupMemberUpdate(LPResRoomGroupMemberModel.GroupItem item) throws Exception {
        // Null or empty member lists are ignored completely: no group switch, no award request and
        // nothing queued.
        if (item.members == null || item.members.isEmpty()) {
            return;
        }
        for (LPResRoomGroupMemberModel.GroupMember member : item.members) {
            // If the current user is listed in this group under a different group id, the context
            // switches to it and the chat server gets a user update and a message pull. The loop
            // ends after the switch.
            if (TextUtils.equals(member.userNum, getLPSDKContext().getCurrentUser().getNumber())) {
                if (getLPSDKContext().getGroupId() != item.id) {
                    getLPSDKContext().setGroupId(item.id);
                    getLPSDKContext().getChatServer().requestUserUpdate(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser());
                    getLPSDKContext().getChatServer().requestMessagePullReq();
                    break;
                }
            }
        }
        // The award request and handler queueing happen for every non-empty item, whether or not
        // the current user was in it.
        getLPSDKContext().getRoomServer().requestGroupInfoAward();
        userHandler.enqueueGroupMemberUpdate(item);
    }


    private void handleUserCount(LPResRoomUserCountModel userCount) throws Exception {
        // Reset before each recomputation, so a count that matches no case below is emitted as 0.
        totalUserCount = 0;
        // With public groups outside NewSmallGroup, the handler's group counts are refreshed and
        // summed. For example, {0:3, 1:10, 2:7} gives 20, or 13 with my-group-only publishing and
        // own group 1.
        if (enableGroupUserPublic() && getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
            userHandler.updateGroupCounts(userCount.groupCnt);
            for (Map.Entry<Integer, Integer> entry : userCount.groupCnt.entrySet()) {
                if (getLPSDKContext().enableMyGroupUsersPublish()) {
                    if (entry.getKey() == getLPSDKContext().getGroupId() || entry.getKey() == 0) {
                        totalUserCount += entry.getValue();
                    }
                } else {
                    totalUserCount += entry.getValue();
                }
            }
        } else {
            // In group live, users with a group, or users who are not teacher or assistant, count
            // group 0 plus their own group. With {0:3, 1:10, 2:7} and groupId 2 the result is 10.
            if (getLPSDKContext().isGroupLive() && (getLPSDKContext().getCurrentUser().groupId != 0 || !getLPSDKContext().isTeacherOrAssistant())) {
                for (Map.Entry<Integer, Integer> entry : userCount.groupCnt.entrySet()) {
                    if (entry.getKey() == 0 || entry.getKey() == getLPSDKContext().getCurrentUser().groupId) {
                        totalUserCount += entry.getValue();
                    }
                }
            } else if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                // NewSmallGroup rooms use the live user count.
                totalUserCount = userCount.userCount;
            } else {
                // 大小班 有配置展示人数逻辑 获取累积人数还是实时人数
                totalUserCount = getLPSDKContext().getDisplayAccumulateUserSrc() ? userCount.accumulativeUserCount : userCount.userCount;
            }
        }

        // Zero is emitted too, and subscribers see it through the one-second throttle.
        onlineCountSubject.onNext(totalUserCount);
    }


    private void handleBlockedUserChange(LPResRoomBlockedUserModel model) throws Exception {
        // The event payload is ignored, and the whole list is requested again instead.
        getLPSDKContext().getRoomServer().requestBlockUserList();
    }


    private void removeBlockedUser(LPJsonModel model) throws Exception {
        if (model.data == null || model.data.get("number") == null) {
            return;
        }
        String number = model.data.get("number").getAsString();
        IUserModel foundUser = null;
        for (IUserModel user : blockedUserList) {
            if (user.getNumber().equals(number)) {
                foundUser = user;
                break;
            }
        }
        if (foundUser != null) {
            blockedUserList.remove(foundUser);
            blockedUserSubject.onNext(blockedUserList);
        }
    }


    private void handleBlockedUserList(LPResRoomBlockedUserListMOdel userList) throws Exception {
        // A null model is ignored. Otherwise the list contents are replaced in place and the same
        // instance is emitted.
        if (userList == null) {
            return;
        }
        blockedUserList.clear();
        blockedUserList.addAll(Arrays.asList(userList.blockedUserList));
        blockedUserSubject.onNext(blockedUserList);
    }


    private void clearBlockedUsers(LPResRoomModel resRoomModel) throws Exception {
        // Emits the now-empty shared list instance.
        blockedUserList.clear();
        blockedUserSubject.onNext(blockedUserList);
    }


    private boolean checkUserOnline(LPUserModel user) throws Exception {
        // Any teacher in a page is recorded in the context, even one who is offline or is the
        // current user.
        if (user.getType() == LPConstants.LPUserType.Teacher) {
            getLPSDKContext().setTeacherUser(user);
        }
        boolean isSelf = getLPSDKContext().getCurrentUser().getUserId().equals(user.getUserId());

        // The current user is excluded because getUser and getUserCount add them separately.
        return user.status == LPConstants.LPUserState.Online && !isSelf;
    }


    private void updateOnlineUsers(List<IUserModel> list) throws Exception {
        // The caches used by getUser and getUserCount are refreshed before listeners are notified,
        // but onlineUserList changes only after the callback returns.
        groupStudentList.clear();
        groupStudentList.addAll(userHandler.getStudentUserList());
        groupOtherList.clear();
        groupOtherList.addAll(userHandler.getGroupAssistants());
        onlineUserSubject.onNext(list);
        onlineUserList.clear();
        onlineUserList.addAll(list);
    }

    private void handleUserUpdate(LPUserModel user) throws Exception {
        // A known user is updated in place (audio, video and camera cover only) and the stored
        // instance is emitted. An unknown user is emitted as received.
        IUserModel found = getUserById(user.userId);
        if (found == null) {
            userUpdateSubject.onNext(user);
        } else {
            LPUserModel target = (LPUserModel) found;
            target.audioState = user.audioState;
            target.videoState = user.videoState;
            target.cameraCover = user.cameraCover;
            userUpdateSubject.onNext(target);
        }
    }

    private boolean handleUserMore(LPResRoomUserMoreModel model) throws Exception {
        // A null or empty page queues a handler refresh, emits an empty list and returns false, so
        // the pipeline stops for that page. A non-empty page emits a copy and returns true.
        if (model.userList == null || model.userList.isEmpty()) {
            userHandler.enqueueRefresh();
            userMoreSubject.onNext(new ArrayList<IUserModel>());
        } else {
            userMoreSubject.onNext(new ArrayList<IUserModel>(model.userList));
        }
        return model.userList != null && !model.userList.isEmpty();
    }
}
