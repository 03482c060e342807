package com.baijiayun.constant;

/**
 * Web API hosts per deploy type (test, beta, product), filled by PlayerDataLoader.
 */
public class HostConfig {
    public static String[] HOSTS_WEB = {"https://test-www.media-cloud.example", "https://beta-www.media-cloud.example", "https://www.media-cloud.example"};
}
