package quiz;

import com.baijiayun.livebase.models.imodels.IUserModel;

import app.router.QuizRouter;
import base.BasePresenter2;
import base.BaseView2;

/**
 * The playback quiz: a web page view and the presenter that answers it from the room.
 */
public interface QuizContract {

    interface QuizView extends BaseView2<QuizPresenterContract> {
        void onGetCurrentUser(IUserModel user);
    }

    interface QuizPresenterContract extends BasePresenter2 {
        boolean checkRouterNull();

        void dismissDlg();

        void getCurrentUser();

        void setRouter(QuizRouter router);

        void sendCommonRequest(String body);

        void submitAnswer(String body);

        String getRoomId();

        String getRoomToken();
    }
}
