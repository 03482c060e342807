/*
 * Holds string constants for push: the Umeng channel, app key and secrets that PushHelper passes
 * to the SDK, and app IDs and keys for several device-vendor push services. It also holds type
 * names and key names that push payloads use to identify messages and their fields. None of these
 * are computed; all are compile-time constants.
 */
package com.baijiayun.kqzj.push;

public class PushConstants {
    /**
     * Passed as the channel argument to both UMConfigure.preInit and UMConfigure.init.
     */
    public static final String CHANNEL = "Umeng";

    //appkey
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";

    //AppSecret
    public static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";

    //UmengMessageSecret
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";


    /**
     * Several of these share a Chinese description but have distinct values, so each string is its
     * own identifier.
     */
    public static final String SYSTEM_MESSAGE = "system_message";//系统公告
    public static final String LIVE_OPEN_COURSE = "live_open_course";//直播公营课开课提醒
    public static final String TEACHER_ID = "teacher_id";//老师在线通知
    public static final String ORDER_STATUS = "order_status";//退款通知
    public static final String SHOP_TYPE = "shop_type";//商城状态通知
    public static final String OPEN_MESSAGE_LIST = "open_message_list";//系统公告详情
    public static final String OPEN_INDEX = "open_index";//首页
    public static final String OPEN_WEB_URL = "open_web_url";//跳转url
    public static final String ORDER_TYPE = "order_type";
    public static final String REFUND_SUCCESS = "refund_success";//退款通知
    public static final String REFUND_FAIL = "refund_fail";//退款通知
    public static final String DETAIL = "detail";//系统公告详情
    public static final String ID = "id";//公营直播课id

    public static final String OTO_OPEN_NEXT_WEEK = "oto_open_next_week";//预开课通知（智能推送）
    public static final String OTO_BEFORE_START = "oto_before_start";//即将开课通知（智能推送）
    public static final String OTO_TEACHER_CANCLE = "oto_teacher_cancle";//课程被老师取消（匹配/续约/新建）
    public static final String OTO_ORDER_REFUND_SUCCESS = "oto_order_refund_success";//到账通知（用户/某人退款）
    public static final String OTO_PAY_SUCCESS = "oto_pay_success";//用戶订单支付成功
    public static final String OTO_CONNECT_NEW_MSG = "oto_connect_new_msg";//私信
    public static final String EXTRA = "extra";
    public static final String JUMP_TYPE = "jump_type";//一对一跳转统一入口，根据状态判断
    public static final String USER_CANCEL_COURSE_ORDER = "user_cancel_course_order";//订单支付前取消订单
    public static final String TEMPLATE_TYPE = "template_type";

    public static final String URL = "url";//顾问抢单url
    /**
     * 小米
     */
    public static final String MI_ID = "YOUR_XIAOMI_APP_ID";
    public static final String MI_KEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * 魅族
     */
    public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";
    public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";


    /**
     * OPPO
     */
    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";


    /**
     * 订单取消通知
     */
    public static final String CANCEL_ORDER = "cancel_order";
    /**
     * 订单课程未支付通知
     */
    public static final String ORDER_NO_PAY = "order_no_pay";


}
