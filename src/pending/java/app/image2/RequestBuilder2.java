/*
 * Keeps one process-wide instance, reached through obtain(), that remembers the last load's
 * context, URL, resource id and listener. It also lazily creates the ImageManager that does the
 * loading. load() fills those fields on the shared instance, registers the URL with
 * RequestManager2, then hands the work to the downloader. Because every caller gets the same
 * object, each load overwrites the previous values. ImageRequest takes its fallback context from
 * here, so that context stays null until load() has run once.
 */
package app.image2;

import android.content.Context;

import app.image3.ImageLoaderImpl;
import app.image3.ImageManager;

import app.request.RequestManager2;

import app.listener.LoadListener;

public class RequestBuilder2 {

    public ImageManager downloader;

    public Context context;
    public String url;
    public int resourceId, targetSize, options;
    public LoadListener listener;

    public static RequestBuilder2 load(Context context, String url, int resourceId, LoadListener listener, boolean isFading) {
        RequestBuilder2 instance = obtain();
        instance.context = context;
        instance.resourceId = resourceId;
        instance.url = url;
        instance.listener = listener;
        RequestManager2.getInstance(context).register(url);
        instance.getDownloader().loadImage(context, url, resourceId, listener, isFading);
        return instance;
    }

    public ImageManager getDownloader() {
        if (downloader == null) {
            // Created on first use; later calls reuse the same loader.
            downloader = new ImageLoaderImpl();
        }
        return downloader;
    }

    public static class Holder {
        /**
         * Built when Holder is first touched, which happens on the first obtain() call.
         */
        public static RequestBuilder2 instance = new RequestBuilder2();

        public static RequestBuilder2 getInstance() {
            return instance;
        }
    }

    public static RequestBuilder2 obtain() {
        return Holder.getInstance();
    }

    public RequestBuilder2 setOptions(int options) {
        this.options = options;
        return this;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public int getOptions() {
        return options;
    }

    public LoadListener getListener() {
        return listener;
    }

    public int getTargetSize() {
        return targetSize;
    }

    public RequestBuilder2 setTargetSize(int targetSize) {
        this.targetSize = targetSize;
        return this;
    }
}
