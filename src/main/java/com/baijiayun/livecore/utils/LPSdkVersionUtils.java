/*
 * Collects SDK name-and-version tags in a static set and publishes them, joined by "|", inside the
 * logging helper's user agent. The static block registers the core tag when the class loads, and
 * each later setSdkVersion call adds one more tag and rebuilds the whole agent string.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livebase.network.alilog.AliYunLogHelper;

import java.util.HashSet;
import java.util.Set;

public class LPSdkVersionUtils {
    private static final String LIVE_CORE = "BJLiveCore";
    public static final String SMALL_CLASS_UI = "BJLiveUISClass";
    public static final String MULTI_CLASS_UI = "BJLiveUI";
    public static final String LIVE_APP = "APP";


    private static final Set<String> uiSdkVersions = new HashSet<>();

    public static String getSdkVersion() {
        StringBuilder sdkVersions = new StringBuilder();
        int index = 0;
        // A HashSet has no fixed iteration order, so tags join in no set order. The index counter
        // puts "|" only between entries, so two tags give "a|b" and an empty set gives "".
        for (String temp : uiSdkVersions) {
            sdkVersions.append(temp);
            if (index != uiSdkVersions.size() - 1) {
                sdkVersions.append("|");
            }
            index++;
        }
        return sdkVersions.toString();
    }

    public static void setSdkVersion(String sdkVersion) {
        // Adding a tag already present leaves the set unchanged, but the user agent is still
        // rebuilt from the system http.agent property plus the joined tags.
        uiSdkVersions.add(sdkVersion);
        AliYunLogHelper.getInstance().setUserAgent(System.getProperty("http.agent") + "|" + getSdkVersion());
    }

    static {
        setSdkVersion(LIVE_CORE + "4.18.0");
    }

    private LPSdkVersionUtils() {

    }
}
