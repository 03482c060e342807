package com.baijiayun.bjyrtcengine.Defines;

import com.baijiayun.utils.Errors;

/**
 * One error of the RTC engine: a code (the numbers of com.baijiayun.utils.Errors, or the SDK's own)
 * and its description.
 */
public class BJYRtcErrors {
    public static final BJYRtcErrors ENGINE_NOT_INITIALIZED = new BJYRtcErrors(Errors.E11001.num, Errors.E11001.message);
    public static final BJYRtcErrors INVALID_PARAMS = new BJYRtcErrors(Errors.E10005.num, Errors.E10005.message);
    public static final BJYRtcErrors NOT_CAMERA_PERMISSION = new BJYRtcErrors(Errors.E11003.num, Errors.E11012.message);

    private final int errCode;
    private final String errDescription;

    public BJYRtcErrors(int errCode, String errDescription) {
        this.errCode = errCode;
        this.errDescription = errDescription;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrDescription() {
        return errDescription;
    }
}
