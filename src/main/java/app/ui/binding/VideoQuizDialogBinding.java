/*
 * Gives typed access to the views of R.layout.kqzj_pb_dialog_video_quiz through final fields.
 * inflate creates the tree and hands it to bind. bind resolves fourteen children by ID in a fixed
 * order and passes them, with the root, to the constructor. The root is stored twice, as rootView
 * and as quizRoot, so both fields refer to the same ConstraintLayout. A missing child makes bind
 * throw a NullPointerException naming the first absent ID, and a root of another type makes it
 * throw ClassCastException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;

public final class VideoQuizDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView backoffTip;

    @NonNull
    public final TextView confirmTv;

    /**
     * Found by R.id.video_quiz_container, unlike quizRoot, which is the root itself.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout contentContainer;

    @NonNull
    public final ImageView illustrationIv;

    @NonNull
    public final RecyclerView optionsRecycler;

    @NonNull
    public final TextView resultAnalysisTv;

    @NonNull
    public final ConstraintLayout resultContainer;

    @NonNull
    public final ImageView resultIv;

    @NonNull
    public final TextView skipTv;

    /**
     * Typed as plain View, so any view class declared under R.id.video_quiz_split is accepted
     * without a narrower cast.
     */
    @NonNull
    public final View split;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView typeTv;

    /**
     * Not found by ID: bind fills it by casting rootView, so when built through bind it is the
     * same object as rootView.
     */
    @NonNull
    public final ConstraintLayout quizRoot;

    @NonNull
    public final TextView windowTitle;

    /**
     * Takes rootView and quizRoot as separate parameters. bind passes the same object for both,
     * but a direct caller could pass two different layouts.
     */
    public VideoQuizDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backoffTip,
                                  @NonNull TextView confirmTv, @NonNull ConstraintLayout container,
                                  @NonNull ConstraintLayout contentContainer, @NonNull ImageView illustrationIv,
                                  @NonNull RecyclerView optionsRecycler, @NonNull TextView resultAnalysisTv,
                                  @NonNull ConstraintLayout resultContainer, @NonNull ImageView resultIv,
                                  @NonNull TextView skipTv, @NonNull View split, @NonNull TextView titleTv,
                                  @NonNull TextView typeTv, @NonNull ConstraintLayout quizRoot,
                                  @NonNull TextView windowTitle) {
        this.rootView = rootView;
        this.backoffTip = backoffTip;
        this.confirmTv = confirmTv;
        this.container = container;
        this.contentContainer = contentContainer;
        this.illustrationIv = illustrationIv;
        this.optionsRecycler = optionsRecycler;
        this.resultAnalysisTv = resultAnalysisTv;
        this.resultContainer = resultContainer;
        this.resultIv = resultIv;
        this.skipTv = skipTv;
        this.split = split;
        this.titleTv = titleTv;
        this.typeTv = typeTv;
        this.quizRoot = quizRoot;
        this.windowTitle = windowTitle;
    }

    /**
     * Returns rootView, the same object bind also stores in quizRoot.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is returned unattached and with no parent
     * layout params.
     */
    @NonNull
    public static VideoQuizDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoQuizDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // parent is given to the inflater only for layout params. The branch below adds the view,
        // and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.kqzj_pb_dialog_video_quiz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow the order of the fields, from video_quiz_backoff_tip to video_quiz_type_tv,
     * then video_quiz_window_title. For example, with the first twelve present and
     * video_quiz_type_tv absent, the block is left with id set to R.id.video_quiz_type_tv and the
     * message names it.
     */
    @NonNull
    public static VideoQuizDialogBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.video_quiz_backoff_tip;
            TextView backoffTip = ViewBindings.findChildViewById(rootView, id);
            if (backoffTip == null) {
                break missingId;
            }

            id = R.id.video_quiz_confirm_tv;
            TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
            if (confirmTv == null) {
                break missingId;
            }

            id = R.id.video_quiz_container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.video_quiz_content_container;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.video_quiz_illustration_iv;
            ImageView illustrationIv = ViewBindings.findChildViewById(rootView, id);
            if (illustrationIv == null) {
                break missingId;
            }

            id = R.id.video_quiz_options_recycler;
            RecyclerView optionsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (optionsRecycler == null) {
                break missingId;
            }

            id = R.id.video_quiz_result_analysis_tv;
            TextView resultAnalysisTv = ViewBindings.findChildViewById(rootView, id);
            if (resultAnalysisTv == null) {
                break missingId;
            }

            id = R.id.video_quiz_result_container;
            ConstraintLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
            if (resultContainer == null) {
                break missingId;
            }

            id = R.id.video_quiz_result_iv;
            ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
            if (resultIv == null) {
                break missingId;
            }

            id = R.id.video_quiz_skip_tv;
            TextView skipTv = ViewBindings.findChildViewById(rootView, id);
            if (skipTv == null) {
                break missingId;
            }

            id = R.id.video_quiz_split;
            View split = ViewBindings.findChildViewById(rootView, id);
            if (split == null) {
                break missingId;
            }

            id = R.id.video_quiz_title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.video_quiz_type_tv;
            TextView typeTv = ViewBindings.findChildViewById(rootView, id);
            if (typeTv == null) {
                break missingId;
            }

            // This cast happens before the window-title lookup, so a root that is not a
            // ConstraintLayout throws ClassCastException even when video_quiz_window_title is
            // missing.
            ConstraintLayout quizRoot = (ConstraintLayout) rootView;

            // The last lookup; id is reassigned here, so a failure at this point reports
            // video_quiz_window_title.
            id = R.id.video_quiz_window_title;
            TextView windowTitle = ViewBindings.findChildViewById(rootView, id);
            if (windowTitle == null) {
                break missingId;
            }

            // rootView is cast again here and passed alongside quizRoot, which gives the
            // constructor the same instance twice.
            return new VideoQuizDialogBinding((ConstraintLayout) rootView, backoffTip, confirmTv, container,
                    contentContainer, illustrationIv, optionsRecycler, resultAnalysisTv, resultContainer, resultIv,
                    skipTv, split, titleTv, typeTv, quizRoot, windowTitle);
        }
        // Only reached through a break, so id holds the ID of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
