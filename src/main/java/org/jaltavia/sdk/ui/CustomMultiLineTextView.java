/*
 * A multi-line text view that the statistics card looks up by id; it passes its constructor
 * arguments to AppCompatTextView and adds no behaviour of its own.
 */
package org.jaltavia.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Each constructor matches a standard View constructor form, so the view can be built in code or
 * inflated from a layout.
 */
public class CustomMultiLineTextView extends AppCompatTextView {


    public CustomMultiLineTextView(Context context) {
        super(context);
    }

    public CustomMultiLineTextView(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMultiLineTextView(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
