/*
 * Runs the caller's pendingCheck once, five minutes after the battery broadcast last reported no
 * power source. Each broadcast is re-posted to the handler and reaches setPlugged, which
 * reschedules only while registered, so every broadcast cancels the delay and, when unpowered,
 * starts it again. start() registers and then schedules; stop() cancels and then unregisters.
 */
package device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * 充电监测类
 *
 * 监听电池广播，未接电源时在 CHECK_DELAY_MS 之后执行 pendingCheck。
 */
public final class ChargingMonitor {

    public static final String TAG = "e";

    public static final long CHECK_DELAY_MS = TimeUnit.MINUTES.toMillis(5); // 延迟时间 5分钟

    public final Context context;
    public final BroadcastReceiver receiver;
    public boolean registered = false; // 是否已注册广播
    /**
     * Starts false, so start() posts nothing until the first broadcast arrives.
     */
    public boolean plugged; // 未接电源时为 true
    public Runnable pendingCheck; // 延迟执行的任务
    public Handler handler;

    public ChargingMonitor(Context context, Runnable pendingCheck) {
        this.context = context;
        this.pendingCheck = pendingCheck;
        this.receiver = new PowerReceiver();
        // The no-argument Handler binds to the constructing thread's Looper, so pendingCheck and
        // the re-posted setPlugged calls run on that thread.
        this.handler = new Handler();
    }
    // 重新安排延迟任务
    public void scheduleCheck() {
        // cancelPending() removes only pendingCheck, so setPlugged posts from the receiver that
        // have not run yet stay queued.
        cancelPending(); // 先清除已安排的任务
        if (plugged) {
            handler.postDelayed(pendingCheck, CHECK_DELAY_MS); // 发送
        }
    }
    // 更新电源状态
    public final void setPlugged(boolean plugged) {
        this.plugged = plugged;
        if (registered) {
            scheduleCheck();
        }
    }
    // 注册电池广播
    public final void register() {
        if (!registered) {
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // to the receiver right away.
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }
    // 开始检查充电状态
    public void start() {
        register();
        scheduleCheck();
    }
    // 取消电池广播
    public void stop() {
        // Cancelling before unregistering keeps a queued check from firing after stop();
        // setPlugged calls still queued then only store the value, since registered is false.
        cancelPending();
        unregister();
    }

    public final void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public final void cancelPending() {
        handler.removeCallbacks(pendingCheck);
    }
    // 广播
    public final class PowerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing extra yields -1 and an on-battery report yields 0, so both count as no
                // power; any positive source value gives false.
                boolean isPlugged = intent.getIntExtra("plugged", -1) <= 0; // 未接电源时为 true

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        setPlugged(isPlugged);
                    }
                });
            }
        }
    }
}
