package com.baijiayun.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.playback.bean.models.LPPlayCloudVideoModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.mocklive.PBRoomImpl;
import com.baijiayun.playback.ppt.animppt.LPAnimChangeModel;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import vodserver.VodServer;

/**
 * Replays the recorded class 2001 of the VOD stand-in through PBRoomImpl: room info, emoji and the
 * signal file come from the server, the signal engine follows the player's position.
 */
@RunWith(RobolectricTestRunner.class)
public class PBRoomOnStandInTest {
    private VodServer server;
    private PBRoomImpl room;
    private IBJYVideoPlayer player;
    private final List<LPError> errors = new CopyOnWriteArrayList<>();
    private final List<LPAnimChangeModel> pages = new CopyOnWriteArrayList<>();
    private volatile boolean launched;

    @Before
    public void setUp() throws Exception {
        server = new VodServer(new File("stubs/vodserver/data")).start();
        BJYPlayerSDK.customWebHost = server.baseUrl();
        Context context = RuntimeEnvironment.getApplication();
        // The shared PlayerDataLoader instance is destroyed before a new room is built, so this
        // test does not start from a loader an earlier test left behind.
        PlayerDataLoader.getInstance(context).destroy();
        player = new VideoPlayerFactory.Builder().setContext(context).build();
        player.bindPlayerView(new BJYPlayerView(context));
        room = new PBRoomImpl(context, 2001, 0, "pb-token-2001");
        room.bindPlayer(player);
        // Subscribed before enterRoom so that no page change emitted during launch is missed.
        room.getDocListVM().getObservableOfDocPageIndex().subscribe(pages::add);
        room.enterRoom(new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int totalStep) {
            }

            @Override
            public void onLaunchError(LPError error) {
                errors.add(error);
            }

            @Override
            public void onLaunchSuccess(PBRoom pbRoom) {
                launched = true;
            }
        });
    }

    @After
    public void tearDown() {
        room.quitRoom();
        player.release();
        BJYPlayerSDK.customWebHost = "";
        server.stop();
    }

    /**
     * Up to 3000 rounds, each idling the main looper and sleeping 10 ms. The final assert makes a
     * timeout fail the test instead of passing silently.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Each second is four 250 ms steps of looper time. For example, play(5) runs 20 idleFor steps
     * with a 20 ms real sleep after each.
     */
    private static void play(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    /**
     * Snapshot of the chat's message contents, read by index from the chat view-model.
     */
    private List<String> chat() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < room.getChatVM().getMessageCount(); i++) {
            IMessageModel m = room.getChatVM().getMessage(i);
            texts.add(m.getContent());
        }
        return texts;
    }

    @Test
    public void recordedClassPlaysWithChatAndPages() throws Exception {
        waitFor(() -> launched || !errors.isEmpty());
        assertTrue("errors " + errors, errors.isEmpty());
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        // The recorded class is 30 seconds long.
        assertEquals(30, player.getDuration());
        // the document list of the class is there, one item per page
        waitFor(() -> room.getDocListVM().getDocList().size() == 3);

        play(5);
        waitFor(() -> chat().contains("Welcome to the class"));
        // A message recorded later must not appear yet at about 5 s.
        assertTrue(chat().toString(), !chat().contains("Now we add fractions"));

        // the page change recorded at 8 s turns to page 1
        play(6);
        waitFor(() -> !pages.isEmpty() && pages.get(pages.size() - 1).page == 1);
        waitFor(() -> chat().contains("Now we add fractions"));
    }

    @Test
    public void seekingBackRemovesLaterMessages() throws Exception {
        waitFor(() -> launched || !errors.isEmpty());
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        // First reach a point after "Got it" is posted, then seek back to 5 s.
        player.seek(16);
        play(2);
        waitFor(() -> chat().contains("Got it"));
        player.seek(5);
        play(1);
        waitFor(() -> !chat().contains("Got it") && chat().contains("Welcome to the class"));
        // Seeking back also returns the document to page 0.
        waitFor(() -> pages.get(pages.size() - 1).page == 0);
    }

    @Test
    public void aCloudVideoStopWithNoCloudPlayerBoundIsIgnored() throws Exception {
        waitFor(() -> launched || !errors.isEmpty());
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        // The global handler is saved and restored in finally so later tests get it back.
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            LPPlayCloudVideoModel stop = new LPPlayCloudVideoModel();
            stop.status = 0;
            // The model is pushed with no cloud-video player bound; any error that reaches
            // RxJava's global handler fails the test.
            room.sdkContext.getGlobalVM().getCloudVideoSubject().onNext(stop);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(unhandled.toString(), unhandled.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(handler);
        }
    }

    @Test
    public void aBroadcastWithANullKeyIsSkipped() {
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.add("key", com.google.gson.JsonNull.INSTANCE);
        // doSelector must return false for a broadcast whose key is JSON null.
        assertTrue(!new com.baijiayun.videoplayer.WebpageSelector().doSelector("broadcast_receive", 5, data));
    }
}
