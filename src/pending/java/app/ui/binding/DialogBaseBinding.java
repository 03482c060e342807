package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import i.o0_2;
import i.q0_2;
import s3.c_2;
import s3.d_2;

/**
 * Binding for the base dialog layout. The ids dialog_base_title and dialog_base_title_container
 * are also looked up by the question dialog bindings.
 */
public final class DialogBaseBinding implements c_2 {
  @o0_2
  public final LinearLayout root;

  @o0_2
  public final FrameLayout content;

  @o0_2
  public final TextView edit;

  @o0_2
  public final TextView title;

  @o0_2
  public final RelativeLayout titleContainer;

  public DialogBaseBinding(@o0_2 LinearLayout root, @o0_2 FrameLayout content,
      @o0_2 TextView edit, @o0_2 TextView title, @o0_2 RelativeLayout titleContainer) {
    this.root = root;
    this.content = content;
    this.edit = edit;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes in the XML get no layout params
   * until the caller adds the view to a parent.
   */
  @o0_2
  public static DialogBaseBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static DialogBaseBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_pb_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static DialogBaseBinding bind(@o0_2 View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.dialog_base_content;
      FrameLayout content = d_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_base_edit;
      TextView edit = d_2.a(rootView, id);
      if (edit == null) {
        break missingId;
      }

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

      // The cast comes after all four lookups; a root other than LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new DialogBaseBinding((LinearLayout) rootView, content, edit, title, titleContainer);
    }
    // The message names the first id, in lookup order, whose view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
