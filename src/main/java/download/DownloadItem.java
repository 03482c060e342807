/*
 * Models one downloadable file: who owns it, its source URL, byte progress, status and its place
 * under a parent and chapter, all kept behind the stored accessors of ItemContract. A composite
 * key built by generateKey() identifies the item, and equals and hashCode use only that key. A
 * listener attached with attachListener is called from updateStatusAndNotify, which compares the
 * current status with lastStatus to decide which callbacks fire. Callers change the status through
 * setDownloadStatus and then call updateStatusAndNotify to report it.
 */
package download;

import androidx.annotation.Nullable;

import encoding.KeyEncoder;

import listener.DownloadListener;

import persistence.BaseModel;
import persistence.ItemContract;

import annotations.Monitored;
import annotations.Persisted;

import proxy.Initializable;

public class DownloadItem extends BaseModel implements ItemContract {

    /** Download status constants  下载状态常量 */
    public static final int STATUS_IDLE = 1;
    /**
     * The variant codes 31 and 41 are separate values: isFinished counts 31 as completed, but
     * updateStatusAndNotify reacts only to 3 and 4.
     */
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_COMPLETED_VARIANT = 31;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_PAUSED_VARIANT = 41;
    public static final int STATUS_ERROR = 5;
    public static final int STATUS_CANCELLED = 6;
    public static final int STATUS_DELETED = 7;
    public static final int STATUS_PREPARING = 8;

    /**
     * File type codes stored in fileType; generateKey picks its key layout from TYPE_DOCUMENT and
     * TYPE_IMAGE.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_DOCUMENT = 3;
    public static final int TYPE_IMAGE = 4;
    public static final int TYPE_OTHER = 5;

    /**
     * A subclass that implements Initializable gets initialize() before the defaults below, so
     * these defaults are set after it.
     */
    public DownloadItem(){
        super();
        if (this instanceof Initializable) {
            ((Initializable) this).initialize();
        }
        setStoredKey("");
        setStoredItemId("");
        setStoredUid("");
        setStoredCurrentSize(0);
        // Unlike the other fields, status starts at STATUS_COMPLETED (3), not 0.
        setStoredDownloadStatus(STATUS_COMPLETED); //默认为完成状态
        setStoredDownloadSpeed(0);
        setStoredFileName("");
        setStoredFileType(0);
        setStoredFileSize(0);
        setStoredFilePath("");
        setStoredFileGenre("");
        setStoredFileUrl("");
        setStoredVideoId(0);
        setStoredParent(null);
        setStoredChapter(null);
        setStoredStartTime(0);
        // Syncing lastStatus with the starting status means the first updateStatusAndNotify call
        // sees no change and fires no transition callback.
        lastStatus = getStoredDownloadStatus();
    }

    /**
     * When true, the next updateStatusAndNotify call fires onIdle whatever the status, then clears
     * the flag.
     */
    @Monitored
    public boolean pendingNotify;
    @Monitored
    public DownloadListener listener;


    /**
     * status processor
     * @return 状态刚变为STATUS_IDLE时返回true
     */
    public boolean updateStatusAndNotify() {
        // With no listener, no callbacks fire, but the return value and lastStatus are still
        // worked out below.
        if (listener != null) {
            // time to notify
            if(lastStatus == STATUS_COMPLETED && getStoredDownloadStatus() != STATUS_COMPLETED){
                // Fires only when leaving status 3; leaving the variant 31 does not fire it.
                listener.onCompletedChanged(this);
            }
            // onDownloading fires on every call while status is 2, not just on the change, so each
            // progress update reaches the listener.
            if (getStoredDownloadStatus() == STATUS_DOWNLOADING) {
                listener.onDownloading(this);
            }
            // Pause and error fire once per change, because lastStatus records the status already
            // reported.
            if (getStoredDownloadStatus() == STATUS_PAUSED && lastStatus != STATUS_PAUSED) {
                listener.onPaused(this);
            }
            if (getStoredDownloadStatus() == STATUS_ERROR && lastStatus != STATUS_ERROR) {
                listener.onError(this);
            }
            // Example: lastStatus 2 and status 1 fire onIdle. On attach, pendingNotify fires
            // onIdle even while status is 2.
            if ((getStoredDownloadStatus() == STATUS_IDLE && lastStatus != STATUS_IDLE) || pendingNotify) {
                pendingNotify = false;
                listener.onIdle(this);
            }
        }

        // 刚变为STATUS_IDLE时保留lastStatus
        if (getStoredDownloadStatus() == STATUS_IDLE && lastStatus != STATUS_IDLE) {
            return true;
        }
        // Every other outcome records the current status, so the next call compares against it.
        lastStatus = getStoredDownloadStatus();
        return false;
    }

