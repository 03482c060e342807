package com.baijiayun.kqzj.wxapi;

/** The screen that WeChat opens with its answer to a payment; it hands it on as WXEntryActivity does. */
public class WXPayEntryActivity extends WXEntryActivity {
}
