/*
 * Compile-time build constants: debug flag off, release build type and an application id.
 */
package navigation;

/**
 * 构建信息
 */
public final class BuildInfo {

  public static final boolean debug = false;
  public static final String applicationId = "com.syvonia.videoplayer.ui";
  public static final String buildType = "release";

}
