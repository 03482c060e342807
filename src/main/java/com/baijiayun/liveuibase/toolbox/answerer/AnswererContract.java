package com.baijiayun.liveuibase.toolbox.answerer;

import com.baijiayun.livecore.models.LPAnswerModel;

/**
 * The student's answer sheet: the window shows, the presenter keeps the answer and talks to the room.
 */
public interface AnswererContract {

    interface View {
        void initView(LPAnswerModel model);

        void onReset(LPAnswerModel model);

        void onShowAnswer(LPAnswerModel model);

        /**
         * Seconds left before the window with the right answer closes.
         */
        void timeDownClose(long mis);

        /**
         * Seconds left to answer.
         */
        void timeDown(long second);

        void doOnClose();

        void endAnswer();

        void onAnswerEnd();
    }

    interface Presenter {
        void setAnswererDatas(LPAnswerModel model);

        boolean submitAnswers();

        void reset();

        void closeWindow();

        boolean hasShowAnswer();

        void destroy();
    }
}
