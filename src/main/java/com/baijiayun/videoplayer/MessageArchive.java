/*
 * Serves timed signal messages for playback from finished JSON segment files plus an optional
 * active segment. fetchMessagesLimited picks the segment covering the query end time, reloads
 * mainCache from that file when the segment changes, and queries it. When an active segment is
 * finished, its messages are rebuilt into sideCache on every call, shifted by start times read
 * from the index file, merged in and sorted by timestamp. setActiveSegment must run first for that
 * path, since it loads those start entries.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import com.baijiayun.playback.util.PBJsonUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageArchive {
    /**
     * Holds the messages of the one finished segment numbered currentSegmentIndex.
     */
    public MessageSelector mainCache = new MessageSelector();
    /**
     * Rebuilt from the active segment file on every queryMessagesLimited call.
     */
    public MessageSelector sideCache = new MessageSelector();
    public RealStartTimeKey index = new RealStartTimeKey();
    public FileOffsetRange[] segments;
    public FileOffsetRange activeSegment;
    public List<Message2> segmentItems = new ArrayList<>();
    /**
     * -1 means no segment is loaded, so the next fetch loads one.
     */
    public volatile int currentSegmentIndex;

    public MessageArchive(FileOffsetRange[] segments) {
        this.segments = segments;
        currentSegmentIndex = -1;
    }

    public void clear() {
        mainCache.clear();
        sideCache.clear();
    }

    public List<? extends Message2> queryMessages(int from, int to) {
        // Takes the segment path with at most 50 messages and focus set.
        return fetchMessagesLimited(from, to, 50, true);
    }

    public List<? extends Message2> queryMessagesLimited(int from, int to, int count, boolean focus) {
        if (activeSegment == null) {
            return Collections.emptyList();
        }
        sideCache.clear();
        try {
            loadSegment(activeSegment, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With one or no start entry, sideCache timestamps are returned unshifted.
        if (segmentItems.size() <= 1) {
            return sideCache.getSignalsInRange(from, to, count, focus);
        }
        List<Message2> messages = new ArrayList<>();
        // Walks start entries from newest to oldest, queries each window relative to its start,
        // then lowers to to that start. Example: with starts 0, 100, 250, from 120 and to 300, the
        // walk queries 0–50 shifted by 250, then 20–150 shifted by 100. The first entry then gives
        // 120 to 100, which is empty.
        for (int i = segmentItems.size() - 1; i >= 0; i--) {
            Message2 segment = segmentItems.get(i);
            int start = segment.getTimestamp();
            if (start == -1) {
                start = 0;
            }
            int s = 0;
            if (from >= start || start >= to) {
                if (start > from) {
                    continue;
                }
                s = from - start;
            }
            int t = to - start;
            if (s < t) {
                List<? extends Message2> newSignals = sideCache.getSignalsInRange(s, t, count, true);
                for (Message2 signal : newSignals) {
                    // Shifts the returned Message2 objects in place.
                    signal.offsetTimestamp += start; // fix timestamp
                }
                messages.addAll(newSignals);
            }
            to = start;
        }
        return messages;
    }

    /**
     * Null or unfinished ranges are skipped. Each array element is routed by side into one of the
     * two caches.
     */
    public final void loadSegment(FileOffsetRange r, boolean side) throws IOException {
        if (r != null && r.finished) {
            JsonReader jsonReader = PBJsonUtils.gson.newJsonReader(new FileReader(r.file));
            try {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    parseMessage(jsonReader, side);
                }
                jsonReader.endArray();
            } finally {
                jsonReader.close();
            }
        }
    }

    public final void parseMessage(JsonReader jsonReader, boolean side) throws IOException {
        // Elements that are not objects, or that lack message_type or offset_timestamp, are
        // skipped one by one.
        JsonElement jsonElement = TypeAdapters.JSON_ELEMENT.read(jsonReader);
        if (!(jsonElement instanceof JsonObject)) {
            return;
        }
        JsonObject message = (JsonObject) jsonElement;
        if (!message.has("message_type")) {
            return;
        }
        if (!message.has("offset_timestamp")) {
            return;
        }
        String messageType = message.get("message_type").getAsString();
        int offsetTimestamp = message.get("offset_timestamp").getAsInt();
        if (side) {
            sideCache.doSelector(messageType, offsetTimestamp, message);
        } else {
            mainCache.doSelector(messageType, offsetTimestamp, message);
        }
    }

    public void clearBefore(int from) {
        mainCache.setGroupId(from);
    }

    public List<FileOffsetRange> listSegments() {
        if (segments == null) {
            return new ArrayList<>();
        }
        List<FileOffsetRange> list = new ArrayList<>(Arrays.asList(segments));
        if (activeSegment != null) {
            list.add(activeSegment);
        }
        return list;
    }

    public List<? extends Message2> fetchMessages(int from, int to) {
        return fetchMessagesLimited(from, to, Integer.MAX_VALUE, false);
    }

    public List<? extends Message2> fetchMessagesLimited(int from, int to, int count, boolean focus) {
        if (segments == null) {
            return Collections.emptyList();
        }
        if (activeSegment != null && !activeSegment.finished) {
            return Collections.emptyList();
        }
        int segmentIndex = findSegment(to);
        // Reloading only on a segment change keeps mainCache across calls within one segment. A
        // reload forces focus so the query starts fresh.
        if (segmentIndex >= 0 && segmentIndex != currentSegmentIndex) {
            mainCache.clear();
            currentSegmentIndex = segmentIndex;
            try {
                loadSegment(segments[currentSegmentIndex], false);
            } catch (IOException e) {
                e.printStackTrace();
                // Leaves the index unset so the next call tries to load again.
                currentSegmentIndex = -1;
            }
            focus = true;
        }
        List<Message2> res = new ArrayList<>(mainCache.getSignalsInRange(from, to, count, focus));
        // Active segment messages are merged, and the whole list is sorted by offsetTimestamp
        // ascending.
        if (activeSegment != null && activeSegment.finished) {
            res.addAll(queryMessagesLimited(from, to, Integer.MAX_VALUE, focus));
            Collections.sort(res, new Comparator<Message2>() {
                @Override
                public int compare(Message2 left, Message2 right) {
                    return left.offsetTimestamp - right.offsetTimestamp;
                }
            });
        }
        return res;
    }

    public void setReverse(boolean isAuthOrTeacher) {
        mainCache.setRoleFilter(isAuthOrTeacher);
    }

    public void setActiveSegment(FileOffsetRange activeSegment, File indexPath) {
        this.activeSegment = activeSegment;
        loadIndex(indexPath);
    }

    public final void loadIndex(File indexPath) {
        try {
            JsonReader jsonReader = PBJsonUtils.gson.newJsonReader(new FileReader(indexPath));
            try {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    JsonElement jsonElement = TypeAdapters.JSON_ELEMENT.read(jsonReader);
                    // Unlike parseMessage, a bad entry here ends the whole load and also skips the
                    // segmentItems refresh below.
                    if (!(jsonElement instanceof JsonObject)) {
                        return;
                    }
                    JsonObject message = (JsonObject) jsonElement;
                    if (!message.has("message_type")) {
                        return;
                    }
                    if (!message.has("offset_timestamp")) {
                        return;
                    }
                    String messageType = message.get("message_type").getAsString();
                    int offsetTimestamp = message.get("offset_timestamp").getAsInt();
                    index.doSelector(messageType, offsetTimestamp, message);
                }
                jsonReader.endArray();
            } finally {
                jsonReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        segmentItems.clear();
        // Copies what the index returns for the widest range, -1 to the largest int, as the start
        // entries that queryMessagesLimited walks.
        segmentItems.addAll(index.slice(-1, Integer.MAX_VALUE, false));
    }

    /**
     * Segment i covers to values above the previous segment's lastOffset up to its own. The first
     * segment also takes anything up to its lastOffset, and the last takes anything above. With
     * lastOffsets 100, 200, 300, to 150 gives 1 and to 350 gives 2. Unfinished segments never
     * match.
     */
    public final int findSegment(int to) {
        for (int i = 0; i < segments.length; i++) {
            FileOffsetRange r = segments[i];
            if (r.finished) {
                if ((i == 0 && to <= r.lastOffset)
                        || (i == segments.length - 1 && to > r.lastOffset)
                        || (to <= r.lastOffset && to > segments[i - 1].lastOffset)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void resetSegment() {
        this.currentSegmentIndex = -1;
    }
}
