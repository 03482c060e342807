/*
 * Reads one or two signal files, each a JSON array of objects. Every object goes through an
 * ordered list of selectors until one claims it. After both files are parsed, each selector gets
 * onSelectionEnd, and the chat selector is then built from the document view and shape results.
 * Calls are expected to follow construct, open, query, close. The query methods copy or slice the
 * selectors' results by playback time, and they only log when the file is not open.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import android.util.Log;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.playback.signalanalysisengine.signal.SignalSelector;
import com.baijiayun.playback.util.PBJsonUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 信令文件解析，只处理 selectors 中`感兴趣`的信令。
 * <p>
 *
 * 信令文件提供获取`给定时间戳`的信令的方法：{@link SignalFile#getSignalsByKey(String, int, int, int)}
 */
public class SignalFile {
    /**
     * Set to true only as the last step of open() and reset by close().
     */
    public boolean open;

    public File primaryFile;
    public File secondaryFile;

    /**
     * Not in selectors at first. It receives signals only when open() appends it, yet the timeline
     * and user queries read it in any case.
     */
    public UserCountSelector userSignalSelector = new UserCountSelector();
    public DocSignalSelector chatSelector = new DocSignalSelector();

    public ShapeHistory shapeHistory = new ShapeHistory();
    public NoticeChangeSelector noticeSelector = new NoticeChangeSelector();
    public PresenterChangeSelector presenterSelector = new PresenterChangeSelector();
    public MediaPublishSelector mediaPublishSelector = new MediaPublishSelector();
    public PlayMediaSlicer playMediaSlicer = new PlayMediaSlicer();
    public QuizSignalSelector quizSignalSelector = new QuizSignalSelector();
    public CustomCastSelector customCastSelector = new CustomCastSelector();//自定义消息
    public CloudVideoSelector cloudVideoSelector = new CloudVideoSelector();//云视频
    public DocViewUpdateMessage docViewUpdateMessage = new DocViewUpdateMessage();
    public DocUpdateSelector docUpdateSelector = new DocUpdateSelector();
    public WebpageSelector webpageSelector = new WebpageSelector();//打开网页


    public boolean userSignalEnabled;

    /**
     * Order matters because parsing stops at the first selector whose doSelector returns true. It
     * is an ArrayList because open() may append to it.
     */
    public List<SignalSelector> selectors = new ArrayList<>(Arrays.asList(chatSelector, shapeHistory,
            noticeSelector, presenterSelector, mediaPublishSelector, playMediaSlicer,
            quizSignalSelector, customCastSelector, cloudVideoSelector, docViewUpdateMessage, docUpdateSelector,
            webpageSelector));

    /**
     * The selectors combined by sliceAllSignals, and their results are concatenated in this order.
     * The chat, shape and user selectors are not included.
     */
    public SignalSelector[] timelineSelectors = new SignalSelector[]{noticeSelector,
            presenterSelector, mediaPublishSelector, playMediaSlicer, quizSignalSelector,customCastSelector,
            cloudVideoSelector, docViewUpdateMessage, docUpdateSelector, webpageSelector};

    public SignalFile(File primaryFile, File secondaryFile, boolean userSignalEnabled) {
        this.primaryFile = primaryFile;
        this.secondaryFile = secondaryFile;
        this.userSignalEnabled = userSignalEnabled;
    }

    public final void parseSignalLine(JsonReader reader) throws IOException {
        JsonElement rawElement = TypeAdapters.JSON_ELEMENT.read(reader);
        // Array entries that are not JSON objects, or that lack "message_type", are skipped.
        if (!(rawElement instanceof JsonObject))
            return;

        JsonObject element = (JsonObject) rawElement;
        if (!element.has("message_type")) {
            return;
        }
        // TODO: 如果信令没有时间戳要怎么处理？
        String messageType = element.get("message_type").getAsString();
        int timestamp;
        // "wb" messages are given timestamp -1 whatever their fields say. Every other type without
        // "offset_timestamp" is dropped.
        if (messageType.equals("wb")) {
            timestamp = -1;
        } else {
            if (!element.has("offset_timestamp")) {
                return;
            }

            timestamp = element.get("offset_timestamp").getAsInt();
        }

        // Once any parsed object carries "offset_timestamp_ms", the flag stays true for the rest
        // of this instance.
        if (!timestampMs && element.has("offset_timestamp_ms")) {
            timestampMs = true;
        }


        for (SignalSelector selector : selectors) {
            if (selector.doSelector(messageType, timestamp, element)) {
                break;
            }
        }
    }

