package com.baijiayun.liveuibase.toolbox.responder.model;

/**
 * One finished responder round: who won, their group and how many students could take part.
 */
public class ResponderRecordModel {
    public String userName;
    public String groupName;
    public int publishCount;
}
