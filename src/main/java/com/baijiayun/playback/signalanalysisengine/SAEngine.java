/*
 * Wraps a SignalSession behind null-safe calls so an engine can exist before start and after
 * release. start builds a MessageArchive over the chat segments and a SignalFile over the signal
 * and chat files, then creates the session. It routes the session's deliveries through
 * forwardListener and only then starts the session's worker thread. Until start, and again after
 * release, each request returns early, with null or an empty list for queries. setCacheEnabled
 * takes effect only when called before start.
 */
package com.baijiayun.playback.signalanalysisengine;

import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.videoplayer.DocListViewModel;
import com.baijiayun.videoplayer.FileOffsetRange;
import com.baijiayun.videoplayer.Message2;
import com.baijiayun.videoplayer.MessageArchive;
import com.baijiayun.videoplayer.SAEngineLog;
import com.baijiayun.videoplayer.SignalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SAEngine {

    /**
     * The two-argument form receives unlabeled batches. The three-argument form receives a label
     * naming the batch kind, such as "doc_list", "shape_list", "user_list" or "message_list".
     */
    public interface OnSignalListener {
        void onSignalRecv(SAEngine sae, List<? extends Message2> signals);
        void onSignalRecv(SAEngine sae, List<? extends Message2> signals, String label);
    }

    public SignalSession session;
    public OnSignalListener signalListener;
    public boolean cacheEnabled;

    /**
     * The session always delivers with a null engine argument, and this replaces it with the
     * owning engine. signalListener is read at each delivery, so the listener can be swapped at
     * any time, and batches are dropped while it is null. Calls arrive on the session's worker
     * thread or its shape timer thread.
     */
    public OnSignalListener forwardListener = new OnSignalListener() {
        @Override
        public void onSignalRecv(SAEngine sae, List<? extends Message2> signals) {
            if (signalListener != null) {
                signalListener.onSignalRecv(SAEngine.this, signals);
            }
        }

        @Override
        public void onSignalRecv(SAEngine sae, List<? extends Message2> signals, String label) {
            if (signalListener != null) {
                signalListener.onSignalRecv(SAEngine.this, signals, label);
            }
        }
    };

    public void requestDocShapes(String docId, int pageIndex) {
        if (session == null) {
            return;
        }

        session.requestDocShapes(docId, pageIndex);
    }

    public String getFileName() {
        if (session == null) {
            return null;
        }

        return session.getFileName();
    }

    public List<String> getDocIds() {
        if (session == null) {
            return new ArrayList<>();
        }

        return session.getDocIds();
    }

    public void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    /**
     * The listener is attached before the worker starts so the first "doc_list" batch from the
     * opened file is not missed. Calling start again replaces the session reference without
     * stopping the previous one.
     */
    public void start(File signalFile, File chatFile, FileOffsetRange[] chatSegments, FileOffsetRange activeChatSegmentRange) {
        MessageArchive messageArchive = new MessageArchive(chatSegments);
        if (activeChatSegmentRange != null) {
            messageArchive.setActiveSegment(activeChatSegmentRange, signalFile);
        }

        SignalFile file = new SignalFile(signalFile, chatFile, cacheEnabled);
        session = new SignalSession(file, messageArchive);
        session.setSignalListener(forwardListener);
        session.worker.start();
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * A negative position is clamped to 0 by the session before it is queued as a position update.
     */
    public void updatePosition(int pos) {
        if (session == null) {
            return;
        }

        SAEngineLog.log("updatePosition pos=" + pos);
        session.requestPosition(pos);
    }

    /**
     * After toPos is clamped to 0 or more, the seek is dropped if it equals fromPos, for example
     * seek(0, -5).
     */
    public void seek(int fromPos, int toPos) {
        if (session == null) {
            return;
        }

        session.requestSeek(fromPos, toPos);
    }

    /**
     * The session ignores a position equal to the last one it received, so repeated calls queue
     * nothing.
     */
    public void updateMessagePosition(int position) {
        if (session == null) {
            return;
        }

        session.setLastPage(position);
    }

    public void setMessageMode(boolean enabled) {
        if (session == null) {
            return;
        }
        session.setMessageOnly(enabled);
    }

    public void setSignalListener(OnSignalListener listener) {
        signalListener = listener;
    }

    /**
     * Only queues a request for the users signalled before the current end offset; playback itself
     * is not touched here.
     */
    public void pause() {
        if (session == null) {
            return;
        }

        session.requestAllUsers();
    }

    /**
     * Only queues a request for the question signals, which are delivered unlabeled.
     */
    public void resume() {
        if (session == null) {
            return;
        }

        session.requestAnnouncement();
    }

    public List<RoomOutlineBean> buildRoomOutline(List<RoomOutlineListBean.RoomOutlineData> list, List<DocListViewModel.DocItem> docItems) {
        if (session == null) {
            return null;
        }

        return session.buildRoomOutline(list, docItems);
    }

    /**
     * Stops the shape timer, interrupts the worker and disposes the chat download. Clearing the
     * reference makes every later call a no-op.
     */
    public void release() {
        if (session != null) {
            session.stop();
        }

        session = null;
    }
}
