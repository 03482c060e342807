package com.baijiayun.livecore.models.animppt;

import uo.n_2;

/**
 * Both public fields are unset until assigned and may be null.
 */
public class LPAnimPPTBaseModel {
    public String name;
    public n_2 data;

}
