/*
 * Inflates or wraps the fragment_pad_main_video layout and exposes its FrameLayout root and two
 * FrameLayout children as fields. Both inflate overloads end in bind, which looks up each required
 * child by id and throws if one is missing.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.live.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadMainVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout placeHolderContainer;

  @NonNull
  public final FrameLayout videoContainer;

  private FragmentPadMainVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout placeHolderContainer, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.placeHolderContainer = placeHolderContainer;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and then adds the root by hand, so passing true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_pad_main_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadMainVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path while id still holds
    // the id that was not found.
    missingId: {
      id = R.id.placeHolderContainer;
      FrameLayout placeHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderContainer == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a FrameLayout.
      return new FragmentPadMainVideoBinding((FrameLayout) rootView, placeHolderContainer,
          videoContainer);
    }
    // If placeHolderContainer is found but videoContainer is not, id is R.id.videoContainer and
    // its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
