/*
 * Passes quiz actions to a router and sends results back to a view. The view is set in the
 * constructor. The router must be set through setRouter before dismissDlg, getCurrentUser,
 * getRoomId or getRoomToken runs, because each of them uses it directly; callers can test this
 * with checkRouterNull. Several contract methods have empty bodies.
 */
package quiz;

import app.router.QuizRouter;

public class QuizPresenter implements QuizContract.QuizPresenterContract{
    public QuizContract.QuizView view;
    public QuizRouter router;

    public QuizPresenter(QuizContract.QuizView view){
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
        // Closes the quiz dialog before the router reference is cleared, so a second destroy call
        // skips it.
        if (router != null) router.dismissQuizDlg();
        router = null;
    }

    @Override
    public boolean checkRouterNull() {
        return router == null;
    }

    /**
     * 关闭答题卡dialog
     */
    @Override
    public void dismissDlg() {
        router.dismissQuizDlg();
    }

    /**
     *  获取本地保存的自己的信息
     */
    @Override
    public void getCurrentUser() {
        // Reads the user from the router's room and hands it straight to the view.
        view.onGetCurrentUser(router.getPBRoom().getCurrentUser());
    }

    @Override
    public void setRouter(QuizRouter router) {
        this.router = router;
    }

    // the following methods are no-ops
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void sendCommonRequest(String body) {

    }

    @Override
    public void submitAnswer(String body) {

    }

    @Override
    public String getRoomId() {
        // Turns the room id into its string form for callers that expect text.
        return String.valueOf(router.getPBRoom().getRoomId());
    }

    @Override
    public String getRoomToken() {
        return router.getPBRoom().getRoomToken();
    }


}
