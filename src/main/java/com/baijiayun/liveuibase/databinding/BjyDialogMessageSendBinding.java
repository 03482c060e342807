/*
 * Binds the bjy_dialog_message_send layout, rooted in a LinearLayout, to typed fields for twelve
 * required child views plus a nested binding for an included reference layout. Both inflate
 * overloads inflate the layout and delegate to bind, which looks the children up one by one and
 * hands them to the private constructor, so all fields are final and set once. The included layout
 * is found as a plain View and passed to BjyBaseLayoutMessageReferenceBinding.bind, so its own
 * children are resolved by that class. A missing direct child stops binding with a
 * NullPointerException naming that id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.chat.MsgEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every instance comes from bind, so each field refers to a view found under the same root.
 */
public final class BjyDialogMessageSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View dialogDividerLine;

  @NonNull
  public final View dialogIntervalLine;

  @NonNull
  public final AppCompatImageView dialogMessageEmoji;

  @NonNull
  public final TextView dialogMessageSendBtn;

  @NonNull
  public final RelativeLayout dialogMessageSendContainer;

  @NonNull
  public final FrameLayout dialogMessageSendEmoji;

  /**
   * Typed as MsgEditText, so the value found under dialog_message_send_et must be of that class;
   * another type there fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final MsgEditText dialogMessageSendEt;

  @NonNull
  public final AppCompatImageView dialogMessageSendPic;

  @NonNull
  public final TextView dialogPrivateChatBtn;

  @NonNull
  public final FrameLayout dialogPrivateChatUsers;

  @NonNull
  public final LinearLayout dialogQuickReplyContainer;

  @NonNull
  public final HorizontalScrollView dialogQuickReplySclv;

  /**
   * Holds the nested binding built from the view found under layout_reference, not that view
   * itself.
   */
  @NonNull
  public final BjyBaseLayoutMessageReferenceBinding layoutReference;

  private BjyDialogMessageSendBinding(@NonNull LinearLayout rootView,
      @NonNull View dialogDividerLine, @NonNull View dialogIntervalLine,
      @NonNull AppCompatImageView dialogMessageEmoji, @NonNull TextView dialogMessageSendBtn,
      @NonNull RelativeLayout dialogMessageSendContainer,
      @NonNull FrameLayout dialogMessageSendEmoji, @NonNull MsgEditText dialogMessageSendEt,
      @NonNull AppCompatImageView dialogMessageSendPic, @NonNull TextView dialogPrivateChatBtn,
      @NonNull FrameLayout dialogPrivateChatUsers, @NonNull LinearLayout dialogQuickReplyContainer,
      @NonNull HorizontalScrollView dialogQuickReplySclv,
      @NonNull BjyBaseLayoutMessageReferenceBinding layoutReference) {
    this.rootView = rootView;
    this.dialogDividerLine = dialogDividerLine;
    this.dialogIntervalLine = dialogIntervalLine;
    this.dialogMessageEmoji = dialogMessageEmoji;
    this.dialogMessageSendBtn = dialogMessageSendBtn;
    this.dialogMessageSendContainer = dialogMessageSendContainer;
    this.dialogMessageSendEmoji = dialogMessageSendEmoji;
    this.dialogMessageSendEt = dialogMessageSendEt;
    this.dialogMessageSendPic = dialogMessageSendPic;
    this.dialogPrivateChatBtn = dialogPrivateChatBtn;
    this.dialogPrivateChatUsers = dialogPrivateChatUsers;
    this.dialogQuickReplyContainer = dialogQuickReplyContainer;
    this.dialogQuickReplySclv = dialogQuickReplySclv;
    this.layoutReference = layoutReference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no container to apply to and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogMessageSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView below attaches the root, and needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_dialog_message_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogMessageSendBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.dialog_divider_line;
      View dialogDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogDividerLine == null) {
        break missingId;
      }

      id = R.id.dialog_interval_line;
      View dialogIntervalLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogIntervalLine == null) {
        break missingId;
      }

      id = R.id.dialog_message_emoji;
      AppCompatImageView dialogMessageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageEmoji == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_btn;
      TextView dialogMessageSendBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendBtn == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_container;
      RelativeLayout dialogMessageSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendContainer == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_emoji;
      FrameLayout dialogMessageSendEmoji = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendEmoji == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_et;
      MsgEditText dialogMessageSendEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendEt == null) {
        break missingId;
      }

      id = R.id.dialog_message_send_pic;
      AppCompatImageView dialogMessageSendPic = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageSendPic == null) {
        break missingId;
      }

      id = R.id.dialog_private_chat_btn;
      TextView dialogPrivateChatBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivateChatBtn == null) {
        break missingId;
      }

      id = R.id.dialog_private_chat_users;
      FrameLayout dialogPrivateChatUsers = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivateChatUsers == null) {
        break missingId;
      }

      id = R.id.dialog_quick_reply_container;
      LinearLayout dialogQuickReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuickReplyContainer == null) {
        break missingId;
      }

      id = R.id.dialog_quick_reply_sclv;
      HorizontalScrollView dialogQuickReplySclv = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuickReplySclv == null) {
        break missingId;
      }

      id = R.id.layout_reference;
      // The included layout is fetched as a plain View because only its presence is checked here;
      // the nested binding is created from it next.
      View layoutReference = ViewBindings.findChildViewById(rootView, id);
      if (layoutReference == null) {
        break missingId;
      }
      // The nested bind runs before the outer instance exists, so if it throws, no outer binding
      // is returned either.
      BjyBaseLayoutMessageReferenceBinding binding_layoutReference = BjyBaseLayoutMessageReferenceBinding.bind(layoutReference);

      // Reached only when all thirteen lookups succeeded; the root cast requires the passed view
      // to be a LinearLayout.
      return new BjyDialogMessageSendBinding((LinearLayout) rootView, dialogDividerLine,
          dialogIntervalLine, dialogMessageEmoji, dialogMessageSendBtn, dialogMessageSendContainer,
          dialogMessageSendEmoji, dialogMessageSendEt, dialogMessageSendPic, dialogPrivateChatBtn,
          dialogPrivateChatUsers, dialogQuickReplyContainer, dialogQuickReplySclv,
          binding_layoutReference);
    }
    // id here is the first lookup that returned null, for example dialog_message_send_et if only
    // that child is absent, turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
