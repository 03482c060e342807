package com.syvonia.videoplayer.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.videoplayer.IBJYVideoPlayer;

/**
 * Base of the player screens: holds the screen's video player. Subclasses outside this library
 * (kqzj VideoPBRoomActivity) read the field by reflection, two levels up from themselves.
 */
public abstract class BaseVideoActivity extends AppCompatActivity {
    protected IBJYVideoPlayer bjyVideoPlayer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bjyVideoPlayer != null) {
            bjyVideoPlayer.release();
            bjyVideoPlayer = null;
        }
    }
}
