/*
 * Lists the native modules and view managers this app exposes to the React Native bridge.
 * MainApplication.getPackages returns one instance of this package, and getReactContext calls
 * createNativeModules once per new bridge context, then initialize on each module.
 */
package com.baijiayun.kqzj;

import com.baijiayun.kqzj.manager.BannerManager;
import com.baijiayun.kqzj.manager.RefreshManager;
import com.baijiayun.kqzj.module.AppActionModule;
import com.baijiayun.kqzj.module.WeChatModule;
import com.baijiayun.kqzj.view.BjyVideoView;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's native modules and view managers, as the JS side sees them.
 */
public class AppReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call returns a new list of new module instances, so a rebuilt context never shares
        // modules with a destroyed one.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AppActionModule(reactContext));
        modules.add(new WeChatModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new BannerManager());
        managers.add(new RefreshManager());
        managers.add(new BjyVideoView(reactContext));
        return managers;
    }
}
