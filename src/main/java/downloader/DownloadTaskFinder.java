package downloader;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;

import download.DownloadItem;
import downloadconfig.DownloadConfig;
import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import task.DownloadTaskBuilder;

/**
 * Facade of the downloader: holds its settings and the current user, and finds that user's stored
 * downloads by type.
 */
public class DownloadTaskFinder {
    private static DownloadConfig config;
    private static String uid = "";

    /** What a download is; its value is the file type stored with each item. */
    public enum DownloadType {
        TYPE_LIBRARY(2),
        TYPE_PLAY_BACK(4),
        TYPE_CUSTOM(5),
        TYPE_VIDEO(6),
        TYPE_VIDEO_AUDIO(7);

        private final int value;

        DownloadType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** What a new download is; it is stored as the DownloadType of the same name. */
    public enum DownloadTaskType {
        TYPE_PLAY_BACK(DownloadType.TYPE_PLAY_BACK),
        TYPE_CUSTOM(DownloadType.TYPE_CUSTOM),
        TYPE_VIDEO(DownloadType.TYPE_VIDEO),
        TYPE_VIDEO_AUDIO(DownloadType.TYPE_VIDEO_AUDIO);

        private final DownloadType type;

        DownloadTaskType(DownloadType type) {
            this.type = type;
        }

        public int value() {
            return type.value();
        }
    }

    public static DownloadTaskBuilder createBuilder(DownloadTaskType type) {
        return new DownloadTaskBuilder(type);
    }

    /**
     * Starts again the current user's paused and failed downloads of the given types: videos and
     * playbacks through their player task, other files from the bytes already on disk.
     */
    public static void resumeDownload(DownloadType[] types) {
        if (config == null) {
            return;
        }
        Realm realm = RealmHelper.getInstance();
        for (DownloadItem item : new Finder(null, types).query(realm)) {
            int status = item.getDownloadStatus();
            if (status != DownloadItem.STATUS_PAUSED && status != DownloadItem.STATUS_ERROR) {
                continue;
            }
            if (!TextUtils.isEmpty(item.getFileUrl())) {
                DownloadTaskBuilder.resumeFile(item);
                continue;
            }
            DownloadTask task = findTask(item);
            if (task != null) {
                task.start();
            }
        }
        realm.close();
    }

    public static void init(DownloadConfig downloadConfig) {
        config = downloadConfig;
        setUid(downloadConfig.getUid());
    }

    public static DownloadConfig getConfig() {
        return config;
    }

    public static void setUid(String userId) {
        uid = userId == null ? "" : userId;
    }

    public static String getUid() {
        return uid;
    }

    /**
     * The player SDK's task of a video item (the video task of its video id) or of a playback item
     * (by the room id it keeps), or null when the downloader has no such task.
     */
    public static DownloadTask findTask(DownloadItem item) {
        if (config == null) {
            return null;
        }
        if (item.getFileType() == DownloadType.TYPE_PLAY_BACK.value()) {
            return getManager().getTaskByRoom(item.getVideoId(), 0);
        }
        // the video's own task: a replay's task holds its class's video under the same id
        for (DownloadTask task : getManager().getAllTasks()) {
            if (task.getVideoDownloadInfo().videoId == item.getVideoId()
                    && task.getDownloadType() == com.baijiayun.download.constant.DownloadType.VIDEO) {
                return task;
            }
        }
        return null;
    }

    /** The player SDK's downloader, with its tasks loaded into the configured folder. */
    public static DownloadManager getManager() {
        DownloadManager manager = DownloadManager.getInstance(config.getContext());
        manager.setTargetFolder(config.getDownloadPath());
        manager.loadDownloadInfo();
        return manager;
    }

    public static Finder find(LifecycleOwner owner, DownloadType[] types) {
        return new Finder(owner, types);
    }

    /** A query of the current user's items of some types, live while its owner is. */
    public static class Finder {
        private final LifecycleOwner owner;
        private final DownloadType[] types;

        Finder(LifecycleOwner owner, DownloadType[] types) {
            this.owner = owner;
            this.types = types;
        }

        private RealmResults<DownloadItem> query(Realm realm) {
            Integer[] fileTypes = new Integer[types.length];
            for (int i = 0; i < types.length; i++) {
                fileTypes[i] = types[i].value();
            }
            return realm.where(DownloadItem.class)
                    .equalTo("uid", uid)
                    .in("fileType", fileTypes)
                    .findAll();
        }

        /**
         * Emits the items now and again after each change of the store; completes when the owner
         * is destroyed.
         */
        public Observable<RealmResults<DownloadItem>> build() {
            return Observable.create(emitter -> {
                Realm realm = RealmHelper.getInstance();
                RealmChangeListener<Realm> listener = r -> emitter.onNext(query(r));
                LifecycleObserver destroyObserver = new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        emitter.onComplete();
                    }
                };
                realm.addChangeListener(listener);
                owner.getLifecycle().addObserver(destroyObserver);
                emitter.setCancellable(() -> {
                    realm.removeChangeListener(listener);
                    owner.getLifecycle().removeObserver(destroyObserver);
                    realm.close();
                });
                emitter.onNext(query(realm));
            });
        }
    }
}
