package com.nj.baijiayun.sdk_player.helper;

import android.content.Context;

import com.baijiayun.videoplayer.IBJYVideoPlayer;

import player.FloatingPlayer;

/**
 * The app's one shared player: the floating player's, which the full-screen player shows too.
 */
public class PlayerHelper {

    public static IBJYVideoPlayer getPlayer(Context context) {
        return FloatingPlayer.getOrCreatePlayer(context.getApplicationContext());
    }
}
