package com.baijiayun.videoplayer.subtitle.webvtt;

import com.baijiayun.videoplayer.subtitle.Cue;

/**
 * A WebVTT cue with its start and end time in microseconds.
 */
public class WebvttCue extends Cue {
    public final long startTime;
    public final long endTime;

    public WebvttCue(CharSequence text, long startTime, long endTime) {
        super(text);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * A cue without settings: shown in the normal place, joined with the others shown at once.
     */
    public boolean isNormalCue() {
        return true;
    }

    public static class Builder {
        private CharSequence text;
        private long startTime;
        private long endTime;

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public WebvttCue build() {
            return new WebvttCue(text, startTime, endTime);
        }
    }
}
