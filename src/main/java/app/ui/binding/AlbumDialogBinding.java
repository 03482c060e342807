/*
 * Gives typed access to the views of the kqzj_layout_video_album_dialog layout. The inflate
 * overloads build the view tree and hand it to bind, which resolves the album_recycler child and
 * wraps it with the root. If that child is absent, binding stops with a NullPointerException
 * naming the ID rather than returning a partial object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlbumDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView albumRecycler;

  public AlbumDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView albumRecycler) {
    this.rootView = rootView;
    this.albumRecycler = albumRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters for the root; attaching is done separately
    // below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.kqzj_layout_video_album_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDialogBinding bind(@NonNull View rootView) {
    int id = R.id.album_recycler;
    RecyclerView albumRecycler = ViewBindings.findChildViewById(rootView, id);
    if (albumRecycler == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the bound view to be a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new AlbumDialogBinding((ConstraintLayout) rootView, albumRecycler);
  }
}
