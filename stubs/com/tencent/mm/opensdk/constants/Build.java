/* Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk, not served here): the API level this SDK
 * speaks, which an installed WeChat must support (the stand-in's WeChat is not installed and supports 0). */
package com.tencent.mm.opensdk.constants;

public final class Build {
    public static final int SDK_INT = 1;
}
