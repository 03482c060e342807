/*
 * Binds a question and answer page made of an empty-state image, an empty-state tip text and a
 * RecyclerView list under a RelativeLayout root. inflate produces the views and bind looks up the
 * three children in that order. All three must exist; the first one missing ends the lookups, and
 * bind throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuestionAnswerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTips;

  @NonNull
  public final RecyclerView answerList;

  /**
   * The constructor performs no checks; bind is the path that guarantees each child was found
   * below root.
   */
  public QuestionAnswerBinding(@NonNull RelativeLayout root, @NonNull ImageView emptyImage,
      @NonNull TextView emptyTips, @NonNull RecyclerView answerList) {
    this.root = root;
    this.emptyImage = emptyImage;
    this.emptyTips = emptyTips;
    this.answerList = answerList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent attaches nothing; the root is added below only when attachToParent
    // is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.kqzj_pb_fragment_question_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionAnswerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a failure on the list, after both empty-state views
    // were found, reports fragment_question_answer_list.
    missingId: {
      id = R.id.fragment_question_answer_empty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.fragment_question_answer_empty_tips;
      TextView emptyTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTips == null) {
        break missingId;
      }

      id = R.id.fragment_question_answer_list;
      RecyclerView answerList = ViewBindings.findChildViewById(rootView, id);
      if (answerList == null) {
        break missingId;
      }

      // The three children are typed by their fields, and the root must be a RelativeLayout, or
      // this cast throws.
      return new QuestionAnswerBinding((RelativeLayout) rootView, emptyImage, emptyTips,
          answerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
