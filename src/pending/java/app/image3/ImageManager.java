/*
 * Contract for an image loader: loading a request, pausing and resuming per Context or Fragment,
 * configuring and clearing caches, and reacting to memory pressure.
 */
package app.image3;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.image2.ImageRequest;

import com.bumptech.glide.MemoryCategory;

public interface ImageManager {

    // 核心加载方法
    void load(ImageRequest request);

    // 暂停/恢复请求（生命周期管理）
    void pauseRequests(Context context);
    void pauseRequests(Fragment fragment);

    void clearMemory();
    void resumeRequests(Context context);
    void resumeRequests(Fragment fragment);

    // 缓存管理
    void configureDiskCache(Context context,String cacheDir, int cacheSize,MemoryCategory loadListener,  boolean external);
    void clearDiskCache();

    // 内存管理友好接口
    void onLowMemory();
    void trimMemory(int level);
}
