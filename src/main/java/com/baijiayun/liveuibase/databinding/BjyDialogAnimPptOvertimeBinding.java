/*
 * Exposes the views of the animated-PPT overtime dialog layout: a RelativeLayout root holding four
 * TextViews for a description, a suggestion and negative and positive actions. Both inflate
 * methods inflate the layout resource and then hand the root to bind. bind finds each child by id
 * in a fixed order, builds the binding only when all four exist, and otherwise throws with the
 * name of the first id it could not find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyDialogAnimPptOvertimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView animPptErrorDescription;

  /**
   * The two action buttons are held as TextView, and bind casts them only to that type.
   */
  @NonNull
  public final TextView animPptErrorNegativeBtn;

  @NonNull
  public final TextView animPptErrorPositiveBtn;

  @NonNull
  public final TextView animPptErrorSuggestion;

  private BjyDialogAnimPptOvertimeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView animPptErrorDescription, @NonNull TextView animPptErrorNegativeBtn,
      @NonNull TextView animPptErrorPositiveBtn, @NonNull TextView animPptErrorSuggestion) {
    this.rootView = rootView;
    this.animPptErrorDescription = animPptErrorDescription;
    this.animPptErrorNegativeBtn = animPptErrorNegativeBtn;
    this.animPptErrorPositiveBtn = animPptErrorPositiveBtn;
    this.animPptErrorSuggestion = animPptErrorSuggestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogAnimPptOvertimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the result detached; the caller attaches the root, for
    // example to a dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogAnimPptOvertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, while attach stays off so the returned view is
    // the layout's root and not the parent.
    View root = inflater.inflate(R.layout.bjy_dialog_anim_ppt_overtime, parent, false);
    // A true flag with a null parent fails at addView, so callers that pass true must also supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogAnimPptOvertimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure reports the first missing one.
    int id;
    missingId: {
      id = R.id.anim_ppt_error_description;
      TextView animPptErrorDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorDescription == null) {
        break missingId;
      }

      id = R.id.anim_ppt_error_negative_btn;
      TextView animPptErrorNegativeBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorNegativeBtn == null) {
        break missingId;
      }

      id = R.id.anim_ppt_error_positive_btn;
      TextView animPptErrorPositiveBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorPositiveBtn == null) {
        break missingId;
      }

      id = R.id.anim_ppt_error_suggestion;
      TextView animPptErrorSuggestion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorSuggestion == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, even when all four children
      // were found.
      return new BjyDialogAnimPptOvertimeBinding((RelativeLayout) rootView,
          animPptErrorDescription, animPptErrorNegativeBtn, animPptErrorPositiveBtn,
          animPptErrorSuggestion);
    }
    // Reached only after a break, so id holds the lookup that returned null; the message carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
