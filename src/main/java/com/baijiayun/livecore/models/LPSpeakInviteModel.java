/*
 * Speak invitation: a target string and an integer invite code.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

public class LPSpeakInviteModel extends LPDataModel {

    public String to;

    public int invite;

}
