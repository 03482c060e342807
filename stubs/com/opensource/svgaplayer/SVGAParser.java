// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer-Android, not served here): the
// shared parser of SVGA files. Only its set-up is called here: it keeps the application context
// that later parses would read files through.
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {

    private static final SVGAParser INSTANCE = new SVGAParser();

    private Context context;

    public static SVGAParser instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
