/*
 * Tells the replace dialog when room users change and answers its questions about the current
 * user's devices and the assistant label. subscribe hooks four room streams, each delivered on the
 * main thread: a user coming in calls notifyUserDataChange, while a user going out, going on stage
 * or going off stage calls notifyActiveUserDataChange. The router must hold a live room before
 * subscribe or any getter runs. unSubscribe and destroy only clear the subscriptions, so subscribe
 * can be called again afterwards.
 */
package com.baijiayun.groupclassui.user;

import android.text.TextUtils;

import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.groupclassui.global.IRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter of the "stage is full" replace dialog: tells it when the room's online or active users
 * change, and answers what the list shows about the current user.
 */
public class ReplacePresenter implements BaseGroupPresenter {

    private final IUserInteractionListener listener;
    private IRouter router;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ReplacePresenter(IUserInteractionListener listener, IRouter router) {
        this.listener = listener;
        this.router = router;
    }

    public IRouter getRouter() {
        return router;
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    /**
     * Reads whether the local recorder has the camera attached, not what any seat shows.
     */
    public boolean isSelfVideoOn() {
        return router.getLiveRoom().getRecorder().isVideoAttached();
    }

    public boolean isSelfAudioOn() {
        return router.getLiveRoom().getRecorder().isAudioAttached();
    }

    public String getAssistantCustomLabelText() {
        // A null or empty custom label falls back to the fixed default text.
        String label = router.getLiveRoom().getCustomizeAssistantLabel();
        return TextUtils.isEmpty(label) ? "助教" : label;
    }

    @Override
    public void subscribe() {
        // Clearing first drops earlier subscriptions, so calling subscribe twice doesn't notify
        // the listener twice for each event.
        compositeDisposable.clear();
        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getObservableOfUserIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> listener.notifyUserDataChange()));
        // A user leaving the room is reported as an active-user change, not as a user-data change.
        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getObservableOfUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> listener.notifyActiveUserDataChange()));
        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> listener.notifyActiveUserDataChange()));
        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> listener.notifyActiveUserDataChange()));
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public void destroy() {
        compositeDisposable.clear();
    }
}
