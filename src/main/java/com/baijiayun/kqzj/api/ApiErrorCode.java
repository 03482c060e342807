/*
 * Integer status codes: the 200s and zero mark client access states, and 1000 to 1003 mark network
 * request-handling failures.
 */
package com.baijiayun.kqzj.api;

public interface ApiErrorCode {
    // 访问类型状态码
    int SUCCUSE_CLIENT = 200;
    int EXITAPPCODE4 = 205;
    int EXITAPPCODE3 = 204;
    int EXITAPPCODE2 = 203;
    int EXITAPPCODE1 = 202;
    int ERROR_CLIENT_AUTHORIZED = 0;

    // 网络请求处理错误状态码
    int HTTP_ERROR = 1003;
    int NETWORD_ERROR = 1002;
    int PARSE_ERROR = 1001;
    int UNKNOWN = 1000;

}
