package com.syvonia.sdk_player_ui.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.videoplayer.event.BundlePool;
import com.syvonia.sdk_player_ui.widget.NjVideoView;

import player.FloatingPlayer;

/**
 * The floating player's video in landscape over the whole screen. It shows the one shared
 * player (FloatingPlayer) and hands it back when it closes: the back button and the controller's
 * back or exit-full-screen button finish it.
 */
public class FullScreenVideoPlayActivity extends AppCompatActivity {
    private NjVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        videoView = new NjVideoView(this);
        videoView.setBackgroundColor(Color.BLACK);
        setContentView(videoView);
        videoView.initPlayer(FloatingPlayer.getOrCreatePlayer(this));
        videoView.sendCustomEvent(-80006, BundlePool.obtain(true));
        videoView.setComponentEventListener((eventCode, bundle) -> {
            if (eventCode == -80006 || eventCode == -80007) {
                finish();
            }
        });
    }
}
