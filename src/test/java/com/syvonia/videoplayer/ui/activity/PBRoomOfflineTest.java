/*
 * Replays a downloaded class in PBRoomActivity while no server is reachable. setUp copies the
 * class's media file and writes a one-entry tar of its signal data into a temporary folder, then
 * describes both with DownloadModel objects. open() passes the models through
 * VideoNavigator.openOfflineRoom and builds the activity from the intent that call starts. Tests
 * change the video model before calling open(), so their changes are in place when the intent is
 * made. The shared waitFor from PBRoomActivityTest advances the looper while the tests wait for
 * playback, chat rows, the outline panel or a toast.
 */
package com.syvonia.videoplayer.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.syvonia.videoplayer.ui.activity.PBRoomActivityTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.syvonia.videoplayer.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.kamranzafar.jtar.TarEntry;
import org.kamranzafar.jtar.TarOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import navigation.VideoNavigator;

/**
 * A downloaded recorded class (the class's media file and its tar signal package) replays in
 * PBRoomActivity as VideoNavigator.openOfflineRoom opens it, with no server running.
 */
@RunWith(RobolectricTestRunner.class)
public class PBRoomOfflineTest {
    /**
     * A new folder for each test, removed by JUnit afterwards, so each test writes its own copy of
     * the files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<PBRoomActivity> controller;
    private DownloadModel video;
    private DownloadModel signal;

    @Before
    public void setUp() throws Exception {
        // nothing listens on this host: every request would fail
        BJYPlayerSDK.customWebHost = "http://127.0.0.1:9";
        File media = folder.newFolder("media");
        // v1001_low.mp4 is copied under the name 2001.mp4, the name that video.targetName gives
        // below.
        Files.copy(new File("stubs/vodserver/data/media/v1001_low.mp4").toPath(), new File(media, "2001.mp4").toPath());
        File tar = new File(media, "2001_signal.tar");
        // try-with-resources closes the archive, so the tar is complete on disk before any test
        // opens it.
        try (TarOutputStream out = new TarOutputStream(new FileOutputStream(tar))) {
            File all = new File("stubs/vodserver/data/signal/room2001_all.json");
            // Writes one entry named 2001/all.json inside the archive, holding the bytes of
            // room2001_all.json.
            out.putNextEntry(new TarEntry(all, "2001/all.json"));
            out.write(Files.readAllBytes(all.toPath()));
        }
        // The video model gives room 2001, video 1001, a 30 s length, SD definition, and the
        // file's folder and name.
        video = new DownloadModel();
        video.roomId = 2001;
        video.videoId = 1001;
        video.videoDuration = 30;
        video.definition = VideoDefinition.SD;
        video.targetFolder = media.getAbsolutePath();
        video.targetName = "2001.mp4";
        // The signal model needs only the room and the tar's folder and name.
        signal = new DownloadModel();
        signal.roomId = 2001;
        signal.targetFolder = media.getAbsolutePath();
        signal.targetName = "2001_signal.tar";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        BJYPlayerSDK.customWebHost = "";
    }

    /**
     * Builds a bare caller activity, lets VideoNavigator start the offline room from it, and
     * builds PBRoomActivity from the intent it started; the controller is kept for tearDown.
     */
    private PBRoomActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoNavigator.openOfflineRoom(caller, video, signal);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(PBRoomActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Same as PBRoomActivityTest.shown: the texts of the laid-out chat rows, each cut to its last
     * line so the sender's name is dropped.
     */
    private static List<String> shown(RecyclerView recycler) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.pb_item_chat_text);
            if (text != null) {
                String[] lines = text.getText().toString().split("\n", 2);
                texts.add(lines[lines.length - 1]);
            }
        }
        return texts;
    }

    @Test
    public void downloadedClassReplaysWithoutTheServer() throws Exception {
        PBRoomActivity activity = open();
        RecyclerView chat = activity.findViewById(R.id.rv_pb_fragment_chat);
        waitFor(() -> activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        // The player reports that it is playing the local file.
        assertTrue(activity.bjyVideoPlayer.isPlayLocalVideo());
        waitFor(() -> shown(chat).contains("Welcome to the class"));
        // Checked as soon as the 3 s message shows, so the 10 s one must still be missing; here
        // the timing comes from the tar's signal file.
        assertFalse(shown(chat).contains("Now we add fractions"));
        waitFor(() -> shown(chat).contains("Now we add fractions"));
    }

    @Test
    public void marksOfTheDownloadAreOfferedWithoutTheServerOutline() throws Exception {
        // A mark at 5 s of the download, written as an hh:mm:ss string, with its description.
        com.baijiayun.playback.bean.models.LPKeyFrameModel mark = new com.baijiayun.playback.bean.models.LPKeyFrameModel();
        mark.timeOffset = "00:00:05";
        mark.desc = "Fractions start";
        // Set before open(), so the model passed to VideoNavigator carries the mark.
        video.keyFrameModelList = new ArrayList<>(java.util.Collections.singletonList(mark));
        PBRoomActivity activity = open();
        waitFor(() -> activity.bjyVideoPlayer.getPlayerStatus() == PlayerStatus.STATE_STARTED);
        activity.findViewById(R.id.cover_player_controller_image_view_switch_screen).performClick();
        android.view.View outlineButton = activity.findViewById(R.id.cover_player_controller_room_outline);
        waitFor(() -> outlineButton.getVisibility() == android.view.View.VISIBLE);
        outlineButton.performClick();
        android.view.View panel = activity.findViewById(R.id.bjplayer_rl_room_outline_container);
        // Waits for a name row to exist; the first one found must be the download's mark, since no
        // outline can come from the failing host.
        waitFor(() -> panel.findViewById(R.id.bjplayer_tv_ppt_room_outline_name) != null);
        org.junit.Assert.assertEquals("Fractions start",
                ((TextView) panel.findViewById(R.id.bjplayer_tv_ppt_room_outline_name)).getText().toString());
    }

    @Test
    public void expiredDownloadDoesNotPlay() throws Exception {
        // invalidTs is in seconds since the epoch; now minus 60 puts the download a minute past
        // its limit.
        video.invalidTs = System.currentTimeMillis() / 1000 - 60;
        PBRoomActivity activity = open();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // the toast tells why
        org.junit.Assert.assertEquals("下载的回放已过有效期", ShadowToast.getTextOfLatestToast());
        // Runs 20 rounds of 250 ms, 5 s of looper time, so a start that came late would already
        // have happened by the check below.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotEquals(PlayerStatus.STATE_STARTED, activity.bjyVideoPlayer.getPlayerStatus());
    }
}
