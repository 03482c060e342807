/*
 * Wraps an OkHttp RequestBody, passing through content type and length, and counts bytes as
 * writeTo pushes them to the sink. After each chunk it emits a ProgressModel of bytes written and
 * total on a PublishSubject, and completes the subject once the body is flushed. A PublishSubject
 * does not replay, so subscribers must attach before the request is sent. Once completed it
 * ignores further events, so a second writeTo reports nothing.
 */
package com.baijiayun.network;

import com.baijiayun.network.model.ProgressModel;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written while it is sent. The progress stream
 * completes when the whole body has been written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final PublishSubject<ProgressModel> progressSubject = PublishSubject.create();

    public ProgressRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    public Observable<ProgressModel> getProgressObservable() {
        return progressSubject;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // May be -1 when the wrapped body does not know its length; it is passed on unchanged.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Running total over all chunks, e.g. chunks of 8192 and 1808 bytes emit 8192 and
                // then 10000.
                written += byteCount;
                progressSubject.onNext(new ProgressModel(written, total));
            }
        });
        delegate.writeTo(counting);
        // The buffered wrapper holds bytes back until flushed; without this the tail would not
        // reach the real sink and the last progress event would not fire.
        counting.flush();
        progressSubject.onComplete();
    }
}
