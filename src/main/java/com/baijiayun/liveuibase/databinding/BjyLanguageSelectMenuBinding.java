/*
 * Wraps the language menu row layout bjy_language_select_menu: bind finds the selection marker
 * image and the language text view under the LinearLayout root and stores both with it. The
 * inflate overloads differ only in whether a parent supplies layout parameters and receives the
 * row.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyLanguageSelectMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icLanguageIsSelected;

  @NonNull
  public final TextView tvLanguage;

  private BjyLanguageSelectMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icLanguageIsSelected, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.icLanguageIsSelected = icLanguageIsSelected;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyLanguageSelectMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyLanguageSelectMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_language_select_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown with the row
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static BjyLanguageSelectMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_language_is_selected;
      ImageView icLanguageIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (icLanguageIsSelected == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new BjyLanguageSelectMenuBinding((LinearLayout) rootView, icLanguageIsSelected,
          tvLanguage);
    }
    // If the id has no resource name, getResourceName throws Resources.NotFoundException before
    // the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
