package com.baijiayun.livecore.models;

import vo.c_2;

public class LPUploadScreenshotResult {

    /**
     * Named errNo in Java although its annotation value is "code".
     */
    @c_2(value = "code")
    public int errNo;

    @c_2(value = "message")
    public String message;
}
