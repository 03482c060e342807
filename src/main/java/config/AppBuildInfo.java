/*
 * Compile-time build constants: debug flag off, release build type, version code 1, version name
 * 1.0.
 */
package config;

/**
 * 构建信息
 */
public final class AppBuildInfo {

  public static final boolean debug = false;
  public static final String applicationId = "com.nj.baijiayun.basic";
  public static final String buildType = "release";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";

}
