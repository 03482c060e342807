/*
 * Binds a menu entry layout whose RelativeLayout root holds one required text view. Calling
 * inflate creates the views, and bind checks that the text view exists before wrapping both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuItemTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView menuItemText;

  public MenuItemTextBinding(@NonNull RelativeLayout root, @NonNull TextView menuItemText) {
    this.root = root;
    this.menuItemText = menuItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MenuItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the binding controls attachment; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.kqzj_pb_menu_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemTextBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup guards this block. When it yields null, control jumps past the return, and
    // the resource name of menu_item_tv is put into the thrown message.
    missingId: {
      id = R.id.menu_item_tv;
      TextView menuItemText = ViewBindings.findChildViewById(rootView, id);
      if (menuItemText == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout, or the cast throws ClassCastException.
      return new MenuItemTextBinding((RelativeLayout) rootView, menuItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
