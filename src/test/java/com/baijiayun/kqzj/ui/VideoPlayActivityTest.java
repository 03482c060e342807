/*
 * Drives VideoPlayActivity through Robolectric's media player shadow. Each test first registers
 * how the data source for URL behaves, either as a 60-second clip or as one that throws, and only
 * then calls open, which navigates by route and builds the activity from the started Intent. The
 * tests read state from the BaseVideoView and the controller's views, run queued main-looper work
 * with idle or idleFor, and step the lifecycle through the ActivityController. This checks that
 * coming back resumes playback only when the user left it playing.
 */
package com.baijiayun.kqzj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.R;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** The network video screen, opened by its route with a video URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class VideoPlayActivityTest {
    /**
     * The shadow media player looks sources up by this exact string, query included, so every
     * registration uses this constant. The expected title "lesson-one.mp4" is the path's last
     * segment with the query left off.
     */
    private static final String URL = "http://127.0.0.1/media/lesson-one.mp4?sign=1";

    /**
     * Navigates by route, fails if no activity was started, builds the activity through setup, and
     * drains the main looper so posted work runs before the controller is returned.
     */
    private static ActivityController<VideoPlayActivity> open() {
        MainApplication app = MainApplication.getApplication();
        ARouter.getInstance().build("/public/video_network").withString("videoUrl", URL).greenChannel().navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void playsTheUrlAndPausesFromTheController() {
        // MediaInfo(60_000, 0) gives a 60 000 ms clip with no preparation delay, so the total time
        // reads 01:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<VideoPlayActivity> controller = open();
        VideoPlayActivity activity = controller.get();
        BaseVideoView video = activity.findViewById(R.id.baseVideoView);
        assertEquals(BaseVideoView.STATE_STARTED, video.getState());
        // no name given: the page's title is the URL's file name
        assertEquals("lesson-one.mp4", activity.getTitleTextView().getText().toString());

        // Advancing the looper clock by 3100 ms moves the shadow player just past three seconds,
        // which the controller shows as 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.cover_player_controller_text_view_curr_time)).getText().toString());
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.cover_player_controller_text_view_total_time)).getText().toString());

        // Clicking the play-state button while the video is started pauses it.
        activity.findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
        assertEquals(BaseVideoView.STATE_PAUSED, video.getState());
        // paused by the user: coming back does not resume it
        controller.pause().resume();
        assertEquals(BaseVideoView.STATE_PAUSED, video.getState());
        // played on by the user: coming back plays on
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
        controller.pause().resume();
        assertEquals(BaseVideoView.STATE_STARTED, video.getState());
        // Takes the activity through the rest of its lifecycle, so the test leaves no live
        // activity behind.
        controller.pause().stop().destroy();
    }

    @Test
    public void failedVideoShowsErrorAndRetryPlaysIt() {
        // addException makes preparing this source fail, so the view ends in STATE_ERROR and the
        // retry button's parent layer is shown.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new IOException("unreachable"));
        ActivityController<VideoPlayActivity> controller = open();
        VideoPlayActivity activity = controller.get();
        BaseVideoView video = activity.findViewById(R.id.baseVideoView);
        View retry = activity.findViewById(R.id.tv_retry);
        assertEquals(BaseVideoView.STATE_ERROR, video.getState());
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());

        // The registered exception is cleared before the source is registered again as playable;
        // without this, the retry would hit the same failure.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Retry plays the same URL again. Once the looper drains, the view is started and the
        // error layer is gone.
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseVideoView.STATE_STARTED, video.getState());
        assertEquals(View.GONE, ((View) retry.getParent()).getVisibility());
        controller.pause().stop().destroy();
    }
}
