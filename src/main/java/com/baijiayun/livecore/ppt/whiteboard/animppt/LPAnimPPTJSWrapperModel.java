/*
 * Envelope pushed into the page: a message name plus its JSON payload.
 */
package com.baijiayun.livecore.ppt.whiteboard.animppt;

import com.google.gson.JsonObject;


public class LPAnimPPTJSWrapperModel {
    public String name;
    public JsonObject data;
}
