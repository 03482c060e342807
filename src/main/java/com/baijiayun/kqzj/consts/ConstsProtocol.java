package com.baijiayun.kqzj.consts;

/**
 * 协议路径 常量
 */
public class ConstsProtocol {
    //注册协议
    public static final String REGISTER = "user_register_contract";
    //隐私保护
    public static final String PROTECT = "user_protect_contract";
    //直播联系人服务
    public static final String CHAR_SERVER = "customer_chat_contract";
    //优惠券协议
    public static final String COUPON_USE = "coupon_use_contract";
    //注销账号协议
    public static final String LOG_OFF = "cancel_account_contract";
    //App提醒协议
    public static final String APP_REMINDER = "app_reminder";

}
