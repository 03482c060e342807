package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.graphiclive.LPGraphicDeleteMessageModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;

import iy.b0_2;

import java.util.List;

/**
 * 图文直播及分会场相关的ViewModel
 */
public interface LiveEEVM {


    /**
     * topicCount sets how many topics are requested.
     */
    b0_2<LPGraphicLiveDataModel> requestGraphicLiveData(int topicCount);

    b0_2<LPGraphicLiveConfigModel> getObservableOfGraphicLiveConfigChange();

    b0_2<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage();

    b0_2<LPGraphicDeleteMessageModel> getObservableOfGraphicLiveDeleteMessage();

    b0_2<List<LPBranchHallListInfo>> getObservableOfBranchHallInfoList();

    /**
     * Current value of getObservableOfGraphicLiveConfigChange.
     */
    LPGraphicLiveConfigModel getGraphicConfig();

    /**
     * Current value of getObservableOfBranchHallInfoList.
     */
    List<LPBranchHallListInfo> getBranchHallInfoList();

    /**
     * Releases this view model; call it last.
     */
    void destroy();

}
