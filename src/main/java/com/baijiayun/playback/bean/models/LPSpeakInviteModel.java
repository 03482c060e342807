/*
 * Data holder for a speaking invitation: the target in to and an integer invite value.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPSpeakInviteModel extends LPDataModel {
    public String to;
    public int invite;
}
