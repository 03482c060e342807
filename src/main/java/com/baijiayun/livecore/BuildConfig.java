package com.baijiayun.livecore;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.baijiayun.livecore";
    public static final String BUILD_TYPE = "release";
    public static final boolean ENABLED_FLAG = true;
    public static final int FLAVOR_LEVEL = 1;
    public static final int VERSION_CODE = 20241111;
    public static final String VERSION_NAME = "4.18.0";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_FULL = 4;
}
