/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and, for
 * cellular links, the generation taken from its subtype.
 */
package com.baijiayun.liveuibase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connection state of the device, read from the active network.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        // A null context and a missing service both read as no network.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static NetworkEnum getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkEnum.NETWORK_STATE_NONE;
        }
        // Ethernet is reported as WIFI, so callers see wired and Wi-Fi links alike.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkEnum.NETWORK_STATE_WIFI;
        }
        // Any other non-cellular type gets MOBILE_UNKNOWN, the same as an unlisted cellular
        // subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkEnum.NETWORK_STATE_MOBILE_UNKNOWN;
        }
        // The subtype is a TelephonyManager.NETWORK_TYPE_* value. For example, EDGE gives 2G, HSPA
        // gives 3G, LTE gives 4G, NR gives 5G, and an unlisted value gives MOBILE_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkEnum.NETWORK_STATE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NetworkEnum.NETWORK_STATE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkEnum.NETWORK_STATE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkEnum.NETWORK_STATE_5G;
            default:
                return NetworkEnum.NETWORK_STATE_MOBILE_UNKNOWN;
        }
    }
}
