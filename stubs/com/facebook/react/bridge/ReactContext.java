/* Stand-in for React Native's bridge (com.facebook.react, react-android): the served 0.20.1 AAR lacks
 * ReactMethod.isBlockingSynchronousMethod and its maps need the JNI library, so this plain Java
 * copy holds only the members the kqzj code and its host call. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Without a JavaScript engine, each call that native code makes on a JavaScript module is kept in
 * order in {@link #getJSCalls()}: the messages the JS side would receive.
 */
public class ReactContext extends ContextWrapper {
    private WeakReference<Activity> currentActivity;
    private final List<JSCall> jsCalls;

    public ReactContext(Context base) {
        this(base, new ArrayList<>());
    }

    ReactContext(Context base, List<JSCall> jsCalls) {
        super(base);
        this.jsCalls = jsCalls;
    }

    List<JSCall> sharedJSCalls() {
        return jsCalls;
    }

    public void onHostResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void onHostDestroy() {
        currentActivity = null;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    synchronized (jsCalls) {
                        jsCalls.add(new JSCall(jsInterface.getSimpleName(), method.getName(),
                                args == null ? new Object[0] : args));
                    }
                    return null;
                });
    }

    public List<JSCall> getJSCalls() {
        synchronized (jsCalls) {
            return new ArrayList<>(jsCalls);
        }
    }

    /** One call on a JavaScript module: module name, method name and arguments. */
    public static final class JSCall {
        public final String module;
        public final String method;
        public final Object[] args;

        JSCall(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args;
        }

        @Override
        public String toString() {
            return module + "." + method + Arrays.toString(args);
        }
    }
}
