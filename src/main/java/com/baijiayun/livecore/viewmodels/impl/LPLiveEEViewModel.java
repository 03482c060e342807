/*
 * Gives access to the live room's branch-hall list and graphic-live features, and keeps no state
 * of its own. Config and the hall list come from room info and the global view model. Three
 * graphic-live event streams are carved out of the shared broadcast-receive stream by key and
 * parsed into models, and history is fetched from the web server with the room id and token.
 */
package com.baijiayun.livecore.viewmodels.impl;

import io.reactivex.Observable;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.graphiclive.LPGraphicDeleteMessageModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.LiveEEVM;


import java.util.List;

public class LPLiveEEViewModel extends LPBaseViewModel implements LiveEEVM {

    public LPLiveEEViewModel(LPSDKContext sdkContext) {
        super(sdkContext);
    }

    @Override
    public LPGraphicLiveConfigModel getGraphicConfig() {
        return getLPSDKContext().getRoomInfo().graphicLiveConfig;
    }

    @Override
    public List<LPBranchHallListInfo> getBranchHallInfoList() {
        // Returns the result of getValue() on the shared observable instead of subscribing to it.
        return getLPSDKContext().getGlobalVM().getObservableOfBranchHallInfoList().getValue();
    }

    @Override
    public Observable<List<LPBranchHallListInfo>> getObservableOfBranchHallInfoList() {
        return getLPSDKContext().getGlobalVM().getObservableOfBranchHallInfoList();
    }

    @Override
    public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage() {
        // Each call builds a fresh filter-and-map chain over the shared broadcast stream, and gson
        // parses the value of each matching item. A value that fails to parse throws inside map,
        // which ends that subscriber's stream with an error.
        return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
                .filter(it -> "new_graphic_message".equals(it.key))
                .map(it -> LPJsonUtils.gson.fromJson(LPJsonUtils.toJsonObject(it.value), LPGraphicLiveContentModel.class));
    }

    @Override
    public Observable<LPGraphicDeleteMessageModel> getObservableOfGraphicLiveDeleteMessage() {
        // Uses the same pattern with the delete_graphic_message key, so it has the same
        // parse-failure behavior.
        return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
                .filter(it -> "delete_graphic_message".equals(it.key))
                .map(it -> LPJsonUtils.gson.fromJson(LPJsonUtils.toJsonObject(it.value), LPGraphicDeleteMessageModel.class));
    }

    @Override
    public Observable<LPGraphicLiveConfigModel> getObservableOfGraphicLiveConfigChange() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
                .filter(it -> "new_graphic_config".equals(it.key))
                .map(it -> LPJsonUtils.gson.fromJson(LPJsonUtils.toJsonObject(it.value), LPGraphicLiveConfigModel.class));
    }

    @Override
    public Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int limit) {
        // roomId is sent as its decimal string form, and limit is passed through unchanged.
        return getLPSDKContext().getWebServer()
                .getGraphicLiveData(String.valueOf(getLPSDKContext().getRoomInfo().roomId),getLPSDKContext().getRoomToken(), limit);
    }
}
