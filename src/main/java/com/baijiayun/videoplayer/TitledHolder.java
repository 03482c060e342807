/*
 * Message2 subclass that carries an extra label string, set after construction through setLabel.
 */
package com.baijiayun.videoplayer;

import com.google.gson.JsonObject;


public class TitledHolder extends Message2 {
    public String label;

    public TitledHolder(JsonObject jsonObject, int err, String msg) {
        super(jsonObject, err, msg);
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
