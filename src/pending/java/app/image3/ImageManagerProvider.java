/*
 * Static entry point to the shared image loader, plus an ImageManager that forwards every call to
 * it. The createDiskManager overloads fill in defaults, namely the directory name, 250 MB and
 * MemoryCategory.NORMAL, and pass them to RequestBuilder2.load with external set to true.
 * getImageManager fetches the loader from RequestBuilder2.obtain() on each call instead of keeping
 * it.
 */
package app.image3;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.image2.RequestBuilder2;

import app.image2.ImageRequest;

import com.bumptech.glide.MemoryCategory;

public class ImageManagerProvider implements ImageManager{
    public static final String DISK_CACHE_DIR_NAME = "image_manager_disk_cache";
    /**
     * In megabytes; used by the createDiskManager overloads that take no size.
     */
    public static final int DEFAULT_DISK_CACHE_SIZE = 250;


    /**
     * Same as createDiskManager with the default directory name, size and memory category.
     */
    public static RequestBuilder2 getDiskCacheManager(Context context) {
        return createDiskManager(context,DISK_CACHE_DIR_NAME);
    }

    public static RequestBuilder2 getGlobalManager() {
        return RequestBuilder2.obtain();
    }

    /**
     * Resolved on every call through RequestBuilder2.obtain(), so this class holds no loader of
     * its own.
     */
    public static ImageManager getImageManager() {
        return getGlobalManager().getDownloader();
    }

    public  static RequestBuilder2 createDiskManager(Context context, String cacheDir) {
        return createDiskManager(context,cacheDir,DEFAULT_DISK_CACHE_SIZE);
    }

    public  static RequestBuilder2 createDiskManager(Context context, String cacheDir, int diskSizeMB) {
        return createDiskManager(context,cacheDir,diskSizeMB,MemoryCategory.NORMAL);
    }
    public static RequestBuilder2 createDiskManager(Context context, String cacheDir,
                                                    int diskSizeMB, MemoryCategory loadListener) {
        // external is always true on this path; the other disk cache can only be chosen by calling
        // configureDiskCache directly with false.
        return RequestBuilder2.load(context, cacheDir, diskSizeMB, loadListener, true);
    }

    /**
     * Starting points for building an ImageRequest from either a Context or a Fragment.
     */
    public static ImageRequest.Builder requestBuilder(Context context) {
        return new ImageRequest.Builder(context);
    }
    public static ImageRequest.Builder requestBuilder(Fragment fragment) {
        return new ImageRequest.Builder(fragment);
    }


    @Override
    public void load(ImageRequest request) {
        // The instance methods add no logic; each one forwards its arguments to getImageManager().
        getImageManager().load(request);
    }

    @Override
    public void pauseRequests(Context context) {
        getImageManager().pauseRequests(context);
    }

    @Override
    public void pauseRequests(Fragment fragment) {
        getImageManager().pauseRequests(fragment);
    }

    @Override
    public void clearMemory() {
        getImageManager().clearMemory();
    }

    @Override
    public void resumeRequests(Context context) {
        getImageManager().resumeRequests(context);
    }

    @Override
    public void resumeRequests(Fragment fragment) {
        getImageManager().resumeRequests(fragment);
    }

    @Override
    public void configureDiskCache(Context context, String cacheDir, int cacheSize, MemoryCategory loadListener, boolean external) {
        getImageManager().configureDiskCache(context,cacheDir,cacheSize,loadListener,external);
    }

    @Override
    public void clearDiskCache() {
        getImageManager().clearDiskCache();
    }

    @Override
    public void onLowMemory() {
        getImageManager().onLowMemory();
    }

    @Override
    public void trimMemory(int level) {
        getImageManager().trimMemory(level);
    }
}
