/*
 * Wraps R.layout.kqzj_pb_dialog_video_quiz_options, a ConstraintLayout root with two TextViews, an
 * ImageFilterView and an ImageView. The inflate overloads build the tree, optionally attach it,
 * and call bind. bind looks up the four children in order and constructs the holder; the first
 * missing ID ends it with a NullPointerException carrying that ID's resource name. Each field is
 * final and set once, and the holder keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;

public final class VideoQuizOptionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView alphabeticOptions;

    /**
     * bind casts the view under R.id.alphabetic_options_background to the ConstraintLayout utils
     * ImageFilterView, so the layout must declare that class or a subclass there.
     */
    @NonNull
    public final ImageFilterView alphabeticOptionsBackground;

    @NonNull
    public final ImageView itemSelectedIv;

    @NonNull
    public final TextView optionsContent;

    /**
     * Stores the views as given; no lookups or checks happen here.
     */
    public VideoQuizOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alphabeticOptions,
                                   @NonNull ImageFilterView alphabeticOptionsBackground,
                                   @NonNull ImageView itemSelectedIv, @NonNull TextView optionsContent) {
        this.rootView = rootView;
        this.alphabeticOptions = alphabeticOptions;
        this.alphabeticOptionsBackground = alphabeticOptionsBackground;
        this.itemSelectedIv = itemSelectedIv;
        this.optionsContent = optionsContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is returned on its own, with no parent.
     */
    @NonNull
    public static VideoQuizOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoQuizOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflating with attachToRoot false keeps the inflater from adding the view, so it is
        // added at most once, by the branch below.
        View root = inflater.inflate(R.layout.kqzj_pb_dialog_video_quiz_options, parent, false);
        // With attachToParent true, parent must be non-null for addView to succeed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, if alphabetic_options is present but alphabetic_options_background is not, the
     * lookups of item_selected_iv and options_content are skipped and the message names
     * alphabetic_options_background.
     */
    @NonNull
    public static VideoQuizOptionsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.alphabetic_options;
            TextView alphabeticOptions = ViewBindings.findChildViewById(rootView, id);
            if (alphabeticOptions == null) {
                break missingId;
            }

            id = R.id.alphabetic_options_background;
            ImageFilterView alphabeticOptionsBackground = ViewBindings.findChildViewById(rootView, id);
            if (alphabeticOptionsBackground == null) {
                break missingId;
            }

            id = R.id.item_selected_iv;
            ImageView itemSelectedIv = ViewBindings.findChildViewById(rootView, id);
            if (itemSelectedIv == null) {
                break missingId;
            }

            id = R.id.options_content;
            TextView optionsContent = ViewBindings.findChildViewById(rootView, id);
            if (optionsContent == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs last, after all four children are found, and it
            // throws ClassCastException for any other root type.
            return new VideoQuizOptionsBinding((ConstraintLayout) rootView, alphabeticOptions,
                    alphabeticOptionsBackground, itemSelectedIv, optionsContent);
        }
        // getResourceName expands the int ID into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
