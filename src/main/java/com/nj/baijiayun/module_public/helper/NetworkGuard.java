/*
 * Checks connectivity through the application context before routing or opening pages. Every check
 * that finds no network shows a toast. The jump methods send paths starting with "/" to ARouter,
 * and web addresses go to the web activity. The helpers below build an address and then funnel
 * into jump(String).
 */
package com.nj.baijiayun.module_public.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;

import com.nj.baijiayun.basic.provider.InitContextProvider;
import com.nj.baijiayun.module_public.consts.RouteUrls;

/**
 * Stops an action that needs the network while there is none, with a short notice.
 */
public class NetworkGuard {

    public static boolean isNetworkUnavailable() {
        Context context = InitContextProvider.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which counts as offline just
        // like a network that is not connected.
        boolean unavailable = info == null || !info.isConnected();
        if (unavailable) {
            // The toast shows on each offline check, so every blocked action gives its own notice.
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return unavailable;
    }

    public static boolean isBlocked() {
        return isNetworkUnavailable();
    }

    public static boolean shouldIntercept() {
        return isNetworkUnavailable();
    }

    public static boolean intercept() {
        return isNetworkUnavailable();
    }

    /** Opens where a banner leads: an app route ("/...") through the router, else nothing. */
    public static void jump(JumpParams params) {
        String src = params.getSrc();
        // The prefix test runs first, so a web address is ignored here without a network check or
        // a toast.
        if (src != null && src.startsWith("/") && !isNetworkUnavailable()) {
            ARouter.getInstance().build(src).navigation();
        }
    }

    /** Opens a page: an app route ("/...") through the router, a web address in the web screen. */
    public static void jump(String url) {
        // A null or empty url returns before the network check, so it shows no toast.
        if (url == null || url.isEmpty() || isNetworkUnavailable()) {
            return;
        }
        if (url.startsWith("/")) {
            ARouter.getInstance().build(url).navigation();
            return;
        }
        Context context = InitContextProvider.getContext();
        // The context is the application context, not an activity, so FLAG_ACTIVITY_NEW_TASK is
        // needed to start an activity from it.
        context.startActivity(new Intent().setClassName(context, "com.nj.baijiayun.module_main.OrdinaryWebActivity")
                .putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openUrl(String url, boolean[] flags) {
        jump(url);
    }

    public static void openCourseDetail(String url, int courseId) {
        jump(url);
    }

    /**
     * For book 7 this opens host() + "book/detail/7" in the web screen.
     */
    public static void openBookDetail(int bookId) {
        jump(RouteUrls.bookDetail(bookId));
    }

    public static void navigate(int bookId) {
        openBookDetail(bookId);
    }
}
