package com.baijiayun.blive.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The CDN addresses a mix stream is served from (one entry of its address list).
 */
public class StreamResolution {
    private final List<StreamCDNInfo> cdnList = new ArrayList<>();

    public List<StreamCDNInfo> getCdnList() {
        return cdnList;
    }
}