    /**
     * 主键，由generateKey()生成
     */
    @Persisted public String key;
    public String itemId;
    public String uid; //用户id
    /**
     * Compared with fileSize in getProgressPercent.
     */
    public long currentSize; // Current downloaded bytes 当前下载大小
    public int downloadStatus; // download status 下载状态
    public long downloadSpeed; // download speed 下载速度

    /** file info 文件信息 */
    public String fileName;
    /**
     * Holds one of the TYPE_ codes; generateKey depends on it.
     */
    public int fileType;
    /** Total bytes,起初是0 */
    public long fileSize;
    public String filePath;
    public String fileGenre; //文件类型
    public String fileUrl; // file url
    /**
     * Part of the key only for documents and images.
     */
    public long videoId; //视频id

    /** parent and chapter 父章节 和 子章节 */
    public DownloadParent parent;
    public DownloadChapter chapter;

    /**
     * Changed only by the constructor, updateStatusAndNotify and setLastStatus.
     */
    @Monitored
    public int lastStatus; // save last status

    /**
     * Joins the parts with no separator. For documents and images: uid, type, videoId, parent id,
     * itemId. Example: "u1", 3, 42, "p9", "i7" give "u1342p9i7". Other types swap videoId for
     * KeyEncoder.encode(fileUrl) and use "0" when there is no parent. The document and image
     * branch reads the parent directly, so a parent must be set first. Call this once the fields
     * are final, because equals and hashCode read the key.
     */
    public void generateKey() {
        // 文档和图片使用videoId，其他类型使用编码后的文件地址
        int type = getStoredFileType();
        if (type == TYPE_DOCUMENT || type == TYPE_IMAGE) {
            setStoredKey(
                    getStoredUid() + String.valueOf(getStoredFileType()) + getStoredVideoId() + getStoredParent().getStoredParentId() + getStoredItemId());
        }
        else {
            setStoredKey(
                    getStoredUid() + String.valueOf(getStoredFileType()) + KeyEncoder.encode(getStoredFileUrl()) + (getStoredParent() == null ? "0": getStoredParent().getStoredParentId()) + getStoredItemId());
        }

    }

    /**
     * Multiplies the byte count by 100 before the integer division, so the result is truncated.
     * Example: 512 of 2048 bytes gives 25. fileSize starts at 0, hence the guard.
     */
    public int getProgressPercent() {
        if (getFileSize() == 0) { // in case that total is zero
            return 0;
        } else {
            return (int) ((getCurrentSize() * 100) / getFileSize());
        }
    }

    /**
     * Two items with the same key are equal even when status, size or path differ.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof DownloadItem) {
            return this.getKey().equals(((DownloadItem)obj).getKey());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getKey().hashCode();
    }

    /**
     * Treats both completed codes, 3 and 31, as finished.
     */
    public boolean isFinished() {
        int status = getDownloadStatus();
        return status == STATUS_COMPLETED || status == STATUS_COMPLETED_VARIANT;
    }

    /**
     * 设置监听并立即通知一次当前状态
     */
    public void attachListener(DownloadListener listener) {
        pendingNotify = true;
        this.listener = listener;
        updateStatusAndNotify();
    }


