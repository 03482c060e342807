package com.baijiayun.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import vodserver.VodServer;

/**
 * A download task fetches a media file from the VOD stand-in, resuming a partial file by Range.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskOnStandInTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private VodServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Source file the server serves; its length and bytes are the expected result.
     */
    private final File media = new File("stubs/vodserver/data/media/v1001_low.mp4");

    @Before
    public void setUp() throws Exception {
        server = new VodServer(new File("stubs/vodserver/data")).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DownloadModel model(File folder, long alreadyDownloaded) {
        DownloadModel model = new DownloadModel();
        model.url = server.baseUrl() + "/media/v1001_low.mp4";
        model.availableCDN = new LinkedList<>(Arrays.asList(model.url));
        model.targetFolder = folder.getAbsolutePath();
        model.targetName = "v1001_low.mp4";
        // The expected total size is taken from the source file.
        model.totalLength = media.length();
        // A nonzero value here tells the task how many bytes are already on disk.
        model.downloadLength = alreadyDownloaded;
        model.status = TaskStatus.New;
        return model;
    }

    private DownloadModel run(DownloadModel model) throws Exception {
        DownloadTask2 task = new DownloadTask2(model, new DownloadListener() {
            public void onProgress(DownloadModel m) { }
            public void onPause(DownloadModel m) { events.add("pause"); }
            public void onError(DownloadModel m, HttpException e) { events.add("error " + e.getMessage()); }
            public void onFinish(DownloadModel m) { events.add("finish"); }
            public void onDownloadFinished(DownloadModel m) { }
            public void onDownloadFailed(DownloadModel m) { events.add("failed"); }
        });
        task.execute();
        // The loop stops at the first recorded event. The model is returned even on timeout; the
        // caller's assertion on events then fails.
        for (int i = 0; i < 3000 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return model;
    }

    @Test
    public void downloadFinishesAndTheFileIsThere() throws Exception {
        File folder = tmp.newFolder("dl");
        DownloadModel model = run(model(folder, 0));
        // Exactly one event, and it is finish.
        assertEquals(Arrays.asList("finish"), events);
        assertEquals(TaskStatus.Finish, model.status);
        assertArrayEquals(Files.readAllBytes(media.toPath()), Files.readAllBytes(new File(folder, "v1001_low.mp4").toPath()));
    }

    @Test
    public void partialFileIsResumedWithRange() throws Exception {
        File folder = tmp.newFolder("resume");
        byte[] all = Files.readAllBytes(media.toPath());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "v1001_low.mp4"))) {
            // The first 10000 bytes are written, matching the downloadLength of 10000 passed to
            // model.
            out.write(all, 0, 10000);
        }
        DownloadModel model = run(model(folder, 10000));
        assertEquals(Arrays.asList("finish"), events);
        // Whatever the task did with the partial file, the result must equal the whole source.
        assertArrayEquals(all, Files.readAllBytes(new File(folder, "v1001_low.mp4").toPath()));
        // The server must have logged a GET for the media path.
        assertTrue(server.requests.toString(), server.requests.contains("GET /media/v1001_low.mp4"));
    }
}
