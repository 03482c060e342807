package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.videoplayer.ui.R;

import i.o0_2;
import i.q0_2;
import s3.c_2;
import s3.d_2;

/**
 * Binding for the menu layout. root and container are the same object, the inflated FrameLayout
 * itself.
 */
public final class MenuComponentBinding implements c_2 {
  @o0_2
  public final FrameLayout root;

  @o0_2
  public final FrameLayout container;

  @o0_2
  public final RecyclerView recycler;

  public MenuComponentBinding(@o0_2 FrameLayout root, @o0_2 FrameLayout container,
      @o0_2 RecyclerView recycler) {
    this.root = root;
    this.container = container;
    this.recycler = recycler;
  }

  @Override
  @o0_2
  public FrameLayout getRoot() {
    return root;
  }

  @o0_2
  public static MenuComponentBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent for addView.
   */
  @o0_2
  public static MenuComponentBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_pb_layout_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static MenuComponentBinding bind(@o0_2 View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // This cast runs before any lookup and before id is assigned, so a root that is not a
      // FrameLayout throws ClassCastException first.
      FrameLayout container = (FrameLayout) rootView;

      // rv_bjplayer is the only required child; when it is absent, this is the id named in the
      // error.
      id = R.id.rv_bjplayer;
      RecyclerView recycler = d_2.a(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new MenuComponentBinding((FrameLayout) rootView, container, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
