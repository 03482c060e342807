/*
 * Configures Umeng push. preInit sets up the ACCS client and calls UMConfigure.preInit. init fully
 * initialises UMConfigure, installs message and click handlers on the shared PushAgent, and
 * registers the device. Incoming messages are logged after default handling. Custom-action and
 * launch clicks start MainActivity in a new task and send the message extras through RnHelper as a
 * pushMessageRouter event. The device-channel step runs only in the main process.
 */
package com.baijiayun.kqzj.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baijiayun.kqzj.MainActivity;
import com.baijiayun.kqzj.helper.DataChangeHelper;
import com.baijiayun.kqzj.helper.RnHelper;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import log.Log2;

import java.util.Map;


public class PushHelper {
    private static final String TAG = PushHelper.class.getSimpleName();

    /**
     * 初始化推送平台
     *
     * @param context
     */
    public static void init(Context context) {
        // Uses the same key, channel and message secret as preInit, and turns SDK logging off
        // right after.
        UMConfigure.init(context, PushConstants.APP_KEY, PushConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
        UMConfigure.setLogEnabled(false);
        //qq开放非授权
        Tencent.setIsPermissionGranted(true);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        /**
         * 设置资源包名，R文件所在包名。
         */
        mPushAgent.setResourcePackageName("com.baijiayun.kqzj");
        // Handlers are attached to the PushAgent singleton here, before register is called below.
        pushAdvancedFunction(context);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String s) {
                // The device token is only logged; nothing here stores it.
                Log.i(TAG, "deviceToken --> " + s);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "register failure：--> code:" + s + ",desc:" + s1);
            }
        });
        // UMUtils.isMainProgress decides this, so secondary processes that run init skip the
        // channel step.
        if (PushHelper.isMainProcess(context)) {
            registerDeviceChannel(context);
        }
    }

    public static void preInit(Context context) {
        try {
            // Any exception from the ACCS setup is caught and printed so that UMConfigure.preInit
            // below still runs.
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            builder.setAppKey("umeng:" + PushConstants.APP_KEY);
            builder.setAppSecret(PushConstants.MESSAGE_SECRET);
            builder.setTag(AccsClientConfig.DEFAULT_CONFIGTAG);
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, AccsClientConfig.DEFAULT_CONFIGTAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL);
    }

    private static void pushAdvancedFunction(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setDisplayNotificationNumber(0);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // The default handling runs first, and the raw payload is then logged.
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:" + msg.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(final Context context, final UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
                Log.i(TAG, "notification receiver:" + msg.getRaw().toString());
            }

            @Override
            public Notification getNotification(final Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }
        };
        pushAgent.setMessageHandler(messageHandler);


        // Custom actions and app launches are handled identically, while openActivity and openUrl
        // keep the SDK behaviour and only add a log line.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                // The app is brought up first, and then the extras map is converted by
                // DataChangeHelper and emitted.
                tryStartMain(context);
                clickNotify(msg.extra);

            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                tryStartMain(context);
                clickNotify(msg.extra);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log2.log("umengSdk  notificationClickHandler：-------->  openActivity");
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
                Log2.log("umengSdk  notificationClickHandler：--------> openUrl ");
            }

            // 把推送的附加参数转发给 RN 端做路由
            private void clickNotify(Map<String, String> map) {
                RnHelper.sendEvent("pushMessageRouter", DataChangeHelper.mapToWriteMap(map));
            }
        };

        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the click callback's context is not necessarily
     * an Activity. Android rejects startActivity from a non-Activity context without it.
     */
    private static void tryStartMain(Context context) {
        Log2.log("tryStartMain：-------->  context");
        Intent launch = new Intent(context, com.baijiayun.kqzj.MainActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }


    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    private static void registerDeviceChannel(Context context) {
    }


}
