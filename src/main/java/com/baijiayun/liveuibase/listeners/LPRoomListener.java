/*
 * Declares the callback contracts through which the room UI hands decisions back to the host app:
 * leaving the room, a login conflict with another device, opening or closing a custom web page,
 * and the outcome of entering or exiting. Exit and conflict listeners receive an
 * LPRoomExitCallback, and the implementer answers by calling exit or cancel on it.
 */
package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.tencent.smtt.sdk.WebView;

import androidx.annotation.NonNull;

public interface LPRoomListener {

    /**
     * 退出回调
     */
    interface LPRoomExitCallback {
        //确定退出
        void exit();

        //取消退出
        void cancel();
    }


    /**
     * 退出直播间监听器
     */
    interface LPRoomExitListener {
        void onRoomExit(Context context, LPRoomExitCallback exitCallback);
    }


    /**
     * 进入直播间冲突监听器
     */
    interface RoomEnterConflictListener {
        //Context上下文可以用于显示dialog或者弹toast
        void onConflict(Context context, LPConstants.LPEndType conflictEndType, LPRoomExitCallback exitCallback);
    }


    /**
     * 自定义标签页回调
     * 如需基于SDK打开自定义webview标签页面，可实现该接口
     * 关闭时通知SDK关闭
     */
    interface LPRoomCustomPageListener {
        /**
         * The WebView here is the Tencent X5 one from com.tencent.smtt.sdk, not
         * android.webkit.WebView.
         */
        void onOpenCustomPage(WebView view, String url);

        void onCloseCustomPage(WebView webView, String url);
    }

    /**
     * 启动和退出RoomFragment回调
     */
    interface LPRoomStateListener {
        //启动成功
        void onEnterRoomSuccess(@NonNull Context context);

        //启动失败
        void onEnterRoomError(@NonNull Context context, @NonNull LPError error);

        //退出成功，如果一个页面可以关闭整个直播间那么应该实现这个方法，结束这个页面
        void onExitRoomSuccess(@NonNull Context context);

        //退出失败
        void onExitRoomError(@NonNull Context context, @NonNull LPError error);
    }
}
