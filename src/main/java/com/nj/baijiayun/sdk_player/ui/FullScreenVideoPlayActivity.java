package com.nj.baijiayun.sdk_player.ui;

/**
 * A question's analysis video over the whole screen: the app's full-screen player, showing the
 * shared player (PlayerHelper's); its back or exit-full-screen button closes it.
 */
public class FullScreenVideoPlayActivity extends com.syvonia.sdk_player_ui.ui.FullScreenVideoPlayActivity {
}
