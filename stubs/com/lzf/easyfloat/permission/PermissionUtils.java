// Stand-in for EasyFloat (com.lzf.easyfloat, not served by the registry): the overlay permission
// check, answered by the system setting.
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.provider.Settings;

public class PermissionUtils {

    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
