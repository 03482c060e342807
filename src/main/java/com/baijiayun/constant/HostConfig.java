package com.baijiayun.constant;

/**
 * Player API hosts by deploy type (test, beta, product); PlayerDataLoader rebuilds them from the
 * SDK's custom domain settings.
 */
public class HostConfig {
    public static String[] HOSTS_WEB = new String[]{
            "https://test-www.media-cloud.example",
            "https://beta-www.media-cloud.example",
            "https://www.media-cloud.example"};
}