    /**
     * The constructor sets no cover, order, lastModified, extra or note, so these keep Java
     * defaults (null or 0) until set.
     */
    @Override
    public void setStoredCover(String cover) {
        this.cover = cover;
    }
    @Override
    public String getStoredCover() {
        return cover;
    }
    public String cover;
    @Override
    public void setStoredItemId(String itemId) {
        this.itemId = itemId;
    }
    @Override
    public String getStoredItemId() {
        return itemId;
    }

    @Override
    public void setStoredFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    @Override
    public String getStoredFileUrl() {
        return fileUrl;
    }

    @Override
    public void setStoredChapter(DownloadChapter chapter) {
        this.chapter = chapter;
    }
    @Override
    public DownloadChapter getStoredChapter() {
        return chapter;
    }
    public long order;
    @Override
    public void setStoredOrder(long order) {
        this.order = order;
    }
    @Override
    public long getStoredOrder() {
        return order;
    }
    public long lastModified;
    @Override
    public void setStoredLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
    @Override
    public long getStoredLastModified() {
        return lastModified;
    }
    /**
     * Free-form text that the other methods here only store and return.
     */
    public String extra;//扩展信息

    public void setExtra(String extra) {
        setStoredExtra(extra);
    }

    public String getExtra() {
        return getStoredExtra();
    }

    public DownloadParent getParent() {
        return getStoredParent();
    }
    @Override
    public void setStoredParent(DownloadParent parent) {
        this.parent = parent;
    }
    @Override
    public DownloadParent getStoredParent() {
        return parent;
    }

