/*
 * Supplies the images that Html.fromHtml asks for in a text view's text. Each one loads through
 * Glide into a GlideGifDrawable that stands in the text at a fixed square size. getDrawable
 * returns the placeholder at once and fills it when Glide delivers, and the parser keeps every
 * target so onDestroy can clear them. The drawables forward redraws and animation frames to the
 * text view through Drawable.Callback.
 */
package com.baijiayun.livebase.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the images inside a text view's text (emoji in chat): each image is drawn as a square of
 * the text size, filled in when it has loaded; an animated image plays and redraws the text view.
 * onDestroy (of the parser and of each drawable) stops the loads and the animations.
 */
public class URLImageParser implements Html.ImageGetter {

    private final TextView textView;
    private final int size;
    private CustomTarget<Drawable> target;
    private final List<CustomTarget<Drawable>> targets = new ArrayList<>();

    public URLImageParser(TextView textView, float textSize) {
        this.textView = textView;
        // Text size is rounded to pixels, with a minimum of 1: a size of 0.4 would otherwise give
        // 0 and an image with no area.
        this.size = Math.max(1, Math.round(textSize));
    }

    @Override
    public Drawable getDrawable(String source) {
        GlideGifDrawable drawable = new GlideGifDrawable(textView);
        // Bounds are set before any load, so the text lays out with the image's space reserved.
        // The loaded image is scaled into the same square.
        drawable.setBounds(0, 0, size, size);
        if (source == null) {
            return drawable;
        }
        // target points at the latest load only; targets keeps every one.
        target = new CustomTarget<Drawable>(size, size) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawable.setDrawable(resource, size);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Runs when Glide clears the target, as onDestroy does, so the image is dropped
                // and its animation stopped.
                drawable.setDrawable(null, size);
            }
        };
        Glide.with(textView.getContext()).load(source).into(target);
        targets.add(target);
        return drawable;
    }

    public void onDestroy() {
        for (CustomTarget<Drawable> t : targets) {
            Glide.with(textView.getContext()).clear(t);
        }
        targets.clear();
        if (target != null) {
            Glide.with(textView.getContext()).clear(target);
            target = null;
        }
    }

    /**
     * Draws the loaded image (empty until then); an animated image is started and redraws the text
     * view on each frame.
     */
    public static class GlideGifDrawable extends Drawable implements Drawable.Callback {
        private final TextView textView;
        private Drawable drawable;

        GlideGifDrawable(TextView textView) {
            this.textView = textView;
        }

        /**
         * Detaches and stops the previous image before taking the new one, so an old animation no
         * longer redraws the text view. Passing null just empties the square.
         */
        void setDrawable(Drawable drawable, int size) {
            if (this.drawable != null) {
                this.drawable.setCallback(null);
                if (this.drawable instanceof Animatable) {
                    ((Animatable) this.drawable).stop();
                }
            }
            this.drawable = drawable;
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                drawable.setCallback(this);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }
            // The drawable sits inside the text rather than in a view of its own, so the text view
            // is redrawn to show the change.
            textView.invalidate();
        }

        public void onDestroy() {
            if (drawable != null) {
                drawable.setCallback(null);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).stop();
                }
            }
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            // Translucent, since the square is empty until the image loads and the image may have
            // transparency.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            // Each animation frame invalidates the wrapper, and redrawing the whole text view is
            // how that frame reaches the screen.
            textView.invalidate();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            // when is an uptime in milliseconds; subtracting the current uptime turns it into the
            // delay postDelayed takes.
            textView.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            textView.removeCallbacks(what);
        }
    }
}
