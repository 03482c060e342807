/*
 * Unchecked error that carries an integer code and a message, used for HTTP failures, wrapped
 * exceptions and server errNo values. The negative constants mark local failures, while the
 * Response constructor stores the HTTP status, such as 404. getMessage returns the stored field
 * because the superclass is built without a message.
 */
package com.baijiayun.network;

import okhttp3.Response;

public class HttpException extends RuntimeException {
    public static final int CODE_ERROR_UNKNOWN = -4;
    public static final int CODE_ERROR_NETWORK_FAILURE = -1;
    public static final int CODE_ERROR_DOWNLOAD_FILE = -5;
    protected int code;
    protected String message;
    protected Exception originException;
    protected Response mResponse;

    public HttpException(Exception e) {
        code = CODE_ERROR_UNKNOWN;
        message = e.getMessage();
        originException = e;
        mResponse = null;
    }

    public HttpException(Response response) {
        code = response.code();
        message = response.message();
        mResponse = response;
        originException = null;
    }

    /**
     * The response converter calls this with an errNo and the server's message, and the download
     * path calls it with CODE_ERROR_DOWNLOAD_FILE.
     */
    public HttpException(int code, String message) {
        this.code = code;
        this.message = message;
        originException = null;
        mResponse = null;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Exception getOriginException() {
        return originException;
    }

    public Response getResponse() {
        return mResponse;
    }
}
