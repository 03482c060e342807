package com.syvonia.videoplayer.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.event.BundlePool;
import com.syvonia.videoplayer.ui.R;
import com.syvonia.videoplayer.ui.widget.BJYVideoView;

import java.util.Collections;
import java.util.List;

import app.dialog2.VideoAlbumDialog;

/**
 * Base of the player screens: holds the screen's video player. Subclasses outside this library
 * (kqzj VideoPBRoomActivity) read the field by reflection, two levels up from themselves.
 * A screen that plays an album (its videos or recorded classes) names them, the one playing and how
 * another one plays; the controller's album buttons then work the same on each.
 */
public abstract class BaseVideoActivity extends AppCompatActivity {
    protected IBJYVideoPlayer bjyVideoPlayer;

    /**
     * The album's videos or classes; empty outside an album.
     */
    protected List<AlbumInfoModel> getAlbumItems() {
        return Collections.emptyList();
    }

    /**
     * The index of the album's item playing.
     */
    protected int getAlbumItemIndex() {
        return 0;
    }

    /**
     * Plays the album's item at the index; none outside the album.
     */
    protected void playAlbumItem(int index) {
    }

    /**
     * The controller's album buttons: its list (-80046) opens the album's dialog, previous and next
     * (-80043, -80044) play the item before or after the one playing. False for other events.
     */
    protected boolean onAlbumEvent(int eventCode, boolean videos) {
        if (eventCode == -80046) {
            showAlbumDialog(videos);
        } else if (eventCode == -80043) {
            playAlbumItem(getAlbumItemIndex() - 1);
        } else if (eventCode == -80044) {
            playAlbumItem(getAlbumItemIndex() + 1);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The controller offers the album's list (视频列表) and its previous and next buttons at the item playing.
     */
    protected void offerAlbum(BJYVideoView videoView) {
        int size = getAlbumItems().size();
        Bundle album = BundlePool.obtain(true);
        album.putString("string_data", getString(R.string.bjy_pb_video_list));
        videoView.sendCustomEvent(-80047, album);
        videoView.sendCustomEvent(-80045, BundlePool.obtain(prevNextState(getAlbumItemIndex() % size, size)));
    }

    /**
     * The controller's previous / next buttons at an album's index: 0 (the first, no previous),
     * 2 (the last, no next) or 1.
     */
    static int prevNextState(int index, int size) {
        return index == 0 ? 0 : index == size - 1 ? 2 : 1;
    }

    /**
     * The album's videos or classes; the chosen one plays.
     */
    private void showAlbumDialog(boolean videos) {
        List<AlbumInfoModel> items = getAlbumItems();
        if (items.isEmpty()) {
            return;
        }
        VideoAlbumDialog dialog = new VideoAlbumDialog(items, videos);
        dialog.setOnAlbumItemClickListener(position -> {
            dialog.dismissAllowingStateLoss();
            playAlbumItem(position);
        });
        dialog.show(getSupportFragmentManager(), "album");
        getSupportFragmentManager().executePendingTransactions();
        dialog.updateSelection(getAlbumItemIndex() % items.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bjyVideoPlayer != null) {
            bjyVideoPlayer.release();
            bjyVideoPlayer = null;
        }
    }
}
