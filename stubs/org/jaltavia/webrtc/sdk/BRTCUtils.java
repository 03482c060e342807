package org.jaltavia.webrtc.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.baijiayun.utils.LogUtil;

import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;

/**
 * Stand-in for the BRTC SDK's BRTCUtils (vendor RTC SDK, not served here): the core's report goes
 * to the SDK log only, and the microphone check asks the system for RECORD_AUDIO.
 */
public class BRTCUtils {

    public static void reportAndLogout2(String tag, BRTCCoreLogLevel level, BRTCCoreLogModuleTag module, String msg) {
        String line = "[" + module + "] " + msg;
        if (level == BRTCCoreLogLevel.ERROR) {
            LogUtil.e(tag, line);
        } else if (level == BRTCCoreLogLevel.WARNING) {
            LogUtil.w(tag, line);
        } else {
            LogUtil.i(tag, line);
        }
    }

    public static boolean hasMicPhonePermission(Context context) {
        return context != null && context.checkPermission(Manifest.permission.RECORD_AUDIO,
                android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
