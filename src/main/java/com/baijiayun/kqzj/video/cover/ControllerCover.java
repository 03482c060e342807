/*
 * Player-control overlay that tracks play state from player events to flip the play/pause icon.
 * Button clicks become pause or resume requests, or back and screen-toggle events carrying
 * DataInter codes. Timer updates drive the time texts and both seek bars, and releasing the main
 * seek bar asks the player to seek. Group values show or hide the top bar and mark the full-screen
 * button selected in landscape.
 */
package com.baijiayun.kqzj.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baijiayun.kqzj.R;
import com.baijiayun.kqzj.helper.TimeFormatHelper;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * The controller over the network video: title and back at the top (when the group enables the
 * top), play/pause, times, seek bar and full-screen switch at the bottom.
 */
public class ControllerCover extends BaseCover {
    /**
     * View fields are package-private and are filled by ControllerCover_ViewBinding in the
     * constructor.
     */
    View mTopContainer;
    View mBottomContainer;
    ImageView mBackIcon;
    TextView mTopTitle;
    ImageView mStateIcon;
    TextView mCurrTime;
    TextView mTotalTime;
    ImageView mSwitchScreen;
    SeekBar mSeekBar;
    SeekBar mBottomSeekBar;
    private boolean playing;

    public ControllerCover(Context context) {
        super(context);
        // The binding has to run before the lines below, which use the fields it fills from the
        // inflated cover view.
        new ControllerCover_ViewBinding(this, getView());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only on release, not on each progress change, so a drag sends one seek.
                // The progress is in the milliseconds the timer update sets.
                requestSeek(seekBar.getProgress());
            }
        });
        // The top bar starts hidden until the group sets the top-enable value to true.
        mTopContainer.setVisibility(View.GONE);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.kqzj_layout_controller_cover, null);
    }

    void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.cover_player_controller_image_view_back_icon) {
            notifyReceiverEvent(DataInter.EVENT_CODE_REQUEST_BACK, null);
        } else if (id == R.id.cover_player_controller_image_view_play_state) {
            // The choice rests on the state from the last player event, so a click asks for the
            // opposite of what the player last reported.
            if (playing) {
                requestPause(null);
            } else {
                requestResume(null);
            }
        } else if (id == R.id.cover_player_controller_image_view_switch_screen) {
            notifyReceiverEvent(DataInter.EVENT_CODE_REQUEST_TOGGLE_SCREEN, null);
        }
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        mStateIcon.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onGroupValueUpdate(String key, Object value) {
        if (DataInter.KEY_CONTROLLER_TOP_ENABLE.equals(key)) {
            // Any value other than Boolean.TRUE, null included, hides the top bar.
            mTopContainer.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
        } else if (DataInter.KEY_IS_LANDSCAPE.equals(key)) {
            mSwitchScreen.setSelected(Boolean.TRUE.equals(value));
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // A missing bundle, data source or title gives an empty title. A new source also
                // resets the icon to play.
                DataSource dataSource = bundle == null ? null : (DataSource) bundle.getSerializable(EventKey.SERIALIZABLE_DATA);
                mTopTitle.setText(dataSource == null || dataSource.getTitle() == null ? "" : dataSource.getTitle());
                setPlaying(false);
                break;
            case PLAYER_EVENT_ON_START:
            case PLAYER_EVENT_ON_RESUME:
                setPlaying(true);
                break;
            case PLAYER_EVENT_ON_PAUSE:
            case PLAYER_EVENT_ON_STOP:
            case PLAYER_EVENT_ON_PLAY_COMPLETE:
                setPlaying(false);
                break;
            case PLAYER_EVENT_ON_TIMER_UPDATE:
                int position = bundle.getInt(EventKey.INT_ARG1);
                int duration = bundle.getInt(EventKey.INT_ARG2);
                // Timer values are milliseconds: position 65000 with duration 3725000 shows
                // "01:05" and "1:02:05". Both bars then take max 3725000 and progress 65000.
                mCurrTime.setText(TimeFormatHelper.getVideoDuration(position / 1000));
                mTotalTime.setText(TimeFormatHelper.getVideoDuration(duration / 1000));
                mSeekBar.setMax(duration);
                mSeekBar.setProgress(position);
                mBottomSeekBar.setMax(duration);
                mBottomSeekBar.setProgress(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Any error shows the play icon, so the next click requests resume.
        setPlaying(false);
    }
}
