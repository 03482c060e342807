/*
 * Binds a merged award layout to typed fields. inflate adds the layout's views straight into a
 * caller-supplied parent, and bind then looks up four required child views under that parent and
 * keeps them in an immutable holder. The root is therefore the parent passed in, not a freshly
 * inflated view, so getRoot returns that container.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseLayoutAwardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView awardMedalIv;

  @NonNull
  public final TextView awardMedalText;

  @NonNull
  public final AppCompatImageView awardStartIv;

  @NonNull
  public final AppCompatImageView goldenLightIv;

  private UibaseLayoutAwardBinding(@NonNull View rootView,
      @NonNull AppCompatImageView awardMedalIv, @NonNull TextView awardMedalText,
      @NonNull AppCompatImageView awardStartIv, @NonNull AppCompatImageView goldenLightIv) {
    this.rootView = rootView;
    this.awardMedalIv = awardMedalIv;
    this.awardMedalText = awardMedalText;
    this.awardStartIv = awardStartIv;
    this.goldenLightIv = goldenLightIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutAwardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break leaves the block, id still holds
    // the ID that was not found. For example, if award_start_iv is absent, the first two lookups
    // succeed and the message names award_start_iv.
    missingId: {
      id = R.id.award_medal_iv;
      AppCompatImageView awardMedalIv = ViewBindings.findChildViewById(rootView, id);
      if (awardMedalIv == null) {
        break missingId;
      }

      id = R.id.award_medal_text;
      TextView awardMedalText = ViewBindings.findChildViewById(rootView, id);
      if (awardMedalText == null) {
        break missingId;
      }

      id = R.id.award_start_iv;
      AppCompatImageView awardStartIv = ViewBindings.findChildViewById(rootView, id);
      if (awardStartIv == null) {
        break missingId;
      }

      id = R.id.golden_light_iv;
      AppCompatImageView goldenLightIv = ViewBindings.findChildViewById(rootView, id);
      if (goldenLightIv == null) {
        break missingId;
      }

      return new UibaseLayoutAwardBinding(rootView, awardMedalIv, awardMedalText, awardStartIv,
          goldenLightIv);
    }
    // getResourceName gives the package-qualified entry name, so the exception names the layout
    // entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UibaseLayoutAwardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added directly into it and no separate
    // root exists to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the inflated views to parent, which is why
    // bind runs on parent itself.
    inflater.inflate(R.layout.uibase_layout_award, parent);
    return UibaseLayoutAwardBinding.bind(parent);
  }
}
