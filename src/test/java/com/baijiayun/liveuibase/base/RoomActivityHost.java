package com.baijiayun.liveuibase.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baijiayun.live.ui.R;
import com.baijiayun.live.ui.topmenu.TopMenuFragment;
import com.baijiayun.liveuibase.panel.InteractiveFragment;

/**
 * The large-class room as LiveRoomTripleActivity lays it out (its pad layout, the room entered
 * from the intent's extras, the top menu and the chat / users panel once the room is in), for the
 * tests while that activity waits in src/pending for the windows it opens.
 */
public class RoomActivityHost extends LiveRoomActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room_pad);
        setRootContainer((ViewGroup) findViewById(R.id.activity_live_room_root_container));
        enterRoom();
    }

    @Override
    protected void navigateToMain() {
        super.navigateToMain();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_live_room_pad_room_top_container, TopMenuFragment.Companion.newInstance())
                .replace(R.id.activity_live_room_pad_room_interaction_container, InteractiveFragment.Companion.newInstance())
                .commitNowAllowingStateLoss();
    }
}
