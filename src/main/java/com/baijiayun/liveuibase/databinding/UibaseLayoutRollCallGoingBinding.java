/*
 * Binds a LinearLayout with a single text view, tv_countdown_tip, to a holder. inflate creates the
 * layout and passes it to bind, which throws a NullPointerException naming the ID if that view is
 * absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code uibase_layout_roll_call_going.xml}. Note that to
 * create an instance of this class, {@link #inflate(LayoutInflater)} and
 * {@link #bind(View)} should be used instead of the constructor.
 */
public final class UibaseLayoutRollCallGoingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountdownTip;

  private UibaseLayoutRollCallGoingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCountdownTip) {
    this.rootView = rootView;
    this.tvCountdownTip = tvCountdownTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutRollCallGoingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutRollCallGoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so parent can still provide layout params when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.uibase_layout_roll_call_going, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutRollCallGoingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_countdown_tip;
      TextView tvCountdownTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTip == null) {
        break missingId;
      }

      return new UibaseLayoutRollCallGoingBinding((LinearLayout) rootView, tvCountdownTip);
    }
    // Reached only after a break. id then holds R.id.tv_countdown_tip, which getResourceName turns
    // into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
