/* Stand-in for the QQ open SDK's Tencent (com.tencent.tauth; not served here): only the privacy
 * consent flag the app sets. */
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
