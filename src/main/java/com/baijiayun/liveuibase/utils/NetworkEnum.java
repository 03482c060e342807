package com.baijiayun.liveuibase.utils;

/**
 * Kind of the active network connection, as NetworkUtils.getNetworkState reports it.
 */
public enum NetworkEnum {
    NETWORK_STATE_NONE, NETWORK_STATE_WIFI, NETWORK_STATE_2G, NETWORK_STATE_3G, NETWORK_STATE_4G,
    NETWORK_STATE_5G, NETWORK_STATE_MOBILE_UNKNOWN
}
