/*
 * Relays quiz dialog actions through the router: dismissing goes out as a CloseQuizDialog event,
 * answers and raw JSON requests go to the live room and its quiz model, and the current user is
 * passed back to the view. setRouter must come first. Only dismissDlg checks for a null router,
 * and checkRouterNull lets callers test it before calling the rest. destroy clears both view and
 * router.
 */
package com.baijiayun.groupclassui.window.toolbox.quiz;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;

public class QuizPresenter implements QuizContract.Presenter {

    private IRouter router;

    private QuizContract.View view;

    public QuizPresenter(QuizContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void destroy() {
        view = null;
        router = null;
    }

    @Override
    public void dismissDlg(boolean reset) {
        if (router != null) {
            // The reset flag is forwarded unchanged; with no router the call is dropped without
            // error.
            router.getSubjectByKey(EventKey.CloseQuizDialog).onNext(reset);
        }
    }

    @Override
    public boolean checkRouterNull() {
        return router == null;
    }

    @Override
    public void getCurrentUser() {
        // The result reaches the view through a callback instead of a return value; this needs
        // both view and router, so it throws after destroy.
        view.onGetCurrentUser(router.getLiveRoom().getCurrentUser());
    }

    @Override
    public String getRoomToken() {
        return router.getLiveRoom().getQuizVM().getRoomToken();
    }

    @Override
    public void sendCommonRequest(String answerJson) {
        // The JSON string is sent as given; nothing here parses or checks it.
        router.getLiveRoom().sendJSCommonRoomRequest(answerJson);
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    @Override
    public void submitAnswer(String answer) {
        router.getLiveRoom().getQuizVM().sendSubmit(answer);
    }
}
