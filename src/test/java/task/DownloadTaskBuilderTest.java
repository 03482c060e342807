/*
 * Exercises the download module under Robolectric with MainApplication as the app. Each test
 * initializes DownloadTaskFinder with uid u-builder and a fresh temporary folder, and files are
 * fetched from a local VodServer that serves stubs/vodserver/data. Tasks come from createBuilder,
 * or in the resume case are written straight into Realm. Each test polls their status while
 * draining the main looper, then compares the stored files with the server's media file. Further
 * checks use MyDownloadActivity: its single classification folder, opening that folder, playing a
 * finished video offline in VideoPlayActivity, and deleting it with a long press. texts and row
 * walk the view tree to read what the list shows.
 */
package task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.kqzj.MainApplication;
import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.download.ui.MyDownloadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import download.DownloadItem;
import download.DownloadParent;
import downloadconfig.DownloadConfig;
import downloader.DownloadTaskFinder;
import downloader.RealmHelper;
import vodserver.VodServer;

/** A download started through the builder, as BJYDownloadHelper starts a course file, against the VOD stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class DownloadTaskBuilderTest {
    /**
     * A new folder per test, removed by JUnit afterwards, so download paths never share files
     * across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private VodServer server;

    @Before
    public void setUp() throws Exception {
        server = new VodServer(new File("stubs/vodserver/data")).start();
        // Re-initialized per test against the new temporary folder; the builder and resume calls
        // below go through this configuration.
        DownloadTaskFinder.init(new DownloadConfig.Builder(MainApplication.getApplication())
                .setUid("u-builder").setDownloadPath(tmp.newFolder("dl").getAbsolutePath()).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Collects, depth-first, the text of each visible TextView. A TextView that is not visible is
     * skipped by both branches, while a ViewGroup's own visibility is not checked.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void finishedDownloadShowsInItsFolder() throws Exception {
        DownloadItem item = DownloadTaskFinder.createBuilder(DownloadTaskFinder.DownloadTaskType.TYPE_CUSTOM)
                .setDownloadClassification("BjyVideoCourseFile").setCourseTitle("Builder course").setCourseId("77")
                .setChapterName("Chapter one").setChapterId("7").setKey("9").setFileName("lesson")
                .setFileExt("mp4").setFileUrl(server.baseUrl() + "/media/v1001_low.mp4").setSourceId(9)
                .start();
        // start() hands back the item while it is still idle; the transfer finishes later, hence
        // the poll below.
        assertEquals(DownloadItem.STATUS_IDLE, item.getDownloadStatus());
        // Up to 3000 rounds of draining the main looper and sleeping 10 ms, about 30 s of sleep,
        // so callbacks posted to the main thread can run. The assertion after the loop reports a
        // download that never completed.
        for (int i = 0; i < 3000 && item.getDownloadStatus() != DownloadItem.STATUS_COMPLETED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(DownloadItem.STATUS_COMPLETED, item.getDownloadStatus());
        byte[] media = Files.readAllBytes(new File("stubs/vodserver/data/media/v1001_low.mp4").toPath());
        // The stored file matches the server's file both in length and byte for byte.
        assertEquals(media.length, item.getFileSize());
        assertArrayEquals(media, Files.readAllBytes(new File(item.getFilePath()).toPath()));

        MyDownloadActivity activity = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measured with 0 specs and laid out at 1080x1920 so the RecyclerView creates and binds
        // its rows before texts reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // no running download's row, one folder of the file's classification
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("课程下载"));
    }

    /** The VOD server hands the media addresses encoded (enc_url); a replay also brings its signal package. */
    @Test
    @Config(shadows = com.baijiayun.livecore.ShadowMMKV.class)
    public void videoAndReplayDownloadsFinish() throws Exception {
        // MMKV is initialized under the ShadowMMKV from this test's @Config before the SDK
        // downloads that use it.
        com.tencent.mmkv.MMKV.initialize(MainApplication.getApplication());
        // The video and replay builders resolve their ids and tokens through the SDK host, so it
        // points at this server until the finally block.
        com.baijiayun.BJYPlayerSDK.customWebHost = server.baseUrl();
        try {
            DownloadItem video = DownloadTaskFinder.createBuilder(DownloadTaskFinder.DownloadTaskType.TYPE_VIDEO)
                    .setCourseTitle("Video course").setCourseId("80").setFileName("welcome").setSourceId(1001)
                    .setToken("token-1001").start();
            DownloadItem replay = DownloadTaskFinder.createBuilder(DownloadTaskFinder.DownloadTaskType.TYPE_PLAY_BACK)
                    .setCourseTitle("Fractions").setCourseId("81").setFileName("fractions").setSourceId(2001)
                    .setToken("pb-token-2001").start();
            // Keeps polling until both items have completed or the 3000 rounds run out.
            for (int i = 0; i < 3000 && (video.getDownloadStatus() != DownloadItem.STATUS_COMPLETED
                    || replay.getDownloadStatus() != DownloadItem.STATUS_COMPLETED); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            long size = new File("stubs/vodserver/data/media/v1001_low.mp4").length();
            assertEquals(DownloadItem.STATUS_COMPLETED, video.getDownloadStatus());
            // The replay's media file has the same length as v1001_low.mp4, in line with class
            // 2001's replay holding video 1001.
            assertEquals(size, new File(video.getFilePath()).length());
            assertEquals(DownloadItem.STATUS_COMPLETED, replay.getDownloadStatus());
            assertEquals(size, new File(replay.getFilePath()).length());
            // requests holds lines of method and path, so this checks the replay also fetched its
            // signal package for 2001.
            assertTrue(server.requests.contains("GET /signal/package/2001.tar"));
            // the RN side asks by the id it downloaded: the replay by its room, the video by its own id
            com.baijiayun.kqzj.module.AppActionModule module = (com.baijiayun.kqzj.module.AppActionModule)
                    MainApplication.getApplication().getNativeModule("AppActionModule");
            // Each id is looked up as downloaded: 2001 is the replay's room and 1001 the video's
            // own id, and both answer "1".
            assertEquals("1", module.isValidateCompleteItemWithVideoId("2001", ""));
            assertEquals("1", module.isValidateCompleteItemWithVideoId("1001", ""));
            assertEquals(2001, DownloadTaskFinder.findTask(replay).getVideoDownloadInfo().roomId);
        } finally {
            com.baijiayun.BJYPlayerSDK.customWebHost = "";
        }
    }

    /** The row (a list's child) that shows the text. */
    public static View row(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            View row = root;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * An exact 1080x1920 measure then layout, so the RecyclerView lays out and binds rows that
     * row() can then find.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** 我的下载: a finished video plays from its local file; a long press checks it, and 删除 deletes its file and row. */
    @Test
    @Config(shadows = com.baijiayun.livecore.ShadowMMKV.class)
    public void aFinishedVideoPlaysOfflineAndALongPressDeletesIt() throws Exception {
        com.tencent.mmkv.MMKV.initialize(MainApplication.getApplication());
        com.baijiayun.BJYPlayerSDK.customWebHost = server.baseUrl();
        // the downloader keeps the data loader of an earlier test's VOD server: one for this server
        com.baijiayun.playback.dataloader.PlayerDataLoader.getInstance(MainApplication.getApplication()).destroy();
        DownloadTaskFinder.getManager().loadDownloadInfo(true);
        // Switches the uid from setUp's u-builder to u-offline before this test's two tasks are
        // made.
        DownloadTaskFinder.setUid("u-offline");
        DownloadItem video;
        DownloadItem replay;
        try {
            // the replay of class 2001 holds video 1001 too
            replay = DownloadTaskFinder.createBuilder(DownloadTaskFinder.DownloadTaskType.TYPE_PLAY_BACK)
                    .setDownloadClassification("BjyVideoCourseFile").setCourseTitle("Fractions").setCourseId("81")
                    .setChapterName("Chapter two").setFileName("fractions").setSourceId(2001).setToken("pb-token-2001").start();
            video = DownloadTaskFinder.createBuilder(DownloadTaskFinder.DownloadTaskType.TYPE_VIDEO)
                    .setDownloadClassification("BjyVideoCourseFile").setCourseTitle("Video course").setCourseId("80")
                    .setChapterName("Chapter one").setFileName("welcome").setSourceId(1001).setToken("token-1001").start();
            // Waits for the video to complete but only for the replay's task to exist, since only
            // the video's file is used below.
            for (int i = 0; i < 3000 && (video.getDownloadStatus() != DownloadItem.STATUS_COMPLETED
                    || DownloadTaskFinder.findTask(replay) == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // The host is cleared before the offline part, so playback below cannot resolve
            // anything through this server by it.
            com.baijiayun.BJYPlayerSDK.customWebHost = "";
        }
        assertEquals(DownloadItem.STATUS_COMPLETED, video.getDownloadStatus());
        File file = new File(video.getFilePath());
        assertTrue(file.exists());

        MyDownloadActivity activity = Robolectric.buildActivity(MyDownloadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        layout(root);
        // Clicking the classification folder row opens its list of files, which is laid out again
        // so the "welcome" row can be found.
        row(root, "课程下载").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(root);
        layout(root);
        View welcome = row(root, "welcome");
        welcome.performClick();
        // The row's click starts VideoPlayActivity with isOffline true and the download model of
        // the video itself.
        android.content.Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.syvonia.videoplayer.ui.activity.VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("isOffline", false));
        // the video's own download, not the replay's
        assertEquals(0, ((com.baijiayun.download.DownloadModel) play.getSerializableExtra("videoDownloadModel")).roomId);

        // offline: nothing more is asked of the VOD server while it plays
        server.requests.clear();
        // Built from the recorded intent, so it plays exactly what the list row asked for.
        org.robolectric.android.controller.ActivityController<com.syvonia.videoplayer.ui.activity.VideoPlayActivity> player =
                Robolectric.buildActivity(com.syvonia.videoplayer.ui.activity.VideoPlayActivity.class, play).setup();
        try {
            com.baijiayun.videoplayer.IBJYVideoPlayer videoPlayer = ((com.syvonia.videoplayer.ui.widget.BJYVideoView)
                    player.get().findViewById(com.syvonia.videoplayer.ui.R.id.bjyvideoview)).getPlayer();
            // Each round advances the main looper's clock by 50 ms and sleeps 10 ms, until the
            // position reaches 1 or 3000 rounds pass.
            for (int i = 0; i < 3000 && videoPlayer.getCurrentPosition() < 1; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertTrue(videoPlayer.getCurrentPosition() >= 1);
            assertEquals(com.baijiayun.videoplayer.player.PlayerStatus.STATE_STARTED, videoPlayer.getPlayerStatus());
            // No media fetch and no getPlayUrl call was made while playing; the request list is
            // the failure message.
            assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.contains("/media/") || r.contains("getPlayUrl")));
        } finally {
            player.pause().stop().destroy();
        }

        // a long press shows the check boxes with its row checked; 删除 deletes the file and the row
        assertTrue(welcome.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        layout(root);
        // The check box belongs to the same row, found again after the long press relaid the list.
        android.widget.CheckBox check = row(root, "welcome").findViewById(R.id.cb_delete);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertTrue(check.isChecked());
        // The delete button lives in the activity's second fragment, index 1, so this depends on
        // the order the fragments were added.
        View delete = activity.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.tv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(root);
        // Deleting removes the file on disk, the row and the task, and hides the delete button
        // again.
        assertTrue(!file.exists());
        assertEquals(null, row(root, "welcome"));
        assertEquals(null, DownloadTaskFinder.findTask(video));
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void pausedFileDownloadResumesFromItsBytesOnDisk() throws Exception {
        // The partial file holds the first 10000 bytes of the server's media, the same count
        // stored below as currentSize.
        byte[] media = Files.readAllBytes(new File("stubs/vodserver/data/media/v1001_low.mp4").toPath());
        File partial = new File(tmp.newFolder("partial"), "v1001.mp4");
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(media, 0, 10000);
        }
        // The item is built as a paused custom download with a parent, keyed, then written to
        // Realm so resumeDownload finds it as if from an earlier run.
        DownloadParent parent = new DownloadParent();
        parent.setParentId("78");
        DownloadItem item = new DownloadItem();
        item.setUid("u-builder");
        item.setFileType(DownloadTaskFinder.DownloadType.TYPE_CUSTOM.value());
        item.setFileUrl(server.baseUrl() + "/media/v1001_low.mp4");
        item.setFilePath(partial.getAbsolutePath());
        item.setCurrentSize(10000);
        item.setDownloadStatus(DownloadItem.STATUS_PAUSED);
        item.setParent(parent);
        item.generateKey();
        RealmHelper.getInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(item));

        // Resumes every stored download of the custom type, which includes the item written above.
        DownloadTaskFinder.resumeDownload(new DownloadTaskFinder.DownloadType[]{DownloadTaskFinder.DownloadType.TYPE_CUSTOM});
        for (int i = 0; i < 3000 && item.getDownloadStatus() != DownloadItem.STATUS_COMPLETED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(DownloadItem.STATUS_COMPLETED, item.getDownloadStatus());
        // The whole file now equals the media, so what was written after the existing 10000 bytes
        // completes it exactly, with no gap or duplicated bytes.
        assertArrayEquals(media, Files.readAllBytes(partial.toPath()));
    }
}
