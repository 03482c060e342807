/*
 * Binds a RelativeLayout root, which also serves as the container field, and one required TextView
 * for the message. Either inflate overload builds the layout and calls bind. bind casts the root,
 * looks up the message view, and throws with that view's resource name if it is absent.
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

public final class UibaseFileTranslateErrorDesPopWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and this field return one instance.
   */
  @NonNull
  public final RelativeLayout baseFileTranslateErrorContainer;

  @NonNull
  public final TextView baseFileTranslateErrorMsg;

  private UibaseFileTranslateErrorDesPopWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseFileTranslateErrorContainer,
      @NonNull TextView baseFileTranslateErrorMsg) {
    this.rootView = rootView;
    this.baseFileTranslateErrorContainer = baseFileTranslateErrorContainer;
    this.baseFileTranslateErrorMsg = baseFileTranslateErrorMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseFileTranslateErrorDesPopWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseFileTranslateErrorDesPopWindowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the popup root rather than the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.uibase_file_translate_error_des_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseFileTranslateErrorDesPopWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the error container
      RelativeLayout baseFileTranslateErrorContainer = (RelativeLayout) rootView;

      TextView baseFileTranslateErrorMsg = ViewBindings.findChildViewById(rootView, R.id.base_file_translate_error_msg);
      // The message view is the only lookup, so it is the only ID this method can report as
      // missing.
      if (baseFileTranslateErrorMsg == null) {
        id = R.id.base_file_translate_error_msg;
        break missingId;
      }
      return new UibaseFileTranslateErrorDesPopWindowBinding((RelativeLayout) rootView,
          baseFileTranslateErrorContainer, baseFileTranslateErrorMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
