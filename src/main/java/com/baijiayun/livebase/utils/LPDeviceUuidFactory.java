/*
 * Gives the same UUID on every call for as long as the app stays installed. The first call reads
 * it from private preferences, or makes and stores one. The result is cached in memory, so later
 * calls skip the preferences.
 */
package com.baijiayun.livebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * One random id per installation, kept in the app's preferences.
 */
public class LPDeviceUuidFactory {
    private static final String PREFS_FILE = "lp_device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final LPDeviceUuidFactory INSTANCE = new LPDeviceUuidFactory();

    private UUID uuid;

    public static LPDeviceUuidFactory getInstance() {
        return INSTANCE;
    }

    public synchronized UUID getDeviceUuid(Context context) {
        if (uuid == null) {
            // The application context keeps the singleton from holding on to an activity.
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
            String id = prefs.getString(PREFS_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply writes in the background, but the cached uuid already serves later calls.
                prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
            }
            uuid = UUID.fromString(id);
        }
        return uuid;
    }
}
