package com.baijiayun.bjyrtcengine;

import com.baijiayun.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The encoder presets an adapter can send, and the one selected. The list is filled by
 * initSupportedVideoPropList when the config is built; the first preset is selected until
 * selectVideoByResolution picks another.
 */
public abstract class VideoEncConfig {
    private static final String TAG = "bjyrtc-VideoEncConfig";
    protected final List<VideoBaseProps> lstVideoProps = new ArrayList<>();
    private int selectedIndex = 0;

    public VideoEncConfig() {
        initSupportedVideoPropList();
    }

    public abstract void initSupportedVideoPropList();

    /**
     * null when the list is empty.
     */
    public VideoBaseProps getSelectedVideoProp() {
        if (selectedIndex < 0 || selectedIndex >= lstVideoProps.size()) {
            return null;
        }
        return lstVideoProps.get(selectedIndex);
    }

    /**
     * The first preset of exactly this size, or null.
     */
    public VideoBaseProps getVideoProp(int width, int height) {
        for (VideoBaseProps props : lstVideoProps) {
            if (props.resolution.width == width && props.resolution.height == height) {
                return props;
            }
        }
        return null;
    }

    /**
     * Selects the first preset of this size; false (selection unchanged) when there is none.
     */
    public boolean selectVideoByResolution(int width, int height) {
        VideoBaseProps props = getVideoProp(width, height);
        if (props == null) {
            return false;
        }
        selectedIndex = lstVideoProps.indexOf(props);
        return true;
    }

    /**
     * Sets frame rate and bitrates of every preset of this size and pushes them into the SDK
     * parameters; sizes with no preset are ignored.
     */
    public void updateVideoPropByName(int width, int height, int maxBitrate, int frameRate, int minBitrate) {
        for (VideoBaseProps props : lstVideoProps) {
            if (props.resolution.width == width && props.resolution.height == height) {
                props.bitRate = maxBitrate;
                props.frameRate = frameRate;
                props.minBitRate = minBitrate;
                props.updateProps();
            }
        }
    }

    public void printSupportedVideoProps() {
        for (VideoBaseProps props : lstVideoProps) {
            LogUtil.i(TAG, "supported video prop: " + props);
        }
    }
}
