/*
 * Binds an outline list item that has a page image, a placeholder, a text container and name and
 * time texts under a RelativeLayout root. inflate builds the tree, and bind searches for five
 * children in a fixed order. The root is also exposed as a second field. Any missing child stops
 * the lookups and is reported by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomOutlineTextItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView pageImage;

  @NonNull
  public final LinearLayout placeHolder;

  /**
   * Refers to the same view as root, since bind fills both from the one root view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout textContainer;

  @NonNull
  public final TextView outlineName;

  @NonNull
  public final TextView outlineTime;

  public RoomOutlineTextItemBinding(@NonNull RelativeLayout root, @NonNull ImageView pageImage,
      @NonNull LinearLayout placeHolder, @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout textContainer, @NonNull TextView outlineName,
      @NonNull TextView outlineTime) {
    this.root = root;
    this.pageImage = pageImage;
    this.placeHolder = placeHolder;
    this.rootLayout = rootLayout;
    this.textContainer = textContainer;
    this.outlineName = outlineName;
    this.outlineTime = outlineTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoomOutlineTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomOutlineTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets matching layout parameters. The root is attached by
    // the addView below, and only when asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.kqzj_pb_player_item_room_outline_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomOutlineTextItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching. For example, with image and placeholder
    // found but the name text missing, the block exits there and bjplayer_tv_ppt_room_outline_name
    // is reported.
    missingId: {
      id = R.id.bjplayer_iv_ppt_room_outline_page;
      ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.bjplayer_ppt_place_holder;
      LinearLayout placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a RelativeLayout therefore throws
      // ClassCastException once the first two children have been found, before the remaining three
      // are searched.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.bjplayer_ppt_room_out_line_text_container;
      RelativeLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.bjplayer_tv_ppt_room_outline_name;
      TextView outlineName = ViewBindings.findChildViewById(rootView, id);
      if (outlineName == null) {
        break missingId;
      }

      id = R.id.bjplayer_tv_ppt_room_outline_time;
      TextView outlineTime = ViewBindings.findChildViewById(rootView, id);
      if (outlineTime == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same object already held in
      // rootLayout.
      return new RoomOutlineTextItemBinding((RelativeLayout) rootView, pageImage, placeHolder,
          rootLayout, textContainer, outlineName, outlineTime);
    }
    // getResourceName turns the recorded numeric ID into its full resource name, so the message
    // shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
