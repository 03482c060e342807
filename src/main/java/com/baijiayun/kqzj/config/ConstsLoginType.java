/*
 * Collects integer codes for the five login methods (password, SMS code, QQ, WeChat and teacher,
 * numbered 1 to 5) plus the base URL of QQ's graph API.
 */
package com.baijiayun.kqzj.config;

/**
 * 登录方式
 */

public class ConstsLoginType {

    public static final String QQ_LOGIN_BASE_URL = "https://graph.qq.com/";

    /**
     * 网校用户：密码登录
     */
    public static final int LOGIN_BY_PWD = 1;
    /**
     * 网校用户：短信登陆
     */
    public static final int LOGIN_BY_SMS_CODE = 2;

    /**
     * QQ登录
     */
    public static final int LOGIN_BY_QQ = 3;
    /**
     * 微信登录
     */
    public static final int LOGIN_BY_WE_CHAT = 4;
    /**
     * 教师端：教师登陆
     */
    public static final int LOGIN_BY_TEACHER = 5;


}
