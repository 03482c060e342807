/*
 * Gives typed access to the views of R.layout.kqzj_pb_layout_pip, whose root is a
 * ConstraintLayout. The inflate overloads create the tree and call bind. bind checks five children
 * in a fixed order and either returns a holder or throws a NullPointerException naming the first
 * absent ID. The holder only stores references; it adds no listeners and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;

public final class PipLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final ImageView playIv;

    @NonNull
    public final SeekBar playerSeekBar;

    @NonNull
    public final FrameLayout videoContainer;

    /**
     * Stores the given views as they are; bind is the path that makes sure each one exists before
     * this is called.
     */
    public PipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
                            @NonNull ImageView closeIv, @NonNull ImageView playIv, @NonNull SeekBar playerSeekBar,
                            @NonNull FrameLayout videoContainer) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.closeIv = closeIv;
        this.playIv = playIv;
        this.playerSeekBar = playerSeekBar;
        this.videoContainer = videoContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is returned unattached and without parent
     * layout params.
     */
    @NonNull
    public static PipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without adding the view, so attaching happens only in the branch below.
        View root = inflater.inflate(R.layout.kqzj_pb_layout_pip, parent, false);
        // A true attachToParent with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup stops at the first missing child. For example, if back_iv and close_iv exist but
     * play_iv does not, the seek bar and container are never searched and the message names
     * play_iv.
     */
    @NonNull
    public static PipLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.back_iv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.play_iv;
            ImageView playIv = ViewBindings.findChildViewById(rootView, id);
            if (playIv == null) {
                break missingId;
            }

            id = R.id.player_seek_bar;
            SeekBar playerSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (playerSeekBar == null) {
                break missingId;
            }

            id = R.id.video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all five children are found, so a
            // missing child is reported before a wrong root type would be.
            return new PipLayoutBinding((ConstraintLayout) rootView, backIv, closeIv, playIv, playerSeekBar,
                    videoContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
