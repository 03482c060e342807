package com.baijiayun;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.network.OkHttpClientSingleton;
import com.baijiayun.videoplayer.bean.VideoItem;

/**
 * Settings of the player and playback SDK, read where hosts are built and features decided.
 */
public class BJYPlayerSDK {
    static {
        // The player's API answers code 0 on success; any other code (5101 to 5103 for a refused
        // token) must reach the caller as an error, as LiveSDK sets it for the room API.
        OkHttpClientSingleton.CODE_SUCCESS = 0;
    }

    public static LPConstants.LPDeployType DEPLOY_TYPE = LPConstants.LPDeployType.Product;
    public static boolean IS_DEVELOP_MODE = false;
    public static boolean IS_ENCRYPT = true;
    public static String CUSTOM_DOMAIN = "";
    public static String customAPIPrefix = "www";
    public static String customEnvironmentInfix = "";
    public static String customEnvironmentSuffix = "media-cloud.example";
    /**
     * When set (for example "http://127.0.0.1:8080"), web API and statistics requests go to this
     * host instead of the ones built from the settings above.
     */
    public static String customWebHost = "";
    public static boolean DISABLE_ANIM_PPT = false;
    public static int MAX_SUPPORT_SHAPE_APPEND_COUNT = 1000;
    public static int STATIC_PPT_DEFAULT_SIZE = 1000;
    public static boolean enablePlaybackUserSignal = false;
    public static boolean supportPiP = false;
    /**
     * Replaces the server's watermark when both exist.
     */
    public static VideoItem.WaterMark waterMark;
}
