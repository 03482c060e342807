/*
 * Holds media server settings for a room: the signaling URL and type, CDN domains, link types,
 * downlink servers and an open-ended info map, with no behavior.
 */
package com.baijiayun.livecore.wrapper.model;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livecore.models.LPLoginModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class LPMediaServerInfoModel {
    //Web类型RTC
    public String webRTCSignalUrl;
    public int rtcType;

    /**
     * TreeMap iterates CDN entries in ascending integer key order.
     */
    public TreeMap<Integer,LPLoginModel.LPNetworkCDN> cdnDomains;
    public LPConstants.LPLinkType upLinkType;

    public LPConstants.LPLinkType downLinkType;
    public ArrayList<LPIpAddress> downLinkServerList;
    public long roomId;


    public Map<String,Object> webRTCInfo;

}
