/*
 * Runs one Umeng platform authorization request for a React Native caller and settles the given
 * promise from the listener callbacks. The constructor maps the scene to a platform and gets the
 * UMShareAPI. Then getPlatformInfo or deleteOauth checks that the app is installed and starts the
 * request with this object as the listener. A React Native promise settles only once, so a second
 * request on the same instance cannot report its result.
 */
package com.baijiayun.kqzj.module.delegate;

import android.app.Activity;

import com.baijiayun.kqzj.helper.DataChangeHelper;
import com.facebook.react.bridge.Promise;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.baijiayun.kqzj.utils.ShareMediaUtils;

import java.util.Map;

public class OauthDelegate implements UMAuthListener, IOauth {
    private Promise promise;
    private Activity activity;
    private final UMShareAPI umShareAPI;
    private SHARE_MEDIA shareMedia;

    public OauthDelegate(Activity activity, int scene, Promise promise) {
        this.promise = promise;
        this.activity = activity;
        // The numeric scene chooses the platform through ShareMediaUtils.
        this.shareMedia = ShareMediaUtils.getShareMedia(scene);
        init();
        umShareAPI = UMShareAPI.get(activity);
    }

    private void init() {

    }

    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // On success, converts the platform's string map to a writable map for the JavaScript
        // side.
        promise.resolve(DataChangeHelper.mapToWriteMap(map));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        promise.reject(throwable);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        // Cancellation rejects with code -1 and the message Cancel, so JavaScript can tell it
        // apart from errors, which reject with the thrown exception.
        promise.reject("-1", "Cancel");
    }

    @Override
    public void getPlatformInfo() {
        // When the platform app is not installed, no request is made and the promise is
        // rejected.
        if (umShareAPI.isInstall(getCurrentActivity(), shareMedia)) {
            umShareAPI.getPlatformInfo(getCurrentActivity(), shareMedia, this);
        } else {
            promise.reject(new IllegalStateException("Platform app is not installed"));
        }
    }

    @Override
    public void deleteOauth() {
        // Uses the same install check as getPlatformInfo; removal results arrive through the same
        // listener callbacks.
        if (umShareAPI.isInstall(getCurrentActivity(), shareMedia)) {
            umShareAPI.deleteOauth(getCurrentActivity(), shareMedia, this);
        } else {
            promise.reject(new IllegalStateException("Platform app is not installed"));
        }
    }
}
