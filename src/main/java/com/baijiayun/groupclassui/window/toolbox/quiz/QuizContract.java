package com.baijiayun.groupclassui.window.toolbox.quiz;

import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.livebase.base.BaseView;
import com.baijiayun.livebase.models.imodels.IUserModel;

/**
 * Contract between the quiz window and its presenter: the page asks for the user and the room
 * token, and hands answers and requests back to the room.
 */
public interface QuizContract {

    interface View extends BaseView<Presenter> {
        void onGetCurrentUser(IUserModel currentUser);
    }

    interface Presenter extends BaseGroupPresenter {
        void dismissDlg(boolean reset);

        boolean checkRouterNull();

        void getCurrentUser();

        String getRoomToken();

        void sendCommonRequest(String answerJson);

        void submitAnswer(String answer);
    }
}
