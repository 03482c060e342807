package com.baijiayun.livebase.utils;

import android.net.Uri;

/**
 * The parts of a URL that callers compare (the host).
 */
public class LPBJUrl {
    private final String host;

    private LPBJUrl(String host) {
        this.host = host;
    }

    public static LPBJUrl parse(String url) {
        return new LPBJUrl(url == null ? null : Uri.parse(url).getHost());
    }

    public String getHost() {
        return host;
    }
}
