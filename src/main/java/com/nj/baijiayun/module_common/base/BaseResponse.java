package com.nj.baijiayun.module_common.base;

/**
 * The API envelope: {"code": 200, "msg": "...", "data": ...}.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
