/*
 * Binds a ControllerCover's player controls from an inflated view tree and later releases them.
 * The constructor looks up each view by resource ID in source and stores it in the matching field
 * of target. For the back, play-state and switch-screen icons it also keeps its own reference and
 * installs a click listener that forwards to target.onViewClick. unbind may run only once after
 * construction; it nulls target's fields and detaches the three listeners.
 */
package com.baijiayun.kqzj.video.cover;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.baijiayun.kqzj.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ControllerCover_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards is what marks the bindings as cleared.
   */
  private ControllerCover target;

  /**
   * Kept apart from target.mBackIcon so unbind can still remove the listener after that field is
   * nulled.
   */
  private View view7f090321;

  private View view7f090324;

  private View view7f090326;

  @UiThread
  public ControllerCover_ViewBinding(final ControllerCover target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the ID is absent from
    // source, so a layout missing any of these views fails here rather than later on a null field.
    target.mTopContainer = Utils.findRequiredView(source, R.id.cover_player_controller_top_container, "field 'mTopContainer'");
    target.mBottomContainer = Utils.findRequiredView(source, R.id.cover_player_controller_bottom_container, "field 'mBottomContainer'");
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon' and method 'onViewClick'");
    // castView reuses the view found above and throws if it is not an ImageView.
    target.mBackIcon = Utils.castView(view, R.id.cover_player_controller_image_view_back_icon, "field 'mBackIcon'", ImageView.class);
    view7f090321 = view;
    // Debounced listener: a second tap arriving before the first one's reset is dropped, so a
    // quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_video_title, "field 'mTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon' and method 'onViewClick'");
    target.mStateIcon = Utils.castView(view, R.id.cover_player_controller_image_view_play_state, "field 'mStateIcon'", ImageView.class);
    view7f090324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen' and method 'onViewClick'");
    target.mSwitchScreen = Utils.castView(view, R.id.cover_player_controller_image_view_switch_screen, "field 'mSwitchScreen'", ImageView.class);
    view7f090326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mBottomSeekBar = Utils.findRequiredViewAsType(source, R.id.cover_bottom_seek_bar, "field 'mBottomSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControllerCover target = this.target;
    // A second call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mBackIcon = null;
    target.mTopTitle = null;
    target.mStateIcon = null;
    target.mCurrTime = null;
    target.mTotalTime = null;
    target.mSwitchScreen = null;
    target.mSeekBar = null;
    target.mBottomSeekBar = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the cover reachable.
    view7f090321.setOnClickListener(null);
    view7f090321 = null;
    view7f090324.setOnClickListener(null);
    view7f090324 = null;
    view7f090326.setOnClickListener(null);
    view7f090326 = null;
  }
}
