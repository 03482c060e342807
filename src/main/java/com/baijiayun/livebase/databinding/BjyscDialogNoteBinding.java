/*
 * Inflates the bjysc_dialog_note layout and exposes its RelativeLayout root, a checkbox, a
 * ConstraintLayout container, a main text view and two StateTextView views named negative and
 * positive. bind resolves the five child views in a fixed order and builds the binding only if all
 * of them are present. The root-container field is not looked up; it is the root view itself. Both
 * inflate overloads end in bind, so every public field is non-null on a returned binding.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.view.StateTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyscDialogNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout bjyscCommonDialogRootContainer;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final TextView tvMainText;

  @NonNull
  public final StateTextView tvNegative;

  @NonNull
  public final StateTextView tvPositive;

  private BjyscDialogNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bjyscCommonDialogRootContainer, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout rlContainer, @NonNull TextView tvMainText,
      @NonNull StateTextView tvNegative, @NonNull StateTextView tvPositive) {
    this.rootView = rootView;
    this.bjyscCommonDialogRootContainer = bjyscCommonDialogRootContainer;
    this.checkbox = checkbox;
    this.rlContainer = rlContainer;
    this.tvMainText = tvMainText;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyscDialogNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyscDialogNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root, which bind casts to
    // RelativeLayout. addView then attaches it only on request, and that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bjysc_dialog_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyscDialogNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById looks only among the
      // root's descendants and would not return the root itself. A root of another type throws
      // ClassCastException here, before any lookup runs.
      RelativeLayout bjyscCommonDialogRootContainer = (RelativeLayout) rootView;

      // Lookups run in the order checkbox, rlContainer, tvMainText, tvNegative, tvPositive. When
      // several views are missing, the exception names the earliest in that order; for example,
      // with tvMainText and tvPositive both absent it reports tvMainText.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      ConstraintLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      TextView tvMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      StateTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      StateTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      return new BjyscDialogNoteBinding((RelativeLayout) rootView,
          bjyscCommonDialogRootContainer, checkbox, rlContainer, tvMainText, tvNegative,
          tvPositive);
    }
    // Reached only through break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
