/*
 * Inflates or wraps the fragment_pad_ppt layout and exposes its ConstraintLayout root with the
 * menuContainer and pptContainer frames. Each inflate path ends in bind, which needs both children
 * present and throws naming the first one it cannot find.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPadPptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final FrameLayout pptContainer;

  private FragmentPadPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout menuContainer, @NonNull FrameLayout pptContainer) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.pptContainer = pptContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadPptBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added manually, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_pad_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadPptBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id set to the missing view's id; menuContainer
    // is checked before pptContainer.
    missingId: {
      id = R.id.menuContainer;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.pptContainer;
      FrameLayout pptContainer = ViewBindings.findChildViewById(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentPadPptBinding((ConstraintLayout) rootView, menuContainer, pptContainer);
    }
    // When both children are missing, only menuContainer's resource name appears, because the
    // lookup stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
