/*
 * Holds a list of WebVTT cues and answers the subtitle timing and cue queries over it. The
 * constructor stores each cue's start and end as a pair in cue order, then keeps a separately
 * sorted copy of all those times as the event times. The event-time methods index into the sorted
 * copy, while getCues scans the unsorted pairs so that each pair still lines up with its cue in
 * the list. Normal cues active at the same moment are merged into one text cue, and other cues are
 * returned unchanged.
 */
package com.baijiayun.videoplayer.subtitle.webvtt;

import android.text.SpannableStringBuilder;

import com.baijiayun.videoplayer.subtitle.Assertions;
import com.baijiayun.videoplayer.subtitle.Cue;
import com.baijiayun.videoplayer.subtitle.Subtitle;
import com.baijiayun.videoplayer.subtitle.Util;
import com.baijiayun.videoplayer.util.VideoPlayerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A representation of a WebVTT subtitle.
 */
public final class WebvttSubtitle implements Subtitle {

    public final List<WebvttCue> cues;
    public final int cueCount;
    // start/end time pairs in cue order
    public final long[] sortedCueTimesUs;
    /**
     * Every start and end time sorted ascending; duplicates are kept, so two cues starting at the
     * same moment give two equal entries.
     */
    public final long[] sortedEventTimes;

    public WebvttSubtitle(List<WebvttCue> cues) {
        this.cues = cues;
        cueCount = cues.size();
        sortedCueTimesUs = new long[2 * cueCount];
        for (int cueIndex = 0; cueIndex < cueCount; cueIndex++) {
            WebvttCue cue = cues.get(cueIndex);
            int arrayIndex = cueIndex * 2;
            sortedCueTimesUs[arrayIndex] = cue.startTime;
            sortedCueTimesUs[arrayIndex + 1] = cue.endTime;
        }
        sortedEventTimes = Arrays.copyOf(sortedCueTimesUs, sortedCueTimesUs.length);
        Arrays.sort(sortedEventTimes);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // A search result equal to the array length means no such event time exists, and that case
        // is reported as -1.
        int index = Util.binarySearchCeil(sortedEventTimes, timeUs, false, false);
        return index < sortedEventTimes.length ? index : -1;
    }

    @Override
    public int getEventTimeCount() {
        return sortedEventTimes.length;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < sortedEventTimes.length);
        return sortedEventTimes[index];
    }

    /**
     * 获取最后一个cue的endTime
     */
    @Override
    public long getLastCueEndTime() {
        if (VideoPlayerUtils.isEmptyList(cues)) {
            // Long.MIN_VALUE stands for "no cues" when the list is null or empty, as isEmptyList
            // decides.
            return Long.MIN_VALUE;
        }
        // Takes the last cue in list order, which is the latest end time only if the list is
        // ordered that way.
        return cues.get(cues.size() - 1).endTime;
    }

    /**
     * 获取对应时间有效的cue，多个普通cue的文本会合并为一个cue
     */
    @Override
    public List<Cue> getCues(long timeUs) {
        List<Cue> resultCues = new ArrayList<>();
        int firstNormalCueIndex = -1;
        SpannableStringBuilder tmpTextBuilder = null;
        for (int i = 0; i < cueCount; i++) {
            // The active interval is half-open: a cue from 1000 to 2000 is returned at 1000 and
            // 1999 but not at 2000.
            if ((sortedCueTimesUs[i * 2] <= timeUs) && (timeUs < sortedCueTimesUs[i * 2 + 1])) {
                WebvttCue cue = cues.get(i);
                if (cue.isNormalCue()) {
                    // The first normal cue is only remembered. A builder is created when a second
                    // one appears, so a lone normal cue is returned as the original object with
                    // its own settings.
                    if (firstNormalCueIndex == -1) {
                        firstNormalCueIndex = i;
                    } else if (tmpTextBuilder == null) {
                        tmpTextBuilder = new SpannableStringBuilder();
                        // For example, active normal cues with texts "A", "B" and "C" end up as
                        // the single text "A\nB\nC", in list order.
                        tmpTextBuilder.append(Assertions.checkNotNull(cues.get(firstNormalCueIndex).text))
                                .append("\n")
                                .append(Assertions.checkNotNull(cue.text));
                    } else {
                        tmpTextBuilder.append("\n").append(Assertions.checkNotNull(cue.text));
                    }
                } else {
                    // Cues that are not normal keep their own settings and are added one by one in
                    // list order, ahead of the merged or single normal cue.
                    resultCues.add(cue);
                }
            }
        }
        if (tmpTextBuilder != null) {
            // The merged cue is built with only its text set, so no other attribute of the source
            // cues carries over.
            resultCues.add(new WebvttCue.Builder().setText(tmpTextBuilder).build());
        } else if (firstNormalCueIndex != -1) {
            resultCues.add(cues.get(firstNormalCueIndex));
        }
        return resultCues;
    }
}
