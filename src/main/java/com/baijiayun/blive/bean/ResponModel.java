package com.baijiayun.blive.bean;

/**
 * The envelope of a BLive web-server answer: code 0 is success, data the payload.
 */
public class ResponModel<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
