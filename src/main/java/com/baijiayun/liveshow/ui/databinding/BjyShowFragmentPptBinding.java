/*
 * Holds typed references to the views of the bjy_show_fragment_ppt layout, so callers don't repeat
 * lookups. The inflate overloads build the view tree from that layout and pass its root to bind.
 * bind looks up each required child by id, stops at the first one that is absent and throws with
 * that id's resource name; otherwise it hands all the views to the private constructor. The
 * references are final and set once, so a binding stays tied to the tree it was built from, and a
 * new tree needs a new call to bind.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.toolbar.DragConstraintLayout;

public final class BjyShowFragmentPptBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException and no binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bjyShowMenuContainer;

  @NonNull
  public final AppCompatImageView ciClearAll;

  @NonNull
  public final CheckImageView ciGraph;

  @NonNull
  public final RelativeLayout ciGraphContainer;

  /**
   * Declared as a plain View, so bind accepts any view class under this id without a cast;
   * ciMarkPreview, ciPenPreview and ciWordPreview work the same way.
   */
  @NonNull
  public final View ciGraphPreview;

  @NonNull
  public final CheckImageView ciLaser;

  @NonNull
  public final CheckImageView ciMark;

  @NonNull
  public final RelativeLayout ciMarkContainer;

  @NonNull
  public final View ciMarkPreview;

  @NonNull
  public final CheckImageView ciPen;

  @NonNull
  public final CheckImageView ciPenClear;

  @NonNull
  public final RelativeLayout ciPenContainer;

  @NonNull
  public final View ciPenPreview;

  @NonNull
  public final CheckImageView ciSelect;

  @NonNull
  public final CheckImageView ciWord;

  @NonNull
  public final RelativeLayout ciWordContainer;

  @NonNull
  public final View ciWordPreview;

  @NonNull
  public final CheckImageView ivPPTAuth;

  @NonNull
  public final DragConstraintLayout llPenMenu;

  @NonNull
  public final FrameLayout pptContainer;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout pptFragmentContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument order in bind: many parameters share a type, so
   * swapping two CheckImageView arguments would still compile.
   */
  private BjyShowFragmentPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bjyShowMenuContainer, @NonNull AppCompatImageView ciClearAll,
      @NonNull CheckImageView ciGraph, @NonNull RelativeLayout ciGraphContainer,
      @NonNull View ciGraphPreview, @NonNull CheckImageView ciLaser, @NonNull CheckImageView ciMark,
      @NonNull RelativeLayout ciMarkContainer, @NonNull View ciMarkPreview,
      @NonNull CheckImageView ciPen, @NonNull CheckImageView ciPenClear,
      @NonNull RelativeLayout ciPenContainer, @NonNull View ciPenPreview,
      @NonNull CheckImageView ciSelect, @NonNull CheckImageView ciWord,
      @NonNull RelativeLayout ciWordContainer, @NonNull View ciWordPreview,
      @NonNull CheckImageView ivPPTAuth, @NonNull DragConstraintLayout llPenMenu,
      @NonNull FrameLayout pptContainer, @NonNull ConstraintLayout pptFragmentContainer) {
    this.rootView = rootView;
    this.bjyShowMenuContainer = bjyShowMenuContainer;
    this.ciClearAll = ciClearAll;
    this.ciGraph = ciGraph;
    this.ciGraphContainer = ciGraphContainer;
    this.ciGraphPreview = ciGraphPreview;
    this.ciLaser = ciLaser;
    this.ciMark = ciMark;
    this.ciMarkContainer = ciMarkContainer;
    this.ciMarkPreview = ciMarkPreview;
    this.ciPen = ciPen;
    this.ciPenClear = ciPenClear;
    this.ciPenContainer = ciPenContainer;
    this.ciPenPreview = ciPenPreview;
    this.ciSelect = ciSelect;
    this.ciWord = ciWord;
    this.ciWordContainer = ciWordContainer;
    this.ciWordPreview = ciWordPreview;
    this.ivPPTAuth = ivPPTAuth;
    this.llPenMenu = llPenMenu;
    this.pptContainer = pptContainer;
    this.pptFragmentContainer = pptFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentPptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the inflated view and not parent.
    // A non-null parent still supplies layout params for the root, and the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.bjy_show_fragment_ppt, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentPptBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and control leaves the labeled block, id
    // still holds the id that was not found.
    int id;
    // Lookups run in declaration order and the first null ends the block. If both
    // bjy_show_menu_container and ciClearAll are missing, only bjy_show_menu_container is
    // reported.
    missingId: {
      id = R.id.bjy_show_menu_container;
      // findChildViewById searches under the root. A view that has the id but a different class
      // throws ClassCastException at the cast instead of taking the null path.
      ConstraintLayout bjyShowMenuContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bjyShowMenuContainer == null) {
        break missingId;
      }

      id = R.id.ciClearAll;
      AppCompatImageView ciClearAll = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciClearAll == null) {
        break missingId;
      }

      id = R.id.ciGraph;
      CheckImageView ciGraph = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciGraph == null) {
        break missingId;
      }

      id = R.id.ciGraphContainer;
      RelativeLayout ciGraphContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciGraphContainer == null) {
        break missingId;
      }

      id = R.id.ciGraphPreview;
      View ciGraphPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciGraphPreview == null) {
        break missingId;
      }

      id = R.id.ciLaser;
      CheckImageView ciLaser = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciLaser == null) {
        break missingId;
      }

      id = R.id.ciMark;
      CheckImageView ciMark = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciMark == null) {
        break missingId;
      }

      id = R.id.ciMarkContainer;
      RelativeLayout ciMarkContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciMarkContainer == null) {
        break missingId;
      }

      id = R.id.ciMarkPreview;
      View ciMarkPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciMarkPreview == null) {
        break missingId;
      }

      id = R.id.ciPen;
      CheckImageView ciPen = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciPen == null) {
        break missingId;
      }

      id = R.id.ciPenClear;
      CheckImageView ciPenClear = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciPenClear == null) {
        break missingId;
      }

      id = R.id.ciPenContainer;
      RelativeLayout ciPenContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciPenContainer == null) {
        break missingId;
      }

      id = R.id.ciPenPreview;
      View ciPenPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciPenPreview == null) {
        break missingId;
      }

      id = R.id.ciSelect;
      CheckImageView ciSelect = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciSelect == null) {
        break missingId;
      }

      id = R.id.ciWord;
      CheckImageView ciWord = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ciWord == null) {
        break missingId;
      }

      id = R.id.ciWordContainer;
      RelativeLayout ciWordContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciWordContainer == null) {
        break missingId;
      }

      id = R.id.ciWordPreview;
      View ciWordPreview = ViewBindings.findChildViewById(rootView, id);
      if (ciWordPreview == null) {
        break missingId;
      }

      id = R.id.ivPPTAuth;
      CheckImageView ivPPTAuth = (CheckImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPPTAuth == null) {
        break missingId;
      }

      id = R.id.llPenMenu;
      DragConstraintLayout llPenMenu = (DragConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPenMenu == null) {
        break missingId;
      }

      id = R.id.ppt_container;
      FrameLayout pptContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      // The root itself serves as this container, so no lookup is made; the cast in the
      // constructor call repeats it on the same view.
      ConstraintLayout pptFragmentContainer = (ConstraintLayout) rootView;

      return new BjyShowFragmentPptBinding((ConstraintLayout) rootView, bjyShowMenuContainer,
          ciClearAll, ciGraph, ciGraphContainer, ciGraphPreview, ciLaser, ciMark, ciMarkContainer,
          ciMarkPreview, ciPen, ciPenClear, ciPenContainer, ciPenPreview, ciSelect, ciWord,
          ciWordContainer, ciWordPreview, ivPPTAuth, llPenMenu, pptContainer, pptFragmentContainer);
    }
    // Turns the numeric id into its full resource name, so the message names the view. When only
    // ppt_container is missing, the message ends with ppt_container's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is constructed on this path, so a binding never holds a null view reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
