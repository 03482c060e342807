/*
 * Binds R.layout.kqzj_pb_layout_gift_header, whose root is a ConstraintLayout, to typed fields for
 * a nested ConstraintLayout, an ImageView and a TextView. Creation goes through inflate, then
 * bind. bind resolves the three IDs in order and throws a NullPointerException naming the first
 * absent one; otherwise the resulting object just holds the found references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;

public final class GiftHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the ID giftBgContainer, a ConstraintLayout below the root, and distinct from
   * rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout giftBgContainer;

  /**
   * Field names differ from the IDs: giftIcon comes from ivGift and nameText from tvName, so an ID
   * renamed in the layout must be changed in bind's R.id constant, not in these fields.
   */
  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView nameText;

  public GiftHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout giftBgContainer, @NonNull ImageView giftIcon,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.giftBgContainer = giftBgContainer;
    this.giftIcon = giftIcon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply layout parameters; attaching happens
    // through addView when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.kqzj_pb_layout_gift_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.giftBgContainer;
      ConstraintLayout giftBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftBgContainer == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // after all three children were found.
      return new GiftHeaderBinding((ConstraintLayout) rootView, giftBgContainer, giftIcon,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
