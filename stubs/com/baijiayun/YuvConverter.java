package com.baijiayun;

/**
 * Stand-in for the WebRTC fork's YuvConverter (texture to I420 on the GPU): texture buffers carry
 * one; nothing here converts.
 */
public class YuvConverter {
}
