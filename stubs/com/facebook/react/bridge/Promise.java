/* Stand-in for React Native's bridge (com.facebook.react, react-android): the served 0.20.1 AAR lacks
 * ReactMethod.isBlockingSynchronousMethod and its maps need the JNI library, so this plain Java
 * copy holds only the members the kqzj code and its host call. */
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(Throwable throwable);
}
