/*
 * Drives the triple-screen video activity under Robolectric against a local VodServer that serves
 * stubs/vodserver/data. setUp points the player SDK's web host at that server and destroys the
 * shared PlayerDataLoader instance, so a loader made for an earlier test's server is not reused.
 * tearDown runs the activity down, clears the host and stops the server. The single test opens the
 * screen through VideoNavigator from a plain caller activity and rebuilds the activity from the
 * intent that call started. It then checks that the shown PPT page tracks playback time, and that
 * clicking the "Opening" outline row seeks back before 6 s and to page 1.
 */
package com.syvonia.videoplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syvonia.videoplayer.ui.activity.PBRoomActivityTest.waitFor;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import navigation.VideoNavigator;
import vodserver.VodServer;

/**
 * The video with its tripartite screen (VideoNavigator.openTripleVideo) on the VOD stand-in: the
 * PPT page follows the playing time and an outline row seeks the video to its time.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTripleActivityTest {
    private VodServer server;
    /**
     * Set only once the test builds the activity, which is why tearDown checks it for null before
     * finishing the lifecycle.
     */
    private ActivityController<VideoPlayTripleActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new VodServer(new File("stubs/vodserver/data")).start();
        BJYPlayerSDK.customWebHost = server.baseUrl();
        PlayerDataLoader.getInstance(RuntimeEnvironment.getApplication()).destroy();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pause, stop, then destroy, in Android's lifecycle order, before the server the
            // activity talks to is stopped.
            controller.pause().stop().destroy();
        }
        // The host is a static field, so it is reset here or later tests in the same JVM would aim
        // at a stopped server.
        BJYPlayerSDK.customWebHost = "";
        server.stop();
    }

    /**
     * Depth-first walk over the tree. For every TextView with id content_tv whose text equals text
     * exactly, it adds that view's parent, the outline row, to rows in tree order. Two matching
     * rows give two entries.
     */
    private static void collectRows(View view, String text, List<View> rows) {
        if (view instanceof TextView && view.getId() == R.id.content_tv
                && text.equals(((TextView) view).getText().toString())) {
            rows.add((View) view.getParent());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), text, rows);
            }
        }
    }

    @Test
    public void pageFollowsThePlayingTimeAndAnOutlineRowSeeks() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the intent started on caller instead of launching it, so the next
        // line takes that intent and builds the real activity from it.
        VideoNavigator.openTripleVideo(caller, 1002, "token-1002", null);
        controller = Robolectric.buildActivity(VideoPlayTripleActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        VideoPlayTripleActivity activity = controller.get();
        waitFor(() -> activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);

        // The expected value is the full server URL plus the page path, so this also checks that
        // the first page image comes from this server.
        waitFor(() -> (server.baseUrl() + "/media/f1002_s1_1.png").equals(activity.getShownPageUrl()));
        // the outline item at 6 s shows page 2
        waitFor(() -> activity.getShownPageUrl().endsWith("/f1002_s1_2.png"));

        View outlinePanel = activity.findViewById(R.id.right_bottom_container);
        List<View> opening = new ArrayList<>();
        // The outline rows may not exist yet, so the search is redone on every poll. Clearing the
        // list first keeps matches from piling up across polls.
        waitFor(() -> {
            opening.clear();
            collectRows(outlinePanel, "Opening", opening);
            return !opening.isEmpty();
        });
        // The wait needs both conditions together. The position must drop below 6, where the
        // page-2 outline item starts, and the page must be back on page 1.
        opening.get(0).performClick();
        waitFor(() -> activity.bjyVideoPlayer.getCurrentPosition() < 6
                && activity.getShownPageUrl().endsWith("/f1002_s1_1.png"));
        // The video view stays visible after the seek from the outline.
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
    }
}
