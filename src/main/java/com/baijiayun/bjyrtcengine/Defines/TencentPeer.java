package com.baijiayun.bjyrtcengine.Defines;

/**
 * The same peer record as BRTCPeer, kept by the Tencent event listener.
 */
public class TencentPeer extends BRTCPeer {
    public TencentPeer(int uid) {
        super(uid);
    }
}
