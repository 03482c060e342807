/*
 * Drives one download task made of a chain of DownloadModel entries linked through nextModel. It
 * downloads them one at a time, each with a DownloadTask2 run on the supplied executor. start
 * launches the first unfinished model, and onFinish chains to the next until the chain ends. The
 * running flag and the task-level taskStatus let a start or pause request made while a download is
 * in flight take effect at its next callback. Query methods walk the chain to sum lengths or to
 * find the signal or media model.
 */
package com.baijiayun.download;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.livebase.utils.FileUtils;
import com.baijiayun.network.HttpException;
import com.baijiayun.videoplayer.DownloadProgressListener;
import com.baijiayun.videoplayer.DownloadStateListener;
import com.baijiayun.videoplayer.DownloadTask2;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;


import java.io.File;
import java.util.concurrent.ExecutorService;

class DownloadTaskImpl implements DownloadTask, DownloadProgressListener, LifecycleObserver {

    /**
     * Receives user-facing events; onDestroy clears it, so every notification checks it for null.
     */
    public DownloadListener listener;
    /**
     * Head of the model chain; lengths, status and file lookups all walk from here through
     * nextModel.
     */
    public DownloadModel headModel;
    /**
     * The DownloadTask2 for the model being downloaded; replaced on each launching start and on
     * each chained onFinish.
     */
    public DownloadTask2 asyncTask;
    public DownloadStateListener taskCallback;
    public ExecutorService executor;

    /**
     * Set while a download is launched or a pause cancellation is pending; start and pause return
     * early while it is set, and the callbacks clear it.
     */
    public boolean running;
    /**
     * Requested task-level state, initially the head's stored status; callbacks compare it with
     * what just happened to honour a start or pause issued meanwhile.
     */
    public TaskStatus taskStatus;

    public DownloadTaskImpl(DownloadModel headModel) {
        this.headModel = headModel;
        this.running = false;
        this.taskStatus = headModel.status;
    }

    public void setTaskCallback(DownloadStateListener taskCallback) {
        this.taskCallback = taskCallback;
    }

    /**
     * Clears running before acting on a pending pause, so the pause() call here passes the running
     * check and cancels the in-flight download; otherwise the progress confirms the Downloading
     * state.
     */
    @Override
    public void onProgress(DownloadModel model) {
        if (listener != null) {
            listener.onProgress(DownloadTaskImpl.this);
        }
        running = false;
        if (taskStatus == TaskStatus.Pause) {
            pause();
        } else {
            taskStatus = TaskStatus.Downloading;
        }
    }

    /**
     * If start() was called while the pause was in progress, taskStatus already reads Downloading,
     * so the download is relaunched now that running is cleared; otherwise the pause is recorded.
     */
    @Override
    public void onPause(DownloadModel model) {
        running = false;
        if (taskStatus == TaskStatus.Downloading) {
            start();
        } else {
            taskStatus = TaskStatus.Pause;
        }
    }

    /**
     * A model with a successor starts a new DownloadTask2 for it on the same executor and leaves
     * running set; only the last model marks the task Finish and notifies the listener.
     */
    @Override
    public void onFinish(DownloadModel model) {
        if (model.nextModel != null) {
            asyncTask = new DownloadTask2(model.nextModel, this);
            asyncTask.executeOnExecutor(executor);
        } else {
            taskStatus = TaskStatus.Finish;
            if (listener != null) {
                listener.onFinish(DownloadTaskImpl.this);
            }
            running = false;
        }
    }

    @Override
    public void onDownloadFailed(DownloadModel model) {
        if (taskCallback != null) {
            taskCallback.onDownloadFailed(model);
        }
    }

    @Override
    public void onDownloadFinished(DownloadModel model) {
        if (taskCallback != null) {
            taskCallback.onDownloadFinished(headModel);
        }
    }

