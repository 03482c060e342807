package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import i.o0_2;
import i.q0_2;
import s3.c_2;
import s3.d_2;

/**
 * Binding for the question-show dialog. Its title and title container reuse the DialogBaseBinding
 * ids, so this layout must define dialog_base_title and dialog_base_title_container.
 */
public final class DialogQuestionShowBinding implements c_2 {
  @o0_2
  public final LinearLayout root;

  @o0_2
  public final TextView title;

  @o0_2
  public final RelativeLayout titleContainer;

  /**
   * close is a LinearLayout, not a button. DialogQuestionToolBinding binds the same dialog_close
   * id with the same type.
   */
  @o0_2
  public final LinearLayout close;

  @o0_2
  public final LinearLayout showContainer;

  @o0_2
  public final TextView noAnswer;

  @o0_2
  public final TextView standardAnswer;

  public DialogQuestionShowBinding(@o0_2 LinearLayout root, @o0_2 TextView title,
      @o0_2 RelativeLayout titleContainer, @o0_2 LinearLayout close,
      @o0_2 LinearLayout showContainer, @o0_2 TextView noAnswer,
      @o0_2 TextView standardAnswer) {
    this.root = root;
    this.title = title;
    this.titleContainer = titleContainer;
    this.close = close;
    this.showContainer = showContainer;
    this.noAnswer = noAnswer;
    this.standardAnswer = standardAnswer;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return root;
  }

  @o0_2
  public static DialogQuestionShowBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @o0_2
  public static DialogQuestionShowBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_pb_dialog_question_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups in a fixed order. id tracks the current lookup, so the error names the first
   * missing view.
   */
  @o0_2
  public static DialogQuestionShowBinding bind(@o0_2 View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.dialog_base_title;
      TextView title = d_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dialog_base_title_container;
      RelativeLayout titleContainer = d_2.a(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      LinearLayout close = d_2.a(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_show_container;
      LinearLayout showContainer = d_2.a(rootView, id);
      if (showContainer == null) {
        break missingId;
      }

      id = R.id.tv_no_answer;
      TextView noAnswer = d_2.a(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      id = R.id.tv_standard_answer;
      TextView standardAnswer = d_2.a(rootView, id);
      if (standardAnswer == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type throws ClassCastException only when all six
      // children exist.
      return new DialogQuestionShowBinding((LinearLayout) rootView, title, titleContainer, close,
          showContainer, noAnswer, standardAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
