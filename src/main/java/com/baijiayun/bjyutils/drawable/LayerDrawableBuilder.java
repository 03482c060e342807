package com.baijiayun.bjyutils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks drawables into a {@link LayerDrawable}; the first added is drawn at the bottom.
 */
public class LayerDrawableBuilder {
    private final List<Drawable> layers = new ArrayList<>();

    public LayerDrawableBuilder add(Drawable drawable) {
        layers.add(drawable);
        return this;
    }

    public LayerDrawable build() {
        return new LayerDrawable(layers.toArray(new Drawable[0]));
    }
}
