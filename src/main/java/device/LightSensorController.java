/*
 * Turns ambient light readings into low-light notifications for the listener, and registers only
 * when settings enable the sensor and the device has one. Each reading outside the middle band is
 * posted through the handler on the constructing thread. No comparison is made to the last value,
 * so a steady dark room posts true on every sensor event, while readings inside the band leave the
 * listener's last state unchanged.
 */
package device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import brightness.BrightnessListener;
import brightness.BrightnessSettings;

/**
 * 光传感器控制器
 *
 * 光线 <= DARK_THRESHOLD_LUX 时通知 true，
 * 光线 >= BRIGHT_THRESHOLD_LUX 时通知 false，两者之间不通知。
 */
public final class LightSensorController implements SensorEventListener {

    /**
     * Example: 100 lux lies between the two thresholds and sends nothing; 30 lux sends true, and
     * 500 lux sends false.
     */
    public static final float DARK_THRESHOLD_LUX = 45.0f;
    public static final float BRIGHT_THRESHOLD_LUX = 450.0f;

    public Context context;
    public BrightnessListener listener; // 光线变化侦听器
    public BrightnessSettings settings;
    public Handler handler;
    public Sensor lightSensor;

    // 构造器
    public LightSensorController(Context context,
                                 BrightnessListener listener,
                                 BrightnessSettings settings) {
        this.context = context;
        this.listener = listener;
        this.settings = settings;
        this.handler = new Handler();
    }
    // 启动
    public void start() {
        if (settings.isLightSensorEnabled()) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // getDefaultSensor returns null on devices without a light sensor; lightSensor then
            // stays null, which also makes stop() a no-op.
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }
    // 停止
    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Removes this listener from every sensor; clearing lightSensor afterwards makes a
            // second stop() do nothing.
            sensorManager.unregisterListener(this);
            lightSensor = null;
        }
    }
    /**
     * SensorEventListener接口方法
     * 在此判断光线变化情况
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        // The null check happens here, before posting; dispatchBrightness reads listener again
        // when its runnable runs.
        if (listener != null) {
            if (lux <= DARK_THRESHOLD_LUX) {
                dispatchBrightness(true);
            } else if (lux >= BRIGHT_THRESHOLD_LUX) {
                dispatchBrightness(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing.
    }

    /**
     * 通过 handler 将光线变化分发给侦听器
     */
    public final void dispatchBrightness(final boolean enabled) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                listener.onLowLightChanged(enabled);
            }
        });
    }

}
