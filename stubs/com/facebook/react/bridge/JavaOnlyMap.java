/* Stand-in for React Native's bridge (com.facebook.react, react-android): the served 0.20.1 AAR lacks
 * ReactMethod.isBlockingSynchronousMethod and its maps need the JNI library, so this plain Java
 * copy holds only the members the kqzj code and its host call. */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map kept in Java (what JS hands native code, and what native code sends back). */
public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> backing = new LinkedHashMap<>();

    /** Builds a map from key, value, key, value ... */
    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.backing.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override
    public boolean hasKey(String name) {
        return backing.containsKey(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) backing.get(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) backing.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) backing.get(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) backing.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(backing);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        backing.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        backing.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        backing.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        backing.put(key, value);
    }

    @Override
    public String toString() {
        return backing.toString();
    }
}
