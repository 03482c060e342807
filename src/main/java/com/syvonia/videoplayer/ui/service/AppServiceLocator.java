package com.syvonia.videoplayer.ui.service;

import app.live.model.PopupModel;

/**
 * What the host app hands the player UI: a share action, an album action and a sign-in callback.
 * Each is null until the app sets it, and the UI then offers no such action or falls back to its
 * own event.
 */
public class AppServiceLocator {

    public interface ShareListener {
        void onShare(String videoId);
    }

    public interface AlbumListener {
        void onAlbumClick();
    }

    public interface SignInCallback {
        void accept(PopupModel model);
    }

    private static final AppServiceLocator INSTANCE = new AppServiceLocator();

    private ShareListener shareListener;
    private AlbumListener albumListener;
    private SignInCallback signInCallback;

    public static AppServiceLocator getInstance() {
        return INSTANCE;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public AlbumListener getAlbumListener() {
        return albumListener;
    }

    public void setAlbumListener(AlbumListener albumListener) {
        this.albumListener = albumListener;
    }

    public SignInCallback getSignInCallback() {
        return signInCallback;
    }

    public void setSignInCallback(SignInCallback signInCallback) {
        this.signInCallback = signInCallback;
    }
}
