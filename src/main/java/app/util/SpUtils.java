/*
 * Thin wrappers over Android SharedPreferences: each call opens the file named by spName in
 * private mode through getPrefs, then either reads a typed value with a caller-supplied default or
 * writes one through a fresh editor from getEditor and applies it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
	/**
	 * Removes every key in the named file; apply updates the in-memory values at once and writes
	 * to disk in the background.
	 */
	public static void clear(Context context,String spName) {
		SharedPreferences.Editor editor = getEditor(context,spName);
		editor.clear();
		editor.apply();
	}

	/**
	 * Returns defValue when the key is absent; a key stored under a different type makes
	 * SharedPreferences throw ClassCastException, and the same holds for the other getters.
	 */
	public static float getFloat(Context context,String spName,String key, float defValue) {
		SharedPreferences prefs = getPrefs(context,spName);
		return prefs.getFloat(key, defValue);
	}

	public static int getInt(Context context,String spName,String key, int defValue) {
		SharedPreferences prefs = getPrefs(context,spName);
		return prefs.getInt(key, defValue);
	}

	public static long getLong(Context context,String spName,String key, long defValue) {
		SharedPreferences prefs = getPrefs(context,spName);
		return prefs.getLong(key, defValue);
	}

	public static String getString(Context context,String spName,String key, String defValue) {
		SharedPreferences prefs = getPrefs(context,spName);
		return prefs.getString(key, defValue);
	}

	public static boolean getBoolean(Context context,String spName,String key, boolean defValue) {
		SharedPreferences prefs = getPrefs(context,spName);
		return prefs.getBoolean(key, defValue);
	}

	public static void putFloat(Context context,String spName, String key, float value) {
		SharedPreferences.Editor editor = getEditor(context,spName);
		editor.putFloat(key, value);
		editor.apply();
	}

	public static void putInt(Context context,String spName, String key, int value) {
		SharedPreferences.Editor editor = getEditor(context,spName);
		editor.putInt(key, value);
		editor.apply();
	}

	public static void putLong(Context context,String spName, String key, long value) {
		SharedPreferences.Editor editor = getEditor(context,spName);
		editor.putLong(key, value);
		editor.apply();
	}

	public static void putString(Context context,String spName, String key, String value) {
		SharedPreferences.Editor editor = getEditor(context,spName);
		editor.putString(key, value);
		editor.apply();
	}

	public static void putBoolean(Context context, String spName,String key,  boolean value) {
		SharedPreferences.Editor editor = getEditor(context,spName);
		editor.putBoolean(key, value);
		editor.apply();
	}

	/**
	 * Each call returns a new editor whose changes take effect only once apply or commit is called
	 * on it.
	 */
	public static SharedPreferences.Editor getEditor(Context context, String kvFileName) {
		return getPrefs(context, kvFileName).edit();
	}

	/**
	 * Reads and writes reach the same data only when they pass the same file name.
	 */
	public static SharedPreferences getPrefs(Context context, String kvFileName) {
		return context.getSharedPreferences(kvFileName, Context.MODE_PRIVATE);
	}

}
