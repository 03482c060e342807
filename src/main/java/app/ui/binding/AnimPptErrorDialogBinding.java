/*
 * Wraps the kqzj_dialog_anim_ppt_overtime_play_back layout, a RelativeLayout root holding four
 * TextViews: a description, a suggestion, and negative and positive buttons. Either inflate
 * overload creates the views and passes the root to bind, and bind can also be applied to a view
 * tree inflated elsewhere. All four children must be present. bind resolves them in a fixed order
 * and throws a NullPointerException with the resource name of the first missing one, so a
 * constructed binding never holds a null field.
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

public final class AnimPptErrorDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView animPptErrorDescription;

  @NonNull
  public final TextView animPptErrorNegativeBtn;

  @NonNull
  public final TextView animPptErrorPositiveBtn;

  @NonNull
  public final TextView animPptErrorSuggestion;

  public AnimPptErrorDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView animPptErrorDescription, @NonNull TextView animPptErrorNegativeBtn,
      @NonNull TextView animPptErrorPositiveBtn, @NonNull TextView animPptErrorSuggestion) {
    this.rootView = rootView;
    this.animPptErrorDescription = animPptErrorDescription;
    this.animPptErrorNegativeBtn = animPptErrorNegativeBtn;
    this.animPptErrorPositiveBtn = animPptErrorPositiveBtn;
    this.animPptErrorSuggestion = animPptErrorSuggestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimPptErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters declared on the root are not applied until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimPptErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to create the root's layout parameters; attaching happens
    // below so that bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.kqzj_dialog_anim_ppt_overtime_play_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimPptErrorDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.anim_ppt_error_description;
      TextView animPptErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorDescription == null) {
        break missingId;
      }

      id = R.id.anim_ppt_error_negative_btn;
      TextView animPptErrorNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorNegativeBtn == null) {
        break missingId;
      }

      id = R.id.anim_ppt_error_positive_btn;
      TextView animPptErrorPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorPositiveBtn == null) {
        break missingId;
      }

      id = R.id.anim_ppt_error_suggestion;
      TextView animPptErrorSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorSuggestion == null) {
        break missingId;
      }

      return new AnimPptErrorDialogBinding((RelativeLayout) rootView, animPptErrorDescription,
          animPptErrorNegativeBtn, animPptErrorPositiveBtn, animPptErrorSuggestion);
    }
    // getResourceName turns the failing id into its resource name, e.g. a missing suggestion view
    // yields a message ending in anim_ppt_error_suggestion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
