/*
 * Downloads one video file in the background, resuming from the length already saved, and reports
 * its progress to a DownloadListener on the main thread. doInBackground first fetches any
 * subtitles and the whiteboard file, rewriting their URLs to local paths, and then streams the
 * main file through ProgressRandomAccessFile. ProgressRandomAccessFile updates the shared
 * DownloadModel's length and speed and publishes progress. Each outcome is written into
 * model.status, plus lastError for failures. onProgressUpdate maps the status to listener calls.
 * onPostExecute reports only Finish. The model's CDN list is taken from and given back to around
 * each attempt.
 */
package com.baijiayun.videoplayer;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Response;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;
import com.baijiayun.playback.util.PBUtils;
import com.baijiayun.videoplayer.bean.SubtitleItem;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class DownloadTask2 extends AsyncTask<Void, DownloadModel, DownloadModel> {
    public DownloadModel model;
    public long startTime;
    /**
     * Calls from the progress path check this for null, but the start of the main download and the
     * end of the subtitle step call it without a check.
     */
    public DownloadListener listener;
    /**
     * Set just before an Error status is published, so that onProgressUpdate can pass it to
     * onError.
     */
    public HttpException lastError;
    /**
     * Set before cancel() to mark that the user cancelled the task rather than paused it. The
     * status then becomes Cancel instead of Pause, and all progress callbacks are suppressed.
     */
    public boolean cancelRequested = false;

    public DownloadTask2(DownloadModel model, DownloadListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onPostExecute(DownloadModel downloadModel) {
        super.onPostExecute(downloadModel);
        //finish的时候才回调
        if (listener != null && model.status == TaskStatus.Finish) {
            listener.onDownloadFinished(model);
            listener.onFinish(downloadModel);
        }
    }

    @Override
    public DownloadModel doInBackground(Void... voids) {
        // This is a default so that onError never receives null if a failure path forgets to set
        // its own error.
        lastError = new HttpException(new Exception("未知错误"));
        // The task was cancelled before it began. A user cancel becomes Cancel. Otherwise only a
        // task that never started moves to Pause, so an Error or other status is kept.
        if (isCancelled()) {
            if (cancelRequested) {
                model.status = TaskStatus.Cancel;
            } else {
                if (model.status == TaskStatus.New) {
                    model.status = TaskStatus.Pause;
                }
            }
            publishProgress(model);
            return model;
        } else {
            startTime = System.currentTimeMillis();
            // Resume point: with 1,048,576 bytes on disk, the header below asks for
            // "bytes=1048576-".
            long currentPos = model.downloadLength;
            model.speed = 0;
            // Subtitles and the whiteboard are fetched synchronously first. Their failures are
            // swallowed, so they never block the main file.
            downloadSubtitles();
            downloadWhiteboard();
            Response<ResponseBody> resp;
            try {
                HashMap<String, String> headers = new HashMap<>(1);
                headers.put("RANGE", "bytes=" + currentPos + "-");
                resp = ApiClient.getApiService().downloadFile(model.url, headers).execute();
            } catch (Exception e) {
                e.printStackTrace();
                model.status = TaskStatus.Error;
                lastError = new HttpException(1000, e.getMessage());
                publishProgress(model);
                return model;
            } finally {
                // The URL is removed from the CDN list on every attempt, whatever the outcome.
                // writeStream puts it back at the end if data was read.
                model.availableCDN.remove(model.url);
            }
            int code = resp.code();
            // Other non-success codes fall through to the body check further down.
            if (code == 403 || code == 404 || code >= 500) {
                closeResponse(resp);
                model.status = TaskStatus.Error;
                lastError = new HttpException(code, "服务器内部错误");
                publishProgress(model);
                return model;
            }
            if(TextUtils.isEmpty(model.targetFolder)){
                closeResponse(resp);
                model.status = TaskStatus.Error;
                lastError = new HttpException(new Exception("文件路径异常"));
                publishProgress(model);
                return model;
            }
            File targetFolderFile = new File(model.targetFolder);
            if (!targetFolderFile.exists()) {
                targetFolderFile.mkdirs();
            }
            // Saved progress is longer than the file, so resuming cannot work. The user must
            // delete the file and start again.
            if (currentPos > model.totalLength) {
                closeResponse(resp);
                model.status = TaskStatus.Error;
                lastError = new HttpException(new Exception("断点文件异常，需要删除后重新下载"));
                publishProgress(model);
                return model;
            }
            // Already complete, so Finish is set without publishing progress. onPostExecute
            // reports it. A zero total with zero progress goes on to download.
            if (currentPos == model.totalLength && currentPos > 0) {
                closeResponse(resp);
                model.status = TaskStatus.Finish;
                return model;
            }
            // Another unsuccessful code (401, 410, 416...) has no body to write.
            if (resp.body() == null) {
                closeResponse(resp);
                model.status = TaskStatus.Error;
                lastError = new HttpException(code, "服务器内部错误");
                publishProgress(model);
                return model;
            }
            File targetFile = new File(model.targetFolder, model.targetName);
            RandomAccessFile randomAccessFile;
            try {
                // "rw" keeps any existing content. Writing starts at the resume offset, so earlier
                // bytes are not rewritten.
                randomAccessFile = new ProgressRandomAccessFile(targetFile, "rw", currentPos);
                randomAccessFile.seek(currentPos);
            } catch (Exception e) {
                e.printStackTrace();
                closeResponse(resp);
                model.status = TaskStatus.Error;
                lastError = new HttpException(e);
                publishProgress(model);
                return model;
            }
            InputStream inputStream = resp.body().byteStream();
            try {
                model.status = TaskStatus.Downloading;
                // Runs before writing starts, after the status is set to Downloading.
                listener.onDownloadFinished(model);
                // writeStream closes both the file and the stream itself, including when it fails.
                writeStream(inputStream, randomAccessFile);
            } catch (Exception e) {
                model.speed = 0;
                model.status = TaskStatus.Error;
                e.printStackTrace();
                lastError = new HttpException(1001, e.getMessage());
                publishProgress(model);
                return model;
            }
            // A cancel during the write leaves the partial file and downloadLength as they were,
            // so the next run resumes from there.
            if (isCancelled()) {
                model.speed = 0;
                model.status = TaskStatus.Pause;
            } else {
                // The size check compares the bytes on disk with the expected total. A matching
                // length counts as Finish only if the status is still Downloading.
                if (targetFile.length() == model.totalLength && model.status == TaskStatus.Downloading) {
                    model.speed = 0;
                    model.status = TaskStatus.Finish;
                } else {
                    if (targetFile.length() != model.totalLength) {
                        model.speed = 0;
                        model.status = TaskStatus.Error;
                        Log.e("download", "文件大小校验失败 " + model.targetName);
                        lastError = new HttpException(new Exception("文件大小校验失败"));
                    }
                }
            }
            // Finish has no case in onProgressUpdate, so publishing it here triggers no listener
            // call.
            publishProgress(model);
            return model;
        }
    }

    //下载字幕文件
    public final void downloadSubtitles() {
        if (VideoPlayerUtils.isEmptyList(model.subtitleItems)) {
            return;
        }
        //将字幕下载到本地
        File subtitleFolder = new File(model.targetFolder + "/subtitle/" + model.videoId);
        subtitleFolder.mkdirs();
        for (SubtitleItem subtitleItem : model.subtitleItems) {
            // An item with both a Chinese and an English URL downloads both. Any other item
            // downloads only its single url field.
            if (TextUtils.isEmpty(subtitleItem.zhUrl) || TextUtils.isEmpty(subtitleItem.enUrl)) {
                //这是单独的字幕文件
                downloadSubtitle(subtitleItem, subtitleFolder, 0);
            } else {
                //这是中英字幕文件
                downloadSubtitle(subtitleItem, subtitleFolder, 1);
                downloadSubtitle(subtitleItem, subtitleFolder, 2);
            }
        }
        listener.onDownloadFinished(model);
    }

    @Override
    public void onCancelled(DownloadModel downloadModel) {
        // AsyncTask calls this instead of onPostExecute after cancel(). It forces Pause and
        // reports it at once, unless onProgressUpdate drops it because the user requested a
        // cancel.
        super.onCancelled(downloadModel);
        if (downloadModel != null) {
            downloadModel.status = TaskStatus.Pause;
            onProgressUpdate(downloadModel);
        }
    }

    public void setCancelRequested(boolean cancelRequested) {
        this.cancelRequested = cancelRequested;
    }

    private static void closeResponse(Response<ResponseBody> resp) {
        // Retrofit puts the payload in errorBody for responses that are not a success. Closing
        // whichever body exists frees the connection.
        ResponseBody body = resp.body() != null ? resp.body() : resp.errorBody();
        if (body != null) {
            body.close();
        }
    }

    @Override
    public void onProgressUpdate(DownloadModel... values) {
        // After a user cancel, every callback is dropped, including a late update still waiting in
        // the queue.
        if (isCancelled() && cancelRequested) {
            return;
        }
        super.onProgressUpdate(values);
        if (listener != null) {
            // Downloading and New report progress. Pause and Error report their own event, with
            // lastError for Error. Finish, Cancel and any other status fire nothing here.
            switch (values[0].status) {
                case Downloading:
                    listener.onProgress(values[0]);
                    break;
                case New:
                    listener.onDownloadFinished(values[0]);
                    listener.onProgress(values[0]);
                    break;
                case Pause:
                    listener.onDownloadFinished(values[0]);
                    listener.onPause(values[0]);
                    break;
                case Error:
                    listener.onDownloadFinished(values[0]);
                    listener.onError(values[0], lastError);
                    break;
                default:
                    break;
            }
        }
    }

    public final void writeStream(InputStream inputStream, RandomAccessFile randomAccessFile) throws Exception {
        if (inputStream == null || randomAccessFile == null) {
            return;
        }
        int count = 0;
        BufferedInputStream bis = null;
        try {
            byte buf[] = new byte[8 * 1024];
            bis = new BufferedInputStream(inputStream, 8 * 1024);
            while (true) {
                count = bis.read(buf, 0, 8 * 1024);
                // Cancellation is checked after each read, so a cancel stops the download within
                // one 8 KB chunk.
                if (count == -1 || isCancelled()) {
                    break;
                }
                randomAccessFile.write(buf, 0, count);
            }
        } finally {
            randomAccessFile.close();
            if (bis != null) {
                bis.close();
            }
            inputStream.close();
            //如果最终下载完成，或者下载中断，说明cdn可用
            if (count > 0 || count == -1) {
                LPLogger.e("download addLast " + model.availableCDN.size() + ", " + model.url);
                model.availableCDN.addLast(model.url);
            }
        }
    }

    public final class ProgressRandomAccessFile extends RandomAccessFile {
        /**
         * Counts only the bytes written in this run and is used for speed. position is the
         * absolute offset in the file, starting at the resume point.
         */
        public long bytesWritten = 0;
        public long position;
        public long lastPublishTime;

        public ProgressRandomAccessFile(File file, String mode, long position) throws FileNotFoundException {
            super(file, mode);
            this.position = position;
            this.lastPublishTime = System.currentTimeMillis();
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            super.write(b, off, len);
            position += len;
            bytesWritten += len;
            model.downloadLength = position;
            // Speed is bytes in this run divided by whole seconds since startTime, with at least 1
            // second. For example, 3,000,000 bytes after 2.7 s gives 2 s and a speed of 1,500,000
            // bytes per second.
            long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
            if (elapsedTime == 0) {
                elapsedTime++;
            }
            model.speed = bytesWritten / elapsedTime;
            // Progress is published at most once every 200 ms, so the main thread is not flooded
            // with one update per 8 KB chunk.
            if (System.currentTimeMillis() - lastPublishTime >= 200) {
                model.status = TaskStatus.Downloading;
                publishProgress(model);
                lastPublishTime = System.currentTimeMillis();
            }
        }
    }

    //下载白板文件
    public final void downloadWhiteboard() {
        if (TextUtils.isEmpty(model.whiteboardUrl)) {
            return;
        }
        //将文件下载到本地
        File targetFolder = new File(model.targetFolder + "/whiteboard/" + model.videoId);
        targetFolder.mkdirs();

        // Only a network URL is downloaded. After success the field holds a local absolute path,
        // so a later run skips this step.
        if (model.whiteboardUrl.startsWith("http")) {
            File targetFile = new File(targetFolder, VideoPlayerUtils.getUrlFileName(model.whiteboardUrl));
            Call<ResponseBody> call = ApiClient.getApiService().downloadFile(model.whiteboardUrl);
            BufferedSource inputStream = null;
            BufferedSink sink = null;
            try {
                ResponseBody bodyResponse = call.execute().body();
                if (bodyResponse == null) {
                    return;
                }
                sink = Okio.buffer(Okio.sink(targetFile));
                inputStream = bodyResponse.source();
                sink.writeAll(inputStream);
                //下载成功修改本地地址
                model.whiteboardUrl = targetFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                PBUtils.closeQuietly(inputStream);
                PBUtils.closeQuietly(sink);
            }
        }
    }

    /**
     * language 1 means Chinese and language 2 means English. Any other value uses the item's
     * single url. The matching field is replaced with the local file path only after the whole
     * body has been written.
     */
    public final void downloadSubtitle(SubtitleItem subtitleItem, File targetFolder, int language) {
        String url;
        if (language == 1) {
            url = subtitleItem.zhUrl;
        } else if (language == 2) {
            url = subtitleItem.enUrl;
        } else {
            url = subtitleItem.url;
        }
        //当是网络地址时，才下载到本地
        if (!url.startsWith("http")) {
            return;
        }
        File targetFile = new File(targetFolder, VideoPlayerUtils.getUrlFileName(url));
        Call<ResponseBody> call = ApiClient.getApiService().downloadFile(url);
        BufferedSource inputStream = null;
        BufferedSink sink = null;
        try {
            ResponseBody bodyResponse = call.execute().body();
            if (bodyResponse == null) {
                return;
            }
            sink = Okio.buffer(Okio.sink(targetFile));
            inputStream = bodyResponse.source();
            sink.writeAll(inputStream);
            //下载成功修改本地文件地址
            if (language == 1) {
                subtitleItem.zhUrl = targetFile.getAbsolutePath();
            } else if (language == 2) {
                subtitleItem.enUrl = targetFile.getAbsolutePath();
            } else {
                subtitleItem.url = targetFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            PBUtils.closeQuietly(inputStream);
            PBUtils.closeQuietly(sink);
        }
    }
}
