package com.baijiayun.playback.bean;

/**
 * Decoding data of an ".ev2" media file: the XOR source and the file's length in bytes.
 */
public class PBEv2FileData {
    public final char[] xorSource;
    public final long fileLength;

    public PBEv2FileData(char[] xorSource, long fileLength) {
        this.xorSource = xorSource;
        this.fileLength = fileLength;
    }
}
