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

import i.o0_2;
import i.q0_2;
import s3.c_2;
import s3.d_2;

/**
 * Binding for the keyframe strip: a guideline, a bookmark icon, and a RecyclerView with its own
 * FrameLayout container.
 */
public final class KeyframeComponentBinding implements c_2 {
  @o0_2
  public final ConstraintLayout root;

  /**
   * Named benchmark but bound from R.id.bookmark_benchmark; renaming either the id or the field
   * means changing the lookup in bind.
   */
  @o0_2
  public final Guideline benchmark;

  @o0_2
  public final ImageView keyframeBookmark;

  @o0_2
  public final RecyclerView keyframeRecycler;

  @o0_2
  public final FrameLayout keyframeRecyclerContainer;

  public KeyframeComponentBinding(@o0_2 ConstraintLayout root, @o0_2 Guideline benchmark,
      @o0_2 ImageView keyframeBookmark, @o0_2 RecyclerView keyframeRecycler,
      @o0_2 FrameLayout keyframeRecyclerContainer) {
    this.root = root;
    this.benchmark = benchmark;
    this.keyframeBookmark = keyframeBookmark;
    this.keyframeRecycler = keyframeRecycler;
    this.keyframeRecyclerContainer = keyframeRecyclerContainer;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return root;
  }

  @o0_2
  public static KeyframeComponentBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @o0_2
  public static KeyframeComponentBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_pb_layout_keyframe_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The Guideline is looked up like the other children, so removing it from the layout makes bind
   * throw.
   */
  @o0_2
  public static KeyframeComponentBinding bind(@o0_2 View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.bookmark_benchmark;
      Guideline benchmark = d_2.a(rootView, id);
      if (benchmark == null) {
        break missingId;
      }

      id = R.id.keyframe_bookmark;
      ImageView keyframeBookmark = d_2.a(rootView, id);
      if (keyframeBookmark == null) {
        break missingId;
      }

      id = R.id.keyframe_recycler;
      RecyclerView keyframeRecycler = d_2.a(rootView, id);
      if (keyframeRecycler == null) {
        break missingId;
      }

      id = R.id.keyframe_recycler_container;
      FrameLayout keyframeRecyclerContainer = d_2.a(rootView, id);
      if (keyframeRecyclerContainer == null) {
        break missingId;
      }

      // All four children are found before the root cast; a root other than ConstraintLayout
      // throws ClassCastException.
      return new KeyframeComponentBinding((ConstraintLayout) rootView, benchmark, keyframeBookmark,
          keyframeRecycler, keyframeRecyclerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
