/*
 * Error overlay that stays hidden until the player reports an error, then shows a message and a
 * retry button. It records the playback position from timer updates and resets it when a new
 * source is set. On retry it hides itself and asks the player to retry from that position.
 */
package com.baijiayun.kqzj.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.kqzj.R;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * Shown when the network video fails: what went wrong and a retry, which plays it again from
 * where it stopped.
 */
public class ErrorCover extends BaseCover {
    TextView mInfo;
    TextView mRetry;
    /**
     * Last position in milliseconds. It is 0 after a new source, so a retry before any timer
     * update starts from the beginning.
     */
    private int position;

    public ErrorCover(Context context) {
        super(context);
        new ErrorCover_ViewBinding(this, getView());
        setCoverVisibility(View.GONE);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.kqzj_layout_error_cover, null);
    }

    void onViewClick(View v) {
        if (v.getId() == R.id.tv_retry) {
            // Hidden before the request so the cover doesn't stay over the video while the retry
            // plays.
            setCoverVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putInt(EventKey.INT_DATA, position);
            requestRetry(bundle);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == PLAYER_EVENT_ON_TIMER_UPDATE) {
            position = bundle.getInt(EventKey.INT_ARG1);
        } else if (eventCode == PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            position = 0;
            // A new source also clears an error cover left from the previous video.
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        mInfo.setText(getContext().getString(R.string.kqzj_video_play_error));
        setCoverVisibility(View.VISIBLE);
    }
}
