package com.baijiayun.kqzj.api;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failed request into an Exception whose message the user can read, by kind of failure.
 */
public class ApiErrorHelper {
    public static Exception handleError(Throwable e) {
        if (e instanceof HttpException) {
            return new Exception("网络错误(" + ApiErrorCode.HTTP_ERROR + ")", e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new Exception("解析错误(" + ApiErrorCode.PARSE_ERROR + ")", e);
        }
        if (e instanceof IOException) {
            return new Exception("网络连接失败(" + ApiErrorCode.NETWORD_ERROR + ")", e);
        }
        return new Exception("未知错误(" + ApiErrorCode.UNKNOWN + ")", e);
    }
}
