/*
 * A bare AppCompat activity that stands in as the router for toolbox windows. It shows a window by
 * adding the window's view to a full-screen FrameLayout, and it returns whatever room a test
 * stored in its public field. Every other router callback does nothing.
 */
package com.baijiayun.liveuibase.toolbox;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.base.RouterListener;

/**
 * The part of a room activity that the toolbox windows talk to: it holds the entered room and shows a
 * window.
 */
public class RoomHostActivity extends AppCompatActivity implements RouterListener {

    /**
     * Null until a test assigns it after setup, and getLiveRoom returns it as it stands, so a
     * window built earlier sees null.
     */
    public LiveRoom room;
    public FrameLayout content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // AppCompat views need an AppCompat theme, and it has to be set before super.onCreate
        // inflates anything.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        super.onCreate(savedInstanceState);
        content = new FrameLayout(this);
        setContentView(content);
    }

    /**
     * Only adds the view and never removes it, so each call stacks another window onto the content
     * frame.
     */
    public void show(BaseWindow window) {
        content.addView(window.getView());
    }

    @Nullable
    @Override
    public LiveRoom getLiveRoom() {
        return room;
    }

    @Override
    public boolean isTvModel() {
        // Always false, so windows take their non-TV layouts.
        return false;
    }

    /**
     * This and the following router callbacks are no-ops, so a dismissal or switch a window
     * requests has no effect here.
     */
    @Override
    public void onDismissSetting() {
    }

    @Override
    public void onDismissAdminTimer() {
    }

    @Override
    public void onDismissRollCall(boolean isAnswerer) {
    }

    @Override
    public void onDismissAnswerer() {
    }

    @Override
    public void switchRedPacketUI(boolean showRedPacketPublish, @Nullable LPRedPacketModel redPacketModel) {
    }

    @Override
    public void onDismissRedPacketPublish() {
    }

    @Override
    public void onRepublishRedPacket() {
    }

    @Override
    public void onDismissQAInteractive() {
    }

    @Override
    public void onDismissAnnouncement() {
    }

    @Override
    public void inviteToSpeak(LPUserModel user) {
    }
}
