package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPMessageDataModel;

/**
 * The chat message that announces a reward: text content plus its data part.
 */
public class LPRewardMessageModel extends LPDataModel {
    public String content;
    public LPMessageDataModel dataModel;

    public LPRewardMessageModel(String content, LPMessageDataModel dataModel) {
        this.content = content;
        this.dataModel = dataModel;
    }
}
