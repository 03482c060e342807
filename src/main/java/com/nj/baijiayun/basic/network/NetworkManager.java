/*
 * Calls the NetChange-marked methods of registered objects by reflection when connectivity
 * changes. register collects each public method that takes exactly one NetType. post invokes the
 * methods whose netType is AUTO or equals the new type. One broadcast receiver, made on the first
 * register of a Context, computes the type with getNetType and posts it. Registered objects are
 * weak keys, so their method lists disappear with them.
 */
package com.nj.baijiayun.basic.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Calls the @NetChange methods of registered objects when connectivity changes. Objects are held
 * weakly, so one that is never unregistered can still be collected.
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    private static final NetworkManager INSTANCE = new NetworkManager();

    private final Map<Object, List<Method>> targets = new WeakHashMap<>();
    private BroadcastReceiver receiver;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object target) {
        List<Method> methods = new ArrayList<>();
        // getMethods returns public methods only, inherited ones included; an annotated non-public
        // method is never found.
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // A marked method with another signature is skipped silently.
            if (method.isAnnotationPresent(NetChange.class) && params.length == 1 && params[0] == NetType.class) {
                methods.add(method);
            }
        }
        // Registering the same object again replaces its earlier method list.
        targets.put(target, methods);
        // Until a Context registers, no receiver exists, so nothing is posted even to objects
        // already registered.
        if (receiver == null && target instanceof Context) {
            // The receiver is registered on the application context, so it outlives the activity
            // that registered first.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    post(getNetType(context));
                }
            };
            ((Context) target).getApplicationContext()
                    .registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregister(Object target) {
        targets.remove(target);
    }

    public static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing or disconnected network both give NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    synchronized void post(NetType type) {
        // Loops over a copy of the entries, so a handler may register or unregister on this thread
        // without breaking the iteration.
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(targets.entrySet())) {
            for (Method method : entry.getValue()) {
                NetType wanted = method.getAnnotation(NetChange.class).netType();
                if (wanted != NetType.AUTO && wanted != type) {
                    continue;
                }
                // A failing handler is logged, and the remaining handlers are still called.
                try {
                    method.invoke(entry.getKey(), type);
                } catch (Exception e) {
                    Log.e(TAG, "net change to " + method.getName(), e);
                }
            }
        }
    }
}
