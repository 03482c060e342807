/*
 * Binds the bjy_base_item_jingx_red_packet_top layout, a LinearLayout root holding three
 * TextViews. inflate builds the tree and bind fills the fields. The field llItemJingxiRedPacketTop
 * is the root itself rather than a looked-up child, so it and getRoot return the same
 * LinearLayout.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemJingxRedPacketTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; both references are set from the one view passed to bind.
   */
  @NonNull
  public final LinearLayout llItemJingxiRedPacketTop;

  @NonNull
  public final TextView tvJingxiRpIcon;

  @NonNull
  public final TextView tvJingxiRpTopCoin;

  @NonNull
  public final TextView tvJingxiRpTopName;

  private BjyBaseItemJingxRedPacketTopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemJingxiRedPacketTop, @NonNull TextView tvJingxiRpIcon,
      @NonNull TextView tvJingxiRpTopCoin, @NonNull TextView tvJingxiRpTopName) {
    this.rootView = rootView;
    this.llItemJingxiRedPacketTop = llItemJingxiRedPacketTop;
    this.tvJingxiRpIcon = tvJingxiRpIcon;
    this.tvJingxiRpTopCoin = tvJingxiRpTopCoin;
    this.tvJingxiRpTopName = tvJingxiRpTopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemJingxRedPacketTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemJingxRedPacketTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the LinearLayout root; a given parent still shapes its
    // LayoutParams, and attachToParent true needs that parent to be non-null.
    View root = inflater.inflate(R.layout.bjy_base_item_jingx_red_packet_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemJingxRedPacketTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast is the first step, so a root that is not a LinearLayout throws
      // ClassCastException before any of the three IDs is checked.
      LinearLayout llItemJingxiRedPacketTop = (LinearLayout) rootView;

      // The three TextViews are looked up in order icon, coin, name; the first null breaks out
      // with its ID in id.
      id = R.id.tv_jingxi_rp_icon;
      TextView tvJingxiRpIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJingxiRpIcon == null) {
        break missingId;
      }

      id = R.id.tv_jingxi_rp_top_coin;
      TextView tvJingxiRpTopCoin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJingxiRpTopCoin == null) {
        break missingId;
      }

      id = R.id.tv_jingxi_rp_top_name;
      TextView tvJingxiRpTopName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJingxiRpTopName == null) {
        break missingId;
      }

      return new BjyBaseItemJingxRedPacketTopBinding((LinearLayout) rootView,
          llItemJingxiRedPacketTop, tvJingxiRpIcon, tvJingxiRpTopCoin, tvJingxiRpTopName);
    }
    // For example, with tv_jingxi_rp_top_coin missing, the message names that ID, and
    // tv_jingxi_rp_top_name is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
