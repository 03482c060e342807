package com.baijiayun.videoplayer.bean;

import java.io.Serializable;

/**
 * One CDN's address of a definition. enc_url holds the encoded form of url.
 */
public class CDNInfo implements Serializable {
    public String cdn;
    public String url;
    public String enc_url;
    public long size;
    public String definition;
    public long duration;
    public int width;
    public int height;
    public int weight;
}
