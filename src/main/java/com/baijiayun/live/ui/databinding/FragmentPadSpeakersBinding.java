/*
 * Inflates or wraps the fragment_pad_speakers layout and exposes its RelativeLayout root and one
 * LinearLayout child. The inflate overloads hand the new root to bind, which throws if that child
 * is absent.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiayun.live.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadSpeakersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentSpeakersContainer;

  private FragmentPadSpeakersBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentSpeakersContainer) {
    this.rootView = rootView;
    this.fragmentSpeakersContainer = fragmentSpeakersContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadSpeakersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pad_speakers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadSpeakersBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the labeled block's only exit to the error path is a failed
    // lookup of fragment_speakers_container.
    missingId: {
      id = R.id.fragment_speakers_container;
      LinearLayout fragmentSpeakersContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSpeakersContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentPadSpeakersBinding((RelativeLayout) rootView, fragmentSpeakersContainer);
    }
    // The exception message carries the resource name of fragment_speakers_container, the only id
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
