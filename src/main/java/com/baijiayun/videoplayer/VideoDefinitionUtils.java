/*
 * Answers whether a video offers a definition and returns the first CDN entry for one.
 * hasDefinition checks that playInfo and the stream for that definition are non-null. getCdnInfo
 * does no checks and reads element 0 of the stream's cdnList, so a definition should be confirmed
 * with hasDefinition first.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.bean.CDNInfo;
import com.baijiayun.videoplayer.bean.VideoItem;

public class VideoDefinitionUtils {
    /**
     * videoItem must be non-null; a null playInfo means no definition is available.
     */
    public static boolean hasDefinition(VideoItem videoItem, VideoDefinition definition) {
        if (videoItem.playInfo == null)
            return false;
        // Audio checks audio, SD checks low, HD checks high and SHD checks superHD; any unlisted
        // value returns false.
        switch (definition) {
            case Audio:
                if (videoItem.playInfo.audio == null) {
                    return false;
                }
                break;
            case SD:
                if (videoItem.playInfo.low == null) {
                    return false;
                }
                break;
            case HD:
                if (videoItem.playInfo.high == null) {
                    return false;
                }
                break;
            case SHD:
                if (videoItem.playInfo.superHD == null) {
                    return false;
                }
                break;
            case _720P:
                if (videoItem.playInfo._720p == null) {
                    return false;
                }
                break;
            case _1080P:
                if (videoItem.playInfo._1080p == null) {
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    public static CDNInfo getCdnInfo(VideoItem videoItem, VideoDefinition definition) {
        CDNInfo cdnInfo;
        // Any unlisted definition falls back to the high stream's first CDN.
        switch (definition) {
            case HD:
                cdnInfo = videoItem.playInfo.high.cdnList[0];
                break;
            case SD:
                cdnInfo = videoItem.playInfo.low.cdnList[0];
                break;
            case Audio:
                cdnInfo = videoItem.playInfo.audio.cdnList[0];
                break;
            case SHD:
                cdnInfo = videoItem.playInfo.superHD.cdnList[0];
                break;
            case _720P:
                cdnInfo = videoItem.playInfo._720p.cdnList[0];
                break;
            case _1080P:
                cdnInfo = videoItem.playInfo._1080p.cdnList[0];
                break;
            default:
                cdnInfo = videoItem.playInfo.high.cdnList[0];
                break;
        }
        return cdnInfo;
    }
}
