package app.router;

import com.baijiayun.playback.PBRoom;

/**
 * What a playback quiz needs from its screen: the room and a way to close the quiz dialog.
 */
public interface QuizRouter {
    PBRoom getPBRoom();

    void dismissQuizDlg();
}
