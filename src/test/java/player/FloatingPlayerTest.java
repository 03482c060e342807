/*
 * Tests the FloatingPlayer statics, which hold one player shared by a floating overlay window and
 * FullScreenVideoPlayActivity. setUp starts the local VodServer, aims the SDK at it, destroys the
 * cached data loader and builds a bare AppCompatActivity to host views. tearDown releases the
 * shared player, resets the overlay permission and stops the server. The tests check four things:
 * the window's full-screen and back buttons, the full-screen title taken from the shared video,
 * that a destroyed full-screen screen stops tracking play state, and that no window is made when
 * overlay drawing is not allowed.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syvonia.videoplayer.ui.activity.PBRoomActivityTest.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.syvonia.sdk_player_ui.R;
import com.syvonia.sdk_player_ui.ui.FullScreenVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import vodserver.VodServer;

/**
 * The floating player: the shared player in a window over the app, with the controller's
 * full-screen button opening the full-screen screen and its back button closing the window.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest {
    private VodServer server;
    private AppCompatActivity activity;
    /**
     * Each list records, in call order, the boolean passed to showFloatingPlayer's created and
     * closed callbacks.
     */
    private final List<Boolean> created = new CopyOnWriteArrayList<>();
    private final List<Boolean> closed = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new VodServer(new File("stubs/vodserver/data")).start();
        BJYPlayerSDK.customWebHost = server.baseUrl();
        PlayerDataLoader.getInstance(RuntimeEnvironment.getApplication()).destroy();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The player is static, so it is released here or it would carry over into the next test.
        FloatingPlayer.releasePlayer();
        // Back to denied, so a later test that never grants it sees no permission.
        ShadowSettings.setCanDrawOverlays(false);
        BJYPlayerSDK.customWebHost = "";
        server.stop();
    }

    /**
     * The floating window's video view, looked up under the activity's decor view; null once no
     * window is attached there.
     */
    private View floatView() {
        return activity.getWindow().getDecorView().findViewById(R.id.plv_video);
    }

    @Test
    public void floatingWindowPlaysAndItsButtonsOpenFullScreenAndClose() throws Exception {
        // Granted first: without it no window is made and created receives false.
        ShadowSettings.setCanDrawOverlays(true);
        FloatingPlayer.getOrCreatePlayer(activity).setupOnlineVideoWithId(1001, "token-1001");
        FloatingPlayer.showFloatingPlayer(activity, created::add, closed::add);
        // created is filled during showFloatingPlayer itself, so it is checked before playback has
        // started.
        assertEquals(List.of(true), created);
        waitFor(() -> FloatingPlayer.getPlayer().getPlayerStatus() == PlayerStatus.STATE_STARTED);

        floatView().findViewById(R.id.cover_player_controller_image_view_switch_screen).performClick();
        // Robolectric records the started intent, so the test reads the target class name instead
        // of running the new screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenVideoPlayActivity.class.getName(), next.getComponent().getClassName());

        floatView().findViewById(R.id.cover_player_controller_image_view_back_icon).performClick();
        // The back button reports true to closed, drops the shared player and removes the window's
        // view.
        assertEquals(List.of(true), closed);
        assertTrue(FloatingPlayer.isPlayerNull());
        assertNull(floatView());
    }

    @Test
    public void fullScreenShowsTheTitleOfTheSharedVideo() throws Exception {
        FloatingPlayer.getOrCreatePlayer(activity).setupOnlineVideoWithId(1001, "token-1001");
        waitFor(() -> FloatingPlayer.getPlayer().getPlayerStatus() == PlayerStatus.STATE_STARTED);
        // Built with no intent: the only source of the title is the shared player, whose video
        // 1001 the server data names "Welcome lesson".
        org.robolectric.android.controller.ActivityController<FullScreenVideoPlayActivity> full =
                Robolectric.buildActivity(FullScreenVideoPlayActivity.class).setup();
        try {
            android.widget.TextView title = full.get().findViewById(R.id.cover_player_controller_text_view_video_title);
            assertEquals("Welcome lesson", title.getText().toString());
        } finally {
            // Done in finally so a failed assertion doesn't leave a live screen attached to the
            // shared player.
            full.pause().stop().destroy();
        }
    }

    @Test
    public void aClosedFullScreenNoLongerFollowsTheSharedPlayer() throws Exception {
        FloatingPlayer.getOrCreatePlayer(activity).setupOnlineVideoWithId(1001, "token-1001");
        waitFor(() -> FloatingPlayer.getPlayer().getPlayerStatus() == PlayerStatus.STATE_STARTED);
        org.robolectric.android.controller.ActivityController<FullScreenVideoPlayActivity> first =
                Robolectric.buildActivity(FullScreenVideoPlayActivity.class).setup();
        // Kept from the first screen before it is destroyed, to see later whether it still reacts
        // to the player.
        View playState = first.get().findViewById(R.id.cover_player_controller_image_view_play_state);
        first.pause().stop().destroy();
        View shown = Robolectric.buildActivity(FullScreenVideoPlayActivity.class).setup().get()
                .findViewById(R.id.cover_player_controller_image_view_play_state);
        // Pausing the shared player, then draining the main looper, lets the posted state updates
        // run before the checks.
        FloatingPlayer.getPlayer().pause();
        shadowOf(Looper.getMainLooper()).idle();
        // The live screen's play-state button turns selected after the pause, while the destroyed
        // screen's button does not.
        assertTrue(shown.isSelected());
        assertFalse(playState.isSelected());
    }

    @Test
    public void withoutOverlayPermissionNoWindowIsMade() {
        // No permission was granted in this test, so created receives false and no view is
        // attached.
        FloatingPlayer.showFloatingPlayer(activity, created::add, closed::add);
        assertEquals(List.of(false), created);
        assertNull(floatView());
    }
}
