/*
 * Keeps a live roster of the room's users and breakout groups and publishes snapshots of both
 * through two RxJava subjects. Callers post Message objects through the enqueue methods onto a
 * blocking deque. A single worker thread takes them in order, changes the shared sets and group
 * list, and after each message emits the user list and usually the group list. updateGroupCounts
 * and release run on the caller's thread instead. That is why the sets are synchronized,
 * groupItems is copy-on-write and sortedGroupItems is locked while it is refilled.
 */
package com.baijiayun.livecore.viewmodels.impl;

import io.reactivex.subjects.PublishSubject;
import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPGroupItem;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;


class LPUserHandler {

    public PublishSubject<List<IUserModel>> userEmitter;
    public PublishSubject<List<LPGroupItem>> groupEmitter;


    /**
     * Member counts per group id, null until updateGroupCounts first runs; when an id has an entry
     * it overrides the counted member list size in emitGroupItems.
     */
    public Map<Integer, Integer> groupCounts;

    public LPSDKContext sdkContext;
    public LinkedBlockingDeque<Message> messageQueue = new LinkedBlockingDeque<>();
    /**
     * Holds users added with type Student or Visitor; every user type other than Student, Visitor
     * and Assistant goes to cachedUser instead.
     */
    public Set<LPUserModel> studentUsers = Collections.synchronizedSet(new HashSet<>());
    /**
     * Assistants other than the current user whose group is the current user's group or group 0;
     * emitUserList publishes these, while assistants holds every added assistant.
     */
    public Set<LPUserModel> groupAssistants = Collections.synchronizedSet(new HashSet<>());
    public Set<LPUserModel> assistants = Collections.synchronizedSet(new HashSet<>());
    public List<LPGroupItem> groupItems = new CopyOnWriteArrayList<>();
    /**
     * Snapshot of the groups sorted by id, including group 0, rebuilt on every emitGroupItems
     * under a lock on this list.
     */
    public List<LPGroupItem> sortedGroupItems = new ArrayList<>();
    /**
     * Last added user whose type is none of Student, Visitor or Assistant; cleared when a user
     * with the same userId is removed.
     */
    public LPUserModel cachedUser;

    public InnerThread innerThread;

    public LPUserHandler(LPSDKContext lpsdkContext,
                         PublishSubject<List<IUserModel>> userEmitter,
                         PublishSubject<List<LPGroupItem>> groupEmitter) {
        this.userEmitter = userEmitter;
        this.groupEmitter = groupEmitter;
        this.sdkContext = lpsdkContext;


        // The worker starts at construction, so messages may be enqueued at once.
        restartThread();
    }

    /**
     * Stops the running worker by interrupt and starts a fresh one on the same messageQueue, so
     * messages not yet taken are handled by the new thread.
     */
    public final void restartThread() {
        if (innerThread != null) {
            if (innerThread.getState() != Thread.State.NEW) {
                innerThread.interrupt();
            }
        }
        innerThread = new InnerThread();
        innerThread.start();
    }

    public class InnerThread extends Thread {
        public static final int WHAT_USER_ADD = 0;
        public static final int WHAT_USER_REMOVE = 1;
        public static final int WHAT_RESERVED_2 = 2;
        public static final int WHAT_GROUP_MODEL_UPDATE = 3;
        public static final int WHAT_REFRESH = 4;
        public static final int WHAT_GROUP_INFO_UPDATE = 5;

        public static final int WHAT_GROUP_MEMBER_UPDATE = 6;

        private InnerThread() {}

