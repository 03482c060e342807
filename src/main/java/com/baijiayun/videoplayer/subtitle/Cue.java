package com.baijiayun.videoplayer.subtitle;

/**
 * One subtitle text shown on screen. hasConcat marks a cue whose translation line was already
 * appended.
 */
public class Cue {
    public CharSequence text;
    public boolean hasConcat;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
