/*
 * Binds the bjy_show_fragment_reward_navigation layout. Its root must be a ConstraintLayout
 * holding a TabLayout, a ViewPager, an AppCompatImageView and a TextView. inflate creates the tree
 * detached and passes it to bind. bind checks the four ids in order and throws on the first
 * missing one; otherwise it returns a binding whose final fields stay tied to that tree.
 */
package com.baijiayun.liveshow.ui.databinding;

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
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.liveshow.ui.R;
import com.google.android.material.tabs.TabLayout;

public final class BjyShowFragmentRewardNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout rewardTab;

  @NonNull
  public final ViewPager rewardViewPager;

  @NonNull
  public final AppCompatImageView rewardWindowClose;

  @NonNull
  public final TextView tvBalance;

  /**
   * Private; bind is its only caller and passes views already checked for null.
   */
  private BjyShowFragmentRewardNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout rewardTab, @NonNull ViewPager rewardViewPager,
      @NonNull AppCompatImageView rewardWindowClose, @NonNull TextView tvBalance) {
    this.rootView = rootView;
    this.rewardTab = rewardTab;
    this.rewardViewPager = rewardViewPager;
    this.rewardWindowClose = rewardWindowClose;
    this.tvBalance = tvBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentRewardNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentRewardNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root. Attaching, when asked
    // for, is done by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_reward_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentRewardNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup skips the return and goes to the throw below, with id left at the value
    // that failed. If reward_tab and tv_balance are both absent, reward_tab is reported because it
    // is checked first.
    missingId: {
      id = R.id.reward_tab;
      TabLayout rewardTab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardTab == null) {
        break missingId;
      }

      id = R.id.reward_view_pager;
      ViewPager rewardViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (rewardViewPager == null) {
        break missingId;
      }

      id = R.id.reward_window_close;
      AppCompatImageView rewardWindowClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardWindowClose == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout's root is another view type.
      return new BjyShowFragmentRewardNavigationBinding((ConstraintLayout) rootView, rewardTab,
          rewardViewPager, rewardWindowClose, tvBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
