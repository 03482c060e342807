package org.jaltavia.webrtc.sdk.video;

/**
 * Stand-in for the BRTC SDK's beauty-settings callback: the levels and the on/off the engine is set to.
 */
public interface IBeautyObserver {
    void onBeautyLevelUpdated(float level);

    void onWhitenessLevelupdated(float level);

    void onEnabled(boolean enabled);
}
