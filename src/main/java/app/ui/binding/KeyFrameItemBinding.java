/*
 * Binds a key frame list item. Inflating the item layout yields a ConstraintLayout root, and bind
 * collects two images and two text views under it. Lookups run in the order keyFrameImage,
 * keyFrameName, keyFrameTime, openImage, and stop at the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyFrameItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView keyFrameImage;

  @NonNull
  public final TextView keyFrameName;

  @NonNull
  public final TextView keyFrameTime;

  @NonNull
  public final ImageView openImage;

  /**
   * All four child views are expected to sit below root. The constructor only stores them, so
   * callers who build a binding by hand must keep that true themselves.
   */
  public KeyFrameItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView keyFrameImage,
      @NonNull TextView keyFrameName, @NonNull TextView keyFrameTime,
      @NonNull ImageView openImage) {
    this.root = root;
    this.keyFrameImage = keyFrameImage;
    this.keyFrameName = keyFrameName;
    this.keyFrameTime = keyFrameTime;
    this.openImage = openImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static KeyFrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyFrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it receives that parent's layout parameters, but
    // attachToParent decides whether it is added. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.kqzj_pb_player_item_key_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyFrameItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when any search returns null the exception reports
    // that ID. For example, if keyframe_time_tv is absent, the name and image found before it are
    // dropped and the time view's name is reported.
    missingId: {
      id = R.id.key_frame_image_iv;
      ImageView keyFrameImage = ViewBindings.findChildViewById(rootView, id);
      if (keyFrameImage == null) {
        break missingId;
      }

      id = R.id.key_frame_name_tv;
      TextView keyFrameName = ViewBindings.findChildViewById(rootView, id);
      if (keyFrameName == null) {
        break missingId;
      }

      id = R.id.keyframe_time_tv;
      TextView keyFrameTime = ViewBindings.findChildViewById(rootView, id);
      if (keyFrameTime == null) {
        break missingId;
      }

      id = R.id.open_name;
      ImageView openImage = ViewBindings.findChildViewById(rootView, id);
      if (openImage == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all four lookups have succeeded.
      return new KeyFrameItemBinding((ConstraintLayout) rootView, keyFrameImage, keyFrameName,
          keyFrameTime, openImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
