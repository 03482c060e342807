/*
 * Maps a decoder name to a subtitle decoder: only "vtt" yields a WebvttDecoder, and any other
 * name, including null, returns null.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.videoplayer.subtitle.SubtitleDecoder;

public class SubtitleDecoderFactory {
    public static SubtitleDecoder createDecoder(String decoderName){
        if ("vtt".equals(decoderName))
            return new com.baijiayun.videoplayer.subtitle.webvtt.WebvttDecoder();
        return null;
    }
}
