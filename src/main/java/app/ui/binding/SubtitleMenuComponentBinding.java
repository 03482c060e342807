/*
 * Wraps R.layout.kqzj_pb_layout_subtitle_menu_component, a FrameLayout root with a RecyclerView
 * and an android.widget.Switch. inflate builds the tree and calls bind. bind finds both children
 * by ID and returns the holder, or throws a NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;

public final class SubtitleMenuComponentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView subtitleListView;

    /**
     * bind casts the view found under R.id.subtitle_switch to android.widget.Switch, so the layout
     * must declare that class or a subclass there.
     */
    @NonNull
    public final Switch subtitleSwitch;

    public SubtitleMenuComponentBinding(@NonNull FrameLayout rootView,
                                        @NonNull RecyclerView subtitleListView, @NonNull Switch subtitleSwitch) {
        this.rootView = rootView;
        this.subtitleListView = subtitleListView;
        this.subtitleSwitch = subtitleSwitch;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubtitleMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only. The view is added to it below when attachToParent is
     * true, which then needs a non-null parent.
     */
    @NonNull
    public static SubtitleMenuComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.kqzj_pb_layout_subtitle_menu_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * subtitle_list_view is looked up before subtitle_switch, so if both are absent the message
     * names subtitle_list_view.
     */
    @NonNull
    public static SubtitleMenuComponentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.subtitle_list_view;
            RecyclerView subtitleListView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleListView == null) {
                break missingId;
            }

            id = R.id.subtitle_switch;
            Switch subtitleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (subtitleSwitch == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a FrameLayout.
            return new SubtitleMenuComponentBinding((FrameLayout) rootView, subtitleListView, subtitleSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
