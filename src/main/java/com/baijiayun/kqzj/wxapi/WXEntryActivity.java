package com.baijiayun.kqzj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.baijiayun.kqzj.module.WeChatModule;

/**
 * The screen that WeChat opens with its answer to a login or share: the answer goes on to JS
 * through WeChatModule and the screen closes.
 */
public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        finish();
    }
}
