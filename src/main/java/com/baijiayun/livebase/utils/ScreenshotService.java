/*
 * A foreground service that captures one frame of the screen through MediaProjection and stores it
 * via LiveBaseUtils.insertImage. The caller puts the grant's resultCode and data in the static
 * fields before starting it. onStartCommand goes foreground, then builds a projection, a virtual
 * display mirroring into an ImageReader, and a listener that takes the first image. The failure
 * branches and the image listener all end in finish, which shows the outcome, releases display,
 * reader and projection, clears data and stops the service.
 */
package com.baijiayun.livebase.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.R;

import java.nio.ByteBuffer;

/**
 * Takes one screenshot with the screen-capture permission the user granted (resultCode and data
 * of that request, set before the service starts), saves it to the gallery, tells the user, and
 * stops.
 */
public class ScreenshotService extends Service {
    private static final String CHANNEL_ID = "bjy_screenshot";
    private static final int NOTIFICATION_ID = 0x5C;

    /**
     * Static, so the grant passes from the requesting screen to this service. data is cleared in
     * finish, so a later start without a new grant fails at once.
     */
    public static int resultCode;
    public static Intent data;

    private MediaProjection projection;
    private VirtualDisplay display;
    private ImageReader reader;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs first because the service must be in the foreground before it takes the projection,
        // with the media-projection type from Android 10. A service started through
        // startForegroundService must also call startForeground promptly.
        startInForeground();
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null || data == null) {
            finish(false);
            return START_NOT_STICKY;
        }
        projection = manager.getMediaProjection(resultCode, data);
        if (projection == null) {
            finish(false);
            return START_NOT_STICKY;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Captures at the screen's pixel size and density. The reader holds up to 2 images in
        // RGBA_8888, the layout toBitmap expects.
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        Handler handler = new Handler(Looper.getMainLooper());
        // An empty callback is still registered before createVirtualDisplay, which recent Android
        // versions require of a projection.
        projection.registerCallback(new MediaProjection.Callback() {
        }, handler);
        display = projection.createVirtualDisplay(CHANNEL_ID, width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, handler);
        // The listener removes itself on the first image, so only one frame is saved.
        // acquireLatestImage skips older queued frames, and try-with-resources closes the image.
        // Any exception counts as not saved.
        reader.setOnImageAvailableListener(imageReader -> {
            imageReader.setOnImageAvailableListener(null, null);
            boolean saved = false;
            try (Image image = imageReader.acquireLatestImage()) {
                if (image != null) {
                    saved = LiveBaseUtils.insertImage(this, toBitmap(image, width, height));
                }
            } catch (Exception e) {
                saved = false;
            }
            finish(saved);
        }, handler);
        // With START_NOT_STICKY the system doesn't recreate the service after killing it.
        return START_NOT_STICKY;
    }

    private static Bitmap toBitmap(Image image, int width, int height) {
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // Rows may be longer than width pixels. For example, width 1080, pixel stride 4 and row
        // stride 4352 give rowPadding 4352 − 4320 = 32 bytes, which is 8 pixels. The buffer is
        // therefore copied into a 1088-wide bitmap and then cropped to 1080.
        int rowPadding = plane.getRowStride() - plane.getPixelStride() * width;
        Bitmap padded = Bitmap.createBitmap(width + rowPadding / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
        padded.copyPixelsFromBuffer(buffer);
        return Bitmap.createBitmap(padded, 0, 0, width, height);
    }

    private void startInForeground() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // From Android 8 a notification needs a channel; creating the same channel again on
            // later starts is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.bjy_base_screenshot), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setContentTitle(getString(R.string.bjy_base_screenshot))
                .setSmallIcon(R.drawable.bjy_base_ic_launcher)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    private void finish(boolean saved) {
        ToastCompat.showToast(this, getString(saved ? R.string.bjy_base_screenshot_save_to_gallery
                : R.string.bjy_base_screenshot_save_to_gallery_error), Toast.LENGTH_SHORT);
        // Releases in the order display, reader, projection, so the display stops writing into the
        // reader's surface before that closes. Each field is nulled.
        if (display != null) {
            display.release();
            display = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        data = null;
        // Passing true removes the notification as the service leaves the foreground.
        stopForeground(true);
        stopSelf();
    }
}