    @Override
    public void onError(DownloadModel model, HttpException e) {
        running = false;
        // A -1 or 403 code, a model without playItem, or an empty CDN list ends the task in Error;
        // otherwise the first CDN address becomes the url and the download restarts.
        if (e.getCode() == -1 || e.getCode() == 403 || model.playItem == null || model.availableCDN.isEmpty()) {
            taskStatus = TaskStatus.Error;
            if (listener != null) {
                listener.onError(DownloadTaskImpl.this, e);
            }
            // Refills the CDN list for a later retry: signal and audio models reuse their own url,
            // other models get every decoded enc_url of the play item.
            if (model.fileType == FileType.SIGNAL || model.fileType == FileType.AUDIO) {
                model.availableCDN.add(model.url);
            } else {
                if (model.playItem != null) {
                    for (CDNInfo cdn : model.playItem.cdnList) {
                        model.availableCDN.add(VideoPlayerUtils.decodeUrl(cdn.enc_url));
                    }
                }
            }
            // Resets the url to the first CDN entry, plain for audio and decoded for other types;
            // for a 403 on a video model with two CDN entries, the list gains both decoded
            // addresses and url becomes the first.
            if (model.playItem != null) {
                if (model.fileType == FileType.AUDIO) {
                    model.url = model.playItem.cdnList[0].url;
                } else {
                    model.url = VideoPlayerUtils.decodeUrl(model.playItem.cdnList[0].enc_url);
                }
            }
        } else {
            // With availableCDN holding addresses a and b, url becomes a and start() runs again.
            model.url = model.availableCDN.getFirst();
            start();
        }
    }

    /**
     * Does nothing before the first launch, as no async task exists yet; otherwise marks it
     * cancel-requested, interrupts it and clears running.
     */
    @Override
    public void cancel() {
        if (asyncTask != null) {
            asyncTask.setCancelRequested(true);
            asyncTask.cancel(true);
            running = false;
        }
    }

    /**
     * Cancels the current async task when any model is still New or Downloading, deletes the
     * subtitle and whiteboard entries and each model's file, then reports the head to
     * taskCallback, which needs setTaskCallback to have run.
     */
    @Override
    public void deleteFiles() {
        DownloadModel tmpModel = headModel;
        FileUtils.safeDeleteFile(new File(headModel.targetFolder, "/subtitle/" + headModel.videoId));
        FileUtils.safeDeleteFile(new File(headModel.targetFolder, "/whiteboard/" + headModel.videoId));
        while (tmpModel != null) {
            if (tmpModel.status == TaskStatus.Downloading || tmpModel.status == TaskStatus.New) {
                cancel();
            }
            if (!TextUtils.isEmpty(tmpModel.targetFolder) &&
                    !TextUtils.isEmpty(tmpModel.targetName)) {
                FileUtils.safeDeleteFile(new File(tmpModel.targetFolder, tmpModel.targetName));
            }
            tmpModel = tmpModel.nextModel;
        }
        // Only the head's length and status are reset; later models keep their values.
        headModel.downloadLength = 0L;
        headModel.status = TaskStatus.New;
        taskCallback.onDownloadFailed(headModel);
        if (listener != null) {
            listener.onDeleted(this);
        }
    }

    /**
     * VIDEO when the task holds a single download model, PLAYBACK otherwise
     *
     * @return download type
     */
    @Override
    public DownloadType getDownloadType() {
        if (headModel.nextModel == null) {
            return DownloadType.VIDEO;
        }
        return DownloadType.PLAYBACK;
    }

    /**
     * Sums downloadLength over the whole chain; getTotalLength sums totalLength the same way, and
     * getProgress divides the two.
     */
    @Override
    public long getDownloadedLength() {
        DownloadModel tail = headModel;
        long downloaded = 0L;
        while (tail != null) {
            downloaded += tail.downloadLength;
            tail = tail.nextModel;
        }
        return downloaded;
    }

    @Override
    public DownloadModel getSignalDownloadInfo() {
        DownloadModel tail = headModel;
        while (tail != null) {
            if (tail.fileType == FileType.SIGNAL) {
                return tail;
            }
            tail = tail.nextModel;
        }
        return null;
    }

    /**
     * Returns the first SIGNAL model's targetName, or an empty string when the chain has none,
     * which getSignalFilePath turns into a NullPointerException.
     */
    @Override
    public String getSignalFileName() {
        DownloadModel tail = headModel;
        while (tail != null) {
            if (tail.fileType == FileType.SIGNAL) {
                return tail.targetName;
            }
            tail = tail.nextModel;
        }
        return "";
    }

    @Override
    public String getSignalFilePath() {
        String signalFileName = getSignalFileName();
        if (TextUtils.isEmpty(signalFileName)) {
            throw new NullPointerException("点播下载没有信令文件");
        }
        // Folder and name are joined by plain concatenation, so no separator is inserted.
        return headModel.targetFolder + signalFileName;
    }

    /**
     * Returns the first nonzero speed along the chain, or 0 when every model reports 0; for speeds
     * 0, 512, 0 it returns 512.
     */
    @Override
    public long getSpeed() {
        DownloadModel tail = headModel;
        long speed = 0;
        while (tail != null) {
            speed = tail.speed;
            if (speed != 0)
                return speed;
            tail = tail.nextModel;
        }
        return speed;
    }

