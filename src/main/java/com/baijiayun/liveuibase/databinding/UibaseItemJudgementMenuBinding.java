/*
 * Wraps the uibase_item_judgement_menu layout, whose root is itself the only view, a single
 * TextView. inflate creates it unattached, optionally adds it to the parent, and bind casts the
 * root without any child lookups.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class UibaseItemJudgementMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private UibaseItemJudgementMenuBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseItemJudgementMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseItemJudgementMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.uibase_item_judgement_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseItemJudgementMenuBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only thing that rejects a null
    // root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast requires the inflated root to be a TextView.
    return new UibaseItemJudgementMenuBinding((TextView) rootView);
  }
}
