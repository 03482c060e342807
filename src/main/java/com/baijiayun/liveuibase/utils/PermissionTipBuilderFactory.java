/*
 * Maps one permission name to a title string and a body string and sets them on a
 * PermissionTipsView. The camera, microphone, Bluetooth-connect and notification permissions have
 * their own text, and every other permission gets the storage text.
 */
package com.baijiayun.liveuibase.utils;

import android.Manifest;
import android.content.Context;

import com.baijiahulian.common.permission.PermissionTipsView;
import com.baijiayun.liveuibase.R;

/**
 * Builds the banner that tells the user why a permission is asked, shown while the system asks.
 */
public class PermissionTipBuilderFactory {

    public static PermissionTipsView createPermissionTipsView(Context context, String permission) {
        int title, content;
        // Compared with equals on the constant, so a null permission reaches the storage branch
        // without error.
        if (Manifest.permission.CAMERA.equals(permission)) {
            title = R.string.bjy_base_permission_camera_title;
            content = R.string.bjy_base_permission_camera_content;
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            title = R.string.bjy_base_permission_mic_title;
            content = R.string.bjy_base_permission_mic_content;
        } else if (Manifest.permission.BLUETOOTH_CONNECT.equals(permission)) {
            title = R.string.bjy_base_permission_bluetooth_title;
            content = R.string.bjy_base_permission_bluetooth_content;
        } else if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)) {
            title = R.string.bjy_base_permission_notification_title;
            content = R.string.bjy_base_permission_notification_content;
        } else {
            title = R.string.bjy_base_permission_storage_title;
            content = R.string.bjy_base_permission_storage_content;
        }
        // The strings are resolved at this point through the given context.
        return new PermissionTipsView(context).setTitle(context.getString(title)).setContent(context.getString(content));
    }
}
