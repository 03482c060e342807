/*
 * Holds the views of one comment row so callers can reach them without looking them up each time.
 * inflate always inflates without attaching, so the parent only supplies layout params, and it
 * adds the root itself when attachToParent is set. bind then finds each required child by id. The
 * first child that is missing stops the lookup, and it throws with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonia.videoplayer.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for one comment row: avatar, text, time, like and delete.
 */
public final class CommentItemBinding implements ViewBinding {
  /**
   * The row's root view; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView delete;

  /**
   * Only stores the views; bind has already checked that none is null.
   */
  public CommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView content, @NonNull TextView time, @NonNull ImageView like,
      @NonNull TextView delete) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.time = time;
    this.like = like;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the same steps for both cases. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.kqzj_pb_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Any break out of this labelled block skips the return and goes on to the throw below.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout whose root is any other type fails here with a
      // ClassCastException.
      return new CommentItemBinding((LinearLayout) rootView, avatar, content, time, like, delete);
    }
    // For example, if the time view is absent, id is still R.id.time and the message gives that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
