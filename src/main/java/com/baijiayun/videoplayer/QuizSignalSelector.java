/*
 * Stores quiz, answer, question and gift broadcast signals in arrival order and returns those that
 * fall in a time window, keeping a read position between non-forced calls.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class QuizSignalSelector extends BaseSignalSelector {
    public List<Message2> signals = new ArrayList<>();

    @Override
    public void clear() {
        signals.clear();
    }

    @Override
    public boolean doSelector(String type, int timestamp, JsonObject data) {
        switch (type) {
            case "question_send_res":
            case "question_pull_res":
            case "quiz_start":
            case "quiz_end":
            case "answer_start":
            case "answer_end":
            case "question_pub":
            case "live_gift_broadcast":
                Message2 msg = new Message2(data, timestamp, type);
                signals.add(msg);
                return true;
        }
        return false;
    }

    /**
     * Scans from the end and matches by prefix, so "answer" matches both answer_start and
     * answer_end.
     */
    public final Message2 findLastByType(String type, List<Message2> from) {
        for (int i = from.size() - 1; i >= 0; i--) {
            if (from.get(i).getMessageType().startsWith(type)) {
                return from.get(i);
            }
        }
        return null;
    }

    @Override
    public List<? extends Message2> slice(int from, int to, boolean force) {
        List<Message2> signals = new ArrayList<>();
        // A forced slice starts over: it resets the position, keeps every other signal in the
        // window, and then appends only the latest answer signal and the latest quiz signal. For
        // example, quiz_start, question_pub, quiz_end gives question_pub then quiz_end.
        if (force) {
            index = 0;
            int fStart = SignalListUtils.indexOfTime(this.signals, from, false);
            int fEnd = SignalListUtils.indexOfTime(this.signals, to, false);
            // answer和quiz信令只保留各自的最后一条
            List<Message2> signalInRange = new ArrayList<>(SignalListUtils.subList(this.signals, fStart, fEnd));
            for (Message2 signal : signalInRange) {
                if (!signal.getMessageType().startsWith("answer")
                        && !signal.getMessageType().startsWith("quiz")) {
                    signals.add(signal);
                }
            }
            Message2 lastByType = findLastByType("answer", signalInRange);
            Message2 lastQuizByType = findLastByType("quiz", signalInRange);
            if (lastByType != null) {
                signals.add(lastByType);
            }
            if (lastQuizByType != null) {
                signals.add(lastQuizByType);
            }

            return signals;
        }
        // Otherwise the search continues from the saved position, and the window end becomes the
        // new position for the next call.
        int fStart = SignalListUtils.searchFrom(this.signals, index, from, false);
        index = SignalListUtils.searchFrom(this.signals, index, to, false);
        // A new list is returned, so callers can change it without affecting the stored signals.
        return new ArrayList<>(SignalListUtils.subList(this.signals, fStart, index));
    }
}
