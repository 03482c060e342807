/*
 * Streams a Retrofit download call into a local file and reports progress as ProgressModel values
 * of bytes written and total size. subscribe runs the call synchronously and blocks the
 * subscribing thread, so OkHttpHelper.getObservableOfDownloadProgress moves it to the io
 * scheduler. Disposal sets a shared flag that the copy loop checks before each read. The finally
 * block closes both the source and the file sink on every path.
 */
package com.baijiayun.network;

import com.baijiayun.network.model.ProgressModel;

import okhttp3.ResponseBody;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;

import io.reactivex.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class DownloadObservableOnSubscribe implements ObservableOnSubscribe<ProgressModel> {
    private File downloadFile;
    private Call<ResponseBody> call;
    /**
     * Written by the Disposable registered in subscribe and read through
     * downloadListener.isDisposed() in the copy loop and the catch block.
     */
    private boolean isDisposed;

    public DownloadObservableOnSubscribe(Call<ResponseBody> call, File file) {
        this.call = call;
        this.downloadFile = file;
    }


    @Override
    public void subscribe(ObservableEmitter<ProgressModel> downloadListener) throws Exception {
        downloadListener.setDisposable(new Disposable() {
            @Override
            public void dispose() {
                isDisposed = true;
            }

            @Override
            public boolean isDisposed() {
                return isDisposed;
            }
        });
        BufferedSink bufferedSink = null;
        BufferedSource source = null;
        try {
            Response<ResponseBody> response = call.execute();
            // A non-2xx reply has its error body closed and is then thrown as an IOException. The
            // catch below reports it as CODE_ERROR_DOWNLOAD_FILE with text such as HTTP 404 Not
            // Found.
            if (!response.isSuccessful()) {
                if (response.errorBody() != null) {
                    response.errorBody().close();
                }
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody responseBody = response.body();
            source = responseBody.source();
            bufferedSink = Okio.buffer(Okio.sink(downloadFile));
            // contentLength is -1 when the server sends no length, so every progress total stays
            // -1 until the final event below.
            long fileSize = responseBody.contentLength();
            long downLoadSize = 0, bytesRead;
            Buffer sinkBuffer = new Buffer();
            int bufferSize = 8 * 1024;
            // Reads up to 8 KiB per pass and writes exactly bytesRead bytes. For example, a 20 KiB
            // body yields progress 8192, 16384 and then 20480, each against the same total.
            while (!downloadListener.isDisposed() && (bytesRead = source.read(sinkBuffer, bufferSize)) != -1) {
                bufferedSink.write(sinkBuffer, bytesRead);
                downLoadSize += bytesRead;
                ProgressModel progress = new ProgressModel(downLoadSize, fileSize);
                downloadListener.onNext(progress);
            }
            bufferedSink.flush();
            // With an unknown length, a last event reports a total equal to the bytes downloaded,
            // so listeners still see a finished state.
            if (fileSize == -1) {
                downloadListener.onNext(new ProgressModel(downLoadSize, downLoadSize));
            }

            downloadListener.onComplete();
        } catch (Exception e) {
            // After disposal the error is only printed, because the disposed emitter has no
            // downstream left to receive it.
            if (!downloadListener.isDisposed()) {
                downloadListener.onError(new HttpException(HttpException.CODE_ERROR_DOWNLOAD_FILE, e.getMessage()));
            } else {
                e.printStackTrace();
            }
        } finally {
            if (source != null) {
                source.close();
            }
            if (bufferedSink != null) {
                bufferedSink.close();
            }
        }
    }
}
