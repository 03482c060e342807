// Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter (the data-binding adapters
// library is not served here): the android:src setters that generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public static void setImageUri(ImageView view, String imageUri) {
        view.setImageURI(imageUri == null ? null : android.net.Uri.parse(imageUri));
    }
}
