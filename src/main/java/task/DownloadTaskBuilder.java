/*
 * Collects the fields of one download through chained setters; start() then builds a DownloadItem
 * with its parent course and chapter, writes it to the Realm store as idle and hands it to run.
 * The video, video-audio and playback types get a task from the SDK's DownloadManager, observed on
 * the main thread, and its TaskListener copies status, sizes, speed and path into the item. Every
 * other type first asks the server for the file's size on an IO thread, then runs a DownloadTask2
 * on a shared thread pool, with a FileListener doing the same copying. Each status change is a
 * Realm transaction on the same item object, so the stored row follows the live download.
 * resumeFile re-enters the file route for an item that is already stored.
 */
package task;

import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;
import com.baijiayun.videoplayer.DownloadTask2;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import download.DownloadChapter;
import download.DownloadItem;
import download.DownloadParent;
import downloadconfig.DownloadConfig;
import downloader.DownloadTaskFinder;
import downloader.RealmHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One download asked for by the app: start() records it in the store under the current user and
 * runs it through the player SDK's downloader, videos and playbacks by id and token, other files
 * by URL. The stored item follows the download's status and progress.
 */
public class DownloadTaskBuilder {
    /**
     * A cached pool creates threads as needed and reuses idle ones, so several file downloads can
     * run at once. It is static, so every builder and resumeFile share it.
     */
    private static final ExecutorService FILE_EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Final and set only by the constructor: it decides both the route run() takes and the file
     * type stored on the item.
     */
    private final DownloadTaskFinder.DownloadTaskType type;
    private String downloadClassification;
    private int courseType;
    private String courseTitle;
    private String courseId;
    private String chapterName;
    private String chapterId;
    private String key;
    private String fileName;
    private String fileExt;
    private String fileUrl;
    private long sourceId;
    /**
     * Starts as an empty list, so a builder that never calls setDefinitions passes an empty list,
     * not null, to the SDK.
     */
    private List<VideoDefinition> definitions = new ArrayList<>();
    private String extra;
    private String token;

    public DownloadTaskBuilder(DownloadTaskFinder.DownloadTaskType type) {
        this.type = type;
    }

    public DownloadTaskBuilder setDownloadClassification(String downloadClassification) {
        this.downloadClassification = downloadClassification;
        return this;
    }

    public DownloadTaskBuilder setCourseType(int courseType) {
        this.courseType = courseType;
        return this;
    }

