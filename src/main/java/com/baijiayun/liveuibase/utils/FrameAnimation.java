/*
 * Steps through drawable ids by posting one Runnable to the view: frames[0] shows at once, then
 * one frame every duration ms. A single run ends on the last frame; a looping one wraps back to
 * index 0.
 */
package com.baijiayun.liveuibase.utils;

import android.widget.ImageView;

/**
 * Plays drawable frames on an ImageView, one frame every duration ms, once or in a loop.
 */
public class FrameAnimation {

    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final boolean loop;
    private int index;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // stop clears running, so a tick that is already running shows nothing more.
            if (!running) {
                return;
            }
            imageView.setImageResource(frames[index]);
            index++;
            if (index == frames.length) {
                // After the last frame, a single run ends with that frame still shown and posts
                // nothing more.
                if (!loop) {
                    running = false;
                    return;
                }
                index = 0;
            }
            imageView.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.loop = loop;
    }

    public void start() {
        // An empty array or a second start is ignored, so restartAnimation stops first to let its
        // start go through.
        if (running || frames.length == 0) {
            return;
        }
        running = true;
        index = 0;
        imageView.post(nextFrame);
    }

    /**
     * Plays again from the first frame.
     */
    public void restartAnimation() {
        stop();
        start();
    }

    public void stop() {
        running = false;
        imageView.removeCallbacks(nextFrame);
    }
}
