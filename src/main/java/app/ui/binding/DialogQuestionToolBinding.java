/*
 * Binds a layout with a LinearLayout root holding a title, its container, a submit button, a close
 * area, a countdown label, a description and an options container. The inflate overloads create
 * the tree and delegate to bind, which resolves seven ids in declared order and throws a
 * NullPointerException naming the first missing one. The title, title container and close ids
 * match those used by the other dialog bindings, so code holding any of these bindings finds those
 * views under the same ids.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogQuestionToolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final Button submit;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout options;

  public DialogQuestionToolBinding(@NonNull LinearLayout root, @NonNull TextView title,
      @NonNull RelativeLayout titleContainer, @NonNull Button submit, @NonNull LinearLayout close,
      @NonNull TextView countDown, @NonNull TextView desc, @NonNull LinearLayout options) {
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
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogQuestionToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; the manual addView below keeps bind working
    // on the inflated root, not on the parent.
    View root = inflater.inflate(R.layout.kqzj_pb_dialog_question_tool, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionToolBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Each of the seven steps sets id first, then searches, then breaks on null, so the message
    // below always names the view that stopped the chain.
    missingId: {
      id = R.id.dialog_base_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dialog_base_title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The search returns whatever view has this id, typed as Button; a view of another class
      // under this id would fail with ClassCastException.
      id = R.id.dialog_btn_submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_countDown;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded; the LinearLayout cast on the root is the
      // last check.
      return new DialogQuestionToolBinding((LinearLayout) rootView, title, titleContainer, submit,
          close, countDown, desc, options);
    }
    // Example: if the options container is absent, the first six lookups succeed, id holds
    // R.id.dialog_question_tool_options, and its full name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
