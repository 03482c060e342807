/*
 * Runs a single worker thread that consumes SignalCommand objects from commandQueue and turns each
 * one into labeled or unlabeled batches for signalListener. The request methods run on caller
 * threads and only enqueue commands with type codes 2 to 9. The worker opens the SignalFile, sends
 * the initial document and page content, then handles commands one at a time under sweepLock. For
 * files with millisecond timestamps, each position update also starts a Timer that sweeps shape
 * signals in 100 ms ticks, under the same lock. The constructor downloads the chat segments in the
 * background and queues a message-list request once all of them arrive.
 */
package com.baijiayun.playback.signalanalysisengine;

import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineListBean;
import com.baijiayun.playback.bean.roomOutline.RoomOutlineTextBean;
import com.baijiayun.playback.dataloader.PlayerDataLoader;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.playback.util.RoomOutlineUtil;
import com.baijiayun.videoplayer.DocListViewModel;
import com.baijiayun.videoplayer.DocSignal;
import com.baijiayun.videoplayer.FileOffsetRange;
import com.baijiayun.videoplayer.Message2;
import com.baijiayun.videoplayer.MessageArchive;
import com.baijiayun.videoplayer.SAEngineLog;
import com.baijiayun.videoplayer.SignalFile;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingDeque;

public class SignalSession {
    /**
     * Nothing shown waits on this object; requestPosition only notifies it.
     */
    public static final Object LOCK = new Object();
    public SAEngine.OnSignalListener signalListener;
    public SignalWorker worker;
    public LinkedBlockingDeque<SignalCommand> commandQueue = new LinkedBlockingDeque<>();

    /**
     * type selects the worker's switch branch. intValue carries a position, a page index, a
     * last-page value or a 0/1 flag, depending on type.
     */
    public static final class SignalCommand {
        public int type;

        public int intValue;
        public float speedValue;
        public int fromPage;
        public String docId; // doc_id for doc
    }

    public SignalFile fileReader;
    public float speed = 1.0f;
    public boolean messageOnly;
    /**
     * Millisecond cursor for the shape sweep. The initial -1000 and the 0 set by a seek both fail
     * the shapeOffset > 0 test, so no catch-up load runs before the first sweep.
     */
    public int shapeOffset = -1000;
    public int maxOffset = -1000;
    public int currentPage;

    public PlayerDataLoader dataLoader;
    public MessageArchive dataSource;
    public Disposable subscription;

