/*
 * Contract for the PPT and whiteboard view model. It covers adding and deleting whiteboard pages,
 * a flag that forbids students from switching slides, H5 record and snapshot streams, page changes
 * by document, and start/stop. The nested interface is implemented by a PPT fragment to receive
 * document lists and page updates.
 */
package com.baijiayun.livecore.viewmodels.impl;

import io.reactivex.Observable;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livecore.models.LPDocModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;


import java.util.List;

public interface PPTVM {

    boolean addPPTWhiteboardPage();

    void destroy();

    boolean deletePPTWhiteboardPage(int page);

    /**
     * 判断禁止学生切换ppt状态
     *
     * @return 返回禁止学生切换ppt状态
     */
    boolean getForbidStudentSwitchPPTState();

    Observable<LPJsonModel> getObservableOfH5RecordAdd();

    Observable<LPJsonModel> getObservableOfH5RecordAll();

    Observable<LPJsonModel> getObservableOfSnapShotUpdate();

    Observable<Integer> getObservableOfWhiteboardAdd();

    Observable<Integer> getObservableOfWhiteboardDelete();

    /**
     * 获得禁止学生切换ppt状态的订阅
     *
     * @return 禁止学生切换ppt状态的订阅
     */
    Observable<Boolean> getStudentSwitchPPTStateSubscribe();

    boolean isMultiWhiteboardEnable();

    void requestGetH5RecordAll(String id);

    void start();

    void stop();

    void changePage(String docId, int page);

    /**
     * Callbacks pushed into the PPT fragment: the document list, the page count and the page
     * position, with force and scroll flags passed through to the implementer.
     */
    interface LPPPTFragmentInterface {

        void initDocList(List<LPDocModel> lpDocModels);

        void setMaxPage(int maxPage);

        @Deprecated
        void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay);

        void updatePCPage(LPResRoomPageChangeModel lpResRoomPageChangeModel, boolean force);

        void updatePage(int page, boolean scroll, boolean force);
    }
}
