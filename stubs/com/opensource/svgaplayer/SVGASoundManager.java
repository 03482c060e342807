// Stand-in for com.opensource.svgaplayer.SVGASoundManager (SVGAPlayer-Android, not served here):
// the one SoundPool that plays the sounds inside SVGA animations. init makes the pool once.
package com.opensource.svgaplayer;

import android.media.AudioAttributes;
import android.media.SoundPool;

public final class SVGASoundManager {

    public static final SVGASoundManager INSTANCE = new SVGASoundManager();

    private SoundPool soundPool;

    private SVGASoundManager() {
    }

    public void init() {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(12)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                    .build();
        }
    }

    public boolean isInit() {
        return soundPool != null;
    }
}
