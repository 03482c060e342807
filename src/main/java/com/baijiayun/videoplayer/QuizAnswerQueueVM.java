/*
 * Turns room server messages about answers, quizzes and questions into subjects that the UI
 * subscribes to. Every stream is moved to the Android main thread and most are gated by flags from
 * the room listener. Questions are merged into one list sorted by numeric id and republished whole
 * on each change. start() builds the subjects and subscriptions, and the constructor calls it, so
 * the getters work right after construction. destroy() completes the subjects and then disposes
 * the upstream subscriptions.
 */
package com.baijiayun.videoplayer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.playback.bean.models.LPAnswerEndModel;
import com.baijiayun.playback.bean.models.LPAnswerModel;
import com.baijiayun.playback.bean.models.LPQuestionPubModel;
import com.baijiayun.playback.bean.models.LPQuestionPullListItem;
import com.baijiayun.playback.bean.models.LPQuestionPullResItem;
import com.baijiayun.playback.bean.models.LPQuestionPullResModel;
import com.baijiayun.playback.bean.models.LPQuestionSendModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.viewmodel.ToolBoxVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizAnswerQueueVM extends ContextHolder implements ToolBoxVM {
    /**
     * A BehaviorSubject, so a new subscriber gets the latest list at once. Each emission passes
     * the same questionList object, not a copy.
     */
    public BehaviorSubject<List<LPQuestionPullResItem>> questionQueueSubject;

    public PublishSubject<LPAnswerModel> answerStartSubject;

    public PublishSubject<LPAnswerEndModel> answerEndSubject;

    public PublishSubject<LPJsonModel> quizStartSubject;

    public PublishSubject<LPJsonModel> quizEndSubject;

    /**
     * Holds every upstream subscription made in start() so that destroy() can release them
     * together.
     */
    public CompositeDisposable disposables;

    /**
     * Only ever touched from main-thread callbacks. It is kept sorted by id parsed as an integer.
     */
    public List<LPQuestionPullResItem> questionList = new ArrayList<>();

    public QuizAnswerQueueVM(LPSDKContext context) {
        super(context);
        start();
    }

    @Override
    public Observable<List<LPQuestionPullResItem>> getObservableOfQuestionQueue() {
        return questionQueueSubject;
    }

    @Override
    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        return answerEndSubject;
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        return answerStartSubject;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        return quizEndSubject;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        return quizStartSubject;
    }

    @Override
    public void destroy() {
        // Subscribers receive onComplete before the upstream subscriptions are disposed.
        answerStartSubject.onComplete();
        answerEndSubject.onComplete();
        quizStartSubject.onComplete();
        quizEndSubject.onComplete();
        questionQueueSubject.onComplete();
        RxUtils.dispose(disposables);
    }

    @Override
    public void start() {
        // Every call creates fresh subjects, so observables taken from the getters before a later
        // start() still point at the old subjects.
        disposables = new CompositeDisposable();
        answerStartSubject = PublishSubject.create();
        answerEndSubject = PublishSubject.create();
        quizStartSubject = PublishSubject.create();
        quizEndSubject = PublishSubject.create();
        questionQueueSubject = BehaviorSubject.create();
        // Each emitter is built from the room server cast to RoomWsServer, with a model class and
        // a message key.
        Observable<LPAnswerModel> answerStartEmitter = LPObservable.create(new LPWSResponseEmitter<>((RoomWsServer) getContext().getRoomServer(), LPAnswerModel.class, "answer_start"));
        Observable<LPAnswerEndModel> answerEndEmitter = LPObservable.create(new LPWSResponseEmitter<>((RoomWsServer) getContext().getRoomServer(), LPAnswerEndModel.class, "answer_end"));
        Observable<LPJsonModel> quizStartEmitter = LPObservable.create(new LPWSResponseEmitter<>((RoomWsServer) getContext().getRoomServer(), LPJsonModel.class, "quiz_start"));
        Observable<LPJsonModel> quizEndEmitter = LPObservable.create(new LPWSResponseEmitter<>((RoomWsServer) getContext().getRoomServer(), LPJsonModel.class, "quiz_end"));
        // observeOn comes before filter, so both the enable check and the dispatch run on the main
        // thread. The flag is read again for every message.
        disposables.add(answerStartEmitter.observeOn(AndroidSchedulers.mainThread())
                .filter(this::isAnswerStartEnabled)
                .subscribe(this::dispatchAnswerStart));
        disposables.add(answerEndEmitter.observeOn(AndroidSchedulers.mainThread())
                .filter(this::isAnswerEndEnabled)
                .subscribe(this::dispatchAnswerEnd));
        // The same enable check serves both quiz start and quiz end.
        Predicate<LPJsonModel> lpJsonPredicate = this::isQuizEnabled;
        disposables.add(quizStartEmitter.observeOn(AndroidSchedulers.mainThread())
                .filter(lpJsonPredicate)
                .subscribe(this::dispatchQuizStart));
        disposables.add(quizEndEmitter.observeOn(AndroidSchedulers.mainThread())
                .filter(lpJsonPredicate)
                .subscribe(this::dispatchQuizEnd));
        // With LATEST backpressure, only the newest clear request survives if the main thread
        // falls behind. Clearing does not emit, so subscribers keep the last list they saw until
        // the next update.
        disposables.add(getContext().getGlobalVM()
                .getMockClearCacheSubject().toFlowable(BackpressureStrategy.LATEST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::clearQuestionList));
        // Pulled questions are gated by enablePlaybackQuestionAnswer, a different flag from the
        // quiz and answer streams. Published questions below pass without any flag check.
        disposables.add(getContext().getRoomServer().getObservableOfQuestionPullRes()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::isQuestionPullEnabled)
                .subscribe(this::updateQuestionQueue));
        disposables.add(getContext().getRoomServer().getObservableOfQuestionPub()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateQuestionPub));
        disposables.add(getContext().getRoomServer().getObservableOfQuestionSendRes()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(questionSend -> (questionSend.status & 0x01) > 0)
                .subscribe(this::addSentQuestion));
    }

    private boolean isAnswerStartEnabled(LPAnswerModel o) throws Exception {
        return getContext().getRoomListener().enablePlaybackQuizAndAnswer();
    }

    private void dispatchAnswerStart(LPAnswerModel model) throws Exception {
        answerStartSubject.onNext(model);
    }

    private boolean isAnswerEndEnabled(LPAnswerEndModel o) throws Exception {
        return getContext().getRoomListener().enablePlaybackQuizAndAnswer();
    }

    private void dispatchAnswerEnd(LPAnswerEndModel model) throws Exception {
        answerEndSubject.onNext(model);
    }

    private boolean isQuizEnabled(LPJsonModel o) throws Exception {
        return getContext().getRoomListener().enablePlaybackQuizAndAnswer();
    }

    private void dispatchQuizStart(LPJsonModel model) throws Exception {
        quizStartSubject.onNext(model);
    }

    private void dispatchQuizEnd(LPJsonModel model) throws Exception {
        quizEndSubject.onNext(model);
    }


    private boolean isQuestionPullEnabled(LPQuestionPullResModel model) throws Exception {
        return getContext().getRoomListener().enablePlaybackQuestionAnswer();
    }

    private void clearQuestionList(LPMockClearCacheModel clearCacheModel) throws Exception {
        questionList.clear();
    }

    /**
     * A null or empty list causes no change and no emission.
     */
    private void updateQuestionQueue(LPQuestionPullResModel model) throws Exception {
        if (null != model.list && !model.list.isEmpty()) {
            for (LPQuestionPullResItem item : model.list) {
                // Items without bit 0x01 in status are skipped, and kept items are appended
                // without checking for an existing id.
                if ((item.status & 0x01) > 0) {
                    questionList.add(item);
                }
            }
            // Ids are compared as numbers, so "9" sorts before "10". An id that is not an integer
            // makes Integer.parseInt throw.
            Collections.sort(questionList, (o1, o2) -> Integer.parseInt(o1.id) - Integer.parseInt(o2.id));
            questionQueueSubject.onNext(questionList);
        }
    }

    /**
     * Wraps a sent question into the pull-result shape, with a single list entry carrying content,
     * sender and time. It is then merged, sorted and published like pulled items.
     */
    private void addSentQuestion(LPQuestionSendModel questionSendModel) throws Exception {
        LPQuestionPullResItem resItem = new LPQuestionPullResItem();
        resItem.id = questionSendModel.id;
        resItem.status = questionSendModel.status;
        LPQuestionPullListItem pullListItem = new LPQuestionPullListItem();
        pullListItem.content = questionSendModel.content;
        pullListItem.from = questionSendModel.from;
        pullListItem.time = questionSendModel.time;
        List<LPQuestionPullListItem> list = new ArrayList<>();
        list.add(pullListItem);
        resItem.itemList = list;
        questionList.add(resItem);
        Collections.sort(questionList, (o1, o2) -> Integer.parseInt(o1.id) - Integer.parseInt(o2.id));
        questionQueueSubject.onNext(questionList);
    }

    private void updateQuestionPub(LPQuestionPubModel model) throws Exception {
        LPQuestionPullResItem oldItem = null;
        for (LPQuestionPullResItem item : questionList) {
            // The break is needed because removing inside a for-each and then continuing would
            // raise ConcurrentModificationException.
            if (model.id.equals(item.id)) {
                oldItem = item;
                questionList.remove(item);
                break;
            }
        }
        LPQuestionPullResItem resItem = new LPQuestionPullResItem();
        resItem.id = model.id;
        resItem.status = model.status;
        // When the published model has no content, the entries of the replaced item are kept. With
        // no earlier item, an empty list is used.
        if (null != model.content && !model.content.isEmpty()) {
            resItem.itemList = model.content;
        } else {
            resItem.itemList = oldItem != null ? oldItem.itemList : new ArrayList<>();
        }
        // If bit 0x01 is clear, the old entry stays removed but nothing is emitted, so subscribers
        // still hold the list that contained it.
        if ((resItem.status & 0x01) > 0) {
            questionList.add(resItem);
            Collections.sort(questionList, (o1, o2) -> Integer.parseInt(o1.id) - Integer.parseInt(o2.id));
            questionQueueSubject.onNext(questionList);
        }
    }
}
