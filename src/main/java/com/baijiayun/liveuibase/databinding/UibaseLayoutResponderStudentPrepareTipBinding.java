/*
 * Binds a LinearLayout tip that has one text view, responder_student_counting_down, and keeps a
 * typed reference to it. inflate builds the layout, optionally attaches it to a parent, and passes
 * the root to bind for the single required-view check.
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
 * A view binding class for the layout {@code uibase_layout_responder_student_prepare_tip.xml}. Note that to
 * create an instance of this class, {@link #inflate(LayoutInflater)} and
 * {@link #bind(View)} should be used instead of the constructor.
 */
public final class UibaseLayoutResponderStudentPrepareTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child reference held. It is never null once constructed, because bind throws
   * before construction when the view is missing.
   */
  @NonNull
  public final TextView responderStudentCountingDown;

  private UibaseLayoutResponderStudentPrepareTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView responderStudentCountingDown) {
    this.rootView = rootView;
    this.responderStudentCountingDown = responderStudentCountingDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseLayoutResponderStudentPrepareTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseLayoutResponderStudentPrepareTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uibase_layout_responder_student_prepare_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseLayoutResponderStudentPrepareTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so a break here always reports responder_student_counting_down.
      id = R.id.responder_student_counting_down;
      TextView responderStudentCountingDown = ViewBindings.findChildViewById(rootView, id);
      if (responderStudentCountingDown == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; other root types throw ClassCastException.
      return new UibaseLayoutResponderStudentPrepareTipBinding((LinearLayout) rootView,
          responderStudentCountingDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
