/*
 * Binds an outline list item that shows one name text view inside a LinearLayout root. inflate
 * creates the views, and bind requires bjplayer_tv_ppt_name to exist below the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PptRoomOutlineItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView pptName;

  public PptRoomOutlineItemBinding(@NonNull LinearLayout root, @NonNull TextView pptName) {
    this.root = root;
    this.pptName = pptName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PptRoomOutlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PptRoomOutlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout parameters; the addView below attaches the root when
    // asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.kqzj_pb_player_item_ppt_room_outline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PptRoomOutlineItemBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the only failure path is a null lookup for the name view, which
    // reports that ID.
    missingId: {
      id = R.id.bjplayer_tv_ppt_name;
      TextView pptName = ViewBindings.findChildViewById(rootView, id);
      if (pptName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new PptRoomOutlineItemBinding((LinearLayout) rootView, pptName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
