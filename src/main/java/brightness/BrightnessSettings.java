package brightness;

/** Whether the user lets LightSensorController follow the light sensor. */
public interface BrightnessSettings {
    boolean isLightSensorEnabled();
}
