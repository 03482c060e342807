/*
 * Room message asking for an operation on a question. It carries the question id, an operate code,
 * an optional content text and the acting user.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

public class LPQuestionPubTriggerModel extends LPResRoomModel {

    public String id;
    public int operate;
    public String content;
    public IUserModel from;

    public LPQuestionPubTriggerModel() {
    }

    /**
     * For operations that carry no text, content is left null.
     */
    public LPQuestionPubTriggerModel(String id, int operate, IUserModel from) {
        this.id = id;
        this.operate = operate;
        this.from = from;
    }

    public LPQuestionPubTriggerModel(String id, int operate, String content, IUserModel from) {
        this.id = id;
        this.operate = operate;
        this.content = content;
        this.from = from;
    }
}
