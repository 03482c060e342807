// Stand-in for SVGASoundManager of the SVGA player library (not served): the sound pool of
// animations with audio; no device sound plays here, init only marks it ready.
package com.opensource.svgaplayer;

public enum SVGASoundManager {
    INSTANCE;

    private boolean initialized;

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
