/*
 * Plays video 1001 through an IBJYVideoPlayer from VideoPlayerFactory, with
 * BJYPlayerSDK.customWebHost pointed at a local VodServer that serves files from
 * stubs/vodserver/data. Listeners registered in setUp copy playing times, player errors and
 * subtitle cue texts into lists that the tests check afterwards. waitFor waits for states that
 * depend on network replies, and play moves media time forward by advancing the Robolectric main
 * looper. tearDown releases the player, empties the static host and then stops the server.
 */
package com.baijiayun.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baijiayun.playback.PBRoomOnStandInTest.waitFor;

import android.content.Context;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.subtitle.Cue;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import vodserver.VodServer;

/**
 * Plays videos by id and token from VideoPlayerFactory against the VOD stand-in on localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerOnStandInTest {
    private VodServer server;
    private IBJYVideoPlayer player;
    /**
     * Filled by the listeners and read by the assertions, which also concatenate the lists into
     * failure messages; a copy-on-write list lets an add and an iteration overlap without a
     * ConcurrentModificationException.
     */
    private final List<Integer> times = new CopyOnWriteArrayList<>();
    private final List<LPError> errors = new CopyOnWriteArrayList<>();
    private final List<String> cues = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // start() returns the running server, so it can be chained. Its base URL becomes the SDK's
        // web host before any video is set up.
        server = new VodServer(new File("stubs/vodserver/data")).start();
        BJYPlayerSDK.customWebHost = server.baseUrl();
        Context context = RuntimeEnvironment.getApplication();
        player = new VideoPlayerFactory.Builder().setContext(context).build();
        player.bindPlayerView(new BJYPlayerView(context));
        player.addOnPlayingTimeChangeListener((current, duration) -> times.add(current));
        player.addOnPlayerErrorListener(errors::add);
        // A null cue list is skipped. Each cue's text goes through String.valueOf, so a null text
        // is stored as the string "null".
        player.addCubChangeListener(list -> {
            if (list != null) for (Cue cue : list) cues.add(String.valueOf(cue.text));
        });
    }

    @After
    public void tearDown() {
        player.release();
        // The host is a static field, and the sandbox keeps statics from one test to the next, so
        // it is emptied here rather than left pointing at a stopped server.
        BJYPlayerSDK.customWebHost = "";
        server.stop();
    }

    /** Runs the main looper (network replies arrive on other threads) until the condition holds. */

    /** Lets media time pass: the stand-in player's clock is the main looper's. */
    private static void play(int seconds) throws InterruptedException {
        // Moves the clock in 250 ms steps, four per second, so play(3) makes 12 steps, or 3 s of
        // media clock.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // The short real sleep gives other threads time to post their work to the main looper
            // between steps.
            Thread.sleep(10);
        }
    }

    @Test
    public void playsByIdAndTokenAndProgressAdvances() throws Exception {
        player.setupOnlineVideoWithId(1001, "token-1001");
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        assertEquals(30, player.getDuration());
        play(3);
        // After 3 s of looper time the position is at least 2. The times check also requires that
        // the listener reported second 2 itself.
        assertTrue("progress " + times, player.getCurrentPosition() >= 2);
        assertTrue("progress " + times, times.contains(2));
        assertTrue(errors.isEmpty());
    }

    @Test
    public void wrongTokenGivesTheServersError() throws Exception {
        player.setupOnlineVideoWithId(1001, "stolen");
        waitFor(() -> !errors.isEmpty());
        // The first reported error carries the server's code 5102, and the player stays idle
        // instead of starting.
        assertEquals(5102, errors.get(0).getCode());
        assertEquals(PlayerStatus.STATE_IDLE, player.getPlayerStatus());
    }

    @Test
    public void changingDefinitionSwitchesTheUrl() throws Exception {
        player.setupOnlineVideoWithId(1001, "token-1001");
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        // Playback starts on the low-definition file.
        assertTrue(player.getMediaPlayerDebugInfo().dataSource.contains("/media/v1001_low.mp4"));
        // changeDefinition reports success at once, and the data source already names the
        // high-definition file before playback restarts.
        assertTrue(player.changeDefinition(VideoDefinition.HD));
        assertTrue(player.getMediaPlayerDebugInfo().dataSource.contains("/media/v1001_high.mp4"));
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        // a definition the video lacks is refused
        assertTrue(!player.changeDefinition(VideoDefinition._1080P));
    }

    @Test
    public void subtitleCueShowsAtItsTime() throws Exception {
        player.setupOnlineVideoWithId(1001, "token-1001");
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        play(3);
        // The cue text arrives through the cue listener only after media time has passed, so this
        // waits after play(3).
        waitFor(() -> cues.contains("Hello, and welcome."));
    }

    @Test
    public void sizeListenerSetBeforeBindingHearsTheSurface() {
        BJYPlayerView view = new BJYPlayerView(RuntimeEnvironment.getApplication());
        List<Integer> widths = new ArrayList<>();
        view.setOnVideoSizeListener((width, height) -> widths.add(width));
        player.bindPlayerView(view);
        // The view's first child is the SurfaceView the player renders into.
        SurfaceView render = (SurfaceView) view.getChildAt(0);
        // Calls every callback registered on the fake holder with 640x360, as the system would on
        // a surface change.
        for (SurfaceHolder.Callback callback : shadowOf(render).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(render.getHolder(), 0, 640, 360);
        }
        // The listener, set before binding, must be called exactly once, with width 640.
        assertEquals(List.of(640), widths);
    }

    @Test
    public void md5KeepsItsLeadingZero() {
        // The expected hex digest starts with the digit 0, so this checks that the 32-character
        // string keeps it.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", VideoPlayerUtils.md5("a"));
    }
}
