package com.nj.baijiayun.basic.network;

public enum NetType {
    /** Any change, whatever the new network is. */
    AUTO,
    WIFI,
    MOBILE,
    NONE
}
