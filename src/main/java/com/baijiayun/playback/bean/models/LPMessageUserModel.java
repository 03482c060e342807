/*
 * LPUserModel subclass used as a message's sender or recipient, with id and no-argument
 * constructors.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPUserModel;

public class LPMessageUserModel extends LPUserModel {

    public LPMessageUserModel(String id) {
        super(id);
    }

    public LPMessageUserModel(){

    }
}
