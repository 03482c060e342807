/*
 * Binds the base title dialog layout, whose root ConstraintLayout is exposed both through getRoot
 * and as the baseDialogRoot field, alongside a close icon, a content FrameLayout, a divider and a
 * title text. bind casts the root first, then looks up the other four views by id in order,
 * throwing with the first missing id; both inflate overloads end in bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class UibaseBaseTitleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout baseDialogRoot;

  @NonNull
  public final AppCompatImageView baseDialogTitleCloseIv;

  @NonNull
  public final FrameLayout baseDialogTitleContentContainer;

  @NonNull
  public final View baseDialogTitleDividerLine;

  @NonNull
  public final TextView baseDialogTitleText;

  private UibaseBaseTitleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseDialogRoot,
      @NonNull AppCompatImageView baseDialogTitleCloseIv,
      @NonNull FrameLayout baseDialogTitleContentContainer,
      @NonNull View baseDialogTitleDividerLine, @NonNull TextView baseDialogTitleText) {
    this.rootView = rootView;
    this.baseDialogRoot = baseDialogRoot;
    this.baseDialogTitleCloseIv = baseDialogTitleCloseIv;
    this.baseDialogTitleContentContainer = baseDialogTitleContentContainer;
    this.baseDialogTitleDividerLine = baseDialogTitleDividerLine;
    this.baseDialogTitleText = baseDialogTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBaseTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBaseTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the root is added through addView below rather than by the
    // inflater, so parent must then be non-null.
    View root = inflater.inflate(R.layout.uibase_base_title_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBaseTitleDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // No id is assigned before this cast, so a root of another class throws ClassCastException
      // here rather than reaching the missing-view message.
      ConstraintLayout baseDialogRoot = (ConstraintLayout) rootView;

      // The first id is assigned only after the cast, which keeps id definitely assigned on every
      // break path.
      id = R.id.base_dialog_title_close_iv;
      AppCompatImageView baseDialogTitleCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleCloseIv == null) {
        break missingId;
      }

      id = R.id.base_dialog_title_content_container;
      FrameLayout baseDialogTitleContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleContentContainer == null) {
        break missingId;
      }

      id = R.id.base_dialog_title_divider_line;
      View baseDialogTitleDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleDividerLine == null) {
        break missingId;
      }

      id = R.id.base_dialog_title_text;
      TextView baseDialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (baseDialogTitleText == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; both casts see the same object, so the
      // second cannot fail once the first passed.
      return new UibaseBaseTitleDialogBinding((ConstraintLayout) rootView, baseDialogRoot,
          baseDialogTitleCloseIv, baseDialogTitleContentContainer, baseDialogTitleDividerLine,
          baseDialogTitleText);
    }
    // With base_dialog_title_text missing but the other three present, the fourth lookup breaks
    // and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
