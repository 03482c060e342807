/*
 * Binds a chat list layout: a ConstraintLayout root holding a RecyclerView and a text view used as
 * a new-message reminder. inflate builds the views and passes the root to bind, which resolves
 * both children under that root and throws naming the first missing one. A returned binding
 * therefore always has both fields set, and the root is available through getRoot.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView liveShowNewMessageReminder;

  @NonNull
  public final RecyclerView recyclerView;

  private BjyShowFragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView liveShowNewMessageReminder, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.liveShowNewMessageReminder = liveShowNewMessageReminder;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing; the code below does it, so the value handed to bind is the
    // inflated root rather than the parent. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentChatBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and reports its id.
    int id;
    missingId: {
      // Checked first, so if both children are missing the message names
      // live_show_new_message_reminder.
      id = R.id.live_show_new_message_reminder;
      TextView liveShowNewMessageReminder = ViewBindings.findChildViewById(rootView, id);
      if (liveShowNewMessageReminder == null) {
        break missingId;
      }

      // The gift binding also looks up recyclerView; each search runs only below its own root, so
      // the shared id does not mix up the two layouts.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new BjyShowFragmentChatBinding((ConstraintLayout) rootView, liveShowNewMessageReminder,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
