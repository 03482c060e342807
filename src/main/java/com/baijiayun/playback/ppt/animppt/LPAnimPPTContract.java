package com.baijiayun.playback.ppt.animppt;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomDocListModel;

/**
 * Contract between the web view that shows an animated (h5) PPT of a replay and the presenter
 * that answers the page's bridge messages.
 */
public interface LPAnimPPTContract {

    /**
     * The web view: pushes messages into the page and receives the page's events.
     */
    interface View {
        void callJS(String data);

        /**
         * Runs data once the page change to docListModel has finished.
         */
        void callJSWithPageChangeFinish(String data, LPResRoomDocListModel docListModel);

        void onLoadFinish();

        void onPageChangeStart(boolean isStepChange);

        void onPageChangeFinish(LPAnimChangeModel model);

        void onMaxPageChanged(int maxPage, boolean isStepChanged, boolean isAnimation);

        void onPageSize(int width, int height, boolean isRelative);

        void onPageCountChange(String docId, int pageCount);
    }

    /**
     * Parses messages posted by the page and answers or forwards them.
     */
    interface Presenter {
        void setPBRoom(PBRoom pbRoom);

        void start();

        void onJSCallBack(String dataStr);

        void onPageSize(int width, int height);

        void destroy();
    }
}
