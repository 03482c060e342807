package com.baijiayun.kqzj.base;

import com.baijiayun.kqzj.api.ApiErrorCode;

/**
 * The envelope of every app API answer: {"code":..,"msg":..,"data":..}.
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
        return code == ApiErrorCode.SUCCUSE_CLIENT;
    }

    /** The login has expired or was made elsewhere: one of the exit-app codes. */
    public boolean isNeedLogin() {
        return code == ApiErrorCode.EXITAPPCODE1 || code == ApiErrorCode.EXITAPPCODE2
                || code == ApiErrorCode.EXITAPPCODE3;
    }
}
