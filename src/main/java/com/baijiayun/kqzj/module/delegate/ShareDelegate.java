/*
 * Shares a web link or a base64 image to a Umeng platform, taking the options from a React Native
 * map and reporting the outcome to a callback as a status code. share reads the scene, optionally
 * resolves thumbImage to a URI and loads it through Fresco, then hands off to _share. _share
 * builds the ShareAction and dispatches on shareType to _shareWeb or _shareImage. The activity
 * field is shared state: the constructor takes the app's current activity, and share replaces it
 * when given a non-null one.
 */
package com.baijiayun.kqzj.module.delegate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.baijiayun.kqzj.manager.AppStackManager;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.Callback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import com.facebook.common.executors.CallerThreadExecutor;

import androidx.annotation.Nullable;

import java.util.HashMap;

import com.baijiayun.kqzj.utils.ShareMediaUtils;

import log.Log2;

public class ShareDelegate {
    /**
     * Codes passed to the callback; the listener in _share sends SUCCESS, CANCEL or ERROR.
     */
    public static final int START = 0; // 准备分享
    public static final int SUCCESS = 1; // 分享成功
    public static final int CANCEL = 2; // 取消分享
    public static final int ERROR = 3; // 分享失败
    private Activity activity;

    public ShareDelegate() {
        activity = AppStackManager.getAppManager().currentActivity();
    }

    /**
     * Fetches a decoded bitmap through Fresco and delivers it on the CallerThreadExecutor. The
     * callback gets null on failure or on an empty result.
     */
    private void _getImage(Uri uri, ResizeOptions resizeOptions, final ImageCallback imageCallback) {

        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    if (bitmap.getConfig() != null) {
                        // The delivered bitmap is only valid inside this method, so a copy is
                        // handed to the callback instead. A null config falls back to ARGB_8888.
                        bitmap = bitmap.copy(bitmap.getConfig(), true);
                        imageCallback.invoke(bitmap);

                    } else {
                        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        imageCallback.invoke(bitmap);
                    }
                } else {
                    imageCallback.invoke(null);
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                imageCallback.invoke(null);
            }
        };

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (resizeOptions != null) builder.setResizeOptions(resizeOptions);
        ImageRequest imageRequest = builder.build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        // CallerThreadExecutor runs the subscriber on whichever thread produces the result, so the
        // callback and the share it starts may run off the main thread.
        dataSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
    }

    private void _share(int scene, HashMap map, Bitmap bitmap, Callback callback) {
        // Numbers from the bridge map may arrive as Integer or Double; a Double such as 1.0
        // becomes 1. A missing shareType reaches the Double cast as null, and intValue throws
        // NullPointerException.
        int shareType = 0;
        if (map.get("shareType") instanceof Integer) {
            shareType = (int) map.get("shareType");
        } else {
            shareType = ((Double) map.get("shareType")).intValue();
        }
        // Each listener event maps to a status code. The callback is optional, and the error
        // message is logged after the callback runs.
        ShareAction shareAction = new ShareAction(activity).setCallback(new UMShareListener() {
            @Override
            public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                Log2.debug("onStart");
            }

            @Override
            public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                Log2.debug("onResult");
                if (callback != null) callback.invoke(SUCCESS);
            }

            @Override
            public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
                Log2.debug("onError");
                if (callback != null) callback.invoke(ERROR);
                Log2.error(throwable.getMessage());
            }

            @Override
            public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
                Log2.debug("cancel");
                if (callback != null) callback.invoke(CANCEL);
            }
        }).setPlatform(ShareMediaUtils.getShareMedia(scene));

        // 0 shares a web page with the optional thumbnail, and 1 shares the decoded image and
        // ignores the thumbnail. Any other value builds the action but never calls share, so the
        // callback is not invoked.
        switch (shareType) {
            case 0:
                _shareWeb(map, bitmap, shareAction);
                break;
            case 1:
                _shareImage(map, shareAction);
                break;
        }

    }

    private void _shareImage(HashMap map, ShareAction shareAction) {
        String image = (String) map.get("image");
        // A null or undecodable string gives a null bitmap, which is still wrapped and shared.
        Bitmap b = string2Bitmap(image);
        UMImage umImage = new UMImage(activity, b);
        shareAction.withMedia(umImage).share();
    }

    private void _shareWeb(HashMap map, Bitmap bitmap, ShareAction shareAction) {
        String url = (String) map.get("url");
        String title = (String) map.get("title");
        String desc = (String) map.get("desc");
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        if (bitmap != null) {
            UMImage thumb = new UMImage(activity, bitmap);
            umWeb.setThumb(thumb);
        }
        umWeb.setDescription(desc);
        shareAction.withMedia(umWeb).share();
    }

    private static Uri getResourceDrawableUri(Context context, String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        // Converts the name to Android resource form; for example, Share-Logo becomes share_logo.
        // getIdentifier returns 0 when no drawable matches, which gives null.
        name = name.toLowerCase().replace("-", "_");
        int resId = context.getResources().getIdentifier(
                name,
                "drawable",
                context.getPackageName());

        if (resId == 0) {
            return null;
        } else {
            // A URI with the res scheme and the numeric id as its path is the form Fresco's
            // pipeline loads as a local resource.
            return new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(resId))
                    .build();
        }
    }

    public interface ImageCallback {
        void invoke(@Nullable Bitmap bitmap);
    }

    private Bitmap string2Bitmap(String st) {
        Bitmap bitmap = null;
        try {
            // A null input or bad Base64 throws here and is caught, yielding null. decodeByteArray
            // itself returns null for bytes that are not an image.
            byte[] bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void share(HashMap map, Callback callback, Activity activity) {
        int scene;
        // Same Integer-or-Double handling as shareType; a missing scene throws before anything is
        // shared.
        if (map.get("scene") instanceof Integer) {
            scene = (Integer) map.get("scene");
        } else {
            scene = ((Double) map.get("scene")).intValue();
        }

        if (activity != null) {
            this.activity = activity;
        }
        if (map.containsKey("thumbImage")) {
            String thumbImage = (String) map.get("thumbImage");
            Uri uri = null;
            try {
                // A value with a scheme, such as an http URL, is loaded as-is. A null thumbImage
                // makes parse throw, and the empty catch leaves uri null, so sharing continues
                // without a thumbnail.
                uri = Uri.parse(thumbImage);
                if (uri.getScheme() == null) {
                    // no scheme: treat the value as a drawable resource name
                    uri = getResourceDrawableUri(this.activity, thumbImage);
                }
            } catch (Exception e) {
            }
            if (uri != null) {
                // The thumbnail is decoded at about 100 by 100, and sharing waits for the load. A
                // failed load still shares, passing a null bitmap.
                _getImage(uri, new ResizeOptions(100, 100), new ImageCallback() {
                    @Override
                    public void invoke(@Nullable Bitmap bitmap) {
                        _share(scene, map, bitmap, callback);
                    }
                });
            } else {
                _share(scene, map, null, callback);
            }
        } else {
            _share(scene, map, null, callback);
        }
    }


}
