// Stand-in for the vendor's image-picker library (com.baijiahulian.common.cropperv2), which no
// registry serves. It opens the system's image picker from the calling FragmentActivity, copies
// each picked image into the app's cache and hands back their paths; no cropping.
package com.baijiahulian.common.cropperv2;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baijiahulian.common.cropperv2.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BJCommonImageCropHelper {

    public enum PhotoCropType {
        None
    }

    public interface OnHandlerResultCallback {
        void onHandlerSuccess(List<PhotoInfo> resultList);

        void onHandlerFailure(String errorMsg);
    }

    public static void openImageSingleAblum(Context context, PhotoCropType cropType, ThemeConfig themeConfig, OnHandlerResultCallback callback) {
        open(context, 1, callback);
    }

    public static void openImageMulti(Context context, int maxCount, ThemeConfig themeConfig, OnHandlerResultCallback callback) {
        open(context, maxCount, callback);
    }

    private static void open(Context context, int maxCount, OnHandlerResultCallback callback) {
        if (!(context instanceof FragmentActivity) || maxCount <= 0) {
            callback.onHandlerFailure("no image can be picked here");
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.maxCount = maxCount;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "image_pick").commitAllowingStateLoss();
    }

    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 7301;
        int maxCount;
        OnHandlerResultCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                finish();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (android.content.ActivityNotFoundException e) {
                callback.onHandlerFailure("no image picker");
                finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onHandlerFailure("no image picked");
                finish();
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                // ACTION_GET_CONTENT has no way to cap how many images the user selects, so any
                // images past maxCount are dropped here without notice.
                for (int i = 0; i < clip.getItemCount() && uris.size() < maxCount; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<PhotoInfo> photos = new ArrayList<>();
            try {
                for (Uri uri : uris) {
                    photos.add(new PhotoInfo(copyToCache(requireContext(), uri)));
                }
                callback.onHandlerSuccess(photos);
            } catch (IOException e) {
                callback.onHandlerFailure(e.getMessage());
            }
            finish();
        }

        private void finish() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        private static String copyToCache(Context context, Uri uri) throws IOException {
            File dir = new File(context.getCacheDir(), "picked_images");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new IOException("cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        }
    }
}
