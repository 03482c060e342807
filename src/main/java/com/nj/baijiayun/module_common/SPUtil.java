/*
 * Reads and writes one named preference file through SpUtils, fetching the application context
 * from InitContextProvider on every call. put and get choose the typed SpUtils call by checking
 * the value's or default's runtime class in a fixed order: Boolean, Integer, Long, Float, then
 * anything else as a string. A value is therefore read back correctly only if get is passed a
 * default of the same class that put stored.
 */
package com.nj.baijiayun.module_common;

import android.content.Context;

import com.nj.baijiayun.basic.provider.InitContextProvider;

import app.util.SpUtils;

/**
 * The app's common preference file, on top of SpUtils. The type of the default (or of the value
 * put) picks the preference type.
 */
public class SPUtil {
    private static final String SP_NAME = "sp_module_common";

    /**
     * Fetched on each call rather than kept in a field.
     */
    private static Context context() {
        return InitContextProvider.getAppContext();
    }

    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            SpUtils.putBoolean(context(), SP_NAME, key, (Boolean) value);
        } else if (value instanceof Integer) {
            SpUtils.putInt(context(), SP_NAME, key, (Integer) value);
        } else if (value instanceof Long) {
            SpUtils.putLong(context(), SP_NAME, key, (Long) value);
        } else if (value instanceof Float) {
            SpUtils.putFloat(context(), SP_NAME, key, (Float) value);
        } else {
            // Any other type is stored as its toString text, e.g. a Double 1.5 becomes the string
            // "1.5"; a null value reaches putString as null.
            SpUtils.putString(context(), SP_NAME, key, value == null ? null : value.toString());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Object value;
        // The default's class decides the read: get(key, 0) reads an int and get(key, 0L) reads a
        // long, whatever was stored. A null default falls through to the string branch.
        if (defValue instanceof Boolean) {
            value = SpUtils.getBoolean(context(), SP_NAME, key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = SpUtils.getInt(context(), SP_NAME, key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = SpUtils.getLong(context(), SP_NAME, key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = SpUtils.getFloat(context(), SP_NAME, key, (Float) defValue);
        } else {
            value = SpUtils.getString(context(), SP_NAME, key, defValue == null ? null : defValue.toString());
        }
        // For Boolean, Integer, Long, Float and String defaults, the branch that ran returns that
        // same type, so the unchecked cast matches T.
        return (T) value;
    }
}
