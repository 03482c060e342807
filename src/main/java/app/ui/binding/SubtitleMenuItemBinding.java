/*
 * Gives typed access to the kqzj_pb_item_subtitle_menu layout, an ImageView and a TextView inside
 * a LinearLayout root. The inflate overloads create the views and delegate to bind, which can also
 * bind a view inflated elsewhere. bind throws a NullPointerException naming the first of the two
 * children it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubtitleMenuItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView subtitleCheckIv;

  @NonNull
  public final TextView subtitleTextView;

  public SubtitleMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView subtitleCheckIv, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.subtitleCheckIv = subtitleCheckIv;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitleMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters for the root; if attachToParent is true
    // the root is added to it afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.kqzj_pb_item_subtitle_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleMenuItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // Lookups run in order, check icon then text, so a missing check icon ends binding before the
    // text view is searched and the error names the icon.
    missingId: {
      id = R.id.subtitle_check_iv;
      ImageView subtitleCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      return new SubtitleMenuItemBinding((LinearLayout) rootView, subtitleCheckIv,
          subtitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
