// Stand-in for SVGACache of the SVGA player library (not served): where parsed animations are
// cached, a folder under the app's cache directory for Type.FILE.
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
        cacheDir = new File(context.getCacheDir(), "svga");
        if (type == Type.FILE) {
            cacheDir.mkdirs();
        }
    }

    public static Type getType() {
        return type;
    }

    public static File getCacheDir() {
        return cacheDir;
    }
}
