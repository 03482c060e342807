package com.baijiayun.kqzj.helper;

import com.baijiayun.kqzj.MainApplication;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Sends a named event with its payload to the JS side through the app's bridge.
 */
public class RnHelper {
    public static void sendEvent(String eventName, Object payload) {
        MainApplication.getApplication().getReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, payload);
    }
}
