package base;

import com.baijiayun.livebase.base.BasePresenter;

import app.router.QuizRouter;

/**
 * A player-UI presenter: a BasePresenter that may also be told of the room's router.
 */
public interface BasePresenter2 extends BasePresenter {

    default void onEvent(QuizRouter router) {
    }
}
