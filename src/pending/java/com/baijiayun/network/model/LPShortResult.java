package com.baijiayun.network.model;

import vo.c_2;

/**
 * Carries an error number, a message and a payload whose type is set by T, so one class serves
 * every short response.
 */
public class LPShortResult<T> {
    @c_2("code")
    public int errNo;

    @c_2("msg")
    public String message;

    @c_2("data")
    public T data;
}