    public SignalSession(SignalFile file, MessageArchive dataSource) {
        fileReader = file;
        this.dataSource = dataSource;
        worker = new SignalWorker();
        dataLoader = PlayerDataLoader.getInstance(null);

        // Downloads all segments in parallel on the io scheduler and parses their offsets there.
        // buffer(n) with n equal to the segment count emits one list only after every segment is
        // done, so the message request is queued once. It is also queued on error, so messages
        // still load. With no segments, no request is queued here.
        if (!dataSource.listSegments().isEmpty()) {
            subscription = Observable.fromIterable(dataSource.listSegments())
                    .flatMap((et) -> fetchSegment(et))
                    .subscribeOn(Schedulers.io())
                    .doOnNext(et -> {
                        et.readOffsets();
                        et.setFinished(true);
                    }).buffer(dataSource.listSegments().size())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onChatSegmentDownloaded, e -> {
                        e.printStackTrace();
                        requestAnnouncementDone();
                    });
        }
    }

    private ObservableSource<FileOffsetRange> fetchSegment(FileOffsetRange seg) throws Exception {
        return dataLoader.getDownloadFileSegmentObservable(seg);
    }

    /**
     * Interrupting the worker wakes its blocking take(), and its finally block closes the file.
     * Cancelling the timer first stops any tick from reading the file meanwhile.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        worker.interrupt();
        RxUtils.dispose(subscription);
        LPLogger.e("MockServer", "release");
    }

    /**
     * Works in whole-unit positions, scaled by 1000 only when the file has millisecond timestamps.
     * endOffset is local to run and tracks the end of the last loaded window.
     */
    public class SignalWorker extends Thread {

        @Override
        public void run() {
            try {
                int endOffset = 0;
                fileReader.open();
                SAEngineLog.log("SignalFile has been open");

                List<DocSignal> chatDocList = (List<DocSignal>) fileReader.getChatSignals();
                deliverToListenerList(chatDocList, "doc_list");

                // load over near signals at begin
                loadPageContent(-1, endOffset, true, true);
                currentPage = endOffset;

                while (!Thread.interrupted()) {
                    try {
                        SignalCommand command;
                        // take() never returns null, so this loop only ends through an exception,
                        // and InterruptedException ends the worker.
                        while ((command = commandQueue.take()) != null) {
                            // Holding sweepLock keeps the timer from reading or advancing
                            // shapeOffset while a command changes the window.
                            synchronized (sweepLock) {
                            switch (command.type) {
                                case 1: // speedup
                                    SAEngineLog.log("speedUp " + command.speedValue);
                                    speed = command.speedValue;
                                    break;
                                case 2:
                                    SAEngineLog.log("SAEngine2 seek from=" + command.fromPage + ", to=" + command.intValue);
                                    // Zeroing shapeOffset keeps the next position update from
                                    // replaying shapes up to the new position.
                                    shapeOffset = 0;
                                    currentPage = command.intValue;
                                    endOffset = currentPage + 1;
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    // Example forward seek from 10 to 20: endOffset is 21, which
                                    // is above 11, so only 11 to 21 is loaded on top of the
                                    // current state. Backward seek from 20 to 5: endOffset 6 is
                                    // not above 21, so the listener is told to clear its cache,
                                    // then everything from -1 to 6 is reloaded.
                                    if (endOffset > (command.fromPage + 1)) {
                                        loadPageContent(command.fromPage + 1, endOffset, false, true);
                                    } else {
                                        Message2 msg = new Message2(PBJsonUtils.toJsonObject("{\"message_type\":\"mock_clear_cache\"}"), endOffset, "mock_clear_cache");
                                        List<Message2> list = new ArrayList<>();
                                        list.add(msg);
                                        deliverSignals(list);

                                        loadPageContent(-1, endOffset, false, true);
                                    }
                                    break;
                                case 3: // request doc_shapes
                                    SAEngineLog.log("SAEngine2 get doc shapes docId:" + command.docId + ", page:" + command.intValue + ", endOffset:" + endOffset);
                                    int toOffset = endOffset;
                                    int fromOffset;
                                    // getSignalsByKey expects milliseconds in this case, so
                                    // endOffset 21 becomes 21000 and the start becomes -1000,
                                    // matching the scaling in loadPageContent.
                                    if (fileReader.hasTimestampMs()) {
                                        fromOffset = -1000;
                                        toOffset *= 1000;
                                    } else {
                                        fromOffset = -1;
                                    }
                                    List<DocSignal> passedSignals = (List<DocSignal>) fileReader.getSignalsByKey(
                                            command.docId, command.intValue,
                                            fromOffset, toOffset);
                                    deliverToListenerList(passedSignals, "shape_list");
                                    break;
                                case 4: // request all users on the timeline
                                    SAEngineLog.log("get all users " + endOffset);
                                    List<? extends Message2> allUsers = fileReader.getSignalsBefore(endOffset);
                                    deliverToListenerList(allUsers, "user_list");
                                    break;
                                case 5: // update position
                                    currentPage = command.intValue;
                                    // With speed 1.0 and position 30, endOffset is 31, a one-unit
                                    // window. The cast truncates the sum.
                                    endOffset = (int) (currentPage + speed * 1.0f);
                                    SAEngineLog.log("update position " + command.intValue + " ~ " + endOffset);

                                    if (!fileReader.hasTimestampMs()) {
                                        loadPageContent(currentPage, endOffset, false, false);
                                    } else {
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                        // If the previous sweep had not reached the new position,
                                        // for example it stopped at 30500 when the update for 31
                                        // arrived, the shapes from 30500 to 31000 are loaded at
                                        // once.
                                        if (shapeOffset > 0 && shapeOffset < currentPage * 1000) {
                                            SAEngineLog.log("shapeOffset " + shapeOffset + ", shapeStepDuration=" + shapeStepDuration + ",page");
                                            SAEngineLog.log("手动补一次 " + shapeOffset + " ~ "
                                                    + currentPage * 1000);
                                            loadShapesForDoc(null, shapeOffset, currentPage * 1000);
                                        }

                                        loadPageData(currentPage, endOffset, false, false);

                                        // The window is split into ten steps. Position 30 to 31
                                        // gives steps of 100 ms, with shapeOffset 30000 and
                                        // maxOffset 31000. Ticks then run at 30000, 30100 and so
                                        // on up to 30900, and the tick that finds 31000 cancels
                                        // itself.
                                        shapeStepDuration = (endOffset - command.intValue) * 1000 / 10;
                                        shapeOffset = currentPage * 1000;
                                        maxOffset = endOffset * 1000;
                                        final Timer sweepTimer = new Timer();
                                        timer = sweepTimer;
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                synchronized (sweepLock) {
                                                // A tick stops when a newer timer has replaced it,
                                                // the window is exhausted, the worker thread is
                                                // interrupted or the file is closed.
                                                if (timer == sweepTimer && shapeOffset < maxOffset && !isInterrupted() && fileReader.isOpen()) {
                                                    // The document at the cursor is sent first so the
                                                    // listener can switch page before that step's shapes
                                                    // arrive.
                                                    DocSignal doc = (DocSignal) fileReader.getSignalAt(shapeOffset);
                                                    if (doc != null) {
                                                        List<DocSignal> list = new ArrayList<>(1);
                                                        list.add(doc);
                                                        deliverToListenerList(list, "doc_list");
                                                    }

                                                    loadShapesForDoc(doc, shapeOffset, shapeOffset + shapeStepDuration);
                                                    shapeOffset += shapeStepDuration;
                                                } else {
                                                    cancel();
                                                }
                                                }
                                            }
                                        }, 0, 100);
                                    }
                                    break;
                                case 6: // request all messages on the timeline
                                    SAEngineLog.log("get all messages " + endOffset);
                                    // Messages from the start up to the current window end are
                                    // fetched, with 200 and true passed to the archive's limited
                                    // fetch.
                                    List<Message2> allMessages = (List<Message2>) dataSource.fetchMessagesLimited(-1, endOffset, 200, true);
                                    deliverToListenerList(allMessages, "message_list");
                                    break;
                                case 7: // request the announcement
                                    SAEngineLog.log("get announcement " + endOffset);
                                    List<? extends Message2> questions = fileReader.getQuestionSignals();
                                    deliverSignals(questions);
                                    break;
                                case 8: // change message-only mode
                                    // Each mode or last-page change first sends a clear notice,
                                    // then reloads messages from the start up to currentPage under
                                    // the new archive settings.
                                    clearMessageOnly(endOffset);
                                    dataSource.setReverse(command.intValue == 1);
                                    dataSource.resetSegment();
                                    deliverToListenerList(dataSource.queryMessages(-1, currentPage), "message_list");
                                    break;
                                case 9: // change lastPage
                                    clearMessageOnly(endOffset);
                                    dataSource.clearBefore(command.intValue);
                                    dataSource.resetSegment();
                                    deliverToListenerList(dataSource.queryMessages(-1, currentPage), "message_list");
                                    break;
                            }
                            }
                        }
                    } catch (Exception e) {
                        // a failed command is skipped; only an interruption stops the worker
                        e.printStackTrace();
                        // An interrupt arriving as an exception ends the outer loop;
                        // Thread.interrupted() in the loop condition covers a flag set between
                        // commands.
                        if (e instanceof InterruptedException) {
                            break;
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
                SAEngineLog.log("SignalFile open Failed.");
                AliYunLogHelper.getInstance().addErrorLog("SignalFile open Failed.");
            } catch (IllegalStateException e) {
                e.printStackTrace();
                SAEngineLog.log("SignalFile json error.");
                AliYunLogHelper.getInstance().addErrorLog("SignalFile json error.");
            } finally {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                fileReader.close();
                dataSource.clear();
            }
            SAEngineLog.log("MockServer has been destroy.");
        }
    }

    public Timer timer;
    /**
     * Guards the command switch and each timer tick so the shape cursor and the timer fields
     * change under one lock.
     */
    private final Object sweepLock = new Object();
    public int shapeStepDuration;
    public int lastPage = -1;

    public void requestPosition(int pos) {
        // Negative positions are clamped to 0 so window arithmetic never starts before the
        // beginning.
        int normalizedPos = Math.max(0, pos);

        final SignalCommand command = new SignalCommand();
        command.type = 5;
        command.intValue = normalizedPos;
        commandQueue.offer(command);

        synchronized (LOCK) {
            LOCK.notifyAll();
        }
    }

    /**
     * Called once on the main thread with all downloaded segments, and only queues the
     * message-list request for the worker.
     */
    private void onChatSegmentDownloaded(List<FileOffsetRange> offsetRanges) throws Exception {
        LPLogger.e("SAEngine", "download chat segment " + offsetRanges.size());
        requestAnnouncementDone();
    }

    public void setSignalListener(SAEngine.OnSignalListener listener) {
        signalListener = listener;
    }

    public void requestSeek(int fromPos, int toPos) {
        int normalizedPos = Math.max(0, toPos);
        // The clamped target is compared with the source, so seek(0, -5) queues nothing.
        if (normalizedPos == fromPos) return;

        SignalCommand command = new SignalCommand();
        command.type = 2;
        command.intValue = normalizedPos;
        command.fromPage = fromPos;
        commandQueue.offer(command);
    }

    public void requestDocShapes(String docId, int pageIndex) {
        SignalCommand command = new SignalCommand();
        command.type = 3;
        command.docId = docId;
        command.intValue = pageIndex;
        commandQueue.offer(command);
    }

    public void requestAllUsers() {
        SignalCommand command = new SignalCommand();
        command.type = 4;
        commandQueue.offer(command);
    }

    public void requestAnnouncement() {
        SignalCommand command = new SignalCommand();
        command.type = 7;
        commandQueue.offer(command);
    }

    public void requestAnnouncementDone() {
        SignalCommand command = new SignalCommand();
        command.type = 6;
        commandQueue.offer(command);
    }

    public void setLastPage(int lastPage) {
        // lastPage is updated on the caller's thread and only changes are queued, so repeats queue
        // no commands.
        if (lastPage == this.lastPage) return;
        this.lastPage = lastPage;
        SignalCommand command = new SignalCommand();
        command.type = 9;
        command.intValue = lastPage;
        commandQueue.offer(command);
    }

    public void setMessageOnly(boolean messageOnly) {
        // Only a real change of mode is queued; the flag reaches the worker as 1 or 0.
        if (messageOnly == this.messageOnly) return;
        this.messageOnly = messageOnly;
        SignalCommand command = new SignalCommand();
        command.type = 8;
        command.intValue = messageOnly ? 1 : 0;
        commandQueue.offer(command);
    }

    /**
     * The null engine argument is replaced by SAEngine's forwarder. A listener exception is caught
     * here so the worker thread and the timer keep running.
     */
    public final void deliverSignals(List<? extends Message2> signals) {
        try {
            if (signalListener != null) {
                signalListener.onSignalRecv(null, signals);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void deliverToListenerList(List<? extends Message2> signals, String type) {
        try {
            if (signalListener != null) {
                signalListener.onSignalRecv(null, signals, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For millisecond files the bounds are scaled by 1000, and the document probe point becomes
     * end minus 1000 ms instead of end minus 1. Example: end 21 probes 20, or 20000 in
     * milliseconds. A forward load takes the document at that last moment and its shapes up to the
     * end through getSignalsByKey. A backward load takes the document at the start and slices its
     * shapes. If no document is found at the probe point, nothing is sent, user and message data
     * included.
     */
    public final void loadPageContent(
            int supposeStartPos,
            int supposeEndPos,
            boolean loadAllUsers,
            boolean forward) {

        int startOffset = supposeStartPos;
        int endOffset = supposeEndPos;
        int nearOffset = supposeEndPos - 1;

        if (fileReader.hasTimestampMs()) {
            startOffset *= 1000;
            endOffset *= 1000;
            nearOffset = endOffset - 1000;
        }

        DocSignal nearDoc = forward ? (DocSignal) fileReader.getSignalAt(nearOffset) :
                (DocSignal) fileReader.getSignalAt(startOffset);

        if (nearDoc == null) {
            return;
        }
        List<DocSignal> array = new ArrayList<>(1);
        array.add(nearDoc);
        deliverToListenerList(array, "doc_list");

        final int pageIndex = nearDoc.getPageIndex();
        if (forward) {
            List<DocSignal> signals = (List<DocSignal>) fileReader.getSignalsByKey(nearDoc.getDocId(), pageIndex, startOffset, endOffset);
            deliverToListenerList(signals, "shape_list");
        } else {
            List<DocSignal> signals = (List<DocSignal>) fileReader.sliceSignalsByKey(nearDoc.getDocId(), pageIndex, startOffset, endOffset);
            deliverToListenerList(signals, "shape_list");
        }

        // 加载聊天信息
        loadPageData(supposeStartPos, supposeEndPos, loadAllUsers, forward);
    }

    /**
     * Sends the users in the window under "user_list", then the other signals unlabeled. Messages
     * go out only when loadAllUsers is false: forward loads use queryMessages and backward loads
     * use fetchMessages.
     */
    public final void loadPageData(int start, int end, boolean loadAllUsers, boolean forward) {
        List<? extends Message2> users = fileReader.getTimelineSignals(start, end, forward);
        deliverToListenerList(users, "user_list");

        List<? extends Message2> freeList = fileReader.sliceAllSignals(start, end, forward);
        deliverSignals(freeList);
        if (!loadAllUsers) {
            if (forward) {
                List<Message2> messages = (List<Message2>) dataSource.queryMessages(start, end);
                deliverToListenerList(messages, "message_list");
            } else {
                List<Message2> messages = (List<Message2>) dataSource.fetchMessages(start, end);
                deliverToListenerList(messages, "message_list");
            }
        }
    }

    /**
     * When no document is given, the one at fromPos is used. If none is found there, no shapes are
     * sent.
     */
    public final void loadShapesForDoc(DocSignal docSignal, int fromPos, int toPos) {
        DocSignal doc = docSignal;
        if (doc == null) {
            doc = (DocSignal)fileReader.getSignalAt(fromPos);
        }
        if (doc != null) {
            List<? extends Message2> passedSignals = fileReader.sliceSignalsByKey(
                    doc.getDocId(), doc.getPageIndex(), fromPos, toPos);
            deliverToListenerList(passedSignals, "shape_list");
        }
    }

    /**
     * The notice is stamped with currentPage; endOffset is only logged.
     */
    public final void clearMessageOnly(int endOffset) {
        SAEngineLog.log("mock_clear_message_only" + endOffset);
        final Message2 msg = new Message2(PBJsonUtils.toJsonObject("{\"message_type\":\"mock_clear_message_only\"}"), currentPage, "mock_clear_message_only");
        List<Message2> list = new ArrayList<>(1);
        list.add(msg);
        deliverSignals(list);
    }

    public List<String> getDocIds() {
        return fileReader.getCloudVideoFids();
    }

    public String getFileName() {
        return fileReader.getFileName();
    }

    /**
     * A null previous document always counts as a different page, so the first matching signal
     * always starts an outline entry.
     */
    public final boolean isSameDocPage(DocSignal newDoc, DocSignal oldDoc) {
        if (oldDoc == null) {
            return false;
        }
        return TextUtils.equals(newDoc.getDocId(), oldDoc.getDocId()) && newDoc.getPageIndex() == oldDoc.getPageIndex();
    }

    /**
     * Builds a flat list in which each type 0 parent for an outline entry is followed by its type
     * 1 children. A child is added for each step-0 signal of that document whose document and page
     * differ from the signal just before it in the full list.
     */
    public List<RoomOutlineBean> buildRoomOutline(List<RoomOutlineListBean.RoomOutlineData> list, List<DocListViewModel.DocItem> docItems) {
        List<RoomOutlineBean> roomOutlineList = new ArrayList<>();

        List<DocSignal> docSignalList = (List<DocSignal>) fileReader.getGiftSignals();
        RoomOutlineUtil.sortRoomOutlineList(list, docSignalList);

        for (RoomOutlineListBean.RoomOutlineData data : list) {
            String docId = data.getDocId();
            RoomOutlineBean parentBean = new RoomOutlineBean(docId, 0);
            RoomOutlineUtil.initRoomOutline(parentBean, docItems);
            roomOutlineList.add(parentBean);

            DocSignal lastSignal = null;
            for (DocSignal docSignal : docSignalList)  {
                if (TextUtils.equals(docSignal.getDocId(), docId) && docSignal.getStep() == 0) {
                    if (!isSameDocPage(docSignal, lastSignal)) {
                        RoomOutlineTextBean bean = RoomOutlineUtil.findFromList(list, docId, docSignal.getPageIndex());
                        RoomOutlineBean child = new RoomOutlineBean(docId, 1, bean, docSignal);
                        roomOutlineList.add(RoomOutlineUtil.initRoomOutline(child, docItems));
                    }
                }
                // lastSignal advances over every signal, not only matching ones, so a page
                // repeated after another document's signal gets a second child.
                lastSignal = docSignal;
            }
        }

        // 删除没有子节点的父节点
        for (int i = 0; i < roomOutlineList.size();) {
            RoomOutlineBean bean = roomOutlineList.get(i);
            if (bean.getType() == 0 && (i + 1 == roomOutlineList.size() || roomOutlineList.get(i + 1).getType() == 0)) {
                roomOutlineList.remove(i);
            } else {
                i++;
            }
        }

        return roomOutlineList;
    }
}
