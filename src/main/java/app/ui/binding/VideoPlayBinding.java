/*
 * Binds R.layout.kqzj_pb_activity_video_play, a RelativeLayout root with one required BJYVideoView
 * child. inflate builds the tree and calls bind, which either throws a NullPointerException naming
 * bjyvideoview or returns a holder whose rootView and container are the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;
import com.syvonia.videoplayer.ui.widget.BJYVideoView;

public final class VideoPlayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BJYVideoView bjyVideoView;

  /**
   * Same object as rootView; bind fills it by casting the root, not by looking up an ID.
   */
  @NonNull
  public final RelativeLayout container;

  public VideoPlayBinding(@NonNull RelativeLayout rootView, @NonNull BJYVideoView bjyVideoView,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.bjyVideoView = bjyVideoView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is done by addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kqzj_pb_activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing it is reported by its ID.
    int id;
    missingId: {
      id = R.id.bjyvideoview;
      BJYVideoView bjyVideoView = ViewBindings.findChildViewById(rootView, id);
      if (bjyVideoView == null) {
        break missingId;
      }

      // Reached only after the lookup succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      return new VideoPlayBinding((RelativeLayout) rootView, bjyVideoView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
