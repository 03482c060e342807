/*
 * Acts as a placeholder drawable whose size is fixed at construction, then swaps in a Glide-loaded
 * image and makes the host text view redraw. Drawing, alpha and color filter reach the loaded
 * image only once it exists.
 */
package span;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * An inline image of a text view, as high as its text: it loads the image from a URL or file path
 * and redraws the text view when the image has come. Until then it draws nothing.
 */
public class EmojiDrawable extends Drawable {
    private final TextView textView;
    private final int size;
    private Drawable image;

    public EmojiDrawable(TextView textView, float textSize) {
        this.textView = textView;
        // The float text size is truncated, so 42.7 px gives a 42 px square.
        this.size = (int) textSize;
        // Bounds are set before loading so a span can measure the right space while nothing is
        // drawn yet.
        setBounds(0, 0, size, size);
    }

    public EmojiDrawable loadDrawable(String path) {
        Glide.with(textView.getContext()).load(path).into(new CustomTarget<Drawable>(size, size) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                image = resource;
                image.setBounds(0, 0, size, size);
                // Setting the same text again makes the view lay out and redraw, so its spans draw
                // the loaded image.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // When Glide clears the target, the image is dropped and the space is left blank.
                image = null;
            }
        });
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (image != null) {
            image.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (image != null) {
            image.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (image != null) {
            image.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
