/*
 * Declares the graphic-live and branch-hall view model. One request returns graphic live data for
 * a topic count. Observables report config changes, new and deleted graphic messages and
 * branch-hall lists, and matching getters give the current config and branch-hall list.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Observable;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.graphiclive.LPGraphicDeleteMessageModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;


import java.util.List;

/**
 * 图文直播及分会场相关的ViewModel
 */
public interface LiveEEVM {


    /**
     * The data arrives through the returned Observable, not through a separate stream. topicCount
     * is passed with the request.
     */
    Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int topicCount);

    Observable<LPGraphicLiveConfigModel> getObservableOfGraphicLiveConfigChange();

    Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage();

    Observable<LPGraphicDeleteMessageModel> getObservableOfGraphicLiveDeleteMessage();

    Observable<List<LPBranchHallListInfo>> getObservableOfBranchHallInfoList();

    /**
     * This is a snapshot of the value whose changes getObservableOfGraphicLiveConfigChange emits.
     * getBranchHallInfoList pairs with the branch-hall stream in the same way.
     */
    LPGraphicLiveConfigModel getGraphicConfig();

    List<LPBranchHallListInfo> getBranchHallInfoList();

    void destroy();

}
