package com.baijiayun.blive.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The addresses of one mix stream, one StreamResolution per CDN.
 */
public class MixSteamAddressBean {
    private final List<StreamResolution> streamResolutionList = new ArrayList<>();
    /**
     * True once the mix stream can be pulled.
     */
    private boolean pull;

    public boolean getPull() {
        return pull;
    }

    public void setPull(boolean pull) {
        this.pull = pull;
    }

    public List<StreamResolution> getStreamResolutionList() {
        return streamResolutionList;
    }
}
