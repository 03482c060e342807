/*
 * Classifies the active connection as none, Wi-Fi, a mobile generation or unknown, reading
 * NetworkInfo from ConnectivityManager. getSpecificNet only maps the code from getNetworkType to a
 * label.
 */
package com.baijiayun.livebase.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on.
 */
public class NetUtils {
    /**
     * These are codes, not a speed order: Wi-Fi's 3 lies between 2G and 3G, so compare them only
     * for equality.
     */
    public static final int NETWORK_UNKNOWN = 0;
    public static final int NETWORK_NO = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_WIFI = 3;
    public static final int NETWORK_3G = 4;
    public static final int NETWORK_4G = 5;
    public static final int NETWORK_5G = 6;

    /**
     * One of the NETWORK_ values; NETWORK_UNKNOWN when the state can't be read.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_UNKNOWN;
        }
        NetworkInfo info;
        try {
            // Without the network-state permission this call throws SecurityException, which is
            // reported as unknown.
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return NETWORK_UNKNOWN;
        }
        if (info == null || !info.isConnected()) {
            return NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Other transports, such as Ethernet or Bluetooth, are reported as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_5G;
            // Any subtype not listed above, including an unknown one, counts as 3G.
            default:
                return NETWORK_3G;
        }
    }

    public static String getSpecificNet(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_NO:
                return "none";
            case NETWORK_WIFI:
                return "WIFI";
            case NETWORK_2G:
                return "2G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_5G:
                return "5G";
            // Covers NETWORK_UNKNOWN.
            default:
                return "unknown";
        }
    }
}
