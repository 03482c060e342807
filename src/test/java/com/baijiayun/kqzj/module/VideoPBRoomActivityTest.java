package com.baijiayun.kqzj.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.kqzj.MainApplication;
import com.nj.baijiayun.standin.PractiseApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import vodserver.VodServer;

/**
 * The RN side's playback screen on the recorded class of the VOD stand-in: while the video plays
 * it reports the watched seconds of its course period to the app API every 10 s, once more when
 * paused, and then no more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class VideoPBRoomActivityTest {
    private VodServer vod;
    private PractiseApiStandIn api;
    private ActivityController<VideoPBRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        vod = new VodServer(new File("stubs/vodserver/data")).start();
        BJYPlayerSDK.customWebHost = vod.baseUrl();
        PlayerDataLoader.getInstance(RuntimeEnvironment.getApplication()).destroy();
        api = new PractiseApiStandIn().start();
        System.setProperty("app.api.base_url", api.url());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("app.api.base_url");
        BJYPlayerSDK.customWebHost = "";
        vod.stop();
        api.stop();
    }

    /** Runs the main looper behind the wall clock: the reports count wall-clock seconds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static IBJYVideoPlayer player(VideoPBRoomActivity activity) throws Exception {
        Field field = activity.getClass().getSuperclass().getSuperclass().getDeclaredField("bjyVideoPlayer");
        field.setAccessible(true);
        return (IBJYVideoPlayer) field.get(activity);
    }

    @Test
    public void reportsWatchedTimeEveryTenSecondsWhilePlaying() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPBRoomActivity.class);
        intent.putExtra("pb_room_id", "2001");
        intent.putExtra("pb_room_token", "pb-token-2001");
        intent.putExtra("pb_room_session_id", "");
        intent.putExtra("pb_room_version", -1);
        intent.putExtra("courseId", 7);
        intent.putExtra("coursePeriodsId", 70);
        controller = Robolectric.buildActivity(VideoPBRoomActivity.class, intent).setup();
        IBJYVideoPlayer player = player(controller.get());
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED);

        // the first tick, 10 s after the start: ten seconds watched at the position reached
        waitFor(() -> api.playbackSeconds.containsKey("70"));
        // whole wall-clock seconds: the looper's ten seconds may end a few ms before the wall's
        int first = api.playbackSeconds.get("70");
        assertTrue(String.valueOf(first), first == 9 || first == 10);
        assertTrue(api.playbackPositions.get("70") > 0);

        // a pause 2 s later reports those seconds at once; no tick follows it
        long pauseAt = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() >= pauseAt);
        controller.get().runOnUiThread(player::pause);
        waitFor(() -> api.playbackSeconds.get("70") > first);
        int afterPause = api.playbackSeconds.get("70");
        assertTrue(String.valueOf(afterPause), afterPause - first <= 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(300);
        assertEquals(afterPause, (int) api.playbackSeconds.get("70"));
        assertFalse(api.playbackSeconds.containsKey("0"));
    }
}
