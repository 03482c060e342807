/*
 * Holds one animated PPT entry: a name plus its raw, unparsed Gson JsonObject payload.
 */
package com.baijiayun.playback.bean.animppt;

import com.google.gson.JsonObject;


/**
 * 动效ppt的数据
 */
public class LPAnimPPTBaseModel {
    public String name;
    public JsonObject data;
}
