/*
 * Supplies the TRTC engine's table of video encoder presets to the shared VideoEncConfig logic.
 * Each preset is a TcVideoProps wrapping a TRTCCloudDef.TRTCVideoEncParam. Its pixel size comes
 * from convertToVideoResolution, which maps the SDK's resolution constant to a width and height.
 * updateProps writes changed bitrate and frame rate back into the wrapped param. The static mode
 * picks landscape or portrait for every preset and must be set before initSupportedVideoPropList
 * runs; a negative mode leaves the list untouched.
 */
package com.baijiayun.bjyrtcengine;

import com.tencent.trtc.TRTCCloudDef;

public class TcVideoEncConfig extends VideoEncConfig {

    /**
     * Static, so one value is shared by every instance and every later call to
     * initSupportedVideoPropList.
     */
    public static int mode;// either 0 or 1 , or -1 (invalid value)
    public class TcVideoProps extends VideoBaseProps{
        /**
         * Kept by reference, and both toString and updateProps act on this same param.
         */
        TRTCCloudDef.TRTCVideoEncParam encParam;

        public TcVideoProps(TRTCCloudDef.TRTCVideoEncParam param) {
            // Frame rate and bitrate are taken straight from the param. Only the resolution has to
            // be translated from an SDK constant into pixels.
            super(convertToVideoResolution(param.videoResolution),param.videoFps,param.videoBitrate);
            encParam = param;
        }

        @Override
        public String toString() {
            // fps and bitrate are printed from the wrapped param, so a change to frameRate or
            // bitRate shows here only after updateProps has run.
            return "["+resolution.width+"x"+resolution.height+"@"+encParam.videoFps
                    +"fps, bps:"+encParam.videoBitrate+", resolutionMode:"+encParam.videoResolutionMode
                    +", enableAdjustRes:"+encParam.enableAdjustRes+"]";
        }

        /**
         * Only bitrate and fps follow later changes. Resolution, resolutionMode and
         * enableAdjustRes are never written back.
         */
        public void updateProps(){
            encParam.videoBitrate = bitRate;
            encParam.videoFps = frameRate;
        }
    }

    /**
     * A pure mapping with no side effects; for example, TRTC_VIDEO_RESOLUTION_960_540 gives
     * 960x540. In the result, an unmatched constant cannot be told apart from
     * TRTC_VIDEO_RESOLUTION_320_240, because both yield 320x240.
     */
    public VideoBaseProps.VideoResolution convertToVideoResolution(int videoResolution){
        // Default for any constant not listed below.
        int screenWidth = 320;
        int screenHeight = 240;
        switch(videoResolution) {
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180://240x180
                screenWidth = 240;
                screenHeight = 180;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180://320x180
                screenWidth = 320;
                screenHeight = 180;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240://320x240
                screenWidth = 320;
                screenHeight = 240;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360://480x360
                screenWidth = 480;
                screenHeight = 360;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360://640x360
                screenWidth = 640;
                screenHeight = 360;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480://640x480
                screenWidth = 640;
                screenHeight = 480;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540://960x540
                screenWidth = 960;
                screenHeight = 540;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720://960x720
                screenWidth = 960;
                screenHeight = 720;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720://1280x720(720P)
                screenWidth = 1280;
                screenHeight = 720;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080://1920x1080(1080P)
                screenWidth = 1920;
                screenHeight = 1080;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90://160x90
                screenWidth = 160;
                screenHeight = 90;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120://120x120
                screenWidth = 120;
                screenHeight = 120;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120://160x120
                screenWidth = 160;
                screenHeight = 120;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144://256x144
                screenWidth = 256;
                screenHeight = 144;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210://280x210
                screenWidth = 280;
                screenHeight = 210;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_400_300://400x300
                screenWidth = 400;
                screenHeight = 300;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270://480x270
                screenWidth = 480;
                screenHeight = 270;
                break;
            case TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480://480x480
                screenWidth = 480;
                screenHeight = 480;
                break;
        }
        return new VideoBaseProps.VideoResolution(screenWidth, screenHeight);
    }

    /**
     * Fills only the resolution constant, mode, fps and bitrate. Other fields, such as
     * enableAdjustRes, keep their defaults.
     */
    public TRTCCloudDef.TRTCVideoEncParam createParam(int videoResolution,
                                                       int videoFps, int videoBitrate, int videoResolutionMode) {
        TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
        param.videoResolution = videoResolution;
        // Only 0 selects landscape. 1 and any other value give portrait, and initParam never
        // reaches here with a negative value.
        param.videoResolutionMode = ((videoResolutionMode == 0) ? TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE : TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT);
        param.videoFps = videoFps;
        param.videoBitrate = videoBitrate;
        return param;
    }

    private void initParam(int resolutionMode){
        // A negative mode, such as -1, adds nothing and leaves the supported list as it was.
        if(resolutionMode<0) return;
        // All twenty presets run at 15 fps and share one resolution mode. Entries are appended, so
        // running this twice adds another twenty rather than replacing the first set.
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_240, 15, 250, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480, 15, 600, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720, 15, 1200, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1920_1080, 15, 3000, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_90, 15, 100, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120, 15, 80, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120, 15, 100, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_120_120, 15, 200, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_160_120, 15, 100, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_240_180, 15, 150, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_256_144, 15, 150, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_280_210, 15, 200, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_320_180, 15, 250, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_400_300, 15, 300, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_270, 15, 350, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_360, 15, 400, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480, 15, 350, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360, 15, 550, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540, 15, 850, resolutionMode)));
        lstVideoProps.add(new TcVideoProps(createParam(TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720, 15, 1000, resolutionMode)));
    }

    @Override
    public void initSupportedVideoPropList() {
        // Reads the static mode at call time, so changing mode later does not alter presets that
        // were already built.
        initParam(mode);
    }
}
