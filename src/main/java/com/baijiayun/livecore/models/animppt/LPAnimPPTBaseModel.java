/*
 * Generic animated-PPT message: a name with its payload kept as a raw Gson JsonObject.
 */
package com.baijiayun.livecore.models.animppt;

import com.google.gson.JsonObject;


public class LPAnimPPTBaseModel {
    public String name;
    public JsonObject data;

}
