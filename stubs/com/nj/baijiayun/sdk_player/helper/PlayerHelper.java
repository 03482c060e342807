package com.nj.baijiayun.sdk_player.helper;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the nj player SDK's shared player (vendor player, not served). The player keeps
 * only whether it plays and which view it is bound to.
 */
public class PlayerHelper {

    public static class Player {
        private boolean playing;
        private View playerView;

        public void play() {
            playing = true;
        }

        public void pause() {
            playing = false;
        }

        public void stop() {
            playing = false;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void bindPlayerView(View view) {
            this.playerView = view;
        }
    }

    private static Player player;

    public static synchronized Player getPlayer(Context context) {
        if (player == null) {
            player = new Player();
        }
        return player;
    }
}
