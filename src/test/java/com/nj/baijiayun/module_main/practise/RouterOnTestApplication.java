package com.nj.baijiayun.module_main.practise;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * ARouter starts screens from the Application it was first initialised with, and keeps it in a
 * static field. Robolectric makes a new Application for each test but keeps statics within its
 * sandbox, so a later test points the router at its own Application here.
 */
final class RouterOnTestApplication {
    private RouterOnTestApplication() {
    }

    static void use() throws ReflectiveOperationException {
        ARouter.getInstance();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, (Context) RuntimeEnvironment.getApplication());
    }
}
