/*
 * Roll-call contract: the presenter receives confirm and timeout events, and the view shows the
 * countdown and closes itself.
 */
package com.baijiayun.liveuibase.toolbox.rollcall;

import com.baijiayun.livebase.base.BasePresenter;
import com.baijiayun.livebase.base.BaseView;

public interface RollCallDialogContract {
    interface Presenter extends BasePresenter {
        void rollCallConfirm();

        void timeOut();
    }

    interface View extends BaseView<Presenter> {
        void timeOutSoDismiss();
        void timerDown(int seconds);
    }
}
