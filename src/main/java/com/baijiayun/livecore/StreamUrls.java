/*
 * Formats stream ids and RTMP or RTP URLs with String.format, and parses a stream id back out of a
 * pull or push URL. buildStreamName and buildUrl delegate to buildStreamId and buildRtmpUrl. For
 * example, buildStreamId("push", "12", 5) gives "push-120051".
 */
package com.baijiayun.livecore;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.text.TextUtils;


/**
 * String.format here uses the default locale, and the lint check for that is suppressed.
 */
@SuppressLint("DefaultLocale")
public class StreamUrls {

    /**
     * Port and application name written into every RTMP URL built here.
     */
    public static final int RTMP_PORT = 1935;
    public static final String RTMP_APP = "mgclient";

    /**
     * 构造流ID
     */
    public static String buildStreamId(String action, String userId, int videoStreamId) {
        // %03d pads the index to at least three digits, and larger values print in full, for
        // example 1234 gives "1234". The trailing constant 1 always follows.
        return String.format("%s-%s%03d%d", action, userId, videoStreamId, 1L);
    }

    public static String buildRtmpUrl(String address, String streamId) {
        // The result is the rtmp scheme, the address, port 1935, the mgclient app and the stream
        // id, joined by ":" and "/".
        return String.format("rtmp://%s:%d/%s/%s", address, RTMP_PORT, RTMP_APP, streamId);
    }

    /**
     * Same format as buildRtmpUrl.
     */
    public static String buildRtmpUrlForStream(String address, String streamId) {
        return String.format("rtmp://%s:%d/%s/%s", address, RTMP_PORT, RTMP_APP, streamId);
    }

    /**
     * The stream name in a room: "{roomId}-{streamId}{index, 3 digits}1".
     */
    public static String buildStreamName(String roomId, String streamId, int publishIndex) {
        // The room id fills the action slot of buildStreamId.
        return buildStreamId(roomId, streamId, publishIndex);
    }

    public static String buildUrl(String host, String streamName) {
        // Only delegates to buildRtmpUrl.
        return buildRtmpUrl(host, streamName);
    }

    public static String buildRtpUrl(String address, int audioStreamId) {
        // The audio stream id is used as the port number.
        return String.format("rtp://%s:%d", address, audioStreamId);
    }

    /**
     * 解析 streamId：取 "pull" 或 "push" 之后到第一个 "-" 之前的部分，失败时返回空串
     */
    @NonNull
    public static String parseStreamId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            int startIndex = -1;
            // If both words occur, "push" wins, because it is checked second and overwrites the
            // start index.
            if (url.contains("pull")) {
                startIndex = url.indexOf("pull");
            }
            if (url.contains("push")) {
                startIndex = url.indexOf("push");
            }
            if (startIndex < 0) {
                return "";
            }

            // 跳过 "pull"/"push" 这四个字符
            int endIndex = startIndex + 4;
            // For example, text containing "push123-45" yields "123". If no "-" follows, indexOf
            // returns -1 and substring throws, which the catch turns into "".
            url = url.substring(endIndex, url.indexOf("-", endIndex));
        } catch (Exception e) {
            // The stack trace is printed and an empty string returned.
            e.printStackTrace();
            return "";
        }
        return url;
    }
}
