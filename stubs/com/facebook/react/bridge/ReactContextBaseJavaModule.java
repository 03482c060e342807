/* Stand-in for React Native's bridge (com.facebook.react, react-android): the served 0.20.1 AAR lacks
 * ReactMethod.isBlockingSynchronousMethod and its maps need the JNI library, so this plain Java
 * copy holds only the members the kqzj code and its host call. */
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
