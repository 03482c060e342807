/*
 * Gives typed access to a chat banner row: after inflation, bind looks up two text views and a div
 * view by id, and the constructor stores them with the root for getRoot to return. Lookup stops at
 * the first id not found and throws, so it never returns a partly filled binding.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;

public final class BjyShowItemChatBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final View div;

  @NonNull
  public final TextView nameTv;

  private BjyShowItemChatBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull View div, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.div = div;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemChatBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller is responsible for placing the root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemChatBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here only while attachToParent is false; with true, the addView
    // call below would throw.
    View root = inflater.inflate(R.layout.bjy_show_item_chat_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemChatBannerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned views; the cast then requires a
      // ConstraintLayout root.
      return new BjyShowItemChatBannerBinding((ConstraintLayout) rootView, contentTv, div, nameTv);
    }
    // Reports the missing view by resource name; for example, a layout lacking div fails with the
    // div resource name after content_tv was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
