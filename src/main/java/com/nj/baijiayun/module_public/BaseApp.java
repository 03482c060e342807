package com.nj.baijiayun.module_public;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouterRegister;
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
     * Umeng analytics/push is not in this build (its SDK is not served): the init is only marked
     * done, once per process.
     */
    public void initUmengSdk() {
        if (umengInited) {
            return;
        }
        umengInited = true;
        Log.d("BaseApp", "initUmengSdk: Umeng SDK not present, skipped");
    }
}
