package com.nj.baijiayun.sdk_player.ui;

import android.app.Activity;

/**
 * Stand-in for the nj player SDK's full-screen player (vendor player, not served). The stand-in
 * view never asks for full screen, so this is never started.
 */
public class FullScreenVideoPlayActivity extends Activity {
}
