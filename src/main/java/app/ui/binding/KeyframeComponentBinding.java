/*
 * Binds a layout with a ConstraintLayout root that holds a guideline, an image view, a
 * RecyclerView and the frame around it. inflate builds the tree and calls bind, which resolves the
 * four ids in order and either returns a fully filled binding or throws a NullPointerException
 * naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyframeComponentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The guideline is looked up and held like the other views, so the layout must declare it under
   * bookmark_benchmark or bind fails.
   */
  @NonNull
  public final Guideline benchmark;

  @NonNull
  public final ImageView keyframeBookmark;

  @NonNull
  public final RecyclerView keyframeRecycler;

  @NonNull
  public final FrameLayout keyframeRecyclerContainer;

  public KeyframeComponentBinding(@NonNull ConstraintLayout root, @NonNull Guideline benchmark,
      @NonNull ImageView keyframeBookmark, @NonNull RecyclerView keyframeRecycler,
      @NonNull FrameLayout keyframeRecyclerContainer) {
    this.root = root;
    this.benchmark = benchmark;
    this.keyframeBookmark = keyframeBookmark;
    this.keyframeRecycler = keyframeRecycler;
    this.keyframeRecyclerContainer = keyframeRecyclerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static KeyframeComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyframeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but is not attached here; the optional addView below
    // keeps bind operating on the inflated root.
    View root = inflater.inflate(R.layout.kqzj_pb_layout_keyframe_component, parent, false);
    // When this flag is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyframeComponentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // The guideline is searched first, so a layout missing several of these views reports the
    // bookmark_benchmark id before any other.
    missingId: {
      id = R.id.bookmark_benchmark;
      Guideline benchmark = ViewBindings.findChildViewById(rootView, id);
      if (benchmark == null) {
        break missingId;
      }

      id = R.id.keyframe_bookmark;
      ImageView keyframeBookmark = ViewBindings.findChildViewById(rootView, id);
      if (keyframeBookmark == null) {
        break missingId;
      }

      id = R.id.keyframe_recycler;
      RecyclerView keyframeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (keyframeRecycler == null) {
        break missingId;
      }

      id = R.id.keyframe_recycler_container;
      FrameLayout keyframeRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyframeRecyclerContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found; any other
      // root type throws ClassCastException.
      return new KeyframeComponentBinding((ConstraintLayout) rootView, benchmark, keyframeBookmark,
          keyframeRecycler, keyframeRecyclerContainer);
    }
    // getResourceName maps the int id left from the failed step back to its package:id/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