    public void close() {
        SAEngineLog.log("close isOpen=false");
        this.open = false;
        for (SignalSelector selector : selectors) {
            selector.clear();
        }
    }

    public List<? extends Message2> getChatSignals() {
        checkOpened();
        return chatSelector.getSignals();
    }
    public List<? extends Message2> getGiftSignals() {
        checkOpened();
        return chatSelector.getPageChangeSignals();
    }

    public List<? extends Message2> getQuestionSignals() {
        checkOpened();
        return noticeSelector.getLatestNotice();
    }

    private void parseSignalFile(File file) throws IOException {
        // Each parseSignalLine call reads exactly one array element, which moves the reader
        // forward until hasNext is false.
        JsonReader reader = PBJsonUtils.gson.newJsonReader(new FileReader(file));
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                parseSignalLine(reader);
            }
            reader.endArray();
        } finally {
            // 保证reader一定close掉，无论成功与否
            reader.close();
        }
    }

    public void open() throws IOException {
        if (isOpen()) {
            throw new IllegalStateException("已经打开了信令文件，需要再次打开请先关闭文件!");
        }

        // The user selector takes part only when both the SDK-wide switch and this file's flag are
        // on.
        if (BJYPlayerSDK.enablePlaybackUserSignal && userSignalEnabled) {
            selectors.add(userSignalSelector);
        }

        // The secondary file feeds the same selectors after the primary, so its signals are added
        // after the primary's.
        parseSignalFile(primaryFile);
        if (secondaryFile != null) {
            parseSignalFile(secondaryFile);
        }

        // Must run after all parsing. For example, CloudVideoSelector inserts its placeholder
        // here, which its later queries depend on.
        for (SignalSelector selector : selectors) {
            selector.onSelectionEnd();
        }

        chatSelector.updateFromSignals(docViewUpdateMessage.getMessages(), shapeHistory.getShapes());
        // Marked open only after every step above succeeds. An IOException leaves it closed.
        this.open = true;
    }

    public List<? extends Message2> getSignalsByKey(String key, int timestamp, int left, int right) {
        checkOpened();
        // The result is copied into a new LinkedList, so callers can change it without touching
        // the selector's own list.
        return new LinkedList<>(shapeHistory.filterAndTrimDeletes(key, timestamp, left, right));
    }

    public List<? extends Message2> getTimelineSignals(int timestamp, int left, boolean pageChanged) {
        checkOpened();
        return new LinkedList<>(userSignalSelector.slice(timestamp, left, pageChanged));
    }

    public Message2 getSignalAt(int time) {
        checkOpened();
        return chatSelector.getSignalForOffset(time);
    }

    public List<? extends Message2> sliceAllSignals(int time, int offset, boolean pageChanged) {
        checkOpened();
        List<Message2> result = new LinkedList<>();
        for (SignalSelector selector : timelineSelectors) {
            List<? extends Message2> signals = selector.slice(time, offset, pageChanged);
            // A selector that returns null is skipped rather than added.
            if (null != signals) {
                result.addAll(signals);
            }
        }
        return result;
    }

    public List<? extends Message2> sliceSignalsByKey(String key, int time, int offset, int second) {
        checkOpened();
        return new LinkedList<>(shapeHistory.filterPage(key, time, offset, second));
    }

    public List<? extends Message2> getSignalsBefore(int time) {
        checkOpened();
        return new LinkedList<>(userSignalSelector.sliceUsers(time));
    }

    public final void checkOpened() {
        if (!isOpen()) {
            // The error goes, with the current stack trace, to the remote log helper and to
            // logcat, but nothing is thrown and the caller's query still runs.
            AliYunLogHelper.getInstance().addErrorLog("信令文件还未打开 \n" + Log.getStackTraceString(new Throwable()));
            Log.e("SignalFile", "信令文件还未打开");
        }
    }

    /**
     * Unlike the other queries, this one does not check whether the file is open.
     */
    public List<String> getCloudVideoFids() {
        return cloudVideoSelector.getCloudVideoFids();
    }

    public String getFileName() {
        return chatSelector.joinDocIds();
    }

    public boolean isOpen() {
        return open;
    }

    public boolean timestampMs = false;
    public boolean hasTimestampMs() {
        return timestampMs;
    }
}
