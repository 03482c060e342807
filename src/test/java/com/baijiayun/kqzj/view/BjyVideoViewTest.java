/*
 * Exercises the "BjyVideoView" view manager from AppReactPackage the way JavaScript would, by
 * sending named commands through receiveCommand to a view set as a MainActivity's content. setUp
 * starts a local VOD server from stub data, points the player SDK's web host at it and destroys
 * the PlayerDataLoader instance, all before the activity and view are built; tearDown undoes these
 * steps. Results come back two ways: the player status, polled by waitFor, and the events the view
 * emits to JS, which are recorded as calls on the React context and filtered by emitted and
 * statuses.
 */
package com.baijiayun.kqzj.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.kqzj.AppReactPackage;
import com.baijiayun.kqzj.MainActivity;
import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.service.ScreenStatusReceiver;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.facebook.react.bridge.JavaOnlyArray;
import com.nj.baijiayun.basic.bus.RxBus;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.syvonia.sdk_player_ui.widget.NjVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import vodserver.VodServer;

/** The RN video view from the package, driven by the commands JS sends, on the VOD stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class BjyVideoViewTest {
    private VodServer vod;
    private ReactApplicationContext react;
    private MainActivity host;
    /**
     * Picked by name from the package's view managers; if none is named "BjyVideoView" it stays
     * null and setUp fails at createView.
     */
    private ViewManager<NjVideoView> manager;
    private NjVideoView view;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        vod = new VodServer(new File("stubs/vodserver/data")).start();
        // customWebHost is a static field, so it is set before any view exists and reset to empty
        // in tearDown.
        BJYPlayerSDK.customWebHost = vod.baseUrl();
        // Destroys the shared loader instance before this test builds its activity and view.
        PlayerDataLoader.getInstance(RuntimeEnvironment.getApplication()).destroy();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        react = MainApplication.getApplication().getReactContext();
        // The loop uses the raw ViewManager type, and the unchecked assignment that follows is why
        // setUp suppresses the warning.
        for (ViewManager m : new AppReactPackage().createViewManagers(react)) {
            if (m.getName().equals("BjyVideoView")) {
                manager = m;
            }
        }
        // The view is created in a ThemedReactContext tied to the host activity, then given an id
        // and set as the host's content, so it sits in a window as it would in the app.
        view = manager.createView(new ThemedReactContext(react, host));
        view.setId(41);
        host.setContentView(view);
    }

    @After
    public void tearDown() {
        // destroyPlay is sent before the VOD server is stopped.
        manager.receiveCommand(view, "destroyPlay", JavaOnlyArray.of());
        // the view subscribes the screen events under its host activity and never lets go
        RxBus.getInstance().unregister(host);
        BJYPlayerSDK.customWebHost = "";
        vod.stop();
    }

    /**
     * Polls up to 1000 rounds. Each round advances the main looper by 50 ms of virtual time and
     * sleeps 10 ms of real time, so background threads can progress; that is at most about 10 s
     * real and 50 s looper time. On timeout, the failure message lists the player status, the
     * server requests and the JS calls.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(debug(), condition.getAsBoolean());
    }

    private String debug() {
        return view.getPlayer().getPlayerStatus() + " " + vod.requests + " " + react.getJSCalls();
    }

    /**
     * Each recorded JS call with method "emit" carries the event name in args[0] and the body in
     * args[1]. Bodies are collected in emission order, so the last element is the newest.
     */
    private List<WritableMap> emitted(String event) {
        List<WritableMap> out = new ArrayList<>();
        for (ReactContext.JSCall call : react.getJSCalls()) {
            if ("emit".equals(call.method) && event.equals(call.args[0])) {
                out.add((WritableMap) call.args[1]);
            }
        }
        return out;
    }

    /**
     * These are the playStatus codes as sent to JS; the tests expect 3 once playing and 4 after a
     * pause.
     */
    private List<Integer> statuses() {
        List<Integer> out = new ArrayList<>();
        for (WritableMap body : emitted("key_player_status_change")) {
            out.add(body.getInt("playStatus"));
        }
        return out;
    }

    @Test
    public void playsAVideoIdAndTellsJsItsStatusAndProgress() throws Exception {
        // The arguments are the video id and its token, which the VOD server answers from its stub
        // data.
        manager.receiveCommand(view, "setupOnlineVideoWithId", JavaOnlyArray.of("1001", "token-1001"));
        waitFor(() -> view.getPlayer().getPlayerStatus() == PlayerStatus.STATE_STARTED);
        waitFor(() -> statuses().contains(3));
        waitFor(() -> !emitted("key_player_progress_change").isEmpty());
        // The first progress event for the stub video reports a duration of 30.
        assertEquals(30, emitted("key_player_progress_change").get(0).getInt("duration"));

        manager.receiveCommand(view, "pausePlay", JavaOnlyArray.of());
        assertEquals(PlayerStatus.STATE_PAUSED, view.getPlayer().getPlayerStatus());
        // No waiting is needed here: the pause and its status event are already visible when
        // receiveCommand returns.
        assertEquals(4, (int) statuses().get(statuses().size() - 1));
    }

    @Test
    public void screenOffPausesAndScreenOnPlaysAgain() throws Exception {
        manager.receiveCommand(view, "setupOnlineVideoWithId", JavaOnlyArray.of("1001", "token-1001"));
        waitFor(() -> view.getPlayer().getPlayerStatus() == PlayerStatus.STATE_STARTED);

        // what the system sends to the receiver the view registered
        ScreenStatusReceiver.getInstance().onReceive(host, new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen-off broadcast pauses the player, and the matching screen-on broadcast brings
        // it back to started.
        waitFor(() -> view.getPlayer().getPlayerStatus() == PlayerStatus.STATE_PAUSED);
        ScreenStatusReceiver.getInstance().onReceive(host, new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> view.getPlayer().getPlayerStatus() == PlayerStatus.STATE_STARTED);
    }

    @Test
    public void screenCommandsTellJsTheOrientation() {
        // These commands need no loaded video. Each emits one key_landscape_screen event: full
        // horizontal first with isLandScape true, then half vertical with false.
        manager.receiveCommand(view, "setupFullHorizonPlayScreen", JavaOnlyArray.of());
        manager.receiveCommand(view, "setupHalfVerticalPlayScreen", JavaOnlyArray.of());
        List<WritableMap> turns = emitted("key_landscape_screen");
        assertEquals(2, turns.size());
        assertTrue(turns.get(0).getBoolean("isLandScape"));
        assertTrue(!turns.get(1).getBoolean("isLandScape"));
    }
}
