/*
 * Drives VideoPlayActivity, the on-demand video screen, under Robolectric against a local
 * VodServer built over stubs/vodserver/data. setUp pauses the Choreographer, opens video 1001 with
 * token-1001 through VideoNavigator.openVideo and waits until the player has started, so each test
 * begins with one playing screen in activity. tearDown destroys that screen, resumes frames and
 * stops the server. Tests that need a different start (wrong token, sign-in config, picture in
 * picture, albums) build a second controller beside it and destroy that in a finally block.
 * Polling uses PBRoomActivityTest.waitFor, which moves the looper clock on in 50 ms steps.
 */
package com.syvonia.videoplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syvonia.videoplayer.ui.activity.PBRoomActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.syvonia.videoplayer.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import navigation.VideoNavigator;
import vodserver.VodServer;

/**
 * The on-demand video screen as VideoNavigator.openVideo opens it, on the VOD stand-in: the video
 * plays under the controller, which shows its title and time, pauses, turns the screen and keeps
 * a drag inside the seek limit.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    private VodServer server;
    private ActivityController<VideoPlayActivity> controller;
    /**
     * The screen setUp opened and started; tests click its views and read its player.
     */
    private VideoPlayActivity activity;

    @Before
    public void setUp() throws Exception {
        // Frames wait for the clock: left running, each frame a view asks for moves the clock on by
        // 15 ms, the player's one-second ticks drift against its position and may read 1, then 3
        ShadowChoreographer.setPaused(true);
        server = new VodServer(new File("stubs/vodserver/data")).start();
        BJYPlayerSDK.customWebHost = server.baseUrl();
        // As in PBRoomActivityTest, destroy is called on the shared loader before this test's
        // server is used.
        PlayerDataLoader.getInstance(RuntimeEnvironment.getApplication()).destroy();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoNavigator.openVideo(caller, 1001, "token-1001", null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        activity = controller.get();
        // Each test starts only after playback has begun.
        waitFor(() -> activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
    }

    @After
    public void tearDown() {
        // Destroys the screen from setUp; screens built inside a test are destroyed in that test's
        // finally block.
        controller.pause().stop().destroy();
        // Choreographer's paused flag is static, so it is turned back off for the tests that run
        // next.
        ShadowChoreographer.setPaused(false);
        BJYPlayerSDK.customWebHost = "";
        server.stop();
    }

    /**
     * Reads the text of the view with this id on the setUp screen; an id that is not a TextView
     * would throw ClassCastException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void videoPlaysUnderTheController() throws Exception {
        assertEquals("Welcome lesson", text(R.id.cover_player_controller_text_view_video_title));
        // The 30 s video's length, shown as mm:ss.
        waitFor(() -> "00:30".equals(text(R.id.cover_player_controller_text_view_total_time)));
        // the position moves on while it plays
        waitFor(() -> text(R.id.cover_player_controller_text_view_curr_time).compareTo("00:02") >= 0);

        activity.findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
        waitFor(() -> activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_PAUSED);
        // The play-state button is marked selected while paused.
        assertTrue(activity.findViewById(R.id.cover_player_controller_image_view_play_state).isSelected());
    }

    /** Taps the row of the menu that the controller's button opened, at its position; it shows the label. */
    private void choose(int position, String label) throws Exception {
        // The same recycler, rv_bjplayer, shows both the rate list and the definition list.
        androidx.recyclerview.widget.RecyclerView menu = activity.findViewById(R.id.rv_bjplayer);
        waitFor(menu::isShown);
        // Scrolling lays out the row at position so its view holder can be found; the wait covers
        // the layout pass.
        menu.scrollToPosition(position);
        waitFor(() -> menu.findViewHolderForAdapterPosition(position) != null);
        android.view.View row = menu.findViewHolderForAdapterPosition(position).itemView;
        // The label is checked before the click, so a wrong position fails here instead of
        // choosing another item.
        assertEquals(label, ((TextView) row.findViewById(R.id.menu_item_tv)).getText().toString());
        row.performClick();
    }

    @Test
    public void rateAndDefinitionMenusSetThePlayerAndTheLabels() throws Exception {
        // The labels start at 1.0x and SD.
        waitFor(() -> "1.0x".equals(text(R.id.cover_player_controller_rate)));
        assertEquals("SD", text(R.id.cover_player_controller_frame));

        activity.findViewById(R.id.cover_player_controller_rate).performClick();
        // Position 4 of the rate menu is 1.5x.
        choose(4, "1.5x");
        assertEquals(1.5f, activity.bjyVideoPlayer.getPlayRate(), 0.001f);
        assertEquals("1.5x", text(R.id.cover_player_controller_rate));
        // The menu hides after a choice.
        assertFalse(activity.findViewById(R.id.rv_bjplayer).isShown());

        activity.findViewById(R.id.cover_player_controller_frame).performClick();
        choose(1, "HD");
        // Waits until the player both reports HD and is playing again, since the new definition
        // does not take effect at once.
        waitFor(() -> activity.bjyVideoPlayer.getVideoInfo().getDefinition() == com.baijiayun.constant.VideoDefinition.HD
                && activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        assertEquals("HD", text(R.id.cover_player_controller_frame));
    }

    @Test
    public void subtitleMenuListsTheSubtitlesAndItsSwitchTurnsThemOff() throws Exception {
        // The first cue is on screen before the menu is opened.
        waitFor(() -> "Hello, and welcome.".equals(text(R.id.cover_player_controller_subtitle_view)));
        activity.findViewById(R.id.cover_player_controller_subtitle_top).performClick();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.subtitle_list_view);
        // One subtitle track, Chinese, shown with its check mark.
        waitFor(() -> list.isShown() && list.getChildCount() == 1);
        assertEquals("Chinese", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle_text_view)).getText().toString());
        assertTrue(list.getChildAt(0).findViewById(R.id.subtitle_check_iv).isShown());

        ((android.widget.Switch) activity.findViewById(R.id.subtitle_switch)).setChecked(false);
        // Turning the switch off clears the shown cue at once, without idling the looper.
        assertEquals("", text(R.id.cover_player_controller_subtitle_view));
        // the cue of 5 s does not come
        waitFor(() -> activity.bjyVideoPlayer.getCurrentPosition() >= 6);
        assertEquals("", text(R.id.cover_player_controller_subtitle_view));
    }

    @Test
    public void wrongTokenShowsTheErrorOverTheVideo() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A second screen for the same video, opened with a token the server rejects.
        VideoNavigator.openVideo(caller, 1001, "wrong-token", null);
        ActivityController<VideoPlayActivity> wrong = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        try {
            VideoPlayActivity wrongActivity = wrong.get();
            waitFor(() -> wrongActivity.findViewById(R.id.error_msg_tv).isShown());
            assertEquals("token invalid", ((TextView) wrongActivity.findViewById(R.id.error_msg_tv)).getText().toString());
            // Besides the message, the code view shows 5102 after its label.
            assertEquals("错误码：5102", ((TextView) wrongActivity.findViewById(R.id.error_code_tv)).getText().toString());
        } finally {
            // This extra screen is destroyed here; tearDown only handles the one setUp made.
            wrong.pause().stop().destroy();
        }
    }

    @Test
    public void keyFramesListFollowsTheVideoAndSeek() throws Exception {
        android.view.View bookmark = activity.findViewById(R.id.keyframe_bookmark);
        waitFor(bookmark::isShown);
        bookmark.performClick();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.keyframe_recycler);
        // Two key frames, laid out as two rows.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Summary", ((TextView) list.getChildAt(1).findViewById(R.id.key_frame_name_tv)).getText().toString());
        // the first key frame (5 s) is marked once the video has passed it
        waitFor(() -> list.getChildAt(0).isSelected());
        list.getChildAt(1).performClick();
        // Clicking the second row seeks until the position reaches at least 20 s.
        waitFor(() -> activity.bjyVideoPlayer.getCurrentPosition() >= 20);
    }

    @Test
    public void fullScreenButtonTurnsTheScreenAndBackReturns() {
        activity.findViewById(R.id.cover_player_controller_image_view_switch_screen).performClick();
        // Full screen asks for sensor landscape and stretches the video view's height to match its
        // parent.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.videoView.getLayoutParams().height);

        // Back in full screen returns to portrait and keeps the screen open.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        // the controller's back button leaves the portrait screen
        activity.findViewById(R.id.cover_player_controller_image_view_back_icon).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapInPortraitShowsTheControllerLockedInLandscape() throws Exception {
        // Goes full screen, locks the controller there, then returns to portrait with back.
        activity.findViewById(R.id.cover_player_controller_image_view_switch_screen).performClick();
        activity.findViewById(R.id.controller_lock_iv).performClick();
        activity.onBackPressed();
        android.view.View bottom = activity.findViewById(R.id.cover_player_controller_bottom_container);
        // shown in portrait, the controller hides itself after 5 s; a tap brings it back
        waitFor(() -> !bottom.isShown());
        ((com.syvonia.videoplayer.ui.component.ControllerComponent) activity.videoView.getComponentContainer()
                .getComponent("controller_component")).onSingleTapUp(null);
        waitFor(bottom::isShown);
    }

    @Test
    public void dragPastTheSeekLimitSeeksToTheLimit() throws Exception {
        // Sent as a custom event with true under bool_data and 10 under int_data; once it is sent,
        // a drag to 25 ends at 10, as the checks below show.
        Bundle limit = new Bundle();
        limit.putBoolean("bool_data", true);
        limit.putInt("int_data", 10);
        activity.videoView.sendCustomEvent(-80035, limit);
        SeekBar bar = activity.findViewById(R.id.cover_player_controller_seek_bar);
        // The listener is taken from the shadow and called directly in start, change, stop order,
        // as a user's drag calls it; setProgress alone is not reported as a change from the user.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();

        listener.onStartTrackingTouch(bar);
        bar.setProgress(25);
        listener.onProgressChanged(bar, 25, true);
        listener.onStopTrackingTouch(bar);
        // The bar is pulled back to 10 and disabled.
        assertEquals(10, bar.getProgress());
        assertFalse(bar.isEnabled());
        waitFor(() -> activity.bjyVideoPlayer.getCurrentPosition() >= 10);
        // The position reaches 10 but stays below 15, so the seek went to the limit and not to 25.
        assertTrue(activity.bjyVideoPlayer.getCurrentPosition() < 15);
    }

    @Test
    public void commentsShowBelowTheVideoAndAPostedOneJoinsThem() throws Exception {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.comment_recycler);
        // At first one pinned comment, with no delete button.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("top Teacher：Welcome to the lesson", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById(R.id.delete).getVisibility());

        activity.findViewById(R.id.open_comment_tv).performClick();
        // The send dialog sits in the comments fragment's child fragment manager, not in the
        // activity's.
        androidx.fragment.app.Fragment comments = activity.getSupportFragmentManager().findFragmentById(R.id.video_comment_container);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                comments.getChildFragmentManager().findFragmentByTag("MessageSendDialog");
        ((TextView) dialog.getDialog().findViewById(R.id.etMsgSend)).setText("Nice start");
        dialog.getDialog().findViewById(R.id.tvSend).performClick();
        // the new comment follows the pinned one, and the viewer may delete their own
        waitFor(() -> list.getChildCount() == 2);
        // The author shown is the token passed to openVideo, followed by a full-width colon, as in
        // the pinned row.
        assertEquals("token-1001：Nice start", ((TextView) list.getChildAt(1).findViewById(R.id.content)).getText().toString());
        assertEquals(android.view.View.VISIBLE, list.getChildAt(1).findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void signInStopsTheVideoAtItsSecondUntilItIsDone() throws Exception {
        // A sign-in popup due at 2 s, passed in through the player config.
        app.live.model.PopupModel sign = new app.live.model.PopupModel();
        sign.seconds = 2;
        sign.title = "Check in";
        app.live.model.PlayerConfig config = new app.live.model.PlayerConfig();
        config.signModels = new java.util.ArrayList<>(java.util.Collections.singletonList(sign));
        java.util.List<app.live.model.PopupModel> signed = new java.util.ArrayList<>();
        // The callback records each popup the viewer signs; AppServiceLocator is one shared
        // instance, so the callback is reset to null in finally.
        com.syvonia.videoplayer.ui.service.AppServiceLocator.getInstance().setSignInCallback(signed::add);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoNavigator.openVideo(caller, 1001, "token-1001", config);
        ActivityController<VideoPlayActivity> signing = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        VideoPlayActivity signActivity = signing.get();
        try {
            waitFor(() -> signActivity.getSupportFragmentManager().findFragmentByTag("sign_in") != null);
            androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                    signActivity.getSupportFragmentManager().findFragmentByTag("sign_in");
            // Playback is paused while the dialog is up.
            waitFor(() -> signActivity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_PAUSED);
            assertEquals("Check in", ((TextView) dialog.getDialog().findViewById(R.id.title_tv)).getText().toString());
            // only its button closes it
            assertFalse(dialog.isCancelable());

            dialog.getDialog().findViewById(R.id.btn_tv).performClick();
            waitFor(() -> signActivity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
            // The callback got this popup exactly once.
            assertEquals(java.util.Collections.singletonList(sign), signed);
            waitFor(() -> signActivity.getSupportFragmentManager().findFragmentByTag("sign_in") == null);
        } finally {
            com.syvonia.videoplayer.ui.service.AppServiceLocator.getInstance().setSignInCallback(null);
            signing.pause().stop().destroy();
        }
    }

    @Test
    public void pipButtonFloatsTheVideoAndCloseBringsItBack() throws Exception {
        // Both static settings are set before the screen is built and restored in finally, so
        // other tests see the defaults.
        BJYPlayerSDK.supportPiP = true;
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoNavigator.openVideo(caller, 1001, "token-1001", null);
        ActivityController<VideoPlayActivity> pip = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        try {
            VideoPlayActivity pipActivity = pip.get();
            // The video view's parent on the screen, kept to check that the view leaves it and
            // comes back.
            ViewGroup screen = (ViewGroup) pipActivity.videoView.getParent();
            pipActivity.findViewById(R.id.cover_player_controller_pip).performClick();
            ViewGroup floating = (ViewGroup) pipActivity.videoView.getParent();
            assertEquals(R.id.video_container, floating.getId());
            waitFor(floating::isAttachedToWindow);
            // indexOfChild gives -1 once the video view has moved to the floating container.
            assertEquals(-1, screen.indexOfChild(pipActivity.videoView));

            ((android.view.View) floating.getParent()).findViewById(R.id.close_iv).performClick();
            // Close puts the video view back as the first child of its old parent, and the
            // floating window's root is then detached.
            assertEquals(0, screen.indexOfChild(pipActivity.videoView));
            waitFor(() -> !floating.getRootView().isAttachedToWindow());
        } finally {
            BJYPlayerSDK.supportPiP = false;
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
            pip.pause().stop().destroy();
        }
    }

    @Test
    public void albumPlaysItsFirstVideoAndTheChosenOne() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens album album-1 with no config.
        VideoNavigator.openAlbumVideo(caller, "album-1", null);
        ActivityController<VideoPlayActivity> album = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        VideoPlayActivity albumActivity = album.get();
        try {
            waitFor(() -> albumActivity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED
                    && albumActivity.bjyVideoPlayer.getVideoInfo() != null);
            // The album starts at its first video, 1001.
            assertEquals(1001, albumActivity.bjyVideoPlayer.getVideoInfo().getVideoId());
            TextView albumButton = albumActivity.findViewById(R.id.cover_player_controller_album);
            assertEquals(android.view.View.VISIBLE, albumButton.getVisibility());

            albumButton.performClick();
            androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                    albumActivity.getSupportFragmentManager().findFragmentByTag("album");
            androidx.recyclerview.widget.RecyclerView list = dialog.getDialog().findViewById(R.id.album_recycler);
            waitFor(() -> list.getChildCount() == 2);
            // Picking the second row plays video 1002 in this same screen, while the
            // recorded-class album starts a new screen.
            list.getChildAt(1).performClick();
            waitFor(() -> albumActivity.bjyVideoPlayer.getVideoInfo() != null
                    && albumActivity.bjyVideoPlayer.getVideoInfo().getVideoId() == 1002
                    && albumActivity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);

            // the last video: previous is offered, next is not; previous plays the first again
            android.view.View previous = albumActivity.findViewById(R.id.cover_player_controller_image_view_play_previous);
            android.view.View next = albumActivity.findViewById(R.id.cover_player_controller_image_view_play_next);
            waitFor(() -> previous.isEnabled() && !next.isEnabled());
            assertEquals(android.view.View.VISIBLE, previous.getVisibility());
            previous.performClick();
            waitFor(() -> albumActivity.bjyVideoPlayer.getVideoInfo().getVideoId() == 1001
                    && albumActivity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
            // After going back to the first video, the buttons flip: previous off, next on.
            waitFor(() -> !previous.isEnabled() && next.isEnabled());
        } finally {
            album.pause().stop().destroy();
        }
    }

    @Test
    public void theAlbumListOpenWhenTheScreenIsBuiltAgainCloses() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoNavigator.openAlbumVideo(caller, "album-1", null);
        ActivityController<VideoPlayActivity> album = Robolectric.buildActivity(VideoPlayActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        waitFor(() -> album.get().bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED
                && album.get().bjyVideoPlayer.getVideoInfo() != null);
        album.get().findViewById(R.id.cover_player_controller_album).performClick();
        assertTrue(album.get().getSupportFragmentManager().findFragmentByTag("album") != null);

        // the system builds the screen again (process restored): the list it rebuilds has no videos and closes
        Bundle saved = new Bundle();
        // saveInstanceState runs before teardown so the open dialog is saved in the bundle;
        // setup(saved) then builds a new screen from the same intent with that state.
        album.saveInstanceState(saved).pause().stop().destroy();
        ActivityController<VideoPlayActivity> restored = Robolectric.buildActivity(VideoPlayActivity.class,
                album.getIntent()).setup(saved);
        try {
            // Runs the posted work so the rebuilt dialog has its chance to close before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(restored.get().getSupportFragmentManager().findFragmentByTag("album"));
        } finally {
            restored.pause().stop().destroy();
        }
    }
}
