/*
 * Checks a class URL and starts AsCameraActivity with it. enterRoom needs a non-empty URL with a
 * non-empty replace_user_number or replaceUserNumber query value, and throws IllegalStateException
 * otherwise. It then registers the default login conflict callback with the given context and
 * passes the URL to the activity under the url extra.
 */
package com.baijiayun.liveuibase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baijiayun.liveuibase.ascamera.AsCameraActivity;
import com.baijiayun.liveuibase.listeners.CallbackManager;

import androidx.annotation.NonNull;

public class LiveCameraWithUI {

    /**
     * 调用CameraUI 进入房间
     *
     * @param url 上课 URL 地址，须带 replace_user_number 或 replaceUserNumber 参数
     */
    public static void enterRoom(@NonNull Context context, @NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalStateException("url is empty");
        }
        // The snake_case name is tried first, and the camelCase name is read only when the first
        // is missing or empty, so a URL ending in ?replaceUserNumber=12 passes.
        String replaceUserNumber = Uri.parse(url).getQueryParameter("replace_user_number");
        if (TextUtils.isEmpty(replaceUserNumber)) {
            replaceUserNumber = Uri.parse(url).getQueryParameter("replaceUserNumber");
        }
        if (TextUtils.isEmpty(replaceUserNumber)) {
            throw new IllegalStateException("replaceUserNumber is null");
        }
        CallbackManager.getInstance().addDefaultLoginConflictCallback(context);
        Intent intent = new Intent(context, AsCameraActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
