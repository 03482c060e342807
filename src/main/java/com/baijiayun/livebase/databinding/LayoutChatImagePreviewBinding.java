/*
 * Binds layout_chat_image_preview: a FrameLayout root whose single required child is a
 * PreviewViewpager. The two inflate methods create the tree and call bind. bind returns the root
 * and the pager together, or throws naming the pager's ID when it is absent.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.dialog.preview.PreviewViewpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChatImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewViewpager chatPreviewViewpager;

  private LayoutChatImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull PreviewViewpager chatPreviewViewpager) {
    this.rootView = rootView;
    this.chatPreviewViewpager = chatPreviewViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if given, shapes the root's layout params, and
    // addView below needs it to be non-null.
    View root = inflater.inflate(R.layout.layout_chat_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_preview_viewpager;
      PreviewViewpager chatPreviewViewpager = ViewBindings.findChildViewById(rootView, id);
      if (chatPreviewViewpager == null) {
        break missingId;
      }

      // The cast comes only after the pager is found, so a root of the wrong type shows up as
      // ClassCastException, not as a missing-view error.
      return new LayoutChatImagePreviewBinding((FrameLayout) rootView, chatPreviewViewpager);
    }
    // With one lookup, id can only be chat_preview_viewpager at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
