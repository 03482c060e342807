/*
 * Gson maps a reply's code, msg and data keys onto errNo, message and a typed payload.
 */
package com.baijiayun.network.model;

import com.google.gson.annotations.SerializedName;

public class LPShortResult<T> {
    @SerializedName("code")
    public int errNo;

    @SerializedName("msg")
    public String message;

    @SerializedName("data")
    public T data;
}
