package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import i.o0_2;
import i.q0_2;
import s3.c_2;
import s3.d_2;

/**
 * Holds the nine views of the gesture overlay layout. bind looks them up once, so callers need no
 * repeated lookups. Every field is final and set only through the constructor.
 */
public final class GestureComponentBinding implements c_2 {
  @o0_2
  public final RelativeLayout root;

  @o0_2
  public final LinearLayout brightnessBox;

  @o0_2
  public final TextView brightnessText;

  @o0_2
  public final LinearLayout fastForwardBox;

  @o0_2
  public final TextView fastForwardProgressTime;

  @o0_2
  public final ImageView fastForwardStepTime;

  @o0_2
  public final LinearLayout volumeBox;

  @o0_2
  public final ImageView volumeIcon;

  @o0_2
  public final TextView volumeText;

  public GestureComponentBinding(@o0_2 RelativeLayout root, @o0_2 LinearLayout brightnessBox,
      @o0_2 TextView brightnessText, @o0_2 LinearLayout fastForwardBox,
      @o0_2 TextView fastForwardProgressTime, @o0_2 ImageView fastForwardStepTime,
      @o0_2 LinearLayout volumeBox, @o0_2 ImageView volumeIcon,
      @o0_2 TextView volumeText) {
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
  @o0_2
  public RelativeLayout getRoot() {
    return root;
  }

  @o0_2
  public static GestureComponentBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root's layout attributes are resolved against it;
   * attaching is a separate addView call. attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @o0_2
  public static GestureComponentBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_pb_layout_guesture_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated gesture layout. Every child below is required, and
   * the first one absent, in this order, is the one named in the error.
   */
  @o0_2
  public static GestureComponentBinding bind(@o0_2 View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cover_player_gesture_operation_brightness_box;
      LinearLayout brightnessBox = d_2.a(rootView, id);
      if (brightnessBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_brightness_text;
      TextView brightnessText = d_2.a(rootView, id);
      if (brightnessText == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_box;
      LinearLayout fastForwardBox = d_2.a(rootView, id);
      if (fastForwardBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_fast_forward_text_view_progress_time;
      TextView fastForwardProgressTime = d_2.a(rootView, id);
      if (fastForwardProgressTime == null) {
        break missingId;
      }

      // The id names a text view but the field is an ImageView; keep the layout element's type in
      // step with this field, not with the id.
      id = R.id.cover_player_gesture_operation_fast_forward_text_view_step_time;
      ImageView fastForwardStepTime = d_2.a(rootView, id);
      if (fastForwardStepTime == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_box;
      LinearLayout volumeBox = d_2.a(rootView, id);
      if (volumeBox == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_icon;
      ImageView volumeIcon = d_2.a(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_gesture_operation_volume_text;
      TextView volumeText = d_2.a(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view error.
      return new GestureComponentBinding((RelativeLayout) rootView, brightnessBox, brightnessText,
          fastForwardBox, fastForwardProgressTime, fastForwardStepTime, volumeBox, volumeIcon,
          volumeText);
    }
    // id still holds the last id tried, which is the missing one. getResourceName gives the
    // "package:id/name" form, e.g. "Missing required view with ID:
    // <package>:id/cover_player_gesture_operation_volume_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
