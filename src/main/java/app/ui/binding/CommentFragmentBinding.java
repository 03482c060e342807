/*
 * Builds a typed holder for the views of R.layout.kqzj_pb_fragment_comment. The inflate overloads
 * create the view tree and pass it to bind. bind finds seven required children by ID and passes
 * them, with the root, to the constructor. Every field is final and set once, and the holder keeps
 * no other state. A missing child stops construction with a NullPointerException naming that
 * child, and a root that is not a ConstraintLayout stops it with a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvonia.videoplayer.ui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Instances are normally made through inflate or bind, which check every child before the
 * constructor runs.
 */
public final class CommentFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView commentEmptyIv;

    @NonNull
    public final TextView commentEmptyTv;

    @NonNull
    public final RecyclerView commentRecycler;

    @NonNull
    public final RelativeLayout commentRl;

    @NonNull
    public final AppCompatImageView openCommentExpressionIv;

    @NonNull
    public final TextView openCommentTv;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public CommentFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView commentEmptyIv,
                                  @NonNull TextView commentEmptyTv, @NonNull RecyclerView commentRecycler,
                                  @NonNull RelativeLayout commentRl,
                                  @NonNull AppCompatImageView openCommentExpressionIv,
                                  @NonNull TextView openCommentTv,
                                  @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.commentEmptyIv = commentEmptyIv;
        this.commentEmptyTv = commentEmptyTv;
        this.commentRecycler = commentRecycler;
        this.commentRl = commentRl;
        this.openCommentExpressionIv = openCommentExpressionIv;
        this.openCommentTv = openCommentTv;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns the root the instance was built from, the view under which every other field was
     * looked up.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and is not added to any container.
     */
    @NonNull
    public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater with attachToRoot set to false, so it only supplies
     * layout params; the view is added at most once, by the branch below.
     */
    @NonNull
    public static CommentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.kqzj_pb_fragment_comment, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly; with false, a null parent is allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing child throws only after root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Finds each child of rootView by ID and builds the holder; rootView must be a
     * ConstraintLayout, because it is cast when the constructor is called.
     */
    @NonNull
    public static CommentFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Every failed lookup breaks out of this labelled block with id still set to the ID it
        // just tried. For example, if comment_empty_iv and comment_empty_tv are found but
        // comment_recycler is not, id holds R.id.comment_recycler when the block is left.
        missingId: {
            id = R.id.comment_empty_iv;
            ImageView commentEmptyIv = ViewBindings.findChildViewById(rootView, id);
            if (commentEmptyIv == null) {
                break missingId;
            }

            id = R.id.comment_empty_tv;
            TextView commentEmptyTv = ViewBindings.findChildViewById(rootView, id);
            if (commentEmptyTv == null) {
                break missingId;
            }

            id = R.id.comment_recycler;
            RecyclerView commentRecycler = ViewBindings.findChildViewById(rootView, id);
            if (commentRecycler == null) {
                break missingId;
            }

            id = R.id.comment_rl;
            RelativeLayout commentRl = ViewBindings.findChildViewById(rootView, id);
            if (commentRl == null) {
                break missingId;
            }

            id = R.id.open_comment_expression_iv;
            AppCompatImageView openCommentExpressionIv = ViewBindings.findChildViewById(rootView, id);
            if (openCommentExpressionIv == null) {
                break missingId;
            }

            id = R.id.open_comment_tv;
            TextView openCommentTv = ViewBindings.findChildViewById(rootView, id);
            if (openCommentTv == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the cast throws ClassCastException if
            // rootView is any other view type.
            return new CommentFragmentBinding((ConstraintLayout) rootView, commentEmptyIv, commentEmptyTv,
                    commentRecycler, commentRl, openCommentExpressionIv, openCommentTv, refreshLayout);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