        @Override
        public void run() {
            // Each message is handled fully before the next is taken, so handlers never run
            // concurrently with each other.
            while (!isInterrupted()) {
                try {
                    // take blocks until a message arrives; interrupting the thread here throws
                    // InterruptedException, and the catch restores the flag so the loop ends.
                    Message msg = messageQueue.take();
                    if (msg == null) {
                        continue;
                    }
                    switch (msg.type) {
                        case WHAT_USER_ADD:
                            // Users with userId "-1" are dropped, and because continue skips the
                            // emit calls, no snapshot is published for them.
                            if ("-1".equals(msg.user.userId)) {
                                continue;
                            }
                            if (sdkContext.enableGroupUsersPublic()) {
                                // The user is first removed from its target group by number, so a
                                // repeated add replaces the entry instead of duplicating it.
                                removeUserFromGroup(msg.user.groupId, msg.user.number);


                                LPGroupItem groupItem = getOrCreateGroupItem(msg.user.groupId);
                                if (msg.user.getType() == LPConstants.LPUserType.Teacher) {
                                    // Teachers go to the front of the group list.
                                    groupItem.userModelList.add(0, msg.user);
                                } else if (msg.user.getType() == LPConstants.LPUserType.Assistant) {
                                    // Assistants go before the first student, keeping teachers and
                                    // assistants ahead of students. Example: [Teacher, Assistant,
                                    // Student] gives index 2, so the new assistant lands between
                                    // the assistant and the student; with no student present it is
                                    // appended.
                                    int indexToInsert = -1;
                                    List<LPUserModel> userModelList = groupItem.userModelList;
                                    for (int updateIndex = 0; updateIndex < userModelList.size(); updateIndex++) {
                                        LPUserModel groupMember = userModelList.get(updateIndex);
                                        if (groupMember.getType() == LPConstants.LPUserType.Student) {
                                            indexToInsert = updateIndex;
                                            break;
                                        }
                                    }
                                    if (indexToInsert == -1) {
                                        groupItem.userModelList.add(msg.user);
                                    } else {
                                        groupItem.userModelList.add(indexToInsert, msg.user);
                                    }
                                } else {
                                    // Students and every other type are appended at the end.
                                    groupItem.userModelList.add(msg.user);
                                }
                            }
                            if (msg.user.getType() != LPConstants.LPUserType.Student
                                    && msg.user.getType() != LPConstants.LPUserType.Visitor) {
                                if (msg.user.getType() == LPConstants.LPUserType.Assistant) {
                                    if (!sdkContext.getCurrentUser().getUserId().equals(msg.user.getUserId())) {
                                        // Only assistants in the viewer's own group, or in group
                                        // 0, appear in the published user list.
                                        if (sdkContext.getCurrentUser().groupId == msg.user.groupId || msg.user.groupId == 0) {
                                            groupAssistants.add(msg.user);
                                        }
                                    }
                                    assistants.add(msg.user);
                                } else {
                                    cachedUser = msg.user;
                                }
                            } else {
                                studentUsers.add(msg.user);
                            }
                            break;
                        case WHAT_USER_REMOVE:
                            if (sdkContext.enableGroupUsersPublic()) {
                                removeUserFromGroups(msg.user);
                            }
                            studentUsers.remove(msg.user);
                            groupAssistants.remove(msg.user);
                            assistants.remove(msg.user);
                            if (cachedUser != null && TextUtils.equals(msg.user.userId, cachedUser.userId)) {
                                cachedUser = null;
                            }
                            break;
                        case WHAT_GROUP_MODEL_UPDATE:
                            ArrayList<GroupItem> groupModels = (ArrayList<GroupItem>) msg.payload;
                            for (int i = 0; i < groupModels.size(); i++) {
                                LPGroupItem groupItem = getOrCreateGroupItem(groupModels.get(i).id);
                                groupItem.groupItemModel = groupModels.get(i);
                            }
                            break;
                        //add remove
                        case WHAT_GROUP_INFO_UPDATE:
                            LPLogger.d("******LPUserHandler", "run : WHAT_GROUP_INFO_UPDATE");
                            ArrayList<GroupItem> infosList = (ArrayList<GroupItem>) msg.payload;
                            for (int i = 0; i < infosList.size(); i++) {
                                GroupItem groupItem = infosList.get(i);
                                if (groupItem.addGroup) {
                                    LPGroupItem item = getOrCreateGroupItem(groupItem.id);
                                    item.groupItemModel = groupItem;
                                } else {
                                    removeGroupItem(groupItem.id);
                                }
                            }
                            break;
                        case WHAT_GROUP_MEMBER_UPDATE:
                            LPLogger.d("******LPUserHandler", "run : WHAT_GROUP_MEMBER_UPDATE");
                            LPResRoomGroupMemberModel.GroupItem item = (LPResRoomGroupMemberModel.GroupItem) msg.payload;
                            applyGroupMemberUpdate(item);
                            break;
                        case WHAT_REFRESH:
                            // do nothing
                            break;
                        default:
                            break;
                    }
                    // Every handled message emits the user list; a refresh skips only the group
                    // list.
                    emitUserList();
                    if (msg.type != WHAT_REFRESH) {
                        emitGroupItems();
                    }
                } catch (InterruptedException ignore) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Searches the groups in list order and removes only the first member whose number matches.
     * Numbers are compared with TextUtils.equals, so two null numbers count as a match.
     */
    public final void removeUserFromGroups(LPUserModel user) {
        LPUserModel delUser = null;
        LPGroupItem lpGroupItem = null;
        for (int i = 0; i < groupItems.size(); i++) {
            lpGroupItem = groupItems.get(i);
            for (int j = 0; j < lpGroupItem.userModelList.size(); j++) {
                LPUserModel groupMember = lpGroupItem.userModelList.get(j);
                if (TextUtils.equals(groupMember.number, user.number)) {
                    delUser = groupMember;
                    break;
                }
            }
            if (delUser != null) {
                break;
            }
        }

        if (delUser != null) {
            lpGroupItem.userModelList.remove(delUser);
        }

    }

    /**
     * Removes only the first group with the given id; the list is copy-on-write, so removing
     * during the index loop does not disturb the loop.
     */
    public void removeGroupItem(int id) {
        for (int i = 0; i < groupItems.size(); i++) {
            LPGroupItem groupItem = groupItems.get(i);
            if (groupItem.id == id) {
                groupItems.remove(groupItem);
                break;
            }
        }
    }

    /**
     * Detaches the member with the given number from group id and returns it, or returns null if
     * none matches. getOrCreateGroupItem means a missing group id gets an empty group added as a
     * side effect.
     */
    public final LPUserModel takeUserFromGroup(int id, String number) {
        LPUserModel ret = null;
        LPGroupItem lpGroupItem = getOrCreateGroupItem(id);

        for (int j = 0; j < lpGroupItem.userModelList.size(); j++) {
            LPUserModel groupMember = lpGroupItem.userModelList.get(j);
            if (TextUtils.equals(groupMember.number, number)) {
                ret = groupMember;
                break;
            }
        }

        lpGroupItem.userModelList.remove(ret);
        return ret;
    }

    public final void removeUserFromGroup(int id, String number) {
        LPUserModel delUser = null;
        LPGroupItem lpGroupItem = getOrCreateGroupItem(id);

        for (int j = 0; j < lpGroupItem.userModelList.size(); j++) {
            LPUserModel groupMember = lpGroupItem.userModelList.get(j);
            if (TextUtils.equals(groupMember.number, number)) {
                delUser = groupMember;
                break;
            }
        }

        lpGroupItem.userModelList.remove(delUser);
    }


    /**
     * Moves each listed member from its prevGroup into group item.id and sets the member's
     * groupId. When the member is not found in prevGroup, a known user with that number is reused,
     * or else a placeholder that has only a number and groupId is added.
     */
    public final void applyGroupMemberUpdate(LPResRoomGroupMemberModel.GroupItem item) {
        LPGroupItem targetGroup = getOrCreateGroupItem(item.id);
        final int size = item.members.size();
        for (int i = 0; i < size; i++) {
            LPResRoomGroupMemberModel.GroupMember groupMember = item.members.get(i);

            LPUserModel finalUser = takeUserFromGroup(groupMember.prevGroup, groupMember.userNum);


            if (finalUser != null) {
                // Taking the user out of the old group before adding it here keeps one member in a
                // single group per move.
                finalUser.groupId = item.id;
                targetGroup.userModelList.add(finalUser);
            } else {
                //没有查到，就生造一个groupMember
                LPUserModel userModel = findUserByNumber(groupMember.userNum);
                if (userModel != null) {
                    userModel.groupId = item.id;
                } else {
                    userModel = new LPUserModel();
                    userModel.groupId = item.id;

                    userModel.number = groupMember.userNum;
                }
                targetGroup.userModelList.add(userModel);
            }
        }
    }

    /**
     * The deque is unbounded, so offer does not block the caller and fails only at
     * Integer.MAX_VALUE entries; the user is handled later on the worker thread.
     */
    public void enqueueUserAdd(LPUserModel model) {
        Message message = new Message();
        message.type = InnerThread.WHAT_USER_ADD;
        message.user = model;
        messageQueue.offer(message);
    }

    public void enqueueUserRemoval(LPUserModel model) {
        Message message = new Message();
        message.type = InnerThread.WHAT_USER_REMOVE;
        message.user = model;
        messageQueue.offer(message);
    }

    /**
     * Sets the model of each listed group, creating groups that are not yet known; members are
     * left untouched.
     */
    public void enqueueGroupModelUpdate(ArrayList<GroupItem> groupModels) {
        Message message = new Message();
        message.type = InnerThread.WHAT_GROUP_MODEL_UPDATE;
        message.payload = groupModels;
        messageQueue.offer(message);
    }

    /**
     * Each entry with addGroup set adds or updates that group; any other entry removes the group
     * with that id along with its member list.
     */
    public void enqueueGroupInfoUpdate(ArrayList<GroupItem> groups) {
        Message message = new Message();
        message.type = InnerThread.WHAT_GROUP_INFO_UPDATE;
        message.payload = groups;
        messageQueue.offer(message);
    }


    public void enqueueGroupMemberUpdate(LPResRoomGroupMemberModel.GroupItem item) {
        Message message = new Message();
        message.type = InnerThread.WHAT_GROUP_MEMBER_UPDATE;
        message.payload = item;
        messageQueue.offer(message);
    }

    /**
     * Wakes the worker to republish the user list without changing any state.
     */
    public void enqueueRefresh() {
        Message message = new Message();
        message.type = InnerThread.WHAT_REFRESH;
        messageQueue.offer(message);
    }

    /**
     * Looks in this order: cachedUser, then the current user when it is neither teacher nor
     * assistant, then students, then every added assistant. number must be non-null, since
     * number.equals is called on it.
     */
    public LPUserModel findUserByNumber(String number) {
        if (cachedUser != null && number.equals(cachedUser.number)) {
            return cachedUser;
        }
        List<LPUserModel> users = new ArrayList<>(studentUsers);
        if (sdkContext.getCurrentUser().getType() != LPConstants.LPUserType.Teacher
                && sdkContext.getCurrentUser().getType() != LPConstants.LPUserType.Assistant) {
            users.add(0, sdkContext.getCurrentUser());
        }
        for (LPUserModel user : users) {
            if (number.equals(user.number)) {
                return user;
            }
        }
        for (LPUserModel user : assistants) {
            if (number.equals(user.number)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Builds the list as teacher (only when known and the viewer is not the teacher), group
     * assistants, the current user, then students. A teacher viewer is moved to index 0 instead.
     */
    public final void emitUserList() {

        List<IUserModel> userList = new ArrayList<>();
        if (sdkContext.getTeacherUser() != null && sdkContext.getCurrentUser().type != LPConstants.LPUserType.Teacher) {
            userList.add(sdkContext.getTeacherUser());
        }
        userList.addAll(groupAssistants);

        if (sdkContext.getCurrentUser().type == LPConstants.LPUserType.Teacher) {
            userList.add(0, sdkContext.getCurrentUser());
        } else {
            userList.add(sdkContext.getCurrentUser());
        }
        // Removing the current user from studentUsers here stops it from being listed twice; the
        // removal persists in the set.
        studentUsers.remove(sdkContext.getCurrentUser());
        userList.addAll(studentUsers);
        userEmitter.onNext(userList);
    }


    public final void emitGroupItems() {
        List<LPGroupItem> tempGroupItems = new ArrayList<>();
        // With no groups an empty list is still emitted, so subscribers get a value and the index
        // 0 access below is never reached.
        if (groupItems.isEmpty()) {
            groupEmitter.onNext(tempGroupItems);
            return;
        }
        // The current user's group id decides which group is marked as current.
        int selfGroupId = sdkContext.getCurrentUser().groupId;


        for (int i = 0; i < groupItems.size(); i++) {
            // Each group is copied into a new LPGroupItem, so subscribers get lists that later
            // worker changes do not alter.
            LPGroupItem lpGroupItem = new LPGroupItem(groupItems.get(i).id);
            lpGroupItem.groupItemModel = groupItems.get(i).groupItemModel;
            lpGroupItem.userModelList.addAll(groupItems.get(i).userModelList);

            tempGroupItems.add(lpGroupItem);
            Integer integer = null;
            if (groupCounts != null) {
                integer = groupCounts.get(lpGroupItem.id);
            }

            // Example: groupCounts {1=5} with group 1 holding 3 members gives count 5, while group
            // 2 with no entry gets its member count.
            if (groupCounts != null && integer != null) {
                lpGroupItem.count = groupCounts.get(lpGroupItem.id);
            } else {
                lpGroupItem.count = lpGroupItem.userModelList.size();
            }

            lpGroupItem.isCurr = selfGroupId == lpGroupItem.id;
        }

        List<LPGroupItem> tempCopy = new ArrayList<>(tempGroupItems);
        // Sorts ascending by id; ids 2, 0, 1 come out as 0, 1, 2.
        Collections.sort(tempCopy, (lhs, rhs) -> {
            if (lhs.id > rhs.id) {
                return 1;
            }
            return -1;
        });

        tempGroupItems.clear();
        tempGroupItems.addAll(tempCopy);

        synchronized (sortedGroupItems) {
            sortedGroupItems.clear();
            sortedGroupItems.addAll(tempGroupItems);
        }


        // After sorting, group 0 can only be first, and it is dropped from the emitted list but
        // kept in sortedGroupItems. Example: ids 0, 1, 2 are emitted as 1, 2.
        if (tempGroupItems.get(0).id == 0) {
            tempGroupItems.remove(0);
        }

        groupEmitter.onNext(tempGroupItems);
    }

    /**
     * Returns the shared list itself; readers racing a rebuild should hold its monitor, as
     * emitGroupItems does.
     */
    public List<LPGroupItem> getSortedGroupItems() {
        return sortedGroupItems;
    }

    public List<LPGroupItem> getGroupItems() {
        return groupItems;
    }

    public Set<LPUserModel> getGroupAssistants() {
        return groupAssistants;
    }

    /**
     * Linear search by id; a missing id appends a new empty group, so every caller gets a non-null
     * group.
     */
    public LPGroupItem getOrCreateGroupItem(int id) {
        LPGroupItem ret = null;
        for (int i = 0; i < groupItems.size(); i++) {
            LPGroupItem groupItem = groupItems.get(i);
            if (groupItem.id == id) {
                ret = groupItem;
                break;
            }
        }
        if (ret == null) {
            LPGroupItem groupItem = new LPGroupItem(id);
            groupItems.add(groupItem);
            ret = groupItem;
        }
        return ret;
    }

    /**
     * Stores the new counts and re-emits groups when there were no counts before or when any key
     * was added, removed or changed. Example: old {1=3} and new {1=4} differ, so the groups are
     * emitted. An equal map only replaces the stored reference. Unlike message handling, this emit
     * runs on the caller's thread.
     */
    public void updateGroupCounts(Map<Integer, Integer> oGroupCounts) {
        boolean duplicate = true;
        if (groupCounts != null) {
            MapDifference<Integer, Integer> difference = Maps.difference(groupCounts, oGroupCounts);
            Map<Integer, Integer> onlyOnLeft = difference.entriesOnlyOnLeft();
            Map<Integer, Integer> onlyOnRight = difference.entriesOnlyOnRight();
            Map<Integer, MapDifference.ValueDifference<Integer>> differing = difference.entriesDiffering();
            duplicate = !onlyOnLeft.isEmpty() || !onlyOnRight.isEmpty() || !differing.isEmpty();
        }
        this.groupCounts = oGroupCounts;
        if (duplicate) {
            emitGroupItems();
        }
    }


    public List<LPUserModel> getStudentUserList() {
        return new ArrayList<>(studentUsers);
    }

    /**
     * Stops the worker and clears students and group assistants; assistants, groups, counts and
     * cachedUser are left as they are. Messages still queued stay in messageQueue until
     * restartThread starts a new worker.
     */
    public void release() {
        if (innerThread != null) {
            innerThread.interrupt();
        }

        studentUsers.clear();
        groupAssistants.clear();
    }


    /**
     * One unit of work for the worker. type is an InnerThread WHAT_ constant; user carries the
     * model for add and remove messages, and payload carries the group list or member update for
     * group messages.
     */
    public static final class Message {
        public int type;
        public LPUserModel user;
        public Object payload;

        private Message() {}
    }

}
