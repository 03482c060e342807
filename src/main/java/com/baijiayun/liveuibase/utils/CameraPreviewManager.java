/*
 * Runs one process-wide camera preview on a TextureView through the android.hardware.Camera API.
 * openCamera hooks the view's surface callbacks, so the preview starts when the surface is ready
 * and the camera is released when the surface goes. pause and destroy release the camera, resume
 * reopens it, and switchCamera releases and reopens it. The bound activity, held weakly, supplies
 * the screen rotation that turns the preview upright, and failures to open go to the error
 * listener.
 */
package com.baijiayun.liveuibase.utils;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Local camera preview on a TextureView, shared by the device test and the screen-share camera
 * float. Camera ids are the strings "0" (back) and "1" (front).
 */
public class CameraPreviewManager {

    public interface ErrorListener {
        void onError();
    }

    /**
     * A single shared instance, created lazily under the class lock by getInstance.
     */
    private static CameraPreviewManager instance;

    /**
     * Held weakly so the singleton does not keep the activity reachable; an empty reference counts
     * as rotation 0.
     */
    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private TextureView textureView;
    private Camera camera;
    /**
     * Starts on "1", the front camera.
     */
    private String cameraId = "1";
    /**
     * Set by pause and cleared by openCamera and resume; while it is set, startPreview does
     * nothing even when the surface becomes ready.
     */
    private boolean paused;
    private ErrorListener errorListener;

    public static synchronized CameraPreviewManager getInstance() {
        if (instance == null) {
            instance = new CameraPreviewManager();
        }
        return instance;
    }

    public void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void bindActivity(Activity activity, TextureView textureView) {
        bindActivity(activity);
        openCamera(textureView);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public String getCameraId() {
        return cameraId;
    }

    /**
     * Starts the preview on the view now, or once its surface is ready.
     */
    public void openCamera(TextureView textureView) {
        this.textureView = textureView;
        paused = false;
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true tells the view it may release the surface texture itself.
                releaseCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // A surface that already exists gets no available callback, so the preview has to start
        // here.
        if (textureView.isAvailable()) {
            startPreview();
        }
    }

    public void switchCamera(String cameraId) {
        this.cameraId = cameraId;
        // Releasing first is required, because startPreview returns early while a camera is open.
        releaseCamera();
        startPreview();
    }

    public void pause() {
        paused = true;
        releaseCamera();
    }

    public void resume() {
        paused = false;
        startPreview();
    }

    public void refreshDisplayRotation() {
        if (camera != null) {
            camera.setDisplayOrientation(displayOrientation());
        }
    }

    public void destroy() {
        releaseCamera();
        textureView = null;
        errorListener = null;
        activityRef.clear();
    }

    private void startPreview() {
        // These guards make repeated calls harmless, and an open camera is never opened a second
        // time.
        if (paused || camera != null || textureView == null || !textureView.isAvailable()) {
            return;
        }
        int id = Integer.parseInt(cameraId);
        try {
            // An id at or past the camera count, such as "1" on a device with one camera, takes
            // the same error path as a failed open.
            if (id >= Camera.getNumberOfCameras()) {
                throw new RuntimeException("no camera " + cameraId);
            }
            camera = Camera.open(id);
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewTexture(textureView.getSurfaceTexture());
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            // Whatever was opened is released, so a later startPreview can try again.
            releaseCamera();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private int displayOrientation() {
        Activity activity = activityRef.get();
        int rotation = activity == null ? Surface.ROTATION_0 : activity.getWindowManager().getDefaultDisplay().getRotation();
        // Surface.ROTATION_0 to ROTATION_270 are 0 to 3, so this gives 0, 90, 180 or 270.
        int degrees = rotation * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(cameraId), info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored. With sensor orientation 270 and degrees 90, (270 + 90) %
            // 360 = 0 and (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: with sensor orientation 90 and degrees 90, (90 - 90 + 360) % 360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
