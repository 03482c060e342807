// Stand-in for com.opensource.svgaplayer.SVGACache (SVGAPlayer-Android, not served here): where
// downloaded SVGA files are kept. setup with Type.FILE makes the cache folder under the app's
// cache dir; Type.DEFAULT keeps nothing on disk.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;

public final class SVGACache {

    public enum Type {
        DEFAULT, FILE
    }

    private static Type type = Type.DEFAULT;
    private static File cacheDir;

    private SVGACache() {
    }

    public static void setup(Context context, Type type) {
        SVGACache.type = type;
        if (type == Type.FILE) {
            cacheDir = new File(context.getCacheDir(), "svga");
            cacheDir.mkdirs();
        }
    }

    public static boolean isDefaultCache() {
        return type == Type.DEFAULT;
    }

    public static File getCacheDir() {
        return cacheDir;
    }
}
