/*
 * Binds a layout with a FrameLayout root and one RecyclerView. inflate creates the tree and passes
 * it to bind. bind takes the container from the root itself and searches only for the recycler,
 * throwing a NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuComponentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * This field holds the same object as root, because bind casts the root view into it rather than
   * searching by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recycler;

  public MenuComponentBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull RecyclerView recycler) {
    this.root = root;
    this.container = container;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_pb_layout_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuComponentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The container comes from casting the root instead of from a lookup, so it cannot be
      // missing. A non-FrameLayout root throws ClassCastException here, before the recycler is
      // searched.
      FrameLayout container = (FrameLayout) rootView;

      // This is the only id that can fail, so a break always reports rv_bjplayer.
      id = R.id.rv_bjplayer;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new MenuComponentBinding((FrameLayout) rootView, container, recycler);
    }
    // getResourceName turns the stored recycler id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
