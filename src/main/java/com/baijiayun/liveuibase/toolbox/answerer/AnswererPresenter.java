/*
 * Runs the student's side of one answer sheet for a View. setAnswererDatas stores the model,
 * starts the answering countdown and listens for the teacher's end; these run on the main thread
 * and sit in one CompositeDisposable. An end first stops the countdown, then either closes, shows
 * the answer and counts CLOSE_COUNT_DOWN seconds before closing, or tells the view of a revoke.
 * submitAnswers needs setAnswererDatas to have run first, since it reads the model and the start
 * time.
 */
package com.baijiayun.liveuibase.toolbox.answerer;

import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.liveuibase.base.RouterListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Counts the answering time down, submits the chosen options to the room and follows the
 * teacher's end of the answer sheet: revoked closes the window, ended shows the right answer
 * (when the teacher publishes it) and closes after CLOSE_COUNT_DOWN seconds.
 */
public class AnswererPresenter implements AnswererContract.Presenter {

    /**
     * Seconds the right answer stays shown before the window closes.
     */
    private static final int CLOSE_COUNT_DOWN = 5;

    private final AnswererContract.View view;
    private final RouterListener routerListener;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Disposable answerCountDown;
    private LPAnswerModel model;
    /**
     * Set when the sheet is shown; submitAnswers measures elapsed time from it.
     */
    private long startTime;
    private boolean showAnswer;

    public AnswererPresenter(AnswererContract.View view, RouterListener routerListener) {
        this.view = view;
        this.routerListener = routerListener;
    }

    private LiveRoom liveRoom() {
        return routerListener == null ? null : routerListener.getLiveRoom();
    }

    @Override
    public void setAnswererDatas(LPAnswerModel model) {
        this.model = model;
        startTime = System.currentTimeMillis();
        view.initView(model);
        // A duration of 0 or less starts no countdown, and the window waits for the teacher's end.
        if (model.duration > 0) {
            answerCountDown = Observable.interval(1, TimeUnit.SECONDS)
                    .take(model.duration)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // For a duration of 3, ticks 0, 1 and 2 give 2, 1 and 0 seconds left, and
                        // at 0 the view is told that answering ended; take stops the interval
                        // after that.
                        long left = model.duration - tick - 1;
                        view.timeDown(left);
                        if (left == 0) {
                            view.onAnswerEnd();
                        }
                    });
            disposables.add(answerCountDown);
        }
        LiveRoom liveRoom = liveRoom();
        if (liveRoom != null) {
            disposables.add(liveRoom.getToolBoxVM().getObservableOfAnswerEnd()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAnswerEnd));
        }
    }

    private void onAnswerEnd(LPAnswerEndModel endModel) {
        // Stops the answering countdown so it cannot tick or end the sheet a second time after the
        // teacher's end.
        if (answerCountDown != null) {
            answerCountDown.dispose();
        }
        if (endModel.isRevoke) {
            view.endAnswer();
            return;
        }
        view.onAnswerEnd();
        // When the teacher does not publish the answer, the window closes at once.
        if (!model.isShowAnswer) {
            view.doOnClose();
            return;
        }
        showAnswer = true;
        view.onShowAnswer(model);
        // The view first shows 5, then the interval counts 4 down to 0 and closes the window at 0.
        view.timeDownClose(CLOSE_COUNT_DOWN);
        disposables.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(CLOSE_COUNT_DOWN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    long left = CLOSE_COUNT_DOWN - tick - 1;
                    view.timeDownClose(left);
                    if (left == 0) {
                        closeWindow();
                    }
                }));
    }

    /**
     * Sends the chosen options with the seconds used; nothing is sent when no option is chosen.
     */
    @Override
    public boolean submitAnswers() {
        LiveRoom liveRoom = liveRoom();
        // Nothing can be sent without a model from setAnswererDatas or a live room.
        if (model == null || liveRoom == null) {
            return false;
        }
        boolean chosen = false;
        for (LPAnswerSheetOptionModel option : model.options) {
            // Any option marked active counts; when none is, false returns and no request is made.
            chosen |= option.isActive;
        }
        // Elapsed seconds use integer division, so 7,900 ms sends 7.
        return chosen && liveRoom.getToolBoxVM().submitAnswers(model, (System.currentTimeMillis() - startTime) / 1000);
    }

    @Override
    public void reset() {
        view.onReset(model);
    }

    @Override
    public void closeWindow() {
        if (routerListener != null) {
            routerListener.onDismissAnswerer();
        }
    }

    @Override
    public boolean hasShowAnswer() {
        return showAnswer;
    }

    @Override
    public void destroy() {
        // Stops both countdowns and the end subscription; a disposed CompositeDisposable also
        // disposes anything added to it later.
        disposables.dispose();
    }
}