    public DownloadTaskBuilder setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
        return this;
    }

    public DownloadTaskBuilder setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public DownloadTaskBuilder setChapterName(String chapterName) {
        this.chapterName = chapterName;
        return this;
    }

    public DownloadTaskBuilder setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public DownloadTaskBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public DownloadTaskBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTaskBuilder setFileExt(String fileExt) {
        this.fileExt = fileExt;
        return this;
    }

    public DownloadTaskBuilder setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public DownloadTaskBuilder setSourceId(long sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public DownloadTaskBuilder setDefinitions(List<VideoDefinition> definitions) {
        this.definitions = definitions;
        return this;
    }

    public DownloadTaskBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public DownloadTaskBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    /** Records the item, waiting (STATUS_IDLE), and starts its download. */
    public DownloadItem start() {
        // courseId, courseTitle, key and fileUrl are stored as "" when unset, while the chapter
        // fields, name, extension, note and extra may go in as null.
        DownloadParent parent = new DownloadParent();
        parent.setParentId(courseId == null ? "" : courseId);
        parent.setParentName(courseTitle == null ? "" : courseTitle);
        DownloadChapter chapter = new DownloadChapter();
        chapter.setTitle(chapterName);
        chapter.setLabel(chapterId);
        chapter.setParent(parent);
        DownloadItem item = new DownloadItem();
        item.setUid(DownloadTaskFinder.getUid());
        item.setItemId(key == null ? "" : key);
        item.setFileType(type.value());
        item.setFileName(fileName);
        item.setFileGenre(fileExt);
        // For a file type, an unset URL becomes "". new URL("") in contentLength throws
        // MalformedURLException, and that failure ends in STATUS_ERROR.
        item.setFileUrl(fileUrl == null ? "" : fileUrl);
        item.setVideoId(sourceId);
        item.setNote(downloadClassification);
        item.setExtra(extra);
        item.setParent(parent);
        item.setChapter(chapter);
        item.setStartTime(System.currentTimeMillis());
        item.setDownloadStatus(DownloadItem.STATUS_IDLE);
        // generateKey runs after every field is set and before the write and run(). runFile builds
        // the file name from item.getKey().hashCode(), so the key has to exist first.
        item.generateKey();
        // The idle row is stored before any download starts, so the item is in the store even when
        // the download fails at once, and each later callback updates this row.
        RealmHelper.getInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(item));
        // Both routes go on asynchronously, so start() returns the item while it is still
        // STATUS_IDLE.
        run(item);
        return item;
    }

    private void run(DownloadItem item) {
        DownloadConfig config = DownloadTaskFinder.getConfig();
        // Only these three types go through the SDK's DownloadManager. Every other type is
        // downloaded as a plain file into the configured download path.
        if (type == DownloadTaskFinder.DownloadTaskType.TYPE_VIDEO
                || type == DownloadTaskFinder.DownloadTaskType.TYPE_VIDEO_AUDIO
                || type == DownloadTaskFinder.DownloadTaskType.TYPE_PLAY_BACK) {
            DownloadManager manager = DownloadTaskFinder.getManager();
            // A playback task is named by courseTitle and a video task by fileName. Both are given
            // the token, extra, the SDK's encryption flag and the chosen definitions.
            Observable<DownloadTask> task = type == DownloadTaskFinder.DownloadTaskType.TYPE_PLAY_BACK
                    ? manager.newPlaybackDownloadTask(courseTitle, sourceId, 0, token, extra, BJYPlayerSDK.IS_ENCRYPT, definitions)
                    : manager.newVideoDownloadTask(fileName, sourceId, token, extra, "", BJYPlayerSDK.IS_ENCRYPT, definitions);
            // The listener is attached before start(), so the first start event already reaches
            // the item. If the task cannot be created, the item becomes STATUS_ERROR with no
            // model, so only its status changes.
            task.observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
                t.setDownloadListener(new TaskListener(item));
                t.start();
            }, e -> update(item, DownloadItem.STATUS_ERROR, null));
        } else {
            runFile(item, config.getDownloadPath());
        }
    }

    /**
     * Runs a stored file item again from the bytes already on disk; items of videos and playbacks
     * resume through their player task (see DownloadTaskFinder.resumeDownload). The file's size is
     * asked again, so a file that changed on the server fails the size check.
     */
    public static void resumeFile(DownloadItem item) {
        // Folder and name come from the stored path, and the offset comes from the bytes already
        // on disk. For example, a 4096-byte partial file restarts with downloadLength 4096.
        File file = new File(item.getFilePath());
        runFile(item, file.getParent(), file.getName(), file.length());
    }

    private void runFile(DownloadItem item, String folder) {
        // The name is the key's hash, an underscore, the file name and the extension after a dot.
        // For example, hash 12345, name "notes" and ext "pdf" give "12345_notes.pdf"; an empty ext
        // gives "12345_notes".
        String name = item.getKey().hashCode() + "_" + fileName + (TextUtils.isEmpty(fileExt) ? "" : "." + fileExt);
        runFile(item, folder, name, 0);
    }

    private static void runFile(DownloadItem item, String folder, String name, long downloaded) {
        // contentLength makes a blocking network call, so it runs on the IO scheduler. The model,
        // the store write and the task start come back to the main thread.
        Observable.fromCallable(() -> contentLength(item.getFileUrl()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(length -> {
                    DownloadModel model = new DownloadModel();
                    model.url = item.getFileUrl();
                    // The single download URL is also the only entry in availableCDN.
                    model.availableCDN = new LinkedList<>(Arrays.asList(model.url));
                    model.targetFolder = folder;
                    model.targetName = name;
                    // totalLength is the size just asked from the server. downloadLength is 0 for
                    // a new download and the bytes on disk for a resume.
                    model.totalLength = length;
                    model.downloadLength = downloaded;
                    model.status = TaskStatus.New;
                    // Size and absolute path are stored before the task runs, so resumeFile can
                    // find the partial file later.
                    RealmHelper.getInstance().executeTransaction(realm -> {
                        item.setFileSize(length);
                        item.setFilePath(new File(folder, name).getAbsolutePath());
                        realm.copyToRealmOrUpdate(item);
                    });
                    new DownloadTask2(model, new FileListener(item)).executeOnExecutor(FILE_EXECUTOR);
                }, e -> update(item, DownloadItem.STATUS_ERROR, null));
    }

    /** Size of the file at url, from the total of a one-byte range request. */
    private static long contentLength(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The request asks for a single byte. A 206 reply with Content-Range "bytes
            // 0-0/1048576" gives the text after the last '/', so 1048576.
            connection.setRequestProperty("Range", "bytes=0-0");
            String range = connection.getHeaderField("Content-Range");
            if (connection.getResponseCode() == 206 && range != null) {
                return Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
            }
            // A status of 400 or more throws HttpException, which the subscriber in runFile turns
            // into STATUS_ERROR.
            if (connection.getResponseCode() >= 400) {
                throw new HttpException(connection.getResponseCode(), "file not found");
            }
            // Any other reply, such as a 200 from a server that ignores Range, falls back to
            // Content-Length, which is -1 when the server sends none.
            return connection.getContentLengthLong();
        } finally {
            // In finally, so the connection is closed also when parsing or the HttpException
            // throws.
            connection.disconnect();
        }
    }

    /**
     * Shared by every file callback and by the failure paths. A null model, as in failures before
     * any task exists, changes only the status.
     */
    private static void update(DownloadItem item, int status, DownloadModel model) {
        RealmHelper.getInstance().executeTransaction(realm -> {
            item.setDownloadStatus(status);
            if (model != null) {
                item.setCurrentSize(model.downloadLength);
                item.setDownloadSpeed(model.speed);
                // The guard keeps the size asked in runFile when the model reports no total, 0 or
                // less.
                if (model.totalLength > 0) {
                    item.setFileSize(model.totalLength);
                }
                // The path is rebuilt from the model's folder and name on each event, matching
                // what runFile stored.
                item.setFilePath(new File(model.targetFolder, model.targetName).getAbsolutePath());
            }
            realm.copyToRealmOrUpdate(item);
        });
    }

    /** Keeps a file item in step with its DownloadTask2. */
    private static class FileListener implements com.baijiayun.videoplayer.DownloadListener {
        private final DownloadItem item;

        FileListener(DownloadItem item) {
            this.item = item;
        }

        @Override
        public void onProgress(DownloadModel model) {
            update(item, DownloadItem.STATUS_DOWNLOADING, model);
        }

        @Override
        public void onPause(DownloadModel model) {
            update(item, DownloadItem.STATUS_PAUSED, model);
        }

        @Override
        public void onError(DownloadModel model, HttpException e) {
            update(item, DownloadItem.STATUS_ERROR, model);
        }

        @Override
        public void onFinish(DownloadModel model) {
            update(item, DownloadItem.STATUS_COMPLETED, model);
        }

        @Override
        public void onDownloadFinished(DownloadModel model) {
        }

        @Override
        public void onDownloadFailed(DownloadModel model) {
            update(item, DownloadItem.STATUS_ERROR, model);
        }
    }

    /** Keeps a video or playback item in step with its player task. */
    private static class TaskListener implements DownloadListener {
        private final DownloadItem item;

        TaskListener(DownloadItem item) {
            this.item = item;
        }

        /**
         * Each SDK event copies all figures from the task, including its video file path, in one
         * transaction.
         */
        private void update(DownloadTask task, int status) {
            RealmHelper.getInstance().executeTransaction(realm -> {
                item.setDownloadStatus(status);
                item.setCurrentSize(task.getDownloadedLength());
                item.setFileSize(task.getTotalLength());
                item.setDownloadSpeed(task.getSpeed());
                item.setFilePath(task.getVideoFilePath());
                realm.copyToRealmOrUpdate(item);
            });
        }

        @Override
        public void onStarted(DownloadTask task) {
            update(task, DownloadItem.STATUS_DOWNLOADING);
        }

        @Override
        public void onProgress(DownloadTask task) {
            update(task, DownloadItem.STATUS_DOWNLOADING);
        }

        @Override
        public void onPaused(DownloadTask task) {
            update(task, DownloadItem.STATUS_PAUSED);
        }

        @Override
        public void onError(DownloadTask task, HttpException e) {
            update(task, DownloadItem.STATUS_ERROR);
        }

        @Override
        public void onFinish(DownloadTask task) {
            update(task, DownloadItem.STATUS_COMPLETED);
        }

        @Override
        public void onDeleted(DownloadTask task) {
            // A deleted task removes the item from the store instead of updating it.
            RealmHelper.getInstance().executeTransaction(realm -> realm.delete(item));
        }
    }
}