    /**
     * While taskStatus equals the head's stored status, the status of the first unfinished model
     * is returned, or Finish when all are done; a finished head followed by a downloading model
     * yields Downloading. Any other taskStatus is returned as set.
     */
    @Override
    public TaskStatus getTaskStatus() {
        if (taskStatus == headModel.status) {
            DownloadModel tail = headModel;
            while (tail != null) {
                if (tail.status != TaskStatus.Finish)
                    return tail.status;
                tail = tail.nextModel;
            }
            return TaskStatus.Finish;
        }
        return taskStatus;
    }

    @Override
    public long getTotalLength() {
        DownloadModel tail = headModel;
        long total = 0L;
        while (tail != null) {
            total += tail.totalLength;
            tail = tail.nextModel;
        }
        return total;
    }

    /**
     * First VIDEO or AUDIO model, else the head; the duration and file-name lookups below use the
     * same search but fall back to 0 and an empty string.
     */
    @Override
    public DownloadModel getVideoDownloadInfo() {
        DownloadModel tail = headModel;
        while (tail != null) {
            if (isMediaModel(tail)) {
                return tail;
            }
            tail = tail.nextModel;
        }
        return this.headModel;
    }

    @Override
    public long getVideoDuration() {
        DownloadModel tail = headModel;
        while (tail != null) {
            if (isMediaModel(tail)) {
                return tail.videoDuration;
            }
            tail = tail.nextModel;
        }
        return 0;
    }

    @Override
    public String getVideoFileName() {
        DownloadModel tail = headModel;
        while (tail != null) {
            if (isMediaModel(tail)) {
                return tail.targetName;
            }
            tail = tail.nextModel;
        }
        return "";
    }

    /**
     * Runs on the owner's ON_DESTROY after addLifecycle; drops the listener and cancels the async
     * task, leaving running and taskStatus unchanged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        listener = null;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Records the pause and notifies at once, but cancels only when some model is still New or
     * Downloading and nothing runs. During a download the cancel waits for onProgress to clear
     * running and call back here; running then stays set until onPause.
     */
    @Override
    public void pause() {
        if (getTaskStatus() != TaskStatus.Finish)
            taskStatus = TaskStatus.Pause;
        if (listener != null) {
            listener.onPaused(DownloadTaskImpl.this);
        }
        DownloadModel tail = headModel;
        while (tail != null) {
            if (tail.status == TaskStatus.Downloading || tail.status == TaskStatus.New) {
                break;
            }
            tail = tail.nextModel;
        }
        if (tail != null) {
            if (running)
                return;
            running = true;
            if (asyncTask != null) {
                asyncTask.cancel(true);
            }
        }
    }

    /**
     * Skips finished models and returns silently when all are done; onStarted fires before the
     * remaining checks, so it is also sent when the download already runs.
     */
    @Override
    public void start() {
        DownloadModel tail = headModel;
        while (tail != null && tail.status == TaskStatus.Finish) {
            tail = tail.nextModel;
        }
        if (tail == null) {
            return;
        }
        if (listener != null) {
            listener.onStarted(DownloadTaskImpl.this);
        }
        if (tail.status == TaskStatus.Downloading || tail.status == TaskStatus.Finish) {
            return;
        }
        if (running) {
            return;
        }
        // Task and model are marked Downloading before the async task runs on the executor, which
        // setExecutor must have supplied.
        taskStatus = TaskStatus.Downloading;
        running = true;
        tail.status = TaskStatus.Downloading;
        asyncTask = new DownloadTask2(tail, this);
        asyncTask.executeOnExecutor(executor);
    }

    /**
     * 添加对应的生命周期管理
     *
     * @param owner 生命周期持有者
     */
    @Override
    public void addLifecycle(LifecycleOwner owner) {
        // Registering as an observer lets onDestroy run when the owner is destroyed.
        owner.getLifecycle().addObserver(this);
    }

    /**
     * 是否是音视频模型
     */
    public final boolean isMediaModel(DownloadModel downloadModel) {
        return downloadModel.fileType == FileType.VIDEO || downloadModel.fileType == FileType.AUDIO;
    }

    @Override
    public float getProgress() {
        // Percentage from 0 to 100: 30 of 120 bytes gives 25.0. With a zero total, float division
        // gives NaN when nothing is downloaded, infinity otherwise.
        return 100 * (float) getDownloadedLength() / (float) getTotalLength();
    }

    @Override
    public String getVideoFilePath() {
        return headModel.targetFolder + getVideoFileName();
    }

    public void setExecutor(ExecutorService executor) {
        // Also passed to each chained DownloadTask2 created in onFinish.
        this.executor = executor;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }
}
