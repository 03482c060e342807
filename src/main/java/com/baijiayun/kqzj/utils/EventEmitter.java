package com.baijiayun.kqzj.utils;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Sends a named event with its body to the JS side of the given bridge context.
 */
public class EventEmitter {
    public static void sendEvent(ReactContext reactContext, String eventName, WritableMap body) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, body);
    }
}
