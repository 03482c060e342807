/*
 * Holds typed references to the views of the kqzj_item_video_album_recycler layout: two ImageViews
 * and a TextView under a ConstraintLayout root. The inflate overloads build the tree and then run
 * bind, which can also be called on a view inflated elsewhere. bind checks the three children in a
 * fixed order and throws a NullPointerException naming the first absent ID, so no instance holds a
 * null view.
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

public final class AlbumItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumItemIv;

  @NonNull
  public final TextView albumItemTv;

  @NonNull
  public final ImageView albumSelectedIconIv;

  public AlbumItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView albumItemIv,
      @NonNull TextView albumItemTv, @NonNull ImageView albumSelectedIconIv) {
    this.rootView = rootView;
    this.albumItemIv = albumItemIv;
    this.albumItemTv = albumItemTv;
    this.albumSelectedIconIv = albumSelectedIconIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root are not applied until the
    // view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_item_video_album_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets every lookup share one error path: a break skips the constructor and
    // falls through to the throw with id set to the failing lookup.
    missingId: {
      id = R.id.album_item_iv;
      ImageView albumItemIv = ViewBindings.findChildViewById(rootView, id);
      if (albumItemIv == null) {
        break missingId;
      }

      id = R.id.album_item_tv;
      TextView albumItemTv = ViewBindings.findChildViewById(rootView, id);
      if (albumItemTv == null) {
        break missingId;
      }

      id = R.id.album_selected_icon_iv;
      ImageView albumSelectedIconIv = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectedIconIv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the bound root to be a
      // ConstraintLayout.
      return new AlbumItemBinding((ConstraintLayout) rootView, albumItemIv, albumItemTv,
          albumSelectedIconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
