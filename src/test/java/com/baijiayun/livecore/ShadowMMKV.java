/*
 * Lets MMKV run under Robolectric by keeping each store's values in an in-memory map of strings.
 * mmkvWithID and defaultMMKV hand out one MMKV per id from a static map, built through a
 * constructor that does nothing with its handle. The string and boolean read and write methods all
 * use the same per-instance map, and booleans are kept as their string form.
 */
package com.baijiayun.livecore;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * MMKV keeps its store in a native library that the JVM cannot load: this shadow keeps the values
 * of each store in memory for the tests.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * Static and never cleared, so a store made in one test is returned again in later tests in
     * the same JVM.
     */
    private static final Map<String, MMKV> stores = new HashMap<>();
    private static String rootDir;
    private final Map<String, String> values = new HashMap<>();
    @RealObject
    private MMKV realObject;

    @Implementation
    protected void __constructor__(long handle) {
    }

    @Implementation
    protected static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    @Implementation
    protected static String getRootDir() {
        return rootDir;
    }

    @Implementation
    protected static synchronized MMKV mmkvWithID(String id) {
        MMKV store = stores.get(id);
        if (store == null) {
            // The handle is the store count plus one (1 for the first id, 2 for the second); the
            // shadowed constructor ignores it.
            store = ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, (long) stores.size() + 1));
            stores.put(id, store);
        }
        return store;
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    @Implementation
    protected String getString(String key, String defValue) {
        // containsKey, not a null check, so a key stored with a null value returns null rather
        // than the default.
        return values.containsKey(key) ? values.get(key) : defValue;
    }

    @Implementation
    protected SharedPreferences.Editor putString(String key, String value) {
        values.put(key, value);
        // Returns the MMKV itself as the editor, so calls on the result can be chained.
        return realObject;
    }

    @Implementation
    protected String decodeString(String key, String defValue) {
        return getString(key, defValue);
    }

    @Implementation
    protected String[] allKeys() {
        return values.keySet().toArray(new String[0]);
    }

    @Implementation
    protected SharedPreferences.Editor remove(String key) {
        values.remove(key);
        return realObject;
    }

    @Implementation
    protected boolean encode(String key, String value) {
        values.put(key, value);
        return true;
    }

    @Implementation
    protected boolean decodeBool(String key, boolean defValue) {
        // A stored value that is not "true", ignoring case, reads as false.
        return values.containsKey(key) ? Boolean.parseBoolean(values.get(key)) : defValue;
    }

    @Implementation
    protected boolean encode(String key, boolean value) {
        values.put(key, String.valueOf(value));
        return true;
    }
}
