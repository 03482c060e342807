// Stand-in for SVGAParser of the SVGA player library (com.github.yyued, not served): the parser
// the room's like and gift animations load through; init keeps the context it reads files with.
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
