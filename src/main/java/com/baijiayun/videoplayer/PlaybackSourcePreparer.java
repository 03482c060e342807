/*
 * Chooses which downloaded signal files feed the playback signal engine and then starts the
 * engine. prepareRoomData only stores the room data and returns an Observable. The engine is
 * started when that Observable is subscribed, which calls dispatchSources and then emits the same
 * room data. dispatchSources picks the main signal file and turns the engine cache on or off from
 * the partner's feature tabs. It then hands the user signal and any chat sources to engine.start.
 */
package com.baijiayun.videoplayer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.text.TextUtils;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.bean.PBRoomData;
import com.baijiayun.playback.signalanalysisengine.SAEngine;
import com.baijiayun.videoplayer.bean.PartnerConfig;

import java.io.File;


public class PlaybackSourcePreparer {
    public SAEngine engine;
    public PBRoomData roomData;

    public PlaybackSourcePreparer(SAEngine engine) {
        this.engine = engine;
    }

    public Observable<PBRoomData> prepareRoomData(PBRoomData roomData) {
        // dispatchSources reads this shared field when the Observable is subscribed, not now. A
        // second call before subscription changes what the first Observable dispatches.
        this.roomData = roomData;
        return Observable.create(this::emitRoomData);
    }

    private void emitRoomData(ObservableEmitter emitter) throws Exception {
        dispatchSources();
        emitter.onNext(roomData);
    }

    public final void dispatchSources() {
        PBRoomData.PBSignal pbSignal = roomData.signal;
        PBRoomData.FileUrl playbackSource = pbSignal.all;

        DownloadModel videoDownloadModel = roomData.videoDownloadModel;
        // A download with version above 0 or equal to -1, and a videoId at or below the fixed
        // threshold, counts as an old local video. Such a video ignores the command file and reads
        // chat from the full signal file.
        boolean isLocalOldVideo = videoDownloadModel != null &&
                ((videoDownloadModel.version > 0 || videoDownloadModel.version == -1) &&
                        videoDownloadModel.videoId <= 67240300L);

        if (!isLocalOldVideo && pbSignal.command != null && pbSignal.command.localFile != null) {
            playbackSource = pbSignal.command;
        }
        PartnerConfig partnerConfig = roomData.partnerConfig;
        String tabs = partnerConfig == null ? "" : partnerConfig.playbackFeatureTabs;
        // A null partner config or empty tabs enables the cache, as do tabs containing "user". For
        // example, tabs "chat" disables it, and the user signal below then becomes null.
        engine.setCacheEnabled(TextUtils.isEmpty(tabs) || tabs.contains("user"));
        // The user signal is passed only if it exists, the SDK flag is set and the cache was just
        // enabled.
        PBRoomData.FileUrl user = roomData.signal.user != null &&
                BJYPlayerSDK.enablePlaybackUserSignal && engine.isCacheEnabled()
                ? roomData.signal.user : null;

        File userFile;
        userFile = user == null ? null : user.localFile;
        // Non-empty tabs that lack "chat" mean the engine gets no chat sources and no chat art,
        // passed as null. Empty tabs fall through to the chat branch.
        if (!TextUtils.isEmpty(tabs) && !tabs.contains("chat")) {
            engine.start(playbackSource.localFile, userFile, null, null);
        } else {
            FileOffsetRange[] chatSources;
            FileOffsetRange chatArtSource;
            if (roomData.signal.chat == null || isLocalOldVideo) {
                // Without separate chat files, chat is read from the full signal file
                chatSources = new FileOffsetRange[1];
                FileOffsetRange chatSource = new FileOffsetRange();
                chatSource.file = roomData.signal.all.localFile;
                chatSource.firstOffset = -1;
                chatSources[0] = chatSource;
            } else {
                chatSources = new FileOffsetRange[roomData.signal.chat.length];
                for (int i = 0; i < roomData.signal.chat.length; i++) {
                    // Each chat file becomes its own range with both offsets at Integer.MIN_VALUE,
                    // labelled by its URL and kept in signal order. An empty chat array yields a
                    // zero-length array, not the fallback.
                    FileOffsetRange fileOffsetRange = new FileOffsetRange(Integer.MIN_VALUE, Integer.MIN_VALUE, roomData.signal.chat[i].localFile);
                    fileOffsetRange.label = roomData.signal.chat[i].url;
                    chatSources[i] = fileOffsetRange;
                }
            }
            if (roomData.signal.virtualChatArt != null) {
                chatArtSource = new FileOffsetRange(Integer.MIN_VALUE, Integer.MIN_VALUE, roomData.signal.virtualChatArt.localFile);
                chatArtSource.label = roomData.signal.virtualChatArt.url;
            } else {
                chatArtSource = null;
            }
            engine.start(playbackSource.localFile, userFile, chatSources, chatArtSource);
        }
    }
}
