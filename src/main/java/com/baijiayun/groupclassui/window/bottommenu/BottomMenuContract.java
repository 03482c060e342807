/*
 * Sets out the contract between the bottom menu's presenter and its view. The view passes user
 * actions to Presenter: navigation, hand-raise, mute-all, cloud-recording control and exit.
 * Presenter pushes state back through View's show and hide methods. View is typed on Presenter
 * through BaseView, and Presenter extends BaseGroupPresenter. Being package-private, the contract
 * can only be used inside this package.
 */
package com.baijiayun.groupclassui.window.bottommenu;

import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.livebase.base.BaseView;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.roomresponse.LPResCloudRecordModel;

interface BottomMenuContract {
    /**
     * Presenter mixes query methods such as isMediaCoursewarePlaying, getCloudRecordStatus and
     * showCloudRecord with void commands.
     */
    interface Presenter extends BaseGroupPresenter {

        boolean isMediaCoursewarePlaying();

        void navigateToBonusPoints();

        void navigateToChat();

        void navigateToEyeCare(boolean open);

        void navigateToGalleryMode();

        void navigateToHomework();

        void navigateToUserList();


        void speakApply();

        void changeForbidHandsUpStatus();

        void quickMuteAllStudentMic(boolean mute);

        void startNewCloudRecord();

        void pauseCloudRecord();

        void continueCloudRecord();

        void stopCloudRecord();

        /**
         * Returns the same model type that View.showRecordingStatus takes, so a status read here
         * can be passed straight to the view.
         */
        LPResCloudRecordModel getCloudRecordStatus();

        boolean showCloudRecord();

        void changeRecordStatus();

        void exit();
    }

    /**
     * Three of these methods set up the menu for different roles (assistant, student and teacher),
     * and the rest report single pieces of state.
     */
    interface View extends BaseView<Presenter> {

        void showAssistantView();

        void showStudentView();

        void showTeacherView();

        void showStudyGalleryModel(LPConstants.StudyRoomMode mode);

        void hideHandsUpCount();

        void showHandsUpRemind(int handsUpCount, String studyGroupStatus);

        void showForbidHandsUpStatus(boolean forbidHandsUpStatus);

        void showGalleryModel(boolean enableGalleryMode);

        void showSpeakApplyCountDown(int time, int count);

        void showSpeakApplyNormal();

        void showCloudRecordButton(boolean enable);

        void showRecordingStatus(LPResCloudRecordModel close);

        void showCloudRecordHint();

        void showCloudRecordRestartDialog();

        void showSpeakApplyDisable();

        void showBonusPointsAdd(Integer giftNum);

        void showChatWindowShowingStatus(boolean chatWindowShowingStatus);

        void showUserListWindowShowingStatus(boolean userListWindowShowingStatus);

        void showUserListStatus(boolean unreadMessageStatus);

        void showChatWindowRedPoint(boolean show);

        void showMicStatus(boolean micStatus);

        void showMuteAllStateChange(boolean muteAllState);

        void showCameraStatus(boolean cameraStatus);

        void showFloatChatWindowShowingStatus(boolean floatChatWindowShowingStatus);

        void showShortTermClassAlreadyHasPlayback();
    }
}
