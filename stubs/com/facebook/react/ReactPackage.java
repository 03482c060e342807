/* Stand-in for React Native's bridge (com.facebook.react, react-android): the served 0.20.1 AAR lacks
 * ReactMethod.isBlockingSynchronousMethod and its maps need the JNI library, so this plain Java
 * copy holds only the members the kqzj code and its host call. */
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
