package com.nj.baijiayun.module_main.practise;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nj.baijiayun.basic.utils.ClickUtils;
import com.nj.baijiayun.basic.utils.LiveDataBus;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric makes a new Application and restarts the clock for each test but keeps statics
 * within its sandbox, where a real app gets a fresh process. The statics the practice screens rest
 * on are set back here: ARouter starts screens from the Application it was first initialised with,
 * the double-click guard keeps the time of the last click, and the event bus keeps its observers.
 */
final class FreshProcessState {
    private FreshProcessState() {
    }

    static void set() throws ReflectiveOperationException {
        ARouter.getInstance();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, (Context) RuntimeEnvironment.getApplication());
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        // A fresh bus keeps screens of earlier tests from hearing this test's events (a practice
        // screen would hand in another test's answer), and values they left for the next observer
        // from reaching this test's screens.
        Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveDataBus.get())).clear();
    }
}
