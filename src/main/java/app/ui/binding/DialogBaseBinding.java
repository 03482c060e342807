/*
 * Gives typed, final references to the views of one dialog layout whose root is a LinearLayout.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up the content
 * frame, edit text view, title and title container by id and returns a filled binding, or throws
 * on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  public DialogBaseBinding(@NonNull LinearLayout root, @NonNull FrameLayout content,
      @NonNull TextView edit, @NonNull TextView title, @NonNull RelativeLayout titleContainer) {
    this.root = root;
    this.content = content;
    this.edit = edit;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the
    // parent's layout parameters without adding it. Attaching by hand below means bind always
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.kqzj_pb_dialog_base, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Each step stores its id before searching, and lookups run in field order, so a break leaves
    // id naming only the first view that was not found.
    missingId: {
      id = R.id.dialog_base_content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_base_edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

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

      // The root is cast only after every child is found; a root of another type throws
      // ClassCastException here instead.
      return new DialogBaseBinding((LinearLayout) rootView, content, edit, title, titleContainer);
    }
    // If the edit view is absent, id still holds R.id.dialog_base_edit, and the message ends with
    // that id's full resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
