package brightness;

/** Told by LightSensorController when the light turns low (true) or bright again (false). */
public interface BrightnessListener {
    void onLowLightChanged(boolean lowLight);
}
