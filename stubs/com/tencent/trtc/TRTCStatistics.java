package com.tencent.trtc;

import java.util.ArrayList;

/**
 * Stand-in for Tencent TRTC's TRTCStatistics (the TRTC SDK is not served here): loss rates in
 * percent, bitrates in kbps.
 */
public class TRTCStatistics {
    public int upLoss;
    public int downLoss;
    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();
    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class TRTCLocalStatistics {
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioBitrate;
    }

    public static class TRTCRemoteStatistics {
        public String userId;
        public int finalLoss;
        public int width;
        public int height;
        public int frameRate;
        public int videoBitrate;
        public int audioBitrate;
    }
}
