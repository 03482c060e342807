/*
 * Shows a main screen-share stream inside the web page's content container when its user number
 * matches the page id. subscribe, called from the constructor, merges media-publish events with
 * the extra streams of active speakers. It filters them and passes each one, on the main thread,
 * to handleExtStream. That method either builds a fresh VideoContainerWindow for a video-on stream
 * on an open page, or detaches the current one. isMediaPublish records whether a stream is shown.
 * closeWebPage clears it and detaches the view, and onDestroy releases the wrapper and the
 * subscription.
 */
package com.baijiayun.groupclassui.window.toolbox.browser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.groupclassui.window.video.VideoContainerWindow;
import com.baijiayun.groupclassui.window.video.VideoWindow;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.liveuibase.toolbox.browser.BrowserWindow;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class BrowserWindow2 extends BrowserWindow {

    /**
     * Kept after being detached by closeWebPage or the hide branch, so the next shown stream can
     * destroy it before replacing it, and onDestroy can release it.
     */
    private VideoContainerWindow videoWindowWrapper;

    public BrowserWindow2(Context context) {
        super(context);
        subscribe();
    }

    private boolean isMediaPublish = false;

    /**
     * The router comes from the context only when it implements RouterListener; otherwise the
     * event is ignored and nothing changes.
     */
    private void handleExtStream(IMediaModel model) {
        IRouter iRouter = null;
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
        }
        if (iRouter != null) {
            // Both conditions are needed to show. For example, video on with the page closed falls
            // to the hide branch.
            if (model.isVideoOn() && iRouter.getLiveRoom().getToolBoxVM().getWebPageInfo() != null
                    && iRouter.getLiveRoom().getToolBoxVM().getWebPageInfo().isOpenStatus()) {
                // The media id goes out on CloseDuplicateStream before this window builds its own
                // view of the stream.
                iRouter.getSubjectByKey(EventKey.CloseDuplicateStream).onNext(model.getMediaId());
                isMediaPublish = true;
                if (videoWindowWrapper != null) {
                    // The old wrapper is detached and destroyed before the new one is created, so
                    // the container holds at most one video view from here.
                    rlContentContainer.removeView(videoWindowWrapper.getView());
                    videoWindowWrapper.onDestroy();
                }
                VideoWindow videoWindow = VideoWindow.newInstance(context, iRouter);
                videoWindow.setAspectRatio(LPConstants.LPAspectRatio.Fit);
                videoWindow.setBottomVisibility(View.GONE);
                videoWindowWrapper = new VideoContainerWindow(context, videoWindow, false);
                // The wrapper gets the model first; the video window's state is then set from the
                // same model.
                videoWindowWrapper.initMediaModel(model);
                videoWindowWrapper.getVideoWindow().changeVideoState(model);
                rlContentContainer.addView(videoWindowWrapper.getView());
            } else {
                isMediaPublish = false;
                if (videoWindowWrapper != null) {
                    // The video window gets the off state before its view is detached; the wrapper
                    // is destroyed only later, by a new stream or onDestroy.
                    if (videoWindowWrapper.getVideoWindow() != null) {
                        videoWindowWrapper.getVideoWindow().changeVideoState(model);
                    }
                    rlContentContainer.removeView(videoWindowWrapper.getView());
                }
            }
        }
    }

    private Disposable disposableOfMediaPublish;

    private void subscribe() {
        // Each emitted list of active users becomes single users; users with null extra streams
        // are skipped and each remaining extra stream is emitted.
        Observable<IMediaModel> extraObservable = routerListener.getLiveRoom().getSpeakQueueVM().getObservableOfActiveUsers()
                .flatMap(Observable::fromIterable)
                .filter(iJoinUserModel -> iJoinUserModel.getExtraStreams() != null)
                .flatMap(iJoinUserModel -> Observable.fromIterable(iJoinUserModel.getExtraStreams()));
        // The null check of the page info comes before the id comparison, which dereferences it.
        // Each filter reads the page info afresh when an event arrives.
        disposableOfMediaPublish = routerListener.getLiveRoom().getSpeakQueueVM().getObservableOfMediaPublish()
                .mergeWith(extraObservable)
                .filter(iMediaModel -> routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo() != null)
                .filter(iMediaModel -> TextUtils.equals(iMediaModel.getUser().getNumber(), routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo().id))
                .filter(iMediaModel -> {
                    // only main screen-share streams are shown; while open, the page must also be in screen-share mode
                    if (routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo().isOpenStatus()) {
                        return routerListener.getLiveRoom().getToolBoxVM().getWebPageInfo().isScreenShare && iMediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare;
                    }
                    // With the page closed, screen-share streams still pass, so handleExtStream
                    // can reach its hide branch and detach a shown video.
                    return iMediaModel.getMediaSourceType() == LPConstants.MediaSourceType.MainScreenShare;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iMediaModel -> handleExtStream(iMediaModel));
    }

    @Override
    public void closeWebPage() {
        super.closeWebPage();
        // The wrapper is only detached here, not destroyed.
        isMediaPublish = false;
        if (videoWindowWrapper != null) {
            rlContentContainer.removeView(videoWindowWrapper.getView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoWindowWrapper != null) {
            videoWindowWrapper.onDestroy();
        }
        // Ends the stream subscription so no more events reach handleExtStream after teardown.
        RxUtils.dispose(disposableOfMediaPublish);
    }

    public boolean isMediaPublish() {
        return isMediaPublish;
    }
}