    @Override
    public void setStoredUid(String uid) {
        this.uid = uid;
    }
    @Override
    public String getStoredUid() {
        return uid;
    }
    @Override
    public void setStoredDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }
    @Override
    public long getStoredDownloadSpeed() {
        return downloadSpeed;
    }
    @Override
    public void setStoredDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
    @Override
    public int getStoredDownloadStatus() {
        return downloadStatus;
    }
    @Override
    public void setStoredCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }
    @Override
    public long getStoredCurrentSize() {
        return currentSize;
    }
    @Override
    public void setStoredKey(String key) {
        this.key = key;
    }
    @Override
    public String getStoredKey() {
        return key;
    }
    @Override
    public void setStoredFileName(String fileName) {
        this.fileName = fileName;
    }
    @Override
    public String getStoredFileName() {
        return fileName;
    }
    @Override
    public void setStoredFileType(int fileType) {
        this.fileType = fileType;
    }
    @Override
    public int getStoredFileType() {
        return fileType;
    }
    @Override
    public void setStoredFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
    @Override
    public long getStoredFileSize() {
        return fileSize;
    }
    @Override
    public void setStoredFilePath(String filePath) {
        this.filePath = filePath;
    }
    @Override
    public String getStoredFilePath() {
        return filePath;
    }
    @Override
    public void setStoredFileGenre(String fileGenre) {
        this.fileGenre = fileGenre;
    }
    @Override
    public String getStoredFileGenre() {
        return fileGenre;
    }

    @Override
    public void setStoredExtra(String extra) {
        this.extra = extra;
    }
    @Override
    public String getStoredExtra() {
        return extra;
    }

    public String note;
    @Override
    public void setStoredNote(String note) {
        this.note = note;
    }
    @Override
    public String getStoredNote() {
        return note;
    }

    @Override
    public void setStoredVideoId(long videoId) {
        this.videoId = videoId;
    }
    @Override
    public long getStoredVideoId() {
        return videoId;
    }

    @Override
    public void setStoredStartTime(long startTime) {
        this.startTime = startTime;
    }
    public long startTime;
    @Override
    public long getStoredStartTime() {
        return startTime;
    }
    /**
     * Reads fields through the stored accessors and prints parent and chapter through their own
     * toString; the listener's value is not printed.
     */
    @Override
    public String toString() {
        return "DownloadItem{" +
                "key='" + getStoredKey() + '\'' +
                ", itemId='" + getStoredItemId() + '\'' +
                ", uid='" + getStoredUid() + '\'' +
                ", currentSize=" + getStoredCurrentSize() +
                ", downloadStatus=" + getStoredDownloadStatus() +
                ", downloadSpeed=" + getStoredDownloadSpeed() +
                ", fileName='" + getStoredFileName() + '\'' +
                ", fileType=" + getStoredFileType() +
                ", fileSize=" + getStoredFileSize() +
                ", filePath='" + getStoredFilePath() + '\'' +
                ", fileGenre='" + getStoredFileGenre() + '\'' +
                ", fileUrl='" + getStoredFileUrl() + '\'' +
                ", videoId=" + getStoredVideoId() +
                ", parent=" + getStoredParent() +
                ", chapter=" + getStoredChapter() +
                ", lastStatus=" + lastStatus +
                ", downloadListener=" + "}";
    }

    public DownloadChapter getChapter() {
        return getStoredChapter();
    }

    public long getCurrentSize() {
        return getStoredCurrentSize();
    }

    public String getNote() {
        return getStoredNote();
    }

    public long getDownloadSpeed() {
        return getStoredDownloadSpeed();
    }

    public int getDownloadStatus() {
        return getStoredDownloadStatus();
    }

    public long getStartTime() {
        return getStoredStartTime();
    }

    public String getCover() {
        return getStoredCover();
    }

    public String getFileGenre() {
        return getStoredFileGenre();
    }

    public String getFileName() {
        return getStoredFileName();
    }

    public String getFilePath() {
        return getStoredFilePath();
    }

    public long getFileSize() {
        return getStoredFileSize();
    }

    public int getFileType() {
        return getStoredFileType();
    }

    public String getFileUrl() {
        return getStoredFileUrl();
    }

    public String getItemId() {
        return getStoredItemId();
    }

    public String getKey() {
        return getStoredKey();
    }

    /**
     * Reads the field directly; lastStatus has no stored accessor.
     */
    public int getLastStatus() {
        return lastStatus;
    }

    public long getLastModified() {
        return getStoredLastModified();
    }

    public String getUid() {
        return getStoredUid();
    }

    public long getOrder() {
        return getStoredOrder();
    }

    public long getVideoId() {
        return getStoredVideoId();
    }

    public void setItemId(String itemId) {
        setStoredItemId(itemId);
    }

    public void setKey(String key) {
        setStoredKey(key);
    }

    /**
     * Besides updateStatusAndNotify, the only way to move lastStatus. After a change to idle, it
     * is what stops repeated onIdle calls and true results.
     */
    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLastModified(long lastModified) {
        setStoredLastModified(lastModified);
    }

    public void setUid(String uid) {
        setStoredUid(uid);
    }

    public void setOrder(long order) {
        setStoredOrder(order);
    }

    public void setVideoId(long videoId) {
        setStoredVideoId(videoId);
    }

    public void setStartTime(long startTime) {
        setStoredStartTime(startTime);
    }

    public void setCover(String cover) {
        setStoredCover(cover);
    }

    public void setFileGenre(String fileGenre) {
        setStoredFileGenre(fileGenre);
    }

    public void setFileName(String fileName) {
        setStoredFileName(fileName);
    }

    public void setFilePath(String filePath) {
        setStoredFilePath(filePath);
    }

    public void setFileSize(long fileSize) {
        setStoredFileSize(fileSize);
    }

    public void setFileType(int fileType) {
        setStoredFileType(fileType);
    }

    public void setFileUrl(String fileUrl) {
        setStoredFileUrl(fileUrl);
    }

    public void setCurrentSize(long currentSize) {
        setStoredCurrentSize(currentSize);
    }

    public void setDownloadStatus(int downloadStatus) {
        setStoredDownloadStatus(downloadStatus);
    }

    public void setDownloadSpeed(long downloadSpeed) {
        setStoredDownloadSpeed(downloadSpeed);
    }

    public void setParent(DownloadParent parent) {
        setStoredParent(parent);
    }

    public void setChapter(DownloadChapter chapter) {
        setStoredChapter(chapter);
    }

    public void setNote(String note) {
        setStoredNote(note);
    }
}
