/*
 * Supplies the BRTC engine's table of video encoder presets to the shared VideoEncConfig logic.
 * Each preset is a BRTCVideoProps that wraps a BRTCDef.BRTCVideoEncParam built by createParam and
 * exposes its size, frame rate and bandwidth through the VideoBaseProps fields. updateProps copies
 * later changes to those fields back into the wrapped param. Selection, lookup, printing and
 * updating are inherited, and the overrides here only forward to the superclass.
 */
package com.baijiayun.bjyrtcengine;

import org.jaltavia.sdk.BRTCDef;

public class BRTCVideoEncConfig extends VideoEncConfig {

    public class BRTCVideoProps extends VideoBaseProps {
        public BRTCVideoProps(BRTCDef.BRTCVideoEncParam param) {
            super(new VideoResolution(param.width, param.height), param.fps, param.bandWidth);
            // The same param object is kept by reference, so whatever holds this param sees the
            // values that updateProps writes into it.
            brtcVideoParam = param;
        }
        public BRTCDef.BRTCVideoEncParam brtcVideoParam;
        @Override
        public String toString() {
            // Labels the wrapped param's bandWidth as min and the VideoBaseProps bitRate as max.
            // After bitRate changes and before updateProps runs, the two can show different
            // values.
            return "[" + resolution.width + "x" + resolution.height + "@"
                    + frameRate+"fps" + ", min:" + brtcVideoParam.bandWidth + ", max:" + bitRate + "]";
        }

        /**
         * Must run after frameRate or bitRate change for the wrapped param to see them. Width and
         * height are never written back.
         */
        public void updateProps() {
            brtcVideoParam.fps = frameRate;
            brtcVideoParam.bandWidth = bitRate;
        }
    }

    /**
     * Fills only width, height, fps and bandWidth, so any other field of the new param keeps its
     * default.
     */
    public BRTCDef.BRTCVideoEncParam createParam(int width, int height, int fps, int bandWidth) {
        BRTCDef.BRTCVideoEncParam param = new BRTCDef.BRTCVideoEncParam();
        param.width = width;
        param.height = height;
        param.bandWidth = bandWidth;
        param.fps = fps;
        return param;
    }

    @Override
    public void initSupportedVideoPropList() {
        // Twenty presets, all at 15 fps, appended in this order, which is not sorted by size. The
        // last argument becomes the param's bandWidth, for example 250 for 320x240.
        lstVideoProps.add(new BRTCVideoProps(createParam(320, 240, 15, 250)));
        lstVideoProps.add(new BRTCVideoProps(createParam(640, 480, 15, 300)));
        lstVideoProps.add(new BRTCVideoProps(createParam(1280, 720, 15, 1200)));
        lstVideoProps.add(new BRTCVideoProps(createParam(1920, 1080, 15, 3000)));
        lstVideoProps.add(new BRTCVideoProps(createParam(160, 90, 15, 100)));
        lstVideoProps.add(new BRTCVideoProps(createParam(120, 120, 15, 80)));
        lstVideoProps.add(new BRTCVideoProps(createParam(160, 160, 15, 100)));
        lstVideoProps.add(new BRTCVideoProps(createParam(270, 270, 15, 200)));
        lstVideoProps.add(new BRTCVideoProps(createParam(160, 120, 15, 100)));
        lstVideoProps.add(new BRTCVideoProps(createParam(240, 180, 15, 150)));
        lstVideoProps.add(new BRTCVideoProps(createParam(256, 144, 15, 150)));
        lstVideoProps.add(new BRTCVideoProps(createParam(280, 210, 15, 200)));
        lstVideoProps.add(new BRTCVideoProps(createParam(320, 180, 15, 250)));
        lstVideoProps.add(new BRTCVideoProps(createParam(400, 300, 15, 300)));
        lstVideoProps.add(new BRTCVideoProps(createParam(480, 270, 15, 350)));
        lstVideoProps.add(new BRTCVideoProps(createParam(480, 360, 15, 400)));
        lstVideoProps.add(new BRTCVideoProps(createParam(480, 480, 15, 350)));
        lstVideoProps.add(new BRTCVideoProps(createParam(640, 360, 15, 550)));
        lstVideoProps.add(new BRTCVideoProps(createParam(960, 540, 15, 850)));
        lstVideoProps.add(new BRTCVideoProps(createParam(960, 720, 15, 1000)));
    }

    /**
     * This override and the four after it only forward to VideoEncConfig, so BRTC presets are
     * selected, looked up, printed and updated exactly as the base class does it.
     */
    @Override
    public VideoBaseProps getSelectedVideoProp() {
        return super.getSelectedVideoProp();
    }

    @Override
    public VideoBaseProps getVideoProp(int width, int height) {
        return super.getVideoProp(width, height);
    }

    @Override
    public void printSupportedVideoProps() {
        super.printSupportedVideoProps();
    }

    @Override
    public boolean selectVideoByResolution(int width, int height) {
        return super.selectVideoByResolution(width, height);
    }

    @Override
    public void updateVideoPropByName(int width, int height, int maxBitrate, int frameRate, int minBitrate) {
        super.updateVideoPropByName(width, height, maxBitrate, frameRate, minBitrate);
    }
}
