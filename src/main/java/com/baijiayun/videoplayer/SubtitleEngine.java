/*
 * Loads a subtitle file and an optional translation file on a background thread and sends the cues
 * for the current play time to a listener on the main thread. Play time updates from the player
 * are posted as message 1 and load requests as message 0 to the same worker handler, so decoding
 * and lookups run one at a time. The loaded flag keeps lookups off until a decode succeeds.
 * Translation cues are appended to the subtitle cues at the same position. release must be called
 * to remove the player listener and stop the worker thread.
 */
package com.baijiayun.videoplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.subtitle.Cue;
import com.baijiayun.videoplayer.subtitle.OnCubChangeListener;
import com.baijiayun.videoplayer.subtitle.Subtitle;
import com.baijiayun.videoplayer.subtitle.SubtitleDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SubtitleEngine {
    public IBJYVideoPlayer player;
    public HandlerThread handlerThread;
    public Handler workHandler;
    public Handler mainHandler;
    public String subtitleUrl;
    public String translationUrl;
    public String format = "vtt";
    public AtomicBoolean loaded = new AtomicBoolean(false);
    public AtomicBoolean paused = new AtomicBoolean(false);
    public SubtitleDecoder decoder;
    public Subtitle subtitle = null;
    public Subtitle translationSubtitle = null;

    public OnCubChangeListener cueListener;
    public OnPlayingTimeChangeListener timeListener;

    /**
     * Registers with the player first, so player must be non-null here.
     */
    public SubtitleEngine(IBJYVideoPlayer player) {
        this.player = player;
        registerTimeListener();
        startThread();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void clearCues() {
        if (cueListener != null) {
            cueListener.onCubChange(null);
        }
    }

    public void loadSubtitle(String subtitleUrl) {
        loadSubtitles(subtitleUrl, "");
    }

    public final void startThread() {
        handlerThread = new HandlerThread("SubtitleEngine");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper(), this::handleMessage);
    }

    /**
     * Removes queued work and stops the worker looper; nothing restarts the thread afterwards.
     */
    public void release() {
        if (player != null) {
            player.removeOnPlayingTimeChangeListener(timeListener);
            player = null;
        }
        cueListener = null;
        workHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
    }

    /**
     * Only one decode request is kept in the queue, so repeated loads collapse into a single
     * decode of the latest url.
     */
    public final void requestDecode() {
        workHandler.removeMessages(0);
        workHandler.sendEmptyMessage(0);
    }

    public void loadSubtitles(String subtitleUrl, String translationUrl) {
        // An empty url or the url already set does nothing. A url whose extension is not the
        // engine format (vtt by default) is ignored; for example x.srt is ignored when the format
        // is vtt.
        if (TextUtils.isEmpty(subtitleUrl) || subtitleUrl.equals(this.subtitleUrl)) {
            return;
        }
        String ext = "";
        int lastIndexOf = subtitleUrl.lastIndexOf(".");
        if (lastIndexOf > 0) {
            ext = subtitleUrl.substring(lastIndexOf + 1);
        }
        String translationExt = "";
        if (!TextUtils.isEmpty(translationUrl)) {
            int position = translationUrl.lastIndexOf(".");
            if (position > 0) {
                translationExt = translationUrl.substring(position + 1);
            }
            // A translation with another extension leaves the previous translationUrl in place.
            if (format.equals(translationExt)) {
                this.translationUrl = translationUrl;
            }
        } else {
            this.translationUrl = null;
        }
        if (format.equals(ext)) {
            loaded.set(false);
            this.subtitleUrl = subtitleUrl;
            decoder = SubtitleDecoderFactory.createDecoder(format);
            requestDecode();
        }
    }

    private boolean handleMessage(Message msg) {
        boolean handled = false;
        switch (msg.what) {
            // playing time changed, arg1 holds the position
            case 1:
                if (loaded.get() && !paused.get()) {
                    // The position is scaled by 1,000,000 before it is compared with cue times, so
                    // position 5 becomes 5,000,000; past the last cue end the listener gets null.
                    long time = msg.arg1 * 1000L * 1000L;
                    if (cueListener != null) {
                        if (time > subtitle.getLastCueEndTime()) {
                            mainHandler.post(() -> clearCues());
                        } else {
                            mainHandler.post(() -> dispatchCues(time));
                        }
                    }
                }
                break;
            // decode the subtitle files
            case 0:
                if (decoder != null) {
                    String url = subtitleUrl;
                    try {
                        if (subtitleUrl.startsWith("http://") || subtitleUrl.startsWith("https://")) {
                            subtitle = decoder.decode(new URL(subtitleUrl).openStream());
                        } else {
                            subtitle = decoder.decode(new FileInputStream(new File(subtitleUrl)));
                        }
                        if (!TextUtils.isEmpty(translationUrl)) {
                            if (translationUrl.startsWith("http://") || translationUrl.startsWith("https://")) {
                                translationSubtitle = decoder.decode(new URL(translationUrl).openStream());
                            } else {
                                translationSubtitle = decoder.decode(new FileInputStream(new File(translationUrl)));
                            }
                        } else {
                            translationSubtitle = null;
                        }
                        loaded.set(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On failure the url is cleared only if it was not replaced in the
                        // meantime, so the same url can be loaded again; loaded stays false.
                        if (url.equals(subtitleUrl)) {
                            subtitleUrl = null;
                        }
                    }
                }
                break;
        }

        // Always returns false, telling the handler the message was not consumed.
        return handled;
    }


    private void dispatchCues(long time) {
        if (subtitle != null && cueListener != null) {
            List<Cue> cues = subtitle.getCues(time);
            if (translationSubtitle != null) {
                List<Cue> translations = translationSubtitle.getCues(time);
                // Cues are paired by position only up to the shorter list. hasConcat keeps a cue
                // from getting the translation appended twice when it is returned again.
                for (int i = 0; i < translations.size() && i < cues.size(); i++) {
                    Cue translationCue = translations.get(i);
                    Cue cue = cues.get(i);
                    if (cue != null && !cue.hasConcat) {
                        cue.text = cue.text + "\n" + translationCue.text;
                        cue.hasConcat = true;
                    }

                }
            }
            cueListener.onCubChange(cues);
        }
    }


    public final void registerTimeListener() {
        timeListener = this::sendTimeMessage;
        player.addOnPlayingTimeChangeListener(timeListener);
    }

    private void sendTimeMessage(int currentPosition, int duration) {
        // Only the newest time update waits in the queue, so slow decoding does not build a
        // backlog of stale positions.
        workHandler.removeMessages(1);
        Message msg = workHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = currentPosition;
        workHandler.sendMessage(msg);
    }

    public void setCueListener(OnCubChangeListener listener) {
        this.cueListener = listener;
    }

    public void setPaused(boolean paused) {
        this.paused.set(paused);
    }
}
