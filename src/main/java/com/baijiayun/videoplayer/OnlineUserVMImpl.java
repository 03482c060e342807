/*
 * Tracks the room's online users in two synchronized lists, assistants and audience, fed by the
 * room server's user list stream. publishUsers emits them in a fixed order: the teacher (unless
 * the current user is the teacher), then assistants, then the current user (unless teacher), then
 * the audience. getUser and getUserCount compute positions in a similar order from the lists
 * without building a new one. The constructor subscribes first and then asks for the first page.
 * destroy clears the lists, completes both subjects and disposes both subscriptions.
 */
package com.baijiayun.videoplayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomUserListModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.viewmodel.OnlineUserVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class OnlineUserVMImpl extends ContextHolder implements OnlineUserVM {
    /**
     * Static and public, so every instance shares it. It is the page size passed to the first
     * requestUserMore call.
     */
    public static int pageSize = 30;

    // 用户列表, 按照 assistant audience的顺序

    public List<LPUserModel> audience = Collections.synchronizedList(new Vector<LPUserModel>());
    public List<LPUserModel> assistants = Collections.synchronizedList(new Vector<LPUserModel>());

    /**
     * PublishSubject: a subscriber gets only the lists emitted after it subscribes, with no replay
     * of the last one.
     */
    public PublishSubject<List<IUserModel>> userListSubject = PublishSubject.create();
    public PublishSubject<Integer> userCountSubject = PublishSubject.create();

    public Disposable userListDisposable, messageDisposable;

    @Override
    public Observable<List<IUserModel>> getObservableOfOnlineUser() {
        return userListSubject;
    }

    @Override
    public PublishSubject<Integer> getPublishSubjectUserCount() {
        return userCountSubject;
    }

    /**
     * Both subscriptions are made before the first request, so a reply delivered through the user
     * list stream reaches onUserListReceived.
     */
    public OnlineUserVMImpl(LPSDKContext lpsdkContext, BroadcastViewModel broadcastViewModel) {
        super(lpsdkContext);
        userListDisposable = getContext().getRoomServer().getObservableOfUserList()
                .subscribe(this::onUserListReceived);
        // A clear signal only empties the lists on the main thread. Nothing is published until the
        // next user list arrives.
        messageDisposable = broadcastViewModel.getMockClearCacheSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::clearUsers);

        // 第一次请求信令

        getContext().getRoomServer().requestUserMore(pageSize);
    }

    /**
     * Applies the messages in order. user_in adds students and visitors to audience and assistants
     * to assistants, and ignores other types. user_out removes the user from both lists, matched
     * by LPUserModel equality. Only the last user_count_change is kept. A repeated user_in adds
     * the user twice. Example: [user_in student A, user_count_change 5, user_out A,
     * user_count_change 4] leaves audience unchanged, emits 4, then republishes.
     */
    private void onUserListReceived(List<LPResRoomUserListModel> data) throws Exception {
        LPResRoomUserListModel userCount = null;
        for (LPResRoomUserListModel _data : data) {
            switch (_data.messageType) {
                case "user_in":
                    if (_data.user.getType() == LPConstants.LPUserType.Student
                            || _data.user.getType() == LPConstants.LPUserType.Visitor) {
                        audience.add(_data.user);
                    } else if (_data.user.getType() == LPConstants.LPUserType.Assistant) {
                        assistants.add(_data.user);
                    }
                    break;
                case "user_out":
                    audience.remove(_data.user);
                    assistants.remove(_data.user);
                    break;
                case "user_count_change":
                    // 如果userCount有多条, 保留最新的一条 就是最后一条 前面就全部舍弃  所以只要记录最后一次的数量.
                    userCount = _data;
                    break;
            }
        }

        if (userCount != null) {
            userCountSubject.onNext(userCount.userCount);
        }

        publishUsers();
    }

    public final void publishUsers() {
        List<IUserModel> users = new ArrayList<>();

        // getCurrentUser is dereferenced without a check, so it must be non-null whenever users
        // are published.
        if (getContext().getTeacherUser() != null && getContext().getCurrentUser().type != LPConstants.LPUserType.Teacher)
            users.add(getContext().getTeacherUser());

        users.addAll(assistants);
        if (getContext().getCurrentUser().type != LPConstants.LPUserType.Teacher)
            users.add(getContext().getCurrentUser());
        // Removes the current user from the stored audience list, not only from this output, so
        // later getUser and getUserCount calls also see the list without them.
        audience.remove(getContext().getCurrentUser());
        users.addAll(audience);

        userListSubject.onNext(users);
    }


    @Override
    public void destroy() {
        // The lists are cleared before the subjects complete. After onComplete, any later onNext
        // on these PublishSubjects emits nothing.
        audience.clear();
        assistants.clear();
        userListSubject.onComplete();
        userCountSubject.onComplete();
        RxUtils.dispose(messageDisposable);
        RxUtils.dispose(userListDisposable);
    }

    @Override
    public IUserModel getUser(int position) {
        // Positions at or past getUserCount give null. Negative positions are not checked here.
        if (position >= getUserCount()) return null;

        boolean teacherExist = getContext().getTeacherUser() != null;
        boolean selfOnline = getContext().getCurrentUser().status == LPConstants.LPUserState.Online;

        int assistantSize = assistants.size();
        // Layout with no teacher slot is [assistants][self if online][audience]. Example: 2
        // assistants, self online, position 3 gives selfPos 1, so audience.get(3-2-1 = 0).
        if (!teacherExist || getContext().getCurrentUser().type == LPConstants.LPUserType.Teacher) {
            if (position < assistantSize) {
                return assistants.get(position);
            } else {
                int selfPos = position - assistantSize;
                if (selfPos == 0 && selfOnline) {
                    return getContext().getCurrentUser();
                } else {
                    if (selfOnline) {
                        return audience.get(position - assistantSize - 1);
                    } else {
                        return audience.get(position - assistantSize);
                    }
                }
            }
        } else {
            // Layout with a teacher slot is [teacher][assistants][self if online][audience].
            // Example: 2 assistants, self online, position 4 gives audiencePos 1, so
            // audience.get(4-2-2 = 0).
            if (position == 0) {
                return getContext().getTeacherUser();
            }
            if (position - 1 < assistantSize) {
                return assistants.get(position - 1);
            } else {
                int audiencePos = position - assistantSize - 1;
                if (audiencePos == 0 && selfOnline) {
                    return getContext().getCurrentUser();
                } else {
                    if (selfOnline) {
                        return audience.get(position - assistantSize - 2);
                    } else {
                        return audience.get(position - assistantSize - 1);
                    }
                }
            }
        }


    }


    @Override
    public IUserModel getUserById(String userId) {

        // Returns null whenever there is no teacher, even if an assistant or audience member has
        // the id. The current user is not checked on its own.
        if (getContext().getTeacherUser() == null)
            return null;

        if (getContext().getTeacherUser().getUserId().equals(userId))
            return getContext().getTeacherUser();

        for (LPUserModel user : assistants) {
            if (user.getUserId().equals(userId))
                return user;
        }
        for (LPUserModel user : audience) {
            if (user.getUserId().equals(userId))
                return user;
        }

        return null;
    }

    @Override
    public int getUserCount() {
        // Counts one teacher slot (unless the current user is the teacher), one slot for self only
        // when online, plus both list sizes. Example: teacher present, online student viewer, 2
        // assistants and 5 audience give 1+1+5+2 = 9.
        boolean teacherExist = getContext().getTeacherUser() != null;
        boolean selfOnline = getContext().getCurrentUser().status == LPConstants.LPUserState.Online;


        int c = 0;
        if (teacherExist && getContext().getCurrentUser().type != LPConstants.LPUserType.Teacher) c++;
        if (selfOnline) c++;
        c += audience.size();
        c += assistants.size();
        return c;
    }

    /**
     * Neither publishes a new list nor emits a count, so subscribers keep the last list they got.
     */
    private void clearUsers(LPMockClearCacheModel lpMockClearCacheModel) throws Exception {
        audience.clear();
        assistants.clear();
    }
}
