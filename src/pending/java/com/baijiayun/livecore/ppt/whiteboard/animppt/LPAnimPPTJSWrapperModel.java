package com.baijiayun.livecore.ppt.whiteboard.animppt;

import uo.n_2;

/**
 * Envelope passed into the page: name selects the receiver ("rs_receive" or "ms_receive") and data
 * holds the payload.
 */
public class LPAnimPPTJSWrapperModel {
    public String name;
    public n_2 data;
}
