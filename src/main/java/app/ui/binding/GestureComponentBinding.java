/*
 * Binds a layout with a RelativeLayout root that holds three groups: a brightness box with text, a
 * fast-forward box with a text view and an image view, and a volume box with an icon and text.
 * inflate creates the tree and passes the root to bind. bind finds all eight views by id in field
 * order, throwing on the first absent one, so every field of a returned binding is non-null.
 * Unlike the dialog bindings, the root here is cast to RelativeLayout, and getRoot returns that
 * type.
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

public final class GestureComponentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout brightnessBox;

  @NonNull
  public final TextView brightnessText;

  @NonNull
  public final LinearLayout fastForwardBox;

  @NonNull
  public final TextView fastForwardProgressTime;

  @NonNull
  public final ImageView fastForwardStepTime;

  @NonNull
  public final LinearLayout volumeBox;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final TextView volumeText;

  /**
   * Stores the given views as they are; the constructor does no lookup or null check, so only bind
   * guarantees the views are present.
   */
  public GestureComponentBinding(@NonNull RelativeLayout root, @NonNull LinearLayout brightnessBox,
      @NonNull TextView brightnessText, @NonNull LinearLayout fastForwardBox,
      @NonNull TextView fastForwardProgressTime, @NonNull ImageView fastForwardStepTime,
      @NonNull LinearLayout volumeBox, @NonNull ImageView volumeIcon,
      @NonNull TextView volumeText) {
    this.root = root;
    this.brightnessBox = brightnessBox;
    this.brightnessText = brightnessText;
    this.fastForwardBox = fastForwardBox;
    this.fastForwardProgressTime = fastForwardProgressTime;
    this.fastForwardStepTime = fastForwardStepTime;
    this.volumeBox = volumeBox;
    this.volumeIcon = volumeIcon;
    this.volumeText = volumeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GestureComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GestureComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, using the parent only for layout parameters, so bind
    // receives the layout root itself.
    View root = inflater.inflate(R.layout.kqzj_pb_layout_guesture_component, parent, false);
    // A null parent with this flag set to true fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureComponentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // With eight views, the order of lookups decides which id is reported: only the first missing
    // id in this sequence ever reaches the message.
    missingId: {
      id = R.id.cover_player_gesture_operation_brightness_box;
      LinearLayout brightnessBox = ViewBindings.findChildViewById(rootView, id);
      if (brightnessBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_brightness_text;
      TextView brightnessText = ViewBindings.findChildViewById(rootView, id);
      if (brightnessText == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_box;
      LinearLayout fastForwardBox = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time;
      TextView fastForwardProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardProgressTime == null) {
        break missingId;
      }

      // This id is looked up as an ImageView and stored in fastForwardStepTime, so a layout
      // declaring a text view under this id would throw ClassCastException.
      id = R.id.cover_player_gesture_operation_fast_forward_text_view_step_time;
      ImageView fastForwardStepTime = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardStepTime == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_box;
      LinearLayout volumeBox = ViewBindings.findChildViewById(rootView, id);
      if (volumeBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_icon;
      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_text;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens after all eight lookups succeed, so a wrong root
      // type is reported as a cast failure, not as a missing view.
      return new GestureComponentBinding((RelativeLayout) rootView, brightnessBox, brightnessText,
          fastForwardBox, fastForwardProgressTime, fastForwardStepTime, volumeBox, volumeIcon,
          volumeText);
    }
    // If the volume icon is missing, id still holds
    // R.id.cover_player_gesture_operation_volume_icon, and its full resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
