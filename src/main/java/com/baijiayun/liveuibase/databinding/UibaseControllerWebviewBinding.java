/*
 * Gives typed access to the views of the web view controller layout: a ConstraintLayout root
 * containing a BJWebViewImpl, two ConstraintLayout containers, two text views and three image
 * views. Instances come from inflate, which builds the layout from its resource and delegates to
 * bind, or from bind on a view inflated elsewhere. bind fetches the eight children in a fixed
 * order, storing the id being sought in a shared local before each lookup. The first lookup that
 * returns null stops construction, and that id becomes the exception message.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.R;

public final class UibaseControllerWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All view fields are final and set once in the constructor, so a binding keeps pointing at the
   * same view objects for its whole life. A reinflated layout needs a new binding from inflate or
   * bind.
   */
  @NonNull
  public final TextView uibaseControllerWebviewComplete;

  /**
   * The layout's view with this id must be a BJWebViewImpl or subclass. findChildViewById returns
   * a generic type, so a mismatch surfaces as a ClassCastException at the assignment in bind, not
   * as the missing-view error.
   */
  @NonNull
  public final BJWebViewImpl uibaseControllerWebviewMain;

  @NonNull
  public final AppCompatImageView uibaseControllerWebviewOptBack;

  @NonNull
  public final ConstraintLayout uibaseControllerWebviewOptContainer;

  @NonNull
  public final AppCompatImageView uibaseControllerWebviewOptForward;

  @NonNull
  public final AppCompatImageView uibaseControllerWebviewRefresh;

  @NonNull
  public final ConstraintLayout uibaseControllerWebviewTitleContainer;

  @NonNull
  public final TextView uibaseControllerWebviewUrl;

  private UibaseControllerWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView uibaseControllerWebviewComplete,
      @NonNull BJWebViewImpl uibaseControllerWebviewMain,
      @NonNull AppCompatImageView uibaseControllerWebviewOptBack,
      @NonNull ConstraintLayout uibaseControllerWebviewOptContainer,
      @NonNull AppCompatImageView uibaseControllerWebviewOptForward,
      @NonNull AppCompatImageView uibaseControllerWebviewRefresh,
      @NonNull ConstraintLayout uibaseControllerWebviewTitleContainer,
      @NonNull TextView uibaseControllerWebviewUrl) {
    this.rootView = rootView;
    this.uibaseControllerWebviewComplete = uibaseControllerWebviewComplete;
    this.uibaseControllerWebviewMain = uibaseControllerWebviewMain;
    this.uibaseControllerWebviewOptBack = uibaseControllerWebviewOptBack;
    this.uibaseControllerWebviewOptContainer = uibaseControllerWebviewOptContainer;
    this.uibaseControllerWebviewOptForward = uibaseControllerWebviewOptForward;
    this.uibaseControllerWebviewRefresh = uibaseControllerWebviewRefresh;
    this.uibaseControllerWebviewTitleContainer = uibaseControllerWebviewTitleContainer;
    this.uibaseControllerWebviewUrl = uibaseControllerWebviewUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseControllerWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseControllerWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's own root. The optional attach
    // happens only after inflation, and parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.uibase_controller_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseControllerWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // id is overwritten before every lookup, so after a break it still holds the failing view's
      // id. For example, if the complete text is found but the main web view is not, id equals
      // R.id.uibase_controller_webview_main and the message names that resource.
      id = R.id.uibase_controller_webview_complete;
      TextView uibaseControllerWebviewComplete = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewComplete == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_main;
      BJWebViewImpl uibaseControllerWebviewMain = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewMain == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_opt_back;
      AppCompatImageView uibaseControllerWebviewOptBack = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewOptBack == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_opt_container;
      ConstraintLayout uibaseControllerWebviewOptContainer = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewOptContainer == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_opt_forward;
      AppCompatImageView uibaseControllerWebviewOptForward = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewOptForward == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_refresh;
      AppCompatImageView uibaseControllerWebviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewRefresh == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_title_container;
      ConstraintLayout uibaseControllerWebviewTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewTitleContainer == null) {
        break missingId;
      }

      id = R.id.uibase_controller_webview_url;
      TextView uibaseControllerWebviewUrl = ViewBindings.findChildViewById(rootView, id);
      if (uibaseControllerWebviewUrl == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null, which is what lets every field be
      // marked @NonNull. The cast needs the root view to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new UibaseControllerWebviewBinding((ConstraintLayout) rootView,
          uibaseControllerWebviewComplete, uibaseControllerWebviewMain,
          uibaseControllerWebviewOptBack, uibaseControllerWebviewOptContainer,
          uibaseControllerWebviewOptForward, uibaseControllerWebviewRefresh,
          uibaseControllerWebviewTitleContainer, uibaseControllerWebviewUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name. For example, if only the
    // URL text view is absent, the message ends with the resource name of
    // uibase_controller_webview_url.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
