package com.baijiayun.videoplayer.event;

import android.os.Bundle;

/**
 * Hands out the Bundles that carry player event values. Receivers clear a Bundle after use, so
 * each call returns a fresh one.
 */
public class BundlePool {
    public static Bundle obtain() {
        return new Bundle();
    }

    public static Bundle obtain(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bool_data", value);
        return bundle;
    }

    public static Bundle obtain(int value) {
        Bundle bundle = new Bundle();
        bundle.putInt("int_data", value);
        return bundle;
    }
}
