/*
 * Keeps a size- and age-limited record of cached video and index files in the Room table, and
 * removes files on disk that no record names. addCacheEntry upserts a record stamped with the
 * current time and then runs trimCache. trimCache walks records newest first and drops those that
 * are expired, those whose video file is gone, and those that would push the running size past the
 * limit. Finally every file under cacheDir that no remaining record names is deleted.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.bjyutils.SDCardUtils;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.videoplayer.cache.VideoDatabase;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class VideoCacheManager {

    /**
     * Byte limit. addCacheEntry lowers it to a tenth of free space, and it is never raised back.
     */
    public static long maxCacheSize = 1000 * 1024 * 1024;
    /**
     * 604800000 ms, which fits in int arithmetic.
     */
    public static long maxCacheAge = 7 * 24 * 3600 * 1000; // 7 days
    /**
     * Root scanned for unreferenced files; set by the first addCacheEntry.
     */
    public static String cacheDir;

    public static void addCacheEntry(Context context, String key, String videoPath, String indexPath) {
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = context.getExternalCacheDir() + "/video_cache/";
        }
        long availableSize = SDCardUtils.getAvailableSize(context.getExternalCacheDir().getPath());
        // Free space of 0 leaves the limit unchanged. With 5 GB free, the limit drops to 500 MB.
        if (availableSize != 0) {
            maxCacheSize = Math.min(maxCacheSize, availableSize / 10);
        }
        // Reusing the stored row keeps its rowId, so the upsert updates it instead of adding a
        // second row for the key. The stored fileSize is kept too.
        VideoCacheEntity entity = VideoDatabase.getInstance(context).getVideoCacheDao().findByKey(key);
        if (entity == null) {
            entity = new VideoCacheEntity();
        }
        entity.key = key;
        entity.videoPath = videoPath;
        entity.indexPath = indexPath;
        entity.timestamp = System.currentTimeMillis();

        VideoDatabase.getInstance(context).getVideoCacheDao().insertOrReplace(entity);
        trimCache(context);
    }

    public static boolean isReferencedFile(File file, List<VideoCacheEntity> entities) {
        for (VideoCacheEntity entity : entities) {
            // Paths are compared as exact strings, so a file survives only if a record stores its
            // absolute path in the same form.
            if (file.getAbsolutePath().equals(entity.videoPath) ||
                    file.getAbsolutePath().equals(entity.indexPath)) {
                return true;
            }
        }
        return false;
    }

    public static void removeCacheEntry(Context context, String key) {
        VideoCacheEntity entity = VideoDatabase.getInstance(context).getVideoCacheDao().findByKey(key);
        if (entity != null) {
            VideoDatabase.getInstance(context).getVideoCacheDao().delete(entity);
            FileUtils.safeDeleteFile(new File(entity.videoPath));
            FileUtils.safeDeleteFile(new File(entity.indexPath));
        }
    }

    public static void trimCache(Context context) {
        List<VideoCacheEntity> entities = VideoDatabase.getInstance(context).getVideoCacheDao().getAll();
        if (entities.isEmpty()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        Iterator<VideoCacheEntity> iterator = entities.iterator();
        long size = 0;
        while (iterator.hasNext()) {
            VideoCacheEntity entity = iterator.next();
            // Expired records leave both the table and the list; their files are removed later by
            // deleteUnreferencedFiles if they lie under cacheDir.
            if (currentTime - entity.timestamp > maxCacheAge) {
                VideoDatabase.getInstance(context).getVideoCacheDao().delete(entity);
                iterator.remove();
                continue;
            }
            boolean needUpdate = false; // file size was measured and has to be saved
            // Size 0 marks an entry not yet measured. Only the video file is measured, so the
            // index file's size is not counted.
            if (entity.fileSize == 0) {
                //remove info in database if file is no longer exists
                File f = new File(entity.videoPath);
                if (f.exists()) {
                    entity.fileSize = f.length();
                    needUpdate = true;
                } else {
                    VideoDatabase.getInstance(context).getVideoCacheDao().delete(entity);
                    iterator.remove();
                    continue;
                }
            }

            // Because entries run newest first, older ones are evicted once the total would pass
            // the limit. With a 500 MB limit and sizes 300, 150 and 100, the first two stay and
            // the third goes; a later, smaller entry can still fit.
            if (entity.fileSize + size > maxCacheSize) {
                VideoDatabase.getInstance(context).getVideoCacheDao().delete(entity);
                iterator.remove();
                continue;
            }
            // A measured size is saved only for entries that are kept.
            if (needUpdate) {
                VideoDatabase.getInstance(context).getVideoCacheDao().insertOrReplace(entity);
            }
            size += entity.fileSize;
        }
        // The pruned list holds only surviving records, so files of dropped records count as
        // unreferenced.
        deleteUnreferencedFiles(new File(cacheDir), entities);
    }

    public static void deleteUnreferencedFiles(File file, List<VideoCacheEntity> entities) {
        if (!file.exists()) {
            return;
        }

        // Recurses into subdirectories. Directories themselves are kept, and only unreferenced
        // files are deleted.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteUnreferencedFiles(f, entities);
                }
            }
        } else {
            if (!isReferencedFile(file, entities)) {
                file.delete();
            }
        }
    }
}
