/*
 * Wraps the bjy_fragment_emoji layout, a LinearLayout root holding one required ViewPager. inflate
 * builds the tree and hands it to bind, which looks the pager up below the root and throws with
 * the id's resource name if it is absent.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.live.ui.R;

public final class BjyFragmentEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager fragmentEmojiContainerViewpager;

  /**
   * Reached only from bind, once the pager has been found.
   */
  private BjyFragmentEmojiBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager fragmentEmojiContainerViewpager) {
    this.rootView = rootView;
    this.fragmentEmojiContainerViewpager = fragmentEmojiContainerViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so bind gets the LinearLayout root and not the parent.
    View root = inflater.inflate(R.layout.bjy_fragment_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentEmojiBinding bind(@NonNull View rootView) {
    // Each required view breaks out with its id so the error can name the missing view.
    int id;
    // With a single required view, a break here can only mean fragment_emoji_container_viewpager
    // is missing.
    missingId: {
      id = R.id.fragment_emoji_container_viewpager;
      ViewPager fragmentEmojiContainerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmojiContainerViewpager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new BjyFragmentEmojiBinding((LinearLayout) rootView,
          fragmentEmojiContainerViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
