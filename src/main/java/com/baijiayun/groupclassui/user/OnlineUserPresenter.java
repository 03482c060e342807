/*
 * Presenter that links the live room's view models to a user-list screen through an
 * IUserInteractionListener, covering on-stage, off-stage, blocked and hand-raising users, groups,
 * awards and chat bans. setRouter must run before subscribe, because every method reaches the room
 * through the router. subscribe listens to room events and turns each one into a listener notify
 * call, mostly on the Android main thread. destroy disposes those subscriptions. The count getters
 * refresh local snapshot lists that the position getters then read, so an adapter must ask for a
 * count before asking for items. Action methods pass requests on to the room after local checks on
 * seat limits and award timing.
 */
package com.baijiayun.groupclassui.user;

import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPForbidUserModel;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.subjects.ReplaySubject;

public class OnlineUserPresenter implements BaseGroupPresenter {
    private IRouter router;
    /**
     * Snapshots of the room's on-stage, off-stage and blocked users. getUpUserCount,
     * getDownUserCount and getBlockedUserListCount rebuild them, and the position getters and
     * getActiveGroupList read them between rebuilds.
     */
    private List<IUserModel> activeUserList = new ArrayList<>();
    private List<IUserModel> unActiveUserList = new ArrayList<>();
    private List<IUserModel> blockedUserList = new ArrayList<>();
    /**
     * Award totals keyed by user number. Award events merge into it, and requestAward edits it
     * locally before sending the whole map.
     */
    private HashMap<String, LPAwardUserInfo> awardRecord = new HashMap<>();
    private CompositeDisposable disposables;
    /**
     * Time in milliseconds of the last award request that was actually sent. requestAward drops
     * any request made within 3000 ms of it.
     */
    private long lastRquestAwardTime = 0L;
    /**
     * Duration passed to forbidChat to ban a user. unForbidChat passes -1 instead, and the
     * forbid-chat subscriber treats only a duration above zero as banned.
     */
    private static final int FORBID_CHAT_DURATION = 86400;
    /**
     * True from loadMore until the next online-user emission. While it is set, the off-stage list
     * reports one extra row for a loading item.
     */
    private boolean isLoading = false;

    private IUserInteractionListener listener;

    public OnlineUserPresenter(IUserInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    @Override
    public void subscribe() {
        // A new container is made on each subscribe, and destroy is the only method here that
        // disposes it.
        disposables = new CompositeDisposable();
        // Only admins ask for the chat-ban list. The reply arrives through the forbid-list
        // subscription below, which marks the banned users.
        if (isAdmin()) {
            router.getLiveRoom().getChatVM().requestForbidList();
        }

        //在线用户
        router.getLiveRoom().getOnlineUserVM().loadMoreUser();
        // The first loadMoreUser call starts paging. Each online-user emission clears isLoading,
        // which ends the extra loading row in getDownUserCount and getDownUser.
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnlineUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveRoomMemberChange -> {
                    isLoading = false;
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));

        SpeakQueueVM speakQueueVM = router.getLiveRoom().getSpeakQueueVM();

        // Both new hand raises and denied raises change the hand-raise list, so both streams
        // trigger the same refresh.
        disposables.add(speakQueueVM.getObservableOfSpeakApply()
                .mergeWith(speakQueueVM.getObservableOfSpeakApplyDeny())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveRoomSpeakApply -> {
                    if (listener != null) {
                        listener.notifyHandsUpUserDataSetChange();
                    }
                }));

        //分组信息变更
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnGroupItem()
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveRoomMemberChange -> {
                    // A group change can move users in both lists, so both are refreshed. LATEST
                    // backpressure keeps only the newest pending group event when the main thread
                    // falls behind.
                    if (listener != null) {
                        listener.notifyHandsUpUserDataSetChange();
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));

