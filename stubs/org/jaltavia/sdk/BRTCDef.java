package org.jaltavia.sdk;

import android.view.View;

/**
 * Stand-in for the BRTC SDK's BRTCDef (vendor RTC SDK, not served here): the enums and parameter
 * holders the BRTC adapter uses.
 */
public class BRTCDef {
    public enum BRTCLogLevel { BRTCLogLevelDebug, BRTCLogLevelInfo, BRTCLogLevelWarn, BRTCLogLevelError }

    public enum BRTCSystemVolumeType { BRTCSystemVolumeTypeAuto, BRTCSystemVolumeTypeMedia, BRTCSystemVolumeTypeVOIP }

    public enum BRTCAudioQuality { BRTCAudioQualityDefault, BRTCAudioQualityMusic }

    public enum BRTCAudioRoute { BRTCAudioRouteSpeakerphone, BRTCAudioRouteEarpiece }

    public enum BRTCVideoStreamType { BRTCVideoStreamTypeBig, BRTCVideoStreamTypeSmall, BRTCVideoStreamTypeSub }

    public enum BRTCVideoFillMode { BRTCVideoFillMode_Fill, BRTCVideoFillMode_Fit }

    public enum BRTCVideoMirrorType { BRTCVideoMirrorTypeEnable, BRTCVideoMirrorTypeDisable }

    public enum BRTCVideoRotation { BRTCVideoRotation_0, BRTCVideoRotation_90, BRTCVideoRotation_180, BRTCVideoRotation_270 }

    public enum BRTCVideoResolutionMode { BRTCVideoResolutionModeLandscape, BRTCVideoResolutionModePortrait }

    public enum BRTCVideoQosPreference { BRTCVideoQosPreferenceSmooth, BRTCVideoQosPreferenceClear }

    public static class BRTCVideoEncParam {
        public int width = 640;
        public int height = 360;
        public int fps = 15;
        public int bandWidth = 550;
        public BRTCVideoResolutionMode resolutionMode = BRTCVideoResolutionMode.BRTCVideoResolutionModeLandscape;
    }

    public static class BRTCRenderParams {
        public BRTCVideoFillMode fillMode = BRTCVideoFillMode.BRTCVideoFillMode_Fill;
        public BRTCVideoRotation rotation = BRTCVideoRotation.BRTCVideoRotation_0;
        public BRTCVideoMirrorType mirrorType = BRTCVideoMirrorType.BRTCVideoMirrorTypeDisable;
    }

    public static class BRTCNetworkQosParam {
        public BRTCVideoQosPreference preference;
        public BRTCVideoStreamType streamType;

        public BRTCNetworkQosParam(BRTCVideoQosPreference preference, BRTCVideoStreamType streamType) {
            this.preference = preference;
            this.streamType = streamType;
        }
    }

    public static class BRTCScreenShareParams {
        public View floatingView;
    }

    public static class BRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
