package com.baijiayun.blive.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses of one mix stream, one StreamResolution per CDN.
 */
public class MixSteamAddressBean {
    private final List<StreamResolution> streamResolutionList = new ArrayList<>();

    public List<StreamResolution> getStreamResolutionList() {
        return streamResolutionList;
    }
}