        //全体禁止主动发言
        disposables.add(router.getLiveRoom().getObservableOfForbidRaiseHand()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (listener != null) {
                        listener.notifyForbidHandUp(b);
                    }
                }));

        //单人禁言
        disposables.add(router.getLiveRoom().getChatVM().getObservableOfForbidChat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(forbidChatModel -> {
                    // The ban flag is true only for a positive duration. unForbidChat sends -1, so
                    // the same event clears the flag.
                    updateForbidChatStatus(forbidChatModel.getForbidUser().getUserId(), (forbidChatModel.getDuration() > 0));

                    if (listener != null) {
                        listener.notifyForbidStatus();
                    }

                }));
        //禁言列表
        disposables.add(router.getLiveRoom().getChatVM().getObservableOfForbidList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(forbidChatModel -> {
                    List<LPForbidUserModel> users = forbidChatModel.userList;

                    // A reply with no user list is ignored, and the listener is not notified.
                    if (users == null) {
                        return;
                    }
                    // Entries with a positive duration are marked as banned. Users missing from
                    // the list keep whatever flag they had before.
                    for (LPForbidUserModel userId : users) {
                        if (userId.duration > 0) {
                            updateForbidChatStatus(userId.userId, true);
                        }
                    }
                    if (listener != null) {
                        listener.notifyForbidStatus();
                    }

                }));

        //屏蔽学生列表有变更
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfBlockedUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(forbidChatModel -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));

        disposables.add(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveRoomMemberChange -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));

        disposables.add(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveRoomMemberChange -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));

        // 参与连麦 && 取消连麦
        disposables.add(router.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveRoomSpeakApplyDeny -> {
                    if (listener != null) {
                        listener.notifyHandsUpUserDataSetChange();
                    }
                }));
        // Only main-camera publish events refresh the online list. Other media sources are
        // filtered out here.
        disposables.add(router.getLiveRoom().getSpeakQueueVM().getObservableOfMediaPublish()
                .filter(model -> model.getMediaSourceType() == LPConstants.MediaSourceType.MainCamera)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveRoomMemberMedia -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));
        // 屏蔽用户列表变更
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfBlockedUserList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveRoomMemberChange -> {
                    if (listener != null) {
                        listener.notifyOnlineUserDataSetChange();
                    }
                }));
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnLineUserCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    if (listener != null) {
                        listener.notifyOnlineUserCountChange();
                    }
                }));


        // 奖励记录更新
        disposables.add(router.getLiveRoom().getToolBoxVM().getObservableOfAward()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveRoomMemberAward -> {
                    // putAll overwrites entries with the same user number and keeps numbers the
                    // event does not include.
                    HashMap<String, LPAwardUserInfo> data = liveRoomMemberAward.value.getRecordAward();
                    awardRecord.putAll(data);
                    if (listener != null) {
                        listener.notifyUserDataChange();
                    }
                }));

        // There is no observeOn here, so these callbacks run on whichever thread emits the
        // study-room switch.
        disposables.add(router.getSubjectByKey(EventKey.StudyRoomSwitch)
                .ofType(LPConstants.StudyRoomMode.class)
                .subscribe(mode -> {
                    if (listener != null) {
                        listener.notifyStudyRoomSwitch();
                        listener.notifyUserDataChange();
                    }
                }));

        // The raw Observable and ReplaySubject types let nine unrelated event streams be merged
        // below, where each one only triggers a refresh. Teacher publishes are filtered out of the
        // media stream.
        Observable cameraOnObservable = router.getLiveRoom()
                .getRecorder().getObservableOfCameraOn().toObservable();
        Observable micOnObservable = router.getLiveRoom()
                .getRecorder().getObservableOfMicOn().toObservable();
        Observable publishMediaObservable = router.getLiveRoom()
                .getSpeakQueueVM().getObservableOfMediaPublish().
                        filter(liveRoomMemberMedia -> liveRoomMemberMedia.getUser().getType() != LPConstants.LPUserType.Teacher);
        Observable getDrawingAuthObservable = router.getLiveRoom()
                .getSpeakQueueVM().getPublishSubjectOfDrawingAuth();
        ReplaySubject getPPTAuth = router.getLiveRoom()
                .getDocListVM().getPublishSubjectOfStudentPPTAuth();
        ReplaySubject getScreenShareAuth = router.getLiveRoom()
                .getMediaVM().getPublishSubjectOfStudentScreenShare();
        Observable tutorModeChange = router.getLiveRoom()
                .getStudyRoomVM().getObservableOfStudyRoomTutorStart();
        Observable tutorModeEnd = router.getLiveRoom()
                .getStudyRoomVM().getObservableOfStudyRoomTutorEnd();
        Observable groupAward = router.getLiveRoom()
                .getToolBoxVM().getObservableOfGroupAward();

        // throttleLatest lets at most one emission through per second, keeping the latest event of
        // each window. For example, five auth changes within 300 ms cause one immediate refresh
        // and at most one more when the window ends.
        disposables.add(Observable.mergeArray(publishMediaObservable, getDrawingAuthObservable,
                getPPTAuth, getScreenShareAuth, cameraOnObservable,
                micOnObservable, groupAward, tutorModeChange, tutorModeEnd)
                .throttleLatest(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(drawingAuth -> {
                    if (listener != null) {
                        listener.notifyUserDataChange();
                    }
                }));
    }

    /**
     * Scans the room's live active list, not the local snapshot, and stops at the first student or
     * assistant it finds.
     */
    private boolean containStudentOrAssist() {
        List<IUserModel> users = router.getLiveRoom().getOnlineUserVM().getActiveUserList();

        for (IUserModel model : users) {
            if (model.getType() == LPConstants.LPUserType.Student ||
                    model.getType() == LPConstants.LPUserType.Assistant) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉服务端数据中离线的数据
     * 用户分组信息需要从在线用户采集
     *
     * @param onLineUser 在线用户
     * @param classify   是否分组
     * @return 结果列表
     */
    public List<LPGroupItem> getClassifyGroupList(List<IUserModel> onLineUser, boolean classify) {
        // The group list and each group's user list are copied, so the removals below do not
        // change the room's data. groupItemModel is still shared by reference.
        List<LPGroupItem> serviceGroups = new ArrayList<>(router.getLiveRoom().getOnlineUserVM().getGroupList());

        //分组标记用的临时列表
        List<LPGroupItem> result = new ArrayList<>();

        for (LPGroupItem item : serviceGroups) {
            LPGroupItem newItem = new LPGroupItem(item.id);
            newItem.groupItemModel = item.groupItemModel;
            newItem.userModelList = new ArrayList<>(item.userModelList);
            result.add(newItem);
        }

        Set<String> onLineIds = new HashSet<>();
        // LinkedHashMap keeps the onLineUser order for the rebuild below. If two users share a
        // number, the later one replaces the earlier one.
        Map<String, IUserModel> usersMap = new LinkedHashMap<>();

        //先整理出哪些在线和分组信息
        for (IUserModel model : onLineUser) {
            onLineIds.add(model.getNumber());
            if (classify) {
                usersMap.put(model.getNumber(), model);
            }
        }

        //先删去离线
        Iterator<LPGroupItem> itemIterator = result.iterator();
        while (itemIterator.hasNext()) {
            LPGroupItem item = itemIterator.next();
            Iterator<LPUserModel> iterator = item.userModelList.iterator();
            while (iterator.hasNext()) {
                LPUserModel user = iterator.next();
                //删除不在线
                if (!onLineIds.contains(user.getNumber())) {
                    // Members whose number is not in onLineUser are dropped from the copy only.
                    iterator.remove();
                } else {
                    //记录用户所在分组
                    if (classify) {
                        // With classify set, the online model for this number is stamped with the
                        // group id, which the rebuild then compares against getGroup().
                        IUserModel target = usersMap.get(user.getNumber());
                        if (target instanceof LPUserModel) {
                            ((LPUserModel) target).groupId = item.id;
                        }
                    }
                }
            }

            // A group with no online members is removed from the result.
            if (item.userModelList.isEmpty()) {
                itemIterator.remove();
            }
        }

        //按照type重新添加
        if (classify) {
            // Each group's list is rebuilt from usersMap in onLineUser order. Teachers go to the
            // front, assistants go before the first student, and other users are appended. For
            // example, S1, A1, T1, S2 in the same group gives [S1], then [A1, S1], then [T1, A1,
            // S1], then [T1, A1, S1, S2].
            for (LPGroupItem item : result) {
                item.userModelList.clear();

                LPUserModel studentModel = null;
                for (String number : usersMap.keySet()) {
                    IUserModel model = usersMap.get(number);
                    //不属于当前遍历的分组,直接跳过
                    if (!(model instanceof LPUserModel) || item.id != model.getGroup()) {
                        continue;
                    }
                    if (model.getType() == LPConstants.LPUserType.Teacher) {
                        item.userModelList.add(0, (LPUserModel) model);
                    } else if (model.getType() == LPConstants.LPUserType.Assistant) {
                        if (studentModel == null) {
                            item.userModelList.add((LPUserModel) model);
                        } else {
                            // The assistant is inserted at the current index of the first student,
                            // so it lands after earlier assistants and before every student.
                            int indexOfStudent = item.userModelList.indexOf(studentModel);
                            item.userModelList.add(indexOfStudent, (LPUserModel) model);
                        }
                    } else {
                        if (studentModel == null) {
                            studentModel = (LPUserModel) model;
                        }
                        item.userModelList.add((LPUserModel) model);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 台上用户的分组列表
     *
     * @return group
     */
    public List<LPGroupItem> getActiveGroupList() {
        // Reads the snapshot from the last getUpUserCount call, so call that first to get current
        // data.
        return getClassifyGroupList(activeUserList, true);
    }

    /**
     * 台下用户的分组列表
     *
     * @return group
     */
    public List<LPGroupItem> getUnActiveGroupList() {
        // Off-stage groups only have offline members removed, and their members keep the server's
        // order.
        return getClassifyGroupList(unActiveUserList, false);
    }

    /**
     * Returns the room's own item, not a copy, or null when no group has this id.
     */
    public LPGroupItem getGroupItem(int groupId) {
        List<LPGroupItem> groupList = router.getLiveRoom().getOnlineUserVM().getGroupList();
        int size = groupList.size();
        for (int index = 0; index < size; index++) {
            LPGroupItem item = groupList.get(index);
            if (item.id == groupId) {
                return item;
            }
        }
        return null;
    }

    public int getAllUserCount() {
        return router.getLiveRoom().getOnlineUserVM().getAllCount();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public int getBlockedUserListCount() {
        // Refreshes the blocked snapshot that getBlockList indexes into.
        blockedUserList.clear();
        blockedUserList.addAll(router.getLiveRoom().getOnlineUserVM().getBlockedUserList());

        return blockedUserList.size();
    }

    public int getUpUserCount() {
        // Refreshes the on-stage snapshot used by getUpUser and getActiveGroupList.
        activeUserList.clear();
        activeUserList.addAll(router.getLiveRoom().getOnlineUserVM().getActiveUserList());

        return activeUserList.size();
    }

    public int getDownUserCount() {
        // Refreshes the off-stage snapshot used by getDownUser.
        unActiveUserList.clear();
        unActiveUserList.addAll(router.getLiveRoom().getOnlineUserVM().getUnActiveUserList());
        //分页加载时,外面需要保留一个子条目展示，需额外加一
        if (isLoading) return unActiveUserList.size() + 1;

        return unActiveUserList.size();
    }

    public void loadMore() {
        // The flag is set before the request, so the loading row is counted until the next
        // online-user emission arrives.
        isLoading = true;
        router.getLiveRoom().getOnlineUserVM().loadMoreUser();
    }

    /**
     * Passes the group id to the room's paging call, so only that group's users are requested.
     */
    public void updateGroupInfo(int groupId) {
        router.getLiveRoom().getOnlineUserVM().loadMoreUser(groupId);
    }

    public IUserModel getUser(int position) {
        return router.getLiveRoom().getOnlineUserVM().getUser(position);

    }

    public IUserModel getUpUser(int position) {
        return activeUserList.get(position);
    }

    /**
     * While loading, the position just past the snapshot is the extra loading row and yields null.
     * Any other position out of range throws.
     */
    public IUserModel getDownUser(int position) {
        if (isLoading) {
            if (position == unActiveUserList.size()) {
                return null;
            }
        }
        return unActiveUserList.get(position);
    }

    public IUserModel getBlockList(int position) {
        return blockedUserList.get(position);
    }

    public void kickOutUser(IUserModel user) {
        router.getSubjectByKey(EventKey.KickOutConfirm).onNext(user);
    }

    public boolean isAdmin() {
        return BaseUtilsKt.isAdmin(router.getLiveRoom());
    }

    public boolean isMediaGroup() {
        return router.getLiveRoom().getOnlineUserVM().isMediaGroup();
    }

    public void upOrDownFromSeatContainer(IUserModel user, boolean isUp) {
        // Counts on-stage users against the room limit. Teachers are left out unless teacher
        // off-stage is enabled, and then the limit is raised by one. For example, with a limit of
        // 6, a teacher plus six students counts 6 and is full without off-stage. With off-stage it
        // counts 7 against 7 and is also full.
        if (isUp) {
            //判断用户上麦是否已达到上限
            List<IUserModel> users = router.getLiveRoom().getOnlineUserVM().getActiveUserList();
            //用于判断大小
            List<IUserModel> computeList = new ArrayList<>();
            if (users != null) {
                for (IUserModel model : users) {
                    if (model.getType() != LPConstants.LPUserType.Teacher || enable1v1TeacherOffStage())
                        computeList.add(model);
                }

                int max = router.getLiveRoom().getMaxActiveUsers();
                if (enable1v1TeacherOffStage()) {
                    max = max + 1;
                }

                // When full, the user is handed to the replace-user flow through
                // UserWhenFullActiveAdd, and the add request is not sent.
                if (computeList.size() >= max) {
                    router.getPublishSubjectByKey(EventCode.UserWhenFullActiveAdd)
                            .onNext(new ReplaceUserWithStatus(user));
                    if (listener != null) {
                        listener.notifyCurrentSeatFull();
                    }
                    return;
                }
            }

            //如果是1v1，必须要老师下麦
            if (router.getLiveRoom().getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE &&
                    containStudentOrAssist() && !enable1v1TeacherOffStage()) {
                // In a one-on-one room with a student or assistant already on stage and teacher
                // off-stage disabled, the replace flow is published. The method returns early only
                // when a listener is set.
                router.getPublishSubjectByKey(EventCode.UserWhenFullActiveAdd)
                        .onNext(new ReplaceUserWithStatus(user));
                if (listener != null) {
                    listener.notifyCurrentSeatFull();
                    return;
                }
            }
            // The cast requires an LPUserModel. Another IUserModel type throws ClassCastException
            // here.
            router.getLiveRoom().getOnlineUserVM().requestAddActiveUser((LPUserModel) user);

        } else {
            router.getLiveRoom().getOnlineUserVM().requestRemoveActiveUser(user);
        }
    }

    public void removeBlockList(String userNumber) {
        router.getLiveRoom().getOnlineUserVM().freeBlockedUser(userNumber);
    }

    public boolean isOnVideoSeat(IUserModel userModel) {
        return router.getLiveRoom().getOnlineUserVM().isActiveUser(userModel);
    }

    public void closeWindow() {
        router.getSubjectByKey(EventKey.DisplayUserList).onNext(UserStatus.Close);
    }

    /**
     * A user with no record has 0 awards.
     */
    public int getAwardCount(String number) {
        LPAwardUserInfo info = awardRecord.get(number);
        return info == null ? 0 : info.count;
    }

    public int getAwardGroupCount(int id) {
        Integer count = router.getLiveRoom().getToolBoxVM().getAwardGroupMap().get(id);
        return count == null ? 0 : count;
    }

    private Map<String, Integer> getTypeCount() {
        Map<String, Integer> typeCount = new HashMap<>();

        LPAwardConfig[] configs = router.getLiveRoom().getToolBoxVM().getAwardConfigs();
        for (LPAwardConfig config : configs) {
            if (config.isEnable == 1) {
                typeCount.put(config.key, 0);
            }
        }

        return typeCount;
    }

    /**
     * Sends an award only when the class has started, the current user is an admin, and more than
     * 3000 ms have passed since the last sent award. Other calls are dropped silently.
     */
    public void requestAward(IUserModel user, String type) {

        if (!router.getLiveRoom().isClassStarted())
            return;

        String number = user.getNumber();

        long current = System.currentTimeMillis();

        if (BaseUtilsKt.isAdmin(router.getLiveRoom()) &&
                current - lastRquestAwardTime > 3000) {


            LPAwardUserInfo info = awardRecord.get(number);
            // A first award starts a record with every enabled award type at 0 and the given type
            // at 1. For example, with keys a and b enabled and type b, the record has count 1 and
            // {a: 0, b: 1}.
            if (info == null) {
                Map<String, Integer> typeCount = getTypeCount();
                typeCount.put(type, 1);
                info = new LPAwardUserInfo(1, typeCount);
            } else {
                // A later award raises the total and that type's count. A type missing from the
                // map starts at 1.
                info.count += 1;
                if (info.typeCount == null) {
                    info.typeCount = getTypeCount();
                }
                Integer count = info.typeCount.get(type);
                if (count == null) {
                    info.typeCount.put(type, 1);
                } else {
                    info.typeCount.put(type, count + 1);
                }
            }
            info.name = user.getName();
            awardRecord.put(number, info);
            // The whole award map is sent, not only this user's entry. The throttle time is
            // updated only after a send.
            router.getLiveRoom().getToolBoxVM().requestAward(number, type, awardRecord);
            lastRquestAwardTime = current;
        }

    }

    public LPAwardConfig[] getAwardConfigs() {
        return router.getLiveRoom().getToolBoxVM().getAwardConfigs();
    }

    public void forbidChat(IUserModel user) {
        router.getLiveRoom().getChatVM().forbidChat(user, FORBID_CHAT_DURATION);
    }

    public void unForbidChat(IUserModel user) {
        router.getLiveRoom().getChatVM().forbidChat(user, -1);
    }

    /**
     * Sets the ban flag on the room's user looked up by id and on the first active-list entry with
     * that id. Both are cast to LPUserModel.
     */
    public void updateForbidChatStatus(String userId, boolean isForbidChat) {
        LPUserModel user = (LPUserModel) router.getLiveRoom().getOnlineUserVM().getUserById(userId);
        if (user != null) {
            user.isForbidChat = isForbidChat;
        }

        List<IUserModel> activeUsers = router.getLiveRoom().getOnlineUserVM().getActiveUserList();
        for (IUserModel model : activeUsers) {
            if (model.getUserId().equals(userId)) {
                ((LPUserModel) model).isForbidChat = isForbidChat;
                break;
            }
        }
    }

    public void getForbidRaiseHandUp() {
        if (listener != null) {
            listener.notifyForbidHandUp(router.getLiveRoom().getForbidRaiseHandStatus());
        }
    }

    public void requestForbidRaiseHand(boolean request) {
        router.getLiveRoom().requestForbidRaiseHand(request);
    }

    /**
     * Nothing is released here. The subscriptions stay active until destroy.
     */
    @Override
    public void unSubscribe() {

    }

    @Override
    public void destroy() {
        RxUtils.dispose(disposables);
    }

    /*老师和助教默认拥有屏幕共享权限*/
    public boolean hasScreenShare(IUserModel userModel) {
        // Teachers and assistants get true without a lookup. Students need their number in the
        // room's screen-share list, and a null list means false.
        if (userModel.getType() == LPConstants.LPUserType.Teacher
                || userModel.getType() == LPConstants.LPUserType.Assistant) {
            return true;
        }
        List<String> screenShareList = router.getLiveRoom().getMediaVM().getStudentScreenShareList();
        return screenShareList != null && screenShareList.contains(userModel.getNumber());
    }

    /*老师和助教默认拥有课件权限*/
    public boolean hasPPTAuth(IUserModel userModel) {
        if (userModel.getType() == LPConstants.LPUserType.Teacher
                || userModel.getType() == LPConstants.LPUserType.Assistant) {
            return true;
        }
        // Students are matched by number. A null auth list means no PPT authority.
        List<String> pptAuthList = router.getLiveRoom().getDocListVM().getStudentPPTAuthList();
        return pptAuthList != null && pptAuthList.contains(userModel.getNumber());
    }

    public boolean isSelfVideoOn() {
        return router.getLiveRoom()
                .getRecorder().isVideoAttached();
    }

    public boolean isSelfAudioOn() {
        return router.getLiveRoom()
                .getRecorder().isAudioAttached();
    }

    public boolean isSelfStudyMode() {
        return router.getLiveRoom().getStudyRoomVM().getStudyRoomMode() == LPConstants.StudyRoomMode.SelfStudy;
    }

    public boolean isStudyGalleryMode() {
        return router.getLiveRoom().getStudyRoomVM().getStudyRoomMode().isGalleryLayout();
    }

    public IUserModel getCurrentUser() {
        return router.getLiveRoom().getCurrentUser();
    }

    public void changePPTPaint(boolean auth, String number) {
        router.getLiveRoom().getSpeakQueueVM()
                .requestStudentDrawingAuthChange(auth, number);
    }

    public void changeScreenShare(boolean auth, IUserModel targetUser) {
        router.getLiveRoom().getMediaVM()
                .requestStudentScreenShareChange(auth, targetUser);
    }

    public void changePPTAuth(boolean auth, String number) {
        router.getLiveRoom().getDocListVM()
                .requestStudentPPTAuthChange(auth, number);
    }

    public IUserModel getHandsUpUser(int position) {
        return router.getLiveRoom().getSpeakQueueVM()
                .getApplyList().get(position);
    }

    public int getHandsUpUserCount() {
        return router.getLiveRoom().getSpeakQueueVM().getApplyList().size();
    }

    public LPMediaModel getMediaModel(IUserModel userModel) {
        LPPlayer player = router.getLiveRoom().getPlayer();
        // Returns null when the room has no player. Otherwise the model is looked up by user id
        // and may also be null.
        if (player == null) {
            return null;
        }
        return player.getChmUserMediaModel().get(userModel.getUserId());
    }


    public void controlRemoteSpeak(String userId, boolean enableVideo, boolean enableAudio) {
        // For the current user, video and audio changes go out as local events. For anyone else,
        // the request goes to the speak queue.
        if (userId.equals(router.getLiveRoom().getCurrentUser().getUserId())) {
            router.getPublishSubjectByKey(EventCode.AttachVideo).onNext(enableVideo);
            router.getPublishSubjectByKey(EventCode.AttachAudio).onNext(enableAudio);

        } else {
            router.getLiveRoom().getSpeakQueueVM().controlRemoteUser(userId, enableVideo, enableAudio);
        }
    }


    public boolean isSingleTutorUser(IUserModel userModel) {
        List<LPStudyRoomTutorModel> list = router.getLiveRoom().getStudyRoomVM().getStudyRoomCurrentTutorGroup();
        for (LPStudyRoomTutorModel model : list) {
            // A user counts as tutoring when its id matches either end of any current tutor pair.
            if (TextUtils.equals(model.from, userModel.getUserId()) || TextUtils.equals(model.to, userModel.getUserId())) {
                return true;
            }
        }
        return false;
    }

    public String getTeacherCustomLabelText() {
        // The default label is used when the room's custom teacher label is null or empty. The
        // assistant label below follows the same rule.
        return TextUtils.isEmpty(router.getLiveRoom().getCustomizeTeacherLabel()) ? "主讲" : router.getLiveRoom().getCustomizeTeacherLabel();
    }

    public String getAssistantCustomLabelText() {
        return TextUtils.isEmpty(router.getLiveRoom().getCustomizeAssistantLabel()) ? "助教" : router.getLiveRoom().getCustomizeAssistantLabel();
    }

    public void showBlockedUserFreeAllUI() {
        if (listener != null)
            listener.showBlockedUserFreeAllUI();
    }

    public void setBlockedUserFreeAll() {
        router.getLiveRoom().getOnlineUserVM().freeAllBlockedUser();
    }

    public void agreeSpeakApply(IUserModel user) {
        // A null active list skips the seat check and agrees to the apply directly.
        List<IUserModel> users = router.getLiveRoom().getOnlineUserVM().getActiveUserList();
        if (users != null) {
            //如果当前上台人数已经达到上限，则需要下麦一个提示当前麦位已满
            //是否拥有在这个名单内的用户
            boolean hasContain = false;
            IUserModel teacher = null;
            for (IUserModel model : users) {
                // Only the last teacher found is kept. Any other teacher stays in the count.
                if (model.getType() == LPConstants.LPUserType.Teacher) {
                    teacher = model;
                }

                if (model.getUserId().equals(user.getUserId())) {
                    hasContain = true;
                }
            }

            //老师不算在台上上麦名单里 (counted on a copy: the list is the room's own)
            users = new ArrayList<>(users);
            users.remove(teacher);

            // Teacher excluded, on-stage users are compared with the room limit. For example, with
            // a limit of 4 and active users T, S1, S2, S3 and S4, the copy has 4 entries and is
            // full.
            if (users.size() >= router.getLiveRoom().getMaxActiveUsers()) {
                // A user who is already on stage takes no new seat, so the apply is accepted even
                // when the stage is full.
                if (hasContain) {
                    router.getLiveRoom().getSpeakQueueVM().agreeSpeakApply(user.getUserId());
                    return;
                }

                ReplaceUserWithStatus changeUserStatus = new ReplaceUserWithStatus(user);
                // isHandsUp marks this replace request as coming from a hand raise, unlike the one
                // from upOrDownFromSeatContainer.
                changeUserStatus.isHandsUp = true;
                router.getPublishSubjectByKey(EventCode.UserWhenFullActiveAdd)
                        .onNext(changeUserStatus);
                if (listener != null) {
                    listener.notifyCurrentSeatFull();
                }
                return;
            }
        }

        router.getLiveRoom().getSpeakQueueVM().agreeSpeakApply(user.getUserId());

    }

    public void disagreeSpeakApply(String user) {
        router.getLiveRoom().getSpeakQueueVM().disagreeSpeakApply(user);
    }

    public boolean enable1v1TeacherOffStage() {
        return router.getLiveRoom().getOnlineUserVM().enable1v1TeacherOffStage();
    }

    public IRouter getRouter() {
        return router;
    }
}
