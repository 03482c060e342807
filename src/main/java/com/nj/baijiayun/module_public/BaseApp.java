package com.nj.baijiayun.module_public;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouterRegister;
import com.baijiayun.kqzj.push.PushHelper;
import com.nj.baijiayun.basic.provider.InitContextProvider;

/**
 * The Application. Helpers without a context of their own get it from here through
 * InitContextProvider.
 */
public class BaseApp extends Application {
    private static BaseApp instance;
    private boolean umengInited;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        InitContextProvider.init(this);
        // what the route plugin registers while ARouter starts: its own services, then the app's routes
        RouterRegister.register("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Root$$module_main");
        ARouter.init(this);
    }

    /**
     * Umeng analytics and push, once per process, set up as the push helper does it.
     */
    public void initUmengSdk() {
        if (umengInited) {
            return;
        }
        umengInited = true;
        PushHelper.preInit(this);
        PushHelper.init(this);
    }
}
