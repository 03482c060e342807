/*
 * Parses a room's enter URL into its query parameters and, from those, into a sign-entry model; it
 * also saves a picture from a URL into the device gallery. parseSignEnterRoomModel builds on
 * parseEnterRoomUrl and reads its numbers through parseLong, which never throws.
 * savePictureToGallery loads the picture off the main thread and hands it to insertImage, which
 * ScreenshotService also calls to store its captures.
 */
package com.baijiayun.livebase.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.R;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.bumptech.glide.Glide;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reading a room's enter URL, and saving a picture to the gallery.
 */
public class LiveBaseUtils {

    private static final String DOMAIN_INFIX = ".at.";

    /**
     * The query parameters of an enter URL. A host "PREFIX.at.SUFFIX" also gives privateDomain
     * (PREFIX) and privateDomainSuffix (SUFFIX) unless the query names them.
     */
    public static Map<String, String> parseEnterRoomUrl(Uri uri) {
        Map<String, String> params = new HashMap<>();
        if (uri == null) {
            return params;
        }
        // A name repeated in the query keeps the value getQueryParameter gives for it, the first
        // one.
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        String host = uri.getHost();
        // indexOf finds the first ".at.". A host such as "abc.at.example.com" gives infix 3, so
        // privateDomain is "abc" and privateDomainSuffix is "example.com". Because infix must be
        // above 0, a host that starts with the infix or lacks it adds nothing.
        int infix = host == null ? -1 : host.indexOf(DOMAIN_INFIX);
        if (infix > 0) {
            if (!params.containsKey("privateDomain")) {
                params.put("privateDomain", host.substring(0, infix));
            }
            if (!params.containsKey("privateDomainSuffix")) {
                params.put("privateDomainSuffix", host.substring(infix + DOMAIN_INFIX.length()));
            }
        }
        return params;
    }

    /**
     * The sign entry of an enter URL: room_id, sign, user_number, user_name, user_avatar,
     * user_role (0 student, 1 teacher, 2 assistant, 3 visitor), group_id. A missing or unreadable
     * room id gives -1, which LiveSDK refuses.
     */
    public static LPSignEnterRoomModel parseSignEnterRoomModel(Uri uri) {
        Map<String, String> params = parseEnterRoomUrl(uri);
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = parseLong(params.get("room_id"), -1);
        model.sign = params.get("sign");
        model.userNumber = params.get("user_number");
        model.userName = params.get("user_name");
        model.userAvatar = params.get("user_avatar");
        // A missing or unreadable role or group id becomes 0 here.
        model.userType = LPConstants.LPUserType.from((int) parseLong(params.get("user_role"), 0));
        model.groupId = (int) parseLong(params.get("group_id"), 0);
        return model;
    }

    private static long parseLong(String value, long defaultValue) {
        // Null or empty yields the default. The value is trimmed, so " 42 " reads as 42, while
        // "4x" falls to the default through NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Loads the picture and stores it in the gallery (Pictures), telling the user how it went.
     * Emits true when it was saved, false otherwise, on the main thread.
     */
    public static Observable<Boolean> savePictureToGallery(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return Observable.just(false);
        }
        Context context = activity.getApplicationContext();
        // Below Android 10 the gallery write needs the storage permission; from 10 on, insertImage
        // writes through MediaStore into a relative path without it. This early return shows a
        // toast, while a null activity or empty url returns false with no toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastCompat.showToast(context, context.getString(R.string.live_no_write_permission), Toast.LENGTH_SHORT);
            return Observable.just(false);
        }
        // Glide's submit().get() blocks until the bitmap loads, so the work runs on the io
        // scheduler. onErrorReturnItem turns a failed load or write into false. doOnNext comes
        // after observeOn, so its toast runs on the main thread. The application context is
        // captured so the activity isn't held during the load.
        return Observable.fromCallable(() -> {
                    Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit().get();
                    return insertImage(context, bitmap);
                })
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(saved -> ToastCompat.showToast(context,
                        context.getString(saved ? R.string.live_image_save : R.string.live_image_loading_fail), Toast.LENGTH_SHORT));
    }

    /**
     * Returns false when MediaStore gives no row or no output stream, or when compress fails.
     * Exceptions from opening or closing the stream propagate to the caller. The display name is
     * stamped with the current time in milliseconds.
     */
    static boolean insertImage(Context context, Bitmap bitmap) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from Android 10, so earlier versions leave the location to
            // MediaStore's default.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // JPEG at quality 95. The stream is closed by try-with-resources whatever compress
            // returns.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }
}
