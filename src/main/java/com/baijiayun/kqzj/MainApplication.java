package com.baijiayun.kqzj;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouterRegister;
import com.baijiayun.kqzj.manager.ActivityStackLifecycleHandler;
import com.baijiayun.kqzj.push.PushHelper;
import com.nj.baijiayun.basic.provider.InitContextProvider;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The React Native app's Application: keeps the activity stack and the bridge context that the
 * native modules of {@link AppReactPackage} are created on.
 */
public class MainApplication extends Application {
    private static MainApplication application;
    private ReactApplicationContext reactContext;
    private List<NativeModule> nativeModules;

    public static MainApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        InitContextProvider.init(this);
        registerActivityLifecycleCallbacks(new ActivityStackLifecycleHandler());
        // what the route plugin registers while ARouter starts: its own services, then the app's routes
        RouterRegister.register("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
                "com.alibaba.android.arouter.routes.ARouter$$Root$$kqzj");
        ARouter.init(this);
        PushHelper.preInit(this);
        PushHelper.init(this);
    }

    @Override
    public void onTerminate() {
        destroyReactContext();
        super.onTerminate();
    }

    /** Tears the bridge down: each module lets go of what it holds. */
    public synchronized void destroyReactContext() {
        if (reactContext != null) {
            for (NativeModule module : nativeModules) {
                module.onCatalystInstanceDestroy();
            }
            reactContext.onHostDestroy();
            reactContext = null;
        }
    }

    public List<ReactPackage> getPackages() {
        return Collections.singletonList(new AppReactPackage());
    }

    public synchronized ReactApplicationContext getReactContext() {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(this);
            nativeModules = new ArrayList<>();
            for (ReactPackage reactPackage : getPackages()) {
                nativeModules.addAll(reactPackage.createNativeModules(reactContext));
            }
            for (NativeModule module : nativeModules) {
                module.initialize();
            }
        }
        return reactContext;
    }

    /** The module JS knows under this name, or null. */
    public NativeModule getNativeModule(String name) {
        getReactContext();
        for (NativeModule module : nativeModules) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        return null;
    }
}
