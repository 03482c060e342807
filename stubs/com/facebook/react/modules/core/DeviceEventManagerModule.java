/* Stand-in for React Native's bridge (com.facebook.react, react-android): the served 0.20.1 AAR lacks
 * ReactMethod.isBlockingSynchronousMethod and its maps need the JNI library, so this plain Java
 * copy holds only the members the kqzj code and its host call. */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    /** JS's global event emitter: native code emits named events with a payload. */
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
