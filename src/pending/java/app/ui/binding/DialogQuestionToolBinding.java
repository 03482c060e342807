package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import i.o0_2;
import i.q0_2;
import s3.c_2;
import s3.d_2;

/**
 * Binding for the question-tool dialog: title row, close control, countdown, description, option
 * list and submit button. The title ids are shared with DialogBaseBinding and
 * DialogQuestionShowBinding.
 */
public final class DialogQuestionToolBinding implements c_2 {
  @o0_2
  public final LinearLayout root;

  @o0_2
  public final TextView title;

  @o0_2
  public final RelativeLayout titleContainer;

  @o0_2
  public final Button submit;

  @o0_2
  public final LinearLayout close;

  @o0_2
  public final TextView countDown;

  @o0_2
  public final TextView desc;

  @o0_2
  public final LinearLayout options;

  public DialogQuestionToolBinding(@o0_2 LinearLayout root, @o0_2 TextView title,
      @o0_2 RelativeLayout titleContainer, @o0_2 Button submit, @o0_2 LinearLayout close,
      @o0_2 TextView countDown, @o0_2 TextView desc, @o0_2 LinearLayout options) {
    this.root = root;
    this.title = title;
    this.titleContainer = titleContainer;
    this.submit = submit;
    this.close = close;
    this.countDown = countDown;
    this.desc = desc;
    this.options = options;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return root;
  }

  @o0_2
  public static DialogQuestionToolBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params; addView runs only when attachToParent is true, and then
   * the parent must be non-null.
   */
  @o0_2
  public static DialogQuestionToolBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_pb_dialog_question_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups in the order below. The first missing view ends the block, and its id is
   * reported.
   */
  @o0_2
  public static DialogQuestionToolBinding bind(@o0_2 View rootView) {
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

      // submit is typed Button; keep the dialog_btn_submit element a Button to match.
      id = R.id.dialog_btn_submit;
      Button submit = d_2.a(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      LinearLayout close = d_2.a(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_countDown;
      TextView countDown = d_2.a(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_desc;
      TextView desc = d_2.a(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_options;
      LinearLayout options = d_2.a(rootView, id);
      if (options == null) {
        break missingId;
      }

      // The root cast happens last, so a root other than LinearLayout throws ClassCastException
      // rather than the missing-view error.
      return new DialogQuestionToolBinding((LinearLayout) rootView, title, titleContainer, submit,
          close, countDown, desc, options);
    }
    // The message is "Missing required view with ID: " followed by the resource name in
    // "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
