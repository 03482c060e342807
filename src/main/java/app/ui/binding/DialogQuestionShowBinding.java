/*
 * Wraps a layout with a LinearLayout root that holds a title, its container, a close area, a
 * content container and two text views. inflate builds the tree and calls bind, which checks six
 * ids in fixed order and builds the binding only when all are present. The title and title
 * container are found under the same dialog_base ids that DialogBaseBinding uses, so both layouts
 * must keep those ids for the two bindings to work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogQuestionShowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final LinearLayout showContainer;

  @NonNull
  public final TextView noAnswer;

  @NonNull
  public final TextView standardAnswer;

  public DialogQuestionShowBinding(@NonNull LinearLayout root, @NonNull TextView title,
      @NonNull RelativeLayout titleContainer, @NonNull LinearLayout close,
      @NonNull LinearLayout showContainer, @NonNull TextView noAnswer,
      @NonNull TextView standardAnswer) {
    this.root = root;
    this.title = title;
    this.titleContainer = titleContainer;
    this.close = close;
    this.showContainer = showContainer;
    this.noAnswer = noAnswer;
    this.standardAnswer = standardAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogQuestionShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps the returned root
    // equal to the layout's own root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.kqzj_pb_dialog_question_show, parent, false);
    // This branch calls addView on parent, so a null parent combined with true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionShowBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // id is updated before every search, so a break out of this block leaves it holding exactly
    // the id whose lookup returned null.
    missingId: {
      // This id is shared with DialogBaseBinding; a layout renaming it would break this binding
      // but not the base one.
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

      id = R.id.dialog_close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_show_container;
      LinearLayout showContainer = ViewBindings.findChildViewById(rootView, id);
      if (showContainer == null) {
        break missingId;
      }

      id = R.id.tv_no_answer;
      TextView noAnswer = ViewBindings.findChildViewById(rootView, id);
      if (noAnswer == null) {
        break missingId;
      }

      id = R.id.tv_standard_answer;
      TextView standardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (standardAnswer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new DialogQuestionShowBinding((LinearLayout) rootView, title, titleContainer, close,
          showContainer, noAnswer, standardAnswer);
    }
    // For a missing tv_no_answer, the message ends with that id's resource name; earlier views
    // were found, later ones were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
