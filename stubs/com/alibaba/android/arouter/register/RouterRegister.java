package com.alibaba.android.arouter.register;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Stands in for ARouter's auto-register Gradle plugin (arouter-register), which has no Maven
 * build: at build time that plugin writes one register("...ARouter$$Root$$<module>") call per
 * route root into LogisticsCenter.loadRouterMap. Here the same private register method is called
 * before ARouter.init runs, for each root named.
 */
public final class RouterRegister {
    private RouterRegister() {
    }

    public static void register(String... rootClassNames) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : rootClassNames) {
                register.invoke(null, name);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route registration failed", e);
        }
    }
}
