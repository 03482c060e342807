/* Stand-in for KK PlayerBase (com.kk.taurus.playerbase, not served here): carries out the requests of the
 * receivers on the video view; the app overrides it for its own codes. */
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {

    public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
        switch (eventCode) {
            case InterEvent.CODE_REQUEST_PAUSE:
                videoView.pause();
                break;
            case InterEvent.CODE_REQUEST_RESUME:
                videoView.resume();
                break;
            case InterEvent.CODE_REQUEST_SEEK:
                videoView.seekTo(bundle == null ? 0 : bundle.getInt(EventKey.INT_DATA));
                break;
            case InterEvent.CODE_REQUEST_STOP:
                videoView.stop();
                break;
            case InterEvent.CODE_REQUEST_RETRY:
                requestRetry(videoView, bundle);
                break;
            case InterEvent.CODE_REQUEST_REPLAY:
                videoView.rePlay(0);
                break;
            default:
                break;
        }
    }

    public void requestRetry(BaseVideoView videoView, Bundle bundle) {
        videoView.rePlay(bundle == null ? 0 : bundle.getInt(EventKey.INT_DATA));
    }
}
