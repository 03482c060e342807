package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import i.o0_2;
import i.q0_2;
import s3.c_2;
import s3.d_2;

/**
 * Binding for the loading layout. It needs only the tips text under its LinearLayout root.
 */
public final class LoadingComponentBinding implements c_2 {
  @o0_2
  public final LinearLayout root;

  @o0_2
  public final TextView tips;

  public LoadingComponentBinding(@o0_2 LinearLayout root, @o0_2 TextView tips) {
    this.root = root;
    this.tips = tips;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return root;
  }

  @o0_2
  public static LoadingComponentBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false.
   */
  @o0_2
  public static LoadingComponentBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kqzj_pb_layout_loading_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single child, the only missing-view error is for loading_tips_tv. A root that is not a
   * LinearLayout fails on the cast instead.
   */
  @o0_2
  public static LoadingComponentBinding bind(@o0_2 View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.loading_tips_tv;
      TextView tips = d_2.a(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new LoadingComponentBinding((LinearLayout) rootView, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
