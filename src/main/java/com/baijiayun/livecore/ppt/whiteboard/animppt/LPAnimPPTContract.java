/*
 * Groups the two sides of an animated H5 slide deck shown in a webview. The Presenter takes raw
 * JSON from the page through onJSCallBack. It answers or reports through the View: callJS pushes a
 * JSON string into the page, and the other View methods carry connection, page-change, size,
 * page-count and play-mode events out of it.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

/**
 * 使用webview加载h5ppt文件的相关契约类
 */
public interface LPAnimPPTContract {

    interface View {
        void onClassRoomConnect();

        void onClassRoomReceiveData();

        /**
         * Every caller shown in these files passes false for cacheMessage.
         */
        void callJS(String jsStr, boolean cacheMessage);

        void onRecordsAllReq();

        void onPageChangeStart(boolean isStepChange);

        void onPageChangeFinish(LPAnimPPTPageChangeEndModel model);

        void onMaxPageChanged(int maxPage, boolean isLast, boolean isStep);

        void onPageSize(int width, int height, boolean isRelative);

        void onPageCountChange(String docId, int pageCount);

        void onH5DataChange(LPJsonModel lpJsonModel);
    }

    interface Presenter {
        void onJSCallBack(String jsonString);

        void onPageSize(int width, int height);

        void destroy();

        void start();

        void setPPTPresenter(LPAnimPPTReceivePresenter pptPresenter);

        void setPreviewDoc(boolean isPreview);
    }
}
